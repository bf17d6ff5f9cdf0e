package com.mitatia.www.customitems.main;

import com.mitatia.www.customitems.objects.Item;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Recipe;

public class CraftingHandler {

	public void registerCrafting(List<Item> items) {
		for (Item item : items) {
			Bukkit.getLogger().info("Adding " + item.getName() + "'s crafting recipe.");
			Recipe r = item.getRecipe();
			if (r == null) {
				Bukkit.getLogger().info("Recipe was null!");
			}
			Bukkit.addRecipe(r);
		}
	}
	
	public void registerCrafting(Item item) {
		Bukkit.getLogger().info("Adding " + item.getName() + "'s crafting recipe.");
		Bukkit.addRecipe(item.getRecipe());
	}
}
