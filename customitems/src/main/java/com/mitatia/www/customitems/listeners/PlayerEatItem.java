/*
 * On a right-click with a stack matching the wrapped Item, adds the item's food and saturation
 * values to the player and takes one from the held stack.
 */
package com.mitatia.www.customitems.listeners;

import com.mitatia.www.customitems.objects.Item;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerEatItem implements Listener {

	private Item item;
	
	public PlayerEatItem(Item item) {
		this.item = item;
	}
	
	@EventHandler
	public void playerEatItem(PlayerInteractEvent event) {
		ItemStack hand = event.getItem();
		if (!item.getItemStack().isSimilar(hand)) {
			return;
		}
		if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Player player = event.getPlayer();
			// Food is capped at 20: for example, 17 plus 6 gives 20, not 23, while saturation gets
			// no cap here.
			player.setFoodLevel(Math.min(20, player.getFoodLevel() + item.getFoodLevel()));
			player.setSaturation(player.getSaturation() + item.getFoodSaturation());
			// Each use lowers the amount by one, so a stack of 3 becomes 2.
			hand.setAmount(hand.getAmount() - 1);
		}
	}
	
}
