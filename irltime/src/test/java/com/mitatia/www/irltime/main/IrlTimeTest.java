/*
 * Loads the real-time plugin into a fresh Host before each test. The tests check that worlds
 * follow the wall clock with the daylight cycle off, that a cancelled event keeps the time, that
 * player and console commands work, and that a console choice survives a restart.
 */
package com.mitatia.www.irltime.main;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mitatia.www.api.config.Config;

import java.io.File;
import java.util.Calendar;

import host.Host;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IrlTimeTest {

	@TempDir
	File dir;
	Host host;

	@BeforeEach
	void start() throws Exception {
		host = new Host(dir);
		host.load(Host.classesOf(Config.class), Host.classesOf(PluginMain.class));
	}

	/**
	 * Uses the same mapping as TimeChangeEvent.getTime: at 14:30, (14 + 18) % 24 * 1000 = 8000,
	 * plus 30 * 1000 / 60 = 500, gives 8500.
	 */
	private static String clockLine(String world) {
		Calendar now = Calendar.getInstance();
		long ticks = (now.get(Calendar.HOUR_OF_DAY) + 18) % 24 * 1000 + now.get(Calendar.MINUTE) * 1000 / 60;
		return "[time] " + world + " " + ticks;
	}

	// The clock is read before and after, so a minute's turn in between does not fail the check.
	private void assertSetToClock(String world, String... lines) {
		String before = clockLine(world);
		for (String line : lines) {
			host.console(line);
		}
		assertTrue(host.out.contains(before) || host.out.contains(clockLine(world)));
		assertTrue(host.out.contains("[gamerule] " + world + " doDaylightCycle false"));
	}

	@Test
	void listedWorldFollowsTheClockFromEnable() {
		assertSetToClock("world", "wait 1");
	}

	@Test
	void cancelledEventKeepsTheTime() {
		// The listener cancels every event, so no time line may appear; with delay 1 and period 10
		// the task runs at ticks 1 and 11, inside this wait.
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void keep(TimeChangeEvent event) {
				event.cancelled = true;
			}
		}, null);
		host.console("wait 11");
		assertFalse(host.out.stream().anyMatch(line -> line.startsWith("[time]")));
	}

	@Test
	void playerSetsAWorldOrTheirOwn() {
		host.console("op Steve");
		assertSetToClock("world_nether", "as Steve setirltime world_nether", "wait 1");
		host.console("as Steve setirltime nope");
		host.console("as Steve setirltime");
		assertTrue(host.out.contains("[to Steve] |Success| You've made the time in world_nether ilrTime!"));
		assertTrue(host.out.contains("[to Steve] |Error| Couldn't find the specified world"));
		// With no argument the player's own world is used; §a is how ChatColor.GREEN shows in
		// text.
		assertTrue(host.out.contains("[to Steve] §a|You've successfully made the time in world ilrTime!|"));
	}

	@Test
	void consoleSetsAWorldThatIsKeptOverARestart() throws Exception {
		assertSetToClock("world_nether", "setirltime world_nether", "wait 1");
		host.console("setirltime nope");
		assertTrue(host.out.contains("[INFO] |Success| You've made the time in world_nether ilrTime!"));
		assertTrue(host.out.contains("[INFO] |Error| Couldn't find the specified world"));
		host.stop();
		// The world names were saved on stop and the new Host reads the same folder, so
		// world_nether should be set again without a command.
		start();
		assertSetToClock("world_nether", "wait 1");
	}
}
