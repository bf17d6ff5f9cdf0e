/*
 * Loads the resourcepackchanger plug-in on a fresh Host and checks the "[resourcepack]" lines the
 * host prints when a pack is sent. Senders are a player with op, a player without op, and the
 * console.
 */
package com.mitatia.www.resourcepackchanger.main;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import host.Host;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourcepackChangerTest {

	@TempDir
	File dir;
	Host host;

	@BeforeEach
	void start() throws Exception {
		host = new Host(dir);
		host.load(Host.classesOf(PluginMain.class));
		host.console("join Alex");
	}

	/**
	 * Steve has not joined before this, so the first line makes him join, as op only if the test
	 * opped him first.
	 */
	private void sendAllThreeAsSteve() {
		host.console("as Steve resourcepack http://own");
		host.console("as Steve resourcepack @a http://all");
		host.console("as Steve resourcepack Alex http://other");
	}

	@Test
	void playerSendsToThemselvesEveryoneOrAnother() {
		host.console("op Steve");
		sendAllThreeAsSteve();
		assertTrue(host.out.containsAll(Arrays.asList("[resourcepack] Steve http://own", "[resourcepack] Alex http://all",
				"[resourcepack] Steve http://all", "[resourcepack] Alex http://other")));
	}

	@Test
	void withoutPermissionNothingIsSent() {
		sendAllThreeAsSteve();
		assertFalse(host.out.stream().anyMatch(line -> line.startsWith("[resourcepack]")));
	}

	@Test
	void consoleSendsToEveryoneOrAPlayer() {
		// Steve joins here so that "@a" reaches two players.
		host.console("join Steve");
		host.console("resourcepack @a http://all");
		host.console("resourcepack Alex http://other");
		assertTrue(host.out.containsAll(Arrays.asList("[resourcepack] Alex http://all", "[resourcepack] Steve http://all",
				"[resourcepack] Alex http://other")));
	}
}
