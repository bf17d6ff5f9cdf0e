/*
 * Starts the featured-creator plugin in a fresh Host under a temporary folder. The tests check the
 * creators file, the NPC and hologram rotation, the link answers, and what stop writes back. Each
 * test either lets the plugin write its defaults or first writes two creators through
 * startWithTwo, then drives the Host with console lines and checks its captured output.
 */
package com.mitatia.www.featuredyoutuber.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mitatia.www.api.config.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Host;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FeaturedYoutuberTest {

	@TempDir
	File dir;
	Host host;
	File file;
	List<String> order;

	/**
	 * PluginMain keeps its creators, counter, last NPC and hologram in static fields, which
	 * outlive a test in the same JVM, so they are reset before the next plugin load.
	 */
	@BeforeEach
	void fresh() {
		PluginMain.youtubers.clear();
		PluginMain.rep = 0;
		PluginMain.lastNpc = null;
		PluginMain.holo = null;
		host = new Host(dir);
		file = new File(dir, "plugins/youtubers/Config.yml");
	}

	/**
	 * The file is saved before load, so the plugin reads these values instead of writing its
	 * defaults; each entry takes the form "name : link".
	 */
	private void startWithTwo() throws Exception {
		YamlConfiguration config = new YamlConfiguration();
		config.set("Youtuber.World", "world");
		config.set("Youtuber.X", 1);
		config.set("Youtuber.Y", 2);
		config.set("Youtuber.Z", 3);
		config.set("Youtuber.Yaw", 90.7);
		config.set("Youtuber.Pitch", 10.5);
		config.set("Youtuber.Youtubers", Arrays.asList("Alpha : https://a", "Beta : https://b"));
		file.getParentFile().mkdirs();
		config.save(file);
		host.load(Host.classesOf(Config.class), Host.classesOf(PluginMain.class));
		// Which creator is shown first follows the map's key order, so the tests look names up
		// here instead of assuming Alpha comes first.
		order = new ArrayList<>(PluginMain.youtubers.keySet());
		host.console("wait 200");
	}

	@Test
	void firstStartWritesDefaultsRestartsAndLoadsThem() throws Exception {
		host.load(Host.classesOf(Config.class), Host.classesOf(PluginMain.class));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		assertEquals("world", config.getString("Youtuber.World"));
		assertEquals(Arrays.asList("ExampleCreator : https://www.youtube.com/user/ExampleCreator"), config.getStringList("Youtuber.Youtubers"));
		assertTrue(host.out.contains("[INFO] [FeaturedYoutuber] Disabling FeaturedYoutuber"));
		assertEquals("https://www.youtube.com/user/ExampleCreator", PluginMain.youtubers.get("ExampleCreator"));
		host.console("wait 200");
		// Exactly one line may start with either prefix, so a second spawn, or a logged error next
		// to the spawn, fails the check.
		assertEquals(1, host.out.stream().filter(line -> line.startsWith("[npc] spawn") || line.startsWith("[SEVERE]")).count());
	}

	@Test
	void npcWithHologramShowsEachCreatorInTurn() throws Exception {
		startWithTwo();
		assertTrue(host.out.contains("[npc] spawn " + order.get(0) + " world 1.0 2.0 3.0"));
		// The hologram is expected 3.5 above the NPC: Y 2 in the file gives 5.5.
		assertTrue(host.out.contains("[hologram] world 1.0 5.5 3.0 line: §eClick for a link!"));
		assertFalse(host.out.contains("[npc] spawn " + order.get(1) + " world 1.0 2.0 3.0"));
		host.console("wait 6000");
		assertTrue(host.out.contains("[npc] despawn " + order.get(0) + " world 1.0 2.0 3.0"));
		assertTrue(host.out.contains("[npc] spawn " + order.get(1) + " world 1.0 2.0 3.0"));
		host.console("wait 6000");
		// After two 6000 waits the rotation is back on the first creator, whose spawn is expected
		// as the line before the last one.
		assertEquals("[npc] spawn " + order.get(0) + " world 1.0 2.0 3.0", host.out.get(host.out.size() - 2));
	}

	@Test
	void linkCommandAnswersTheShownCreatorsLink() throws Exception {
		startWithTwo();
		host.console("as Steve youtuber link");
		assertTrue(host.out.contains("[to Steve] " + PluginMain.youtubers.get(order.get(0))));
	}

	@Test
	void rightClickingTheNpcAnswersItsLink() throws Exception {
		startWithTwo();
		host.console("rightclick Steve " + order.get(0));
		assertTrue(host.out.contains("[to Steve] " + PluginMain.youtubers.get(order.get(0))));
	}

	@Test
	void stopRemovesNpcAndHologramAndSavesLocationAndList() throws Exception {
		startWithTwo();
		host.stop();
		assertTrue(host.out.contains("[npc] despawn " + order.get(0) + " world 1.0 2.0 3.0"));
		assertTrue(host.out.contains("[hologram] world 1.0 5.5 3.0 deleted"));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		// Yaw and pitch are read back as doubles, so a small tolerance absorbs rounding.
		assertEquals(90.7, config.getDouble("Youtuber.Yaw"), 1e-4);
		assertEquals(10.5, config.getDouble("Youtuber.Pitch"), 1e-4);
		assertEquals(2, config.getStringList("Youtuber.Youtubers").size());
	}
}
