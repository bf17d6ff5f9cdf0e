/*
 * Builds the shared list of custom items from the plugin config, registers each item's listeners,
 * registers all recipes, and answers lookups by name. loadItems must run before addItem, because
 * it creates the static CraftingHandler that addItem uses. PluginMain.listenerHandler must already
 * be set when loadItems runs. Each name in Items.Registered maps to the file items/<name>.yml
 * under the plugin folder.
 */
package com.mitatia.www.customitems.main;

import com.mitatia.www.api.config.Config;
import com.mitatia.www.api.config.ConfigCreate;
import com.mitatia.www.customitems.enums.ItemType;
import com.mitatia.www.customitems.listeners.PlayerClickArmor;
import com.mitatia.www.customitems.listeners.PlayerEatItem;
import com.mitatia.www.customitems.listeners.PlayerUseTool;
import com.mitatia.www.customitems.objects.Item;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class ItemHandler {

	/**
	 * Static, so every ItemHandler shares one list; loadItems appends without clearing it.
	 */
	public static List<Item> items = new ArrayList<Item>();
	private boolean configCreated = true;
	public static CraftingHandler craftingHandler;
	
	public void loadItems() {
		craftingHandler = new CraftingHandler();
		
		for (String s : PluginMain.config.getConfig().getStringList("Items.Registered")) {
			
			Bukkit.getLogger().info("Adding " + s + " to the item list.");
			// Reset for each name, so only a callback fired by this file's Config can send the
			// name to the default branch.
			configCreated = true;
			
			Config itemConfig = new Config("plugins/" + PluginMain.plugin.getName() + "/items", s + ".yml", new ConfigCreate() {
				@Override
				public void configCreate() {
					configCreated = false;
				}
			}, PluginMain.plugin);
			if (configCreated) {
				// The lookup name comes from the file's Name key, which need not match the
				// registered name s.
				Item newItem = new Item(itemConfig);
				addItemListeners(newItem);
				items.add(newItem);
				continue;
			}
			if (!configCreated) {
				
				Material material = Material.DIAMOND_HELMET;
				int itemDurability = 1;
				String name = s;
				List<String> lore = new ArrayList<String>();
				lore.add("&aThis");
				lore.add("&4is");
				lore.add("&8a");
				lore.add("&6lore");
				int toolDurability = 10;
				List<ItemType> minable = new ArrayList<ItemType>();
				minable.add(ItemType.SHOVEL);
				float speed = 1;
				boolean edible = true;
				int foodLevel = 5;
				double foodSaturation = 4;
				double attackDamage = 0;
				List<String> recipe = new ArrayList<String>();
				recipe.add(" c ");
				recipe.add(" d ");
				recipe.add(" d ");
				List<String> recipeIngredients = new ArrayList<String>();
				recipeIngredients.add("c : COOKIE");
				recipeIngredients.add("d : DIAMOND");
				boolean recipeEnabled = true;
				
				// The constructor checks the material and durability and saves these defaults to
				// items/<s>.yml. DIAMOND_HELMET is not a block, and durability 1 passes whenever
				// the material's max is at least 1.
				Item newItem = new Item(material, itemDurability, name, lore, toolDurability, minable, speed, edible, foodLevel, foodSaturation, attackDamage, recipe, recipeEnabled, recipeIngredients, PluginMain.plugin);
				addItemListeners(newItem);
				items.add(newItem);
			}
		}
		
		craftingHandler.registerCrafting(items);
	}
	
	public void addItem(Item item) {
		items.add(item);
		craftingHandler.registerCrafting(item);
	}
	
	public List<Item> getItems() {
		return items;
	}
	
	/**
	 * Scans the whole list without stopping, so with duplicate names the last match wins, and it
	 * returns null when nothing matches. Names are compared against getName, which has the & color
	 * codes already translated.
	 */
	public Item getItem(String itemName) {
		Item item = null;
		for (Item i : items) {
			if (i.getName().equals(itemName)) {
				item = i;
			}
		}
		return item;
	}
	
	public void addItemListeners(Item item) {
		
		Bukkit.getLogger().info("Getting ready to add events for " + item.getName());
		
		if (item.isEdible()) {
			PluginMain.listenerHandler.addListener(new PlayerEatItem(item));
		}

		// Set when any listed type is BOOTS, LEGGINGS, CHESTPLATE or HELMET.
		boolean isArmor = false;
		if (item.getTypes() != null) {
			for (ItemType type : item.getTypes()) {
				if (type.equals(ItemType.BOOTS) || type.equals(ItemType.LEGGINGS) || type.equals(ItemType.CHESTPLATE) || type.equals(ItemType.HELMET)) {
					isArmor = true;
				}
			}
		}
		
		if (!isArmor) {
			PluginMain.listenerHandler.addListener(new PlayerClickArmor(item));
		}
		
		// One PlayerUseTool per listed type, so an item listing SHOVEL and AXE gets two listeners.
		if (item.getTypes() != null) {
			for (ItemType itemType : item.getTypes()) {
				PluginMain.listenerHandler.addListener(new PlayerUseTool(item, itemType));
			}
		}
		
	}
	
}
