// Stand-in for the Bukkit API: a crafting recipe of three rows of ingredient keys.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {

	private final ItemStack result;
	private final Map<Character, Material> ingredients = new TreeMap<>();
	private String[] rows;

	public ShapedRecipe(ItemStack result) {
		this.result = result;
	}

	/**
	 * There are no checks here; Bukkit wants one to three rows of up to three characters.
	 */
	public ShapedRecipe shape(String... shape) {
		rows = shape;
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
		return this;
	}

	@Override
	public String toString() {
		return "shape " + Arrays.toString(rows) + " ingredients " + ingredients + " result " + result;
	}
}
