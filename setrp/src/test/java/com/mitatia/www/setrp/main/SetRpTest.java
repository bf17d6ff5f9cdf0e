/*
 * Runs the setrp plug-in with the shared Config plug-in on a fresh Host, with Steve as op and Alex
 * joined. It checks the Sha1.yml the plug-in writes and the packs and replies its set command
 * produces.
 */
package com.mitatia.www.setrp.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mitatia.www.api.config.Config;

import java.io.File;
import java.util.Arrays;

import host.Host;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SetRpTest {

	@TempDir
	File dir;
	Host host;

	@BeforeEach
	void start() throws Exception {
		host = new Host(dir);
		host.load(Host.classesOf(Config.class), Host.classesOf(PluginMain.class));
		// Steve is opped before he joins, so he gets op when a later "as Steve" line makes him
		// join.
		host.console("op Steve");
		host.console("join Alex");
	}

	private boolean printed(String part) {
		return host.out.stream().anyMatch(line -> line.contains(part));
	}

	@Test
	void firstStartWritesTheDefaultShaAndTheSetterSavesANewOne() {
		File file = new File(dir, "plugins/SetRP/Sha1.yml");
		assertEquals("da39a3ee5e6b4b0d3255bfef95601890afd80709", YamlConfiguration.loadConfiguration(file).getString("ShaCode"));
		// The saved value is read back from the file at once, so the setter writes Sha1.yml on
		// each change.
		JavaPlugin.getPlugin(PluginMain.class).res.setResourcePackSha1("abc");
		assertEquals("abc", YamlConfiguration.loadConfiguration(file).getString("ShaCode"));
	}

	@Test
	void sendsToTheNamedPlayerOrEveryone() {
		// The upper-case name still reaches Alex, and the reply repeats the name as typed.
		host.console("as Steve resourcepack set ALEX http://one");
		host.console("as Steve resourcepack set @a http://all");
		assertTrue(host.out.containsAll(Arrays.asList("[resourcepack] Alex http://one", "[resourcepack] Alex http://all",
				"[resourcepack] Steve http://all")));
		assertTrue(printed("Set ALEX's resourcepack."));
	}

	@Test
	void nameNobodyOnlineHasAnswersTheError() {
		host.console("as Steve resourcepack set Nobody http://one");
		assertTrue(printed("[to Steve] §8[§cError§8]§rPlease try /resourcepack set [Player] [Link]"));
	}

	@Test
	void withoutPermissionNothingIsSent() {
		// Alex is not op, so the permission on the command stops it before any pack is sent.
		host.console("as Alex resourcepack set Steve http://one");
		assertFalse(printed("[resourcepack] Steve"));
	}
}
