/*
 * Cancels a right-click interaction when the held stack matches the wrapped Item and its material
 * name marks it as a helmet, chestplate, leggings or boots.
 */
package com.mitatia.www.customitems.listeners;

import com.mitatia.www.customitems.objects.Item;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Registered for items that are not armor: a right-click that would put one on is cancelled.
 */
public class PlayerClickArmor implements Listener {

	private Item item;
	
	public PlayerClickArmor(Item item) {
		this.item = item;
	}
	
	@EventHandler
	public void playerClickArmor(PlayerInteractEvent event) {
		ItemStack hand = event.getItem();
		// isSimilar ignores stack size, so any amount of the item counts.
		if (!item.getItemStack().isSimilar(hand)) {
			return;
		}
		String type = hand.getType().name();
		boolean wearable = type.endsWith("_HELMET") || type.endsWith("_CHESTPLATE") || type.endsWith("_LEGGINGS") || type.endsWith("_BOOTS");
		// Left clicks and physical actions pass through unchanged.
		if (wearable && (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)) {
			event.setCancelled(true);
		}
	}
	
}
