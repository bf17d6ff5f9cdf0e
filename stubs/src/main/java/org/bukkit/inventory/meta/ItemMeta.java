// Stand-in for the Bukkit API: an item's name, lore and flags.
package org.bukkit.inventory.meta;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

/**
 * This is a class here; on Bukkit, ItemMeta is an interface, got from an item or the item factory
 * rather than constructed.
 */
public class ItemMeta implements Cloneable {

	private String displayName;
	private String localizedName;
	private List<String> lore;
	private boolean unbreakable;
	private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setLocalizedName(String name) {
		localizedName = name;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	public void setUnbreakable(boolean unbreakable) {
		this.unbreakable = unbreakable;
	}

	public void addItemFlags(ItemFlag... itemFlags) {
		flags.addAll(Arrays.asList(itemFlags));
	}

	private List<Object> state() {
		return Arrays.asList(displayName, localizedName, lore, unbreakable, flags);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemMeta && state().equals(((ItemMeta) other).state());
	}

	@Override
	public int hashCode() {
		return state().hashCode();
	}

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta copy = (ItemMeta) super.clone();
			copy.flags = EnumSet.copyOf(flags);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
