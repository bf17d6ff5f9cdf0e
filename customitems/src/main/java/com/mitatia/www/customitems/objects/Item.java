/*
 * Holds one custom item's definition and turns it into Bukkit objects. It is built either from an
 * item YAML config, or from explicit values that are checked and then saved as such a file. The
 * saved keys mirror what the config constructor reads. getItemStack makes the unbreakable stack
 * that players receive, and getRecipe makes a shaped recipe whose result is that stack.
 */
package com.mitatia.www.customitems.objects;

import com.mitatia.www.api.config.Config;
import com.mitatia.www.customitems.enums.ItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class Item {
	
	private Config config;
	private Material material;
	private int itemDurability;
	private String name;
	private List<String> lore;
	private int toolDurability;
	private List<ItemType> types;
	private float speed;
	private boolean edible;
	private double attackDamage;
	private List<String> recipe;
	/**
	 * Maps a pattern key such as c to its Material; getRecipe uses only the first character of
	 * each key.
	 */
	private HashMap<String, Material> recipeIngredients = new HashMap<String, Material>();
	private boolean recipeEnabled;
	private int foodLevel;
	private double foodSaturation;
	
	public Item(Config config) {
		// Throws when the Material value is not an exact Material constant name.
		this.material = Material.valueOf(config.getConfig().getString("Material"));
		this.itemDurability = config.getConfig().getInt("ItemDurability");
		this.name = config.getConfig().getString("Name");
		this.lore = config.getConfig().getStringList("Lore");
		this.toolDurability = config.getConfig().getInt("ToolDurability");
		this.types = new ArrayList<ItemType>();
		// Each Minable entry must be an ItemType constant name such as SHOVEL, or valueOf throws.
		for (String s : config.getConfig().getStringList("Minable")) {
			types.add(ItemType.valueOf(s));
		}
		this.speed = (float)config.getConfig().getDouble("Speed");
		this.edible = config.getConfig().getBoolean("Food.Edible");
		this.foodLevel = config.getConfig().getInt("Food.Hunger");
		this.foodSaturation = config.getConfig().getDouble("Food.Saturation");
		this.attackDamage = config.getConfig().getDouble("AttackDamage");
		this.recipeEnabled = config.getConfig().getBoolean("Recipe.Enabled");
		this.recipe = config.getConfig().getStringList("Recipe.Pattern");

		List<String> ingredients = config.getConfig().getStringList("Recipe.Ingredients");
		for (String s : ingredients) {
			// An entry like "c : COOKIE" splits into c and COOKIE. An entry without " : " has no
			// second part, so indexing it throws, and an unknown material name gets null from
			// getMaterial.
			String[] parts = s.split(" : ");
			recipeIngredients.put(parts[0], Material.getMaterial(parts[1]));
		}
	}
	
	public Item(Material material, int itemDurability, String name, List<String> lore, int toolDurability, List<ItemType> minable, float speed, boolean edible, int foodLevel, double foodSaturation, double attackDamage, List<String> recipe, boolean recipeEnabled, List<String> ingredients, Plugin plugin) {
		
		// Both checks run before any field is set, so invalid input writes no config file.
		if (material.isBlock()) {
			throw new IllegalArgumentException(material + " is a block, not an item");
		}
	
		// Durability must lie between 1 and the material's max, so a material whose max durability
		// is 0 can never pass.
		if (itemDurability > material.getMaxDurability() || itemDurability < 1) {
			throw new IllegalArgumentException("Durability " + itemDurability + " is out of range for " + material);
		}
		
		this.material = material;
		this.itemDurability = itemDurability;
		this.name = ChatColor.translateAlternateColorCodes('&', name);
		this.lore = lore;
		this.toolDurability = toolDurability;
		this.types = minable;
		this.speed = speed;
		this.edible = edible;
		this.foodLevel = foodLevel;
		this.foodSaturation = foodSaturation;
		this.attackDamage = attackDamage;
		this.recipe = recipe;
		this.recipeEnabled = recipeEnabled;
		
		for (String s : ingredients) {
			String[] parts = s.split(" : ");
			recipeIngredients.put(parts[0], Material.getMaterial(parts[1]));
		}
		
		// The file is named from the raw name argument before color translation, while the Name
		// key stores the translated form.
		config = new Config("plugins/" + plugin.getName() + "/items", name + ".yml", plugin);
		
		saveConfig();
	}
	
	protected void saveConfig() {
		config.getConfig().set("AttackDamage", attackDamage);
		config.saveConfig();
		config.getConfig().set("Material", material.toString());
		config.saveConfig();
		config.getConfig().set("ItemDurability", itemDurability);
		config.saveConfig();
		config.getConfig().set("Name", name);
		config.saveConfig();
		config.getConfig().set("Lore", lore);
		config.saveConfig();
		config.getConfig().set("ToolDurability", toolDurability);
		config.saveConfig();
		List<String> minable = new ArrayList<String>();
		// A null type list is saved as an empty Minable list.
		if (types != null) {
			for (ItemType type : types) {
				minable.add(type.toString());
			}
		}
		config.getConfig().set("Minable", minable);
		config.saveConfig();
		config.getConfig().set("Speed", speed);
		config.saveConfig();
		config.getConfig().set("Food.Edible", edible);
		config.saveConfig();
		config.getConfig().set("Food.Hunger", foodLevel);
		config.saveConfig();
		config.getConfig().set("Food.Saturation", foodSaturation);
		config.saveConfig();
		config.getConfig().set("AttackDamage", attackDamage);
		config.saveConfig();
		config.getConfig().set("Recipe.Enabled", recipeEnabled);
		config.saveConfig();
		config.getConfig().set("Recipe.Pattern", recipe);
		config.saveConfig();
		// Written back as "key : MATERIAL" using the enum name, the same form the constructors
		// split on.
		List<String> ingredients = new ArrayList<String>();
		for (String s : recipeIngredients.keySet()) {
			ingredients.add(s + " : " + recipeIngredients.get(s));
		}
		config.getConfig().set("Recipe.Ingredients", ingredients);
		config.saveConfig();
	}
	
	public ItemStack getItemStack() {
		// Quantity is one, and the durability is stored as the stack's damage value cast to short.
		// The stack is unbreakable and hides its attributes and the unbreakable tag. Each call
		// builds a new stack.
		ItemStack item = new ItemStack(material, 1, (short)itemDurability);
		ItemMeta im = item.getItemMeta();
		im.setDisplayName(getName());
		im.setLore(getLore());
		im.setLocalizedName(getName());
		im.setUnbreakable(true);
		im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_UNBREAKABLE);
		item.setItemMeta(im);
		return item;
	}
	
	public Recipe getRecipe() {
		if (!recipeEnabled) {
			return null;
		}
		ShapedRecipe recipe = new ShapedRecipe(getItemStack());
		// Needs at least three Pattern rows and uses only the first three. For example, rows " c
		// ", " d ", " d " with c mapped to COOKIE and d to DIAMOND put a cookie above two diamonds
		// in the middle column.
		recipe.shape(new String[] {this.recipe.get(0), this.recipe.get(1), this.recipe.get(2)});
		for (String s : recipeIngredients.keySet()) {
			recipe.setIngredient(s.charAt(0), recipeIngredients.get(s));
		}
		
		Bukkit.getLogger().info("Recipe :");
		Bukkit.getLogger().info(this.recipe.get(0));
		Bukkit.getLogger().info(this.recipe.get(1));
		Bukkit.getLogger().info(this.recipe.get(2));
		
		return recipe;
	}
	
	public boolean isEdible() {
		return edible;
	}
	
	public String getName() {
		return ChatColor.translateAlternateColorCodes('&', name);
	}
	
	/**
	 * Returns a new list with & color codes translated on each call; lore must not be null.
	 */
	public List<String> getLore() {
		List<String> translated = new ArrayList<String>();
		for (String s : lore) {
			translated.add(ChatColor.translateAlternateColorCodes('&', s));
		}
		return translated;
	}
	
	public int getFoodLevel() {
		return foodLevel;
	}
	
	/**
	 * Narrowed from the stored double to float.
	 */
	public float getFoodSaturation() {
		return (float) foodSaturation;
	}
	
	public List<ItemType> getTypes() {
		return types;
	}
}
