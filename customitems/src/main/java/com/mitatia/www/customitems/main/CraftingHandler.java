/*
 * Registers custom items' crafting recipes with the server through Bukkit.addRecipe, logging each
 * item's name first. One overload walks a list of items and the other takes a single item.
 */
package com.mitatia.www.customitems.main;

import com.mitatia.www.customitems.objects.Item;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Recipe;

public class CraftingHandler {

	public void registerCrafting(List<Item> items) {
		for (Item item : items) {
			Bukkit.getLogger().info("Adding " + item.getName() + "'s crafting recipe.");
			Recipe recipe = item.getRecipe();
			if (recipe == null) {
				Bukkit.getLogger().info("Recipe was null!");
			}
			Bukkit.addRecipe(recipe);
		}
	}
	
	public void registerCrafting(Item item) {
		Bukkit.getLogger().info("Adding " + item.getName() + "'s crafting recipe.");
		Bukkit.addRecipe(item.getRecipe());
	}
}
