/*
 * Listens to player interact events for one custom item paired with one item type; ItemHandler
 * registers one instance for each type the item lists. It ignores events when no item was given or
 * the hand is empty, and otherwise compares the held stack with the item's stack.
 */
package com.mitatia.www.customitems.listeners;

import com.mitatia.www.customitems.enums.ItemType;
import com.mitatia.www.customitems.objects.Item;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerUseTool implements Listener {

	private Item item;
	private ItemType itemType;
	
	public PlayerUseTool(Item item, ItemType itemType) {
		this.item = item;
		this.itemType = itemType;
	}
	
	@EventHandler
	public void playerUseTool(PlayerInteractEvent event) {
		if (item == null) {
			return;
		}
		if (event.getItem() == null) {
			return;
		}
		if (event.getItem().equals(item.getItemStack())) {
			ItemType type = ItemType.AXE;
			ItemType type1 = ItemType.PICKAXE;
			ItemType type2 = ItemType.SHEARS;
			ItemType type3 = ItemType.SHOVEL;
			ItemType type4 = ItemType.SWORD;
		}
	}
	
}
