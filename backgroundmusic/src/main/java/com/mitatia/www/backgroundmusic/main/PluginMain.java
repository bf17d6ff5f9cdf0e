/*
 * Loads a list of song files named in config.yml on enable, and on command plays one of them to
 * the sender, to a named online player or to every online player. Each song file is read into
 * three step-indexed maps (pitch, volume and instrument), which a PlaySong task then plays one
 * step per server tick. The songs list is the shared state: onEnable fills it, the reloadsongs
 * command rebuilds it, and every playsong lookup searches it by name, ignoring case. Players can
 * play a song to themselves with one argument or to others with two, while the console has only
 * the two-argument forms and reloadsongs.
 */
package com.mitatia.www.backgroundmusic.main;

import com.mitatia.www.api.config.Config;
import com.mitatia.www.api.config.ConfigCreate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin {

	/**
	 * Server logger, assigned in onEnable and static, so it is usable only after onEnable has run.
	 */
	public static Logger logger;
	/**
	 * Stays true unless the callback passed to the Config constructor in onEnable runs and clears
	 * it, which leads to writing a zero song count.
	 */
	boolean configCreated = true;
	Config config;
	/**
	 * Loaded song files in the order of their Song.1, Song.2, ... keys; filled in onEnable,
	 * rebuilt by reloadsongs and searched by name in onCommand.
	 */
	List<Config> songs = new ArrayList<Config>();

	@Override
	public void onEnable() {
		logger = Bukkit.getLogger();
		// The anonymous callback only clears configCreated, and whether Config calls it is up to
		// Config, so the check below has to come after this construction.
		config = new Config("plugins/BackgroundMusic", "config.yml",
				new ConfigCreate() {
					@Override
					public void configCreate() {
						configCreated = false;
					}
				}, this);

		// Starts a fresh config with Songs set to 0, so the loading loop below runs zero times
		// until songs are added.
		if (!configCreated) {
			config.getConfig().set("Songs", 0);
			config.saveConfig();
		}

		// Songs is a count N, and Song.1 to Song.N each name a file in the Songs folder; for
		// example, Songs: 2 loads the files named by Song.1 and Song.2. A missing Song.<n> key
		// reads as null, and that null is passed on to Config as the name.
		for (int s = 0; s < config.getConfig().getInt("Songs"); s++) {
			int songNumber = s + 1;
			logger.info("Got: " + songNumber);
			songs.add(new Config("plugins/BackgroundMusic/Songs", config
					.getConfig().getString("Song." + songNumber), this));
		}

	}

	/**
	 * Builds the step maps from one song file and starts a new repeating task that plays them to
	 * one player; each call makes its own task, so several songs can play at the same time.
	 */
	public void playSong(FileConfiguration song, Player player, String songName) {
		logger.info("Playing " + songName + ".");
		// Length is the number of steps, one per tick. A missing Length reads as 0, which fills
		// nothing and gives a task that plays no sound and stops on its second run.
		int songLengthTicks = song.getInt("Length");
		HashMap<Integer, Float> note = new HashMap<Integer, Float>();
		HashMap<Integer, Float> volume = new HashMap<Integer, Float>();
		HashMap<Integer, Sound> instrument = new HashMap<Integer, Sound>();

		// Steps are numbered from 1, and each one is a section Song.<s> holding Note, Volume and
		// Instrument; a step with no Note is left out of all three maps and stays silent.
		for (int s = 1; s <= songLengthTicks; s++) {
			if (song.contains("Song." + s + ".Note")) {
				// Pitch is tan(0.041978 * (Note + 1)) + 0.4606: Note 0 gives about 0.042 + 0.461 =
				// 0.50, and Note 24 gives tan(1.049) + 0.461, about 2.20.
				note.put(s, (float) (Math.tan(0.041978 * ((double) song
						.getInt("Song." + s + ".Note") + 1)) + 0.4606));
				// A missing Volume reads as 0.0, so that step plays at zero volume.
				volume.put(s, (float) song.getDouble("Song." + s + ".Volume"));
				// Names are matched against this fixed list, ignoring case. Any other name, or none,
				// leaves the step without an instrument, so it is silent.
				String so = String.valueOf(song.getString("Song." + s + ".Instrument"));
				// These checks are separate ifs, not else-ifs, but every name differs, so at most
				// one of them puts a Sound for the step.
				if (so.equalsIgnoreCase("BLOCK_NOTE_BASEDRUM"))
					instrument.put(s, Sound.BLOCK_NOTE_BASEDRUM);
				if (so.equalsIgnoreCase("BLOCK_NOTE_BASS"))
					instrument.put(s, Sound.BLOCK_NOTE_BASS);
				if (so.equalsIgnoreCase("BLOCK_NOTE_HARP"))
					instrument.put(s, Sound.BLOCK_NOTE_HARP);
				if (so.equalsIgnoreCase("BLOCK_NOTE_HAT"))
					instrument.put(s, Sound.BLOCK_NOTE_HAT);
				if (so.equalsIgnoreCase("BLOCK_NOTE_PLING"))
					instrument.put(s, Sound.BLOCK_NOTE_PLING);
				if (so.equalsIgnoreCase("BLOCK_NOTE_SNARE"))
					instrument.put(s, Sound.BLOCK_NOTE_SNARE);
				if (so.equalsIgnoreCase("ENTITY_ARROW_HIT_PLAYER"))
					instrument.put(s, Sound.ENTITY_ARROW_HIT_PLAYER);
				if (so.equalsIgnoreCase("ENTITY_PLAYER_ATTACK_CRIT"))
					instrument.put(s, Sound.ENTITY_PLAYER_ATTACK_CRIT);
				if (so.equalsIgnoreCase("ENTITY_PLAYER_ATTACK_KNOCKBACK"))
					instrument.put(s, Sound.ENTITY_PLAYER_ATTACK_KNOCKBACK);
				if (so.equalsIgnoreCase("ENTITY_PLAYER_ATTACK_NODAMAGE"))
					instrument.put(s, Sound.ENTITY_PLAYER_ATTACK_NODAMAGE);
				if (so.equalsIgnoreCase("ENTITY_PLAYER_ATTACK_STRONG"))
					instrument.put(s, Sound.ENTITY_PLAYER_ATTACK_STRONG);
				if (so.equalsIgnoreCase("ENTITY_PLAYER_ATTACK_SWEEP"))
					instrument.put(s, Sound.ENTITY_PLAYER_ATTACK_SWEEP);
				if (so.equalsIgnoreCase("ENTITY_PLAYER_ATTACK_WEAK"))
					instrument.put(s, Sound.ENTITY_PLAYER_ATTACK_WEAK);
				if (so.equalsIgnoreCase("ENTITY_PLAYER_BIG_FALL"))
					instrument.put(s, Sound.ENTITY_PLAYER_BIG_FALL);
				if (so.equalsIgnoreCase("ENTITY_PLAYER_BREATH"))
					instrument.put(s, Sound.ENTITY_PLAYER_BREATH);
				if (so.equalsIgnoreCase("ENTITY_PLAYER_BURP"))
					instrument.put(s, Sound.ENTITY_PLAYER_BURP);
				if (so.equalsIgnoreCase("ENTITY_PLAYER_DEATH"))
					instrument.put(s, Sound.ENTITY_PLAYER_DEATH);
				if (so.equalsIgnoreCase("ENTITY_PLAYER_HURT"))
					instrument.put(s, Sound.ENTITY_PLAYER_HURT);
				if (so.equalsIgnoreCase("ENTITY_PLAYER_LEVELUP"))
					instrument.put(s, Sound.ENTITY_PLAYER_LEVELUP);
				if (so.equalsIgnoreCase("ENTITY_PLAYER_SMALL_FALL"))
					instrument.put(s, Sound.ENTITY_PLAYER_SMALL_FALL);
				if (so.equalsIgnoreCase("ENTITY_PLAYER_SPLASH"))
					instrument.put(s, Sound.ENTITY_PLAYER_SPLASH);
				if (so.equalsIgnoreCase("ENTITY_PLAYER_SWIM"))
					instrument.put(s, Sound.ENTITY_PLAYER_SWIM);
				if (so.equalsIgnoreCase("ENTITY_ENDERDRAGON_FIREBALL_EXPLODE"))
					instrument.put(s, Sound.ENTITY_ENDERDRAGON_FIREBALL_EXPLODE);
				if (so.equalsIgnoreCase("ENTITY_GENERIC_EXPLODE"))
					instrument.put(s, Sound.ENTITY_GENERIC_EXPLODE);
				if (so.equalsIgnoreCase("BLOCK_ANVIL_BREAK"))
					instrument.put(s, Sound.BLOCK_ANVIL_BREAK);
				if (so.equalsIgnoreCase("BLOCK_ANVIL_DESTROY"))
					instrument.put(s, Sound.BLOCK_ANVIL_DESTROY);
				if (so.equalsIgnoreCase("BLOCK_ANVIL_FALL"))
					instrument.put(s, Sound.BLOCK_ANVIL_FALL);
				if (so.equalsIgnoreCase("BLOCK_ANVIL_HIT"))
					instrument.put(s, Sound.BLOCK_ANVIL_HIT);
				if (so.equalsIgnoreCase("BLOCK_ANVIL_LAND"))
					instrument.put(s, Sound.BLOCK_ANVIL_LAND);
				if (so.equalsIgnoreCase("BLOCK_ANVIL_PLACE"))
					instrument.put(s, Sound.BLOCK_ANVIL_PLACE);
				if (so.equalsIgnoreCase("BLOCK_ANVIL_STEP"))
					instrument.put(s, Sound.BLOCK_ANVIL_STEP);
				if (so.equalsIgnoreCase("BLOCK_ANVIL_USE"))
					instrument.put(s, Sound.BLOCK_ANVIL_USE);
				if (so.equalsIgnoreCase("AMBIENT_CAVE"))
					instrument.put(s, Sound.AMBIENT_CAVE);
				if (so.equalsIgnoreCase("BLOCK_BREWING_STAND_BREW"))
					instrument.put(s, Sound.BLOCK_BREWING_STAND_BREW);
				if (so.equalsIgnoreCase("BLOCK_CHEST_CLOSE"))
					instrument.put(s, Sound.BLOCK_CHEST_CLOSE);
				if (so.equalsIgnoreCase("UI_BUTTON_CLICK"))
					instrument.put(s, Sound.UI_BUTTON_CLICK);
				if (so.equalsIgnoreCase("WEATHER_RAIN"))
					instrument.put(s, Sound.WEATHER_RAIN);
				if (so.equalsIgnoreCase("WEATHER_RAIN_ABOVE"))
					instrument.put(s, Sound.WEATHER_RAIN_ABOVE);
				if (so.equalsIgnoreCase("MUSIC_CREATIVE"))
					instrument.put(s, Sound.MUSIC_CREATIVE);
				if (so.equalsIgnoreCase("MUSIC_CREDITS"))
					instrument.put(s, Sound.MUSIC_CREDITS);
				if (so.equalsIgnoreCase("MUSIC_DRAGON"))
					instrument.put(s, Sound.MUSIC_DRAGON);
				if (so.equalsIgnoreCase("MUSIC_END"))
					instrument.put(s, Sound.MUSIC_END);
				if (so.equalsIgnoreCase("MUSIC_GAME"))
					instrument.put(s, Sound.MUSIC_GAME);
				if (so.equalsIgnoreCase("MUSIC_MENU"))
					instrument.put(s, Sound.MUSIC_MENU);
				if (so.equalsIgnoreCase("MUSIC_NETHER"))
					instrument.put(s, Sound.MUSIC_NETHER);
				if (so.equalsIgnoreCase("RECORD_11"))
					instrument.put(s, Sound.RECORD_11);
				if (so.equalsIgnoreCase("RECORD_13"))
					instrument.put(s, Sound.RECORD_13);
				if (so.equalsIgnoreCase("RECORD_BLOCKS"))
					instrument.put(s, Sound.RECORD_BLOCKS);
				if (so.equalsIgnoreCase("RECORD_CAT"))
					instrument.put(s, Sound.RECORD_CAT);
				if (so.equalsIgnoreCase("RECORD_CHIRP"))
					instrument.put(s, Sound.RECORD_CHIRP);
				if (so.equalsIgnoreCase("RECORD_FAR"))
					instrument.put(s, Sound.RECORD_FAR);
				if (so.equalsIgnoreCase("RECORD_MALL"))
					instrument.put(s, Sound.RECORD_MALL);
				if (so.equalsIgnoreCase("RECORD_MELLOHI"))
					instrument.put(s, Sound.RECORD_MELLOHI);
				if (so.equalsIgnoreCase("RECORD_STAL"))
					instrument.put(s, Sound.RECORD_STAL);
				if (so.equalsIgnoreCase("RECORD_STRAD"))
					instrument.put(s, Sound.RECORD_STRAD);
				if (so.equalsIgnoreCase("RECORD_WAIT"))
					instrument.put(s, Sound.RECORD_WAIT);
				if (so.equalsIgnoreCase("RECORD_WARD"))
					instrument.put(s, Sound.RECORD_WARD);
				if (so.equalsIgnoreCase("ITEM_ARMOR_EQUIP_CHAIN"))
					instrument.put(s, Sound.ITEM_ARMOR_EQUIP_CHAIN);
				if (so.equalsIgnoreCase("ITEM_ARMOR_EQUIP_DIAMOND"))
					instrument.put(s, Sound.ITEM_ARMOR_EQUIP_DIAMOND);
				if (so.equalsIgnoreCase("ITEM_ARMOR_EQUIP_GENERIC"))
					instrument.put(s, Sound.ITEM_ARMOR_EQUIP_GENERIC);
				if (so.equalsIgnoreCase("ITEM_ARMOR_EQUIP_GOLD"))
					instrument.put(s, Sound.ITEM_ARMOR_EQUIP_GOLD);
				if (so.equalsIgnoreCase("ITEM_ARMOR_EQUIP_IRON"))
					instrument.put(s, Sound.ITEM_ARMOR_EQUIP_IRON);
				if (so.equalsIgnoreCase("ITEM_ARMOR_EQUIP_LEATHER"))
					instrument.put(s, Sound.ITEM_ARMOR_EQUIP_LEATHER);
				if (so.equalsIgnoreCase("ITEM_BOTTLE_FILL"))
					instrument.put(s, Sound.ITEM_BOTTLE_FILL);
				if (so.equalsIgnoreCase("ITEM_BOTTLE_FILL_DRAGONBREATH"))
					instrument.put(s, Sound.ITEM_BOTTLE_FILL_DRAGONBREATH);
				if (so.equalsIgnoreCase("ITEM_BUCKET_EMPTY"))
					instrument.put(s, Sound.ITEM_BUCKET_EMPTY);
				if (so.equalsIgnoreCase("ITEM_BUCKET_EMPTY_LAVA"))
					instrument.put(s, Sound.ITEM_BUCKET_EMPTY_LAVA);
				if (so.equalsIgnoreCase("ITEM_BUCKET_FILL"))
					instrument.put(s, Sound.ITEM_BUCKET_FILL);
				if (so.equalsIgnoreCase("ITEM_BUCKET_FILL_LAVA"))
					instrument.put(s, Sound.ITEM_BUCKET_FILL_LAVA);
				if (so.equalsIgnoreCase("ITEM_CHORUS_FRUIT_TELEPORT"))
					instrument.put(s, Sound.ITEM_CHORUS_FRUIT_TELEPORT);
				if (so.equalsIgnoreCase("ITEM_ELYTRA_FLYING"))
					instrument.put(s, Sound.ITEM_ELYTRA_FLYING);
				if (so.equalsIgnoreCase("ITEM_FIRECHARGE_USE"))
					instrument.put(s, Sound.ITEM_FIRECHARGE_USE);
				if (so.equalsIgnoreCase("ITEM_FLINTANDSTEEL_USE"))
					instrument.put(s, Sound.ITEM_FLINTANDSTEEL_USE);
				if (so.equalsIgnoreCase("ITEM_HOE_TILL"))
					instrument.put(s, Sound.ITEM_HOE_TILL);
				if (so.equalsIgnoreCase("ITEM_SHIELD_BLOCK"))
					instrument.put(s, Sound.ITEM_SHIELD_BLOCK);
				if (so.equalsIgnoreCase("ITEM_SHIELD_BREAK"))
					instrument.put(s, Sound.ITEM_SHIELD_BREAK);
				if (so.equalsIgnoreCase("ITEM_SHOVEL_FLATTEN"))
					instrument.put(s, Sound.ITEM_SHOVEL_FLATTEN);
			}
		}
		// The maps are passed by reference and are not touched again here, so the task is their
		// only user from now on.
		PlaySong songStream = new PlaySong(songLengthTicks, note, volume,
				instrument, player);

		// Runs every tick, starting one tick from now. The id is stored after scheduling, and
		// PlaySong uses it to cancel itself once its step counter passes the length; for a Length
		// of L the task runs L + 2 times.
		songStream.taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, songStream, 1, 1);

	}

	/**
	 * Handles playsong for players and the console, and reloadsongs for the console only; it
	 * returns true only after a song starts or the songs are reloaded, and false otherwise.
	 */
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (label.equalsIgnoreCase("playsong")) {
				if (args.length == 1) {
					// The loop runs one past the end so that the final pass, with i equal to the
					// size, reports the miss. With two songs and no match, passes 0 and 1 fail and
					// pass 2 sends the message; with no songs the message is sent at once. After a
					// miss the method goes on to return false.
					for (int i = 0; i <= songs.size(); i++) {
						if (i < songs.size() && args[0].equalsIgnoreCase(songs.get(i).getName())) {
							playSong(songs.get(i).getConfig(), player, songs
									.get(i).getName());
							return true;
						} else if (i == songs.size())
							player.sendMessage("Could not find song with name "
									+ args[0]);

					}
				}
				// Two arguments mean a target and then a song name, and misses here are written to
				// the server log rather than sent to the player.
				if (args.length == 2) {
					// The literal @a, ignoring case, means all online players; any other first
					// argument is looked up with Bukkit.getPlayer, and a name with no online
					// player matches neither branch, so the method returns false.
					if (args[0].equalsIgnoreCase("@a")) {
						for (int i = 0; i <= songs.size(); i++) {
							if (i < songs.size() && args[1]
									.equalsIgnoreCase(songs.get(i)
											.getName())) {
								// Each online player gets a separate playSong call and task, so
								// the song file is parsed again for every player.
								for (Player onlinePlayer : Bukkit
										.getOnlinePlayers())
									playSong(songs.get(i).getConfig(),
											onlinePlayer, songs.get(i)
													.getName());
								return true;
							}

							if (i == songs.size()) {
								logger.info("Could not find song with name "
										+ args[1]);
							}

						}
					} else if (Bukkit.getPlayer(args[0]) != null && Bukkit.getPlayer(args[0]).isOnline()) {
						Player target = Bukkit.getPlayer(args[0]);
						for (int i = 0; i <= songs.size(); i++) {
							if (i < songs.size() && args[1]
									.equalsIgnoreCase(songs.get(i)
											.getName())) {
								playSong(songs.get(i).getConfig(),
										target, songs.get(i)
												.getName());
								return true;
							}
							if (i == songs.size())
								logger.info("Could not find song with name "
										+ args[1]);
						}
					}
				}
			}
		} else {
			// The console always has to name a target; any other argument count skips to the
			// reloadsongs check.
			if (label.equalsIgnoreCase("playsong") && args.length == 2) {
				if (args[0].equalsIgnoreCase("@a")) {
					String songName = args[1];
					for (int i = 0; i <= songs.size(); i++) {

						if (i < songs.size() && songName.equalsIgnoreCase(songs.get(i).getName())) {
							for (Player onlinePlayer : Bukkit.getOnlinePlayers())
								playSong(songs.get(i).getConfig(),
										onlinePlayer,
										songs.get(i).getName());
							return true;
						}

						if (i == songs.size()) {
							logger.info("Could not find song with name "
									+ args[1]);
						}

					}
				} else if (Bukkit.getPlayer(args[0]) != null && Bukkit.getPlayer(args[0]).isOnline()) {
					// The target is looked up a third time here, after the two lookups in the
					// condition.
					Player target = Bukkit.getPlayer(args[0]);
					for (int i = 0; i <= songs.size(); i++) {
						if (i < songs.size() && args[1].equalsIgnoreCase(songs.get(i)
								.getName())) {
							playSong(songs.get(i).getConfig(),
									target,
									songs.get(i).getName());
							return true;
						}

						if (i == songs.size()) {
							logger.info("Could not find song with name "
									+ args[1]);
						}

					}
				}
			}
			// Reached only for senders that are not players, so a player typing reloadsongs gets
			// false.
			if (label.equalsIgnoreCase("reloadsongs")) {
				// Clearing first keeps a reload from appending duplicates; the loop then repeats
				// the onEnable loading with the current Songs count and Song.<n> names.
				songs.clear();
				for (int s = 0; s < config.getConfig().getInt("Songs"); s++) {
					int songNumber = s + 1;
					logger.info("Got: " + songNumber);
					songs.add(new Config("plugins/BackgroundMusic/Songs",
							config.getConfig().getString("Song." + songNumber),
							this));
				}
				return true;
			}
		}
		// Reached for unknown labels, wrong argument counts, unknown or offline targets, and song
		// names that were not found.
		return false;
	}
}
