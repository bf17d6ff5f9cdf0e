/*
 * Runs the custom items plugin inside a Host on a temporary folder. The tests check the files the
 * plugin writes, the static ItemHandler.items list and the lines Host records in out. Every test
 * begins with a fresh load. restart stops the host and loads it again, and restartWith first edits
 * one YAML file under plugins/CustomItems, which is how tests change item and config values
 * between starts.
 */
package com.mitatia.www.customitems.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mitatia.www.api.config.Config;
import com.mitatia.www.customitems.enums.ItemType;
import com.mitatia.www.setrp.main.ResourcepackSetter;

import java.io.File;
import java.util.Arrays;

import host.Host;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CustomItemsTest {

	@TempDir
	File dir;
	Host host;

	@BeforeEach
	void start() throws Exception {
		// The item list is static and outlives a load, so it is emptied before each start;
		// otherwise items from an earlier load could stay in front of the new ones.
		ItemHandler.items.clear();
		host = new Host(dir);
		// Loads the config library, the resource pack library and the plugin from the classes of
		// these three types.
		host.load(Host.classesOf(Config.class), Host.classesOf(ResourcepackSetter.class), Host.classesOf(PluginMain.class));
	}

	private void restart() throws Exception {
		host.stop();
		start();
	}

	private void restartWith(String file, String path, Object value) throws Exception {
		File yaml = new File(dir, "plugins/CustomItems/" + file);
		// loadConfiguration returns an empty configuration for a missing file, so this helper can
		// also create a file that does not exist yet.
		YamlConfiguration config = YamlConfiguration.loadConfiguration(yaml);
		config.set(path, value);
		config.save(yaml);
		restart();
	}

	@Test
	void firstStartWritesItsFilesAndTheSecondBuildsTheSameItem() throws Exception {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(dir, "plugins/CustomItems/Config.yml"));
		assertEquals("1.0", config.getString("Version"));
		assertEquals("", config.getString("Resourcepack.Link"));
		assertEquals(Arrays.asList("&6Test Item"), config.getStringList("Items.Registered"));
		assertTrue(new File(dir, "plugins/CustomItems/Sha1Code.yml").exists());
		// Kept from the first start so the restart below can show that reloading the written files
		// builds an equal stack.
		ItemStack first = ItemHandler.items.get(0).getItemStack();
		restart();
		assertEquals(first, ItemHandler.items.get(0).getItemStack());
		assertEquals(Arrays.asList(ItemType.SHOVEL), ItemHandler.items.get(0).getTypes());
	}

	@Test
	void eachRegisteredItemIsBuiltFromItsOwnFile() throws Exception {
		restartWith("items/&6Test Item.yml", "Name", "Snack");
		// After the rename the file matches the item's new name, so the config can list Snack and
		// still find its file, while Ghost has no file yet.
		new File(dir, "plugins/CustomItems/items/&6Test Item.yml").renameTo(new File(dir, "plugins/CustomItems/items/Snack.yml"));
		restartWith("Config.yml", "Items.Registered", Arrays.asList("Ghost", "Snack"));
		assertEquals("Snack", ItemHandler.items.get(1).getName());
		// A further restart is needed before Ghost is checked: the load that first names Ghost is
		// expected to write its file, and only the next load reads Ghost back from it.
		restart();
		assertEquals("Ghost", ItemHandler.items.get(0).getName());
	}

	@Test
	void recipeIsAdded() {
		// The expected line gives the recipe's shape, its ingredients and the result, with the &
		// colour code of the item name already turned into the section sign.
		assertTrue(host.out.contains("[recipe] shape [ c ,  d ,  d ] ingredients {c=COOKIE, d=DIAMOND} result DIAMOND_HELMET x1 §6Test Item"));
	}

	@Test
	void giveItemByAPlayerOrTheConsole() throws Exception {
		restartWith("items/&6Test Item.yml", "Name", "Tester");
		host.console("join Alex");
		// In order: a player gives himself the item, the console gives it to a named player, then
		// three failures: an unknown item asked for by a player, an unknown player, and an unknown
		// item asked for by the console.
		host.console("as Steve giveitem Tester");
		host.console("giveitem Alex Tester");
		host.console("as Alex giveitem Nope");
		host.console("giveitem Nobody Tester");
		host.console("giveitem Alex Nope");
		assertTrue(host.out.containsAll(Arrays.asList("[to Steve] Grabbed the item!", "[item] Steve DIAMOND_HELMET x1 Tester",
				"[to Alex] Grabbed the item!", "[item] Alex DIAMOND_HELMET x1 Tester", "[to Alex] Could not find item with name Nope",
				"[to CONSOLE] Could not find player with name Nobody", "[to CONSOLE] Could not find item with name Nope")));
	}

	@Test
	void joiningPlayerGetsThePack() throws Exception {
		restartWith("Config.yml", "Resourcepack.Link", "http://pack");
		host.console("join Steve");
		assertTrue(host.out.contains("[resourcepack] Steve http://pack"));
	}

	@Test
	void usingTheItemFeedsAndIsNotWorn() {
		Player steve = host.player("Steve");
		// Food starts at 10, so the expected 15 shows the item added 5; the cancelled interaction
		// event is what keeps the helmet from being worn.
		steve.setFoodLevel(10);
		steve.getInventory().addItem(ItemHandler.items.get(0).getItemStack());
		host.console("use Steve");
		assertTrue(host.out.containsAll(Arrays.asList("[food] Steve 15", "[saturation] Steve 9.0", "[cancelled] PlayerInteractEvent Steve")));
	}
}
