/*
 * Drives PluginMain through a test host: each test writes config.yml and song files into a
 * temporary server folder, loads the plugin, sends commands through the host console and checks
 * the recorded output lines. The shared song has Length 3 with notes on steps 1 and 3 only, so
 * step 2 tests silence and step 3 tests the instrument each test passes in.
 */
package com.mitatia.www.backgroundmusic.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mitatia.www.api.config.Config;

import java.io.File;
import java.nio.file.Files;

import host.Host;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BackgroundMusicTest {

	@TempDir
	File dir;
	Host host;

	private void write(String file, String yaml) throws Exception {
		// Paths sit under the temporary folder, in the plugins/BackgroundMusic layout the plugin
		// reads from.
		File path = new File(dir, "plugins/BackgroundMusic/" + file);
		path.getParentFile().mkdirs();
		Files.write(path.toPath(), yaml.getBytes());
	}

	private void startWithSong(String instrument) throws Exception {
		write("config.yml", "Songs: 1\nSong:\n  1: tune.yml\n");
		write("Songs/tune.yml", "Length: 3\nSong:\n  1: {Note: 3, Volume: 0.5, Instrument: BLOCK_NOTE_HARP}\n"
				+ "  3: {Note: 7, Volume: 1, Instrument: " + instrument + "}\n");
		host = new Host(dir);
		host.load(Host.classesOf(Config.class), Host.classesOf(PluginMain.class));
		host.console("join Alex");
		host.console("join Steve");
	}

	private static String sound(String player, String instrument, int note, double volume) {
		// Repeats the plugin's pitch formula and float casts so the expected line matches exactly;
		// for example, Note 3 gives tan(0.167912) + 0.4606, about 0.630.
		return "[sound] " + player + " " + instrument + " volume " + (float) volume + " pitch " + (float) (Math.tan(0.041978 * (note + 1)) + 0.4606);
	}

	@Test
	void firstStartWritesNoSongs() throws Exception {
		new Host(dir).load(Host.classesOf(Config.class), Host.classesOf(PluginMain.class));
		// No config.yml exists yet, so the creation callback runs and the plugin stores Songs: 0.
		assertEquals(0, YamlConfiguration.loadConfiguration(new File(dir, "plugins/BackgroundMusic/config.yml")).getInt("Songs"));
	}

	@Test
	void playerHearsOneStepATick() throws Exception {
		startWithSong("BLOCK_NOTE_BASS");
		// Upper case still finds tune.yml because song names are compared ignoring case.
		host.console("as Steve playsong TUNE.yml");
		// Tick 1 runs the empty step 0 and tick 2 plays step 1.
		host.console("wait 2");
		assertEquals(sound("Steve", "BLOCK_NOTE_HARP", 3, 0.5), host.out.get(host.out.size() - 1));
		int size = host.out.size();
		host.console("wait 1");
		// Step 2 has no entry, so no line is added.
		assertEquals(size, host.out.size());
		host.console("wait 1");
		assertEquals(sound("Steve", "BLOCK_NOTE_BASS", 7, 1), host.out.get(size));
		host.console("wait 1");
		// The counter is now 4, past Length 3, so this run cancels the repeating task.
		assertFalse(Bukkit.getScheduler().isQueued(1));
	}

	@Test
	void instrumentOutsideTheListIsSilent() throws Exception {
		startWithSong("NOT_A_SOUND");
		host.console("as Steve playsong tune.yml");
		// Four ticks cover steps 0 to 3, and only step 1 sounds because step 3's instrument is not
		// in the list.
		host.console("wait 4");
		assertEquals(1, host.out.stream().filter(line -> line.startsWith("[sound]")).count());
	}

	@Test
	void everyoneOrANamedPlayer() throws Exception {
		startWithSong("BLOCK_NOTE_BASS");
		host.console("playsong @a tune.yml");
		host.console("wait 2");
		assertTrue(host.out.contains(sound("Alex", "BLOCK_NOTE_HARP", 3, 0.5)));
		assertTrue(host.out.contains(sound("Steve", "BLOCK_NOTE_HARP", 3, 0.5)));
		host.out.clear();
		// Steve names Alex as the target, so only Alex's task plays.
		host.console("as Steve playsong Alex tune.yml");
		host.console("wait 2");
		assertTrue(host.out.contains(sound("Alex", "BLOCK_NOTE_HARP", 3, 0.5)));
		assertFalse(host.out.contains(sound("Steve", "BLOCK_NOTE_HARP", 3, 0.5)));
	}

	@Test
	void unknownSongIsAnsweredOrLogged() throws Exception {
		startWithSong("BLOCK_NOTE_BASS");
		host.console("as Steve playsong nope");
		host.console("playsong Alex nope");
		// A one-word miss from a player is sent to that player, while a two-word miss from the
		// console goes to the log.
		assertTrue(host.out.contains("[to Steve] Could not find song with name nope"));
		assertTrue(host.out.contains("[INFO] Could not find song with name nope"));
	}

	@Test
	void reloadReadsChangedSongFiles() throws Exception {
		startWithSong("BLOCK_NOTE_BASS");
		write("Songs/tune.yml", "Length: 1\nSong:\n  1: {Note: 9, Volume: 1, Instrument: BLOCK_NOTE_HAT}\n");
		// Reloading builds new Config objects, which read the rewritten file.
		host.console("reloadsongs");
		host.console("as Steve playsong tune.yml");
		host.console("wait 2");
		assertTrue(host.out.contains(sound("Steve", "BLOCK_NOTE_HAT", 9, 1)));
	}
}
