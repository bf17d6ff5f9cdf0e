// Stand-in for the Bukkit API: a player's items; the first one given is the one in hand.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import host.Host;

import org.bukkit.entity.Player;

public class PlayerInventory {

	private final Player holder;
	private final List<ItemStack> items = new ArrayList<>();

	public PlayerInventory(Player holder) {
		this.holder = holder;
	}

	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			items.add(stack);
			Host.print("[item] " + holder.getName() + " " + stack);
		}
	}

	public ItemStack getItemInMainHand() {
		// A used-up stack is gone, as on a server.
		items.removeIf(stack -> stack.getAmount() <= 0);
		return items.isEmpty() ? null : items.get(0);
	}
}
