/*
 * Loads a list of song files when the plugin is enabled and plays them to players through the
 * playsong command, which can also be sent from the console. The main config holds a Songs count
 * and the names Song.1 to Song.N, and each named song gets its own Config in the songs list.
 * playSong reads a song's ticks into maps keyed by tick number and schedules a PlaySong task,
 * which plays one tick on each server tick. The commands rely on the song at list index i being
 * the one named by Song.(i+1).
 */
package com.mitatia.www.song.play.main;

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
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin implements Listener {

	public Plugin plugin;
	public Logger logger;
	public Config config;
	/**
	 * Starts true; only the ConfigCreate callback passed to Config sets it false, and onEnable
	 * then writes Songs: 0 and saves.
	 */
	public boolean configCreated = true;
	/**
	 * List order matters: index 0 holds the file named by Song.1, index 1 Song.2, and so on.
	 */
	public List<Config> songs = new ArrayList<>();
	
	@Override
	public void onEnable() {
		
		logger = getLogger();
		
		plugin = this;
		
		Bukkit.getPluginManager().registerEvents(this, plugin);
		
		config = new Config("plugins/BackgroundMusic", "config.yml", new ConfigCreate() {
			@Override
			public void configCreate() {
				configCreated = false;
			}
		}, plugin);
		
		if(!configCreated) {
			config.getConfig().set("Songs", 0);
			config.saveConfig();
		}
		// With Songs: 3, this loads Song.1, Song.2 and Song.3 into indexes 0 to 2; if the key is
		// absent, getInt returns 0 and no songs load.
		for(int s = 0; s < config.getConfig().getInt("Songs"); s++) {
			int songNumber = s + 1;
			songs.add(new Config("plugins/BackgroundMusic/Songs", config.getConfig().getString("Song." + songNumber), this));
		}
		
	}
	
	/**
	 * Ticks are numbered from 1 to Length. A tick with no Note key gets no map entries, and
	 * PlaySong skips it, so rests need no entries.
	 */
	public void playSong(FileConfiguration song, Player player, String songName) {
		int songLengthTicks = song.getInt("Length");
		HashMap<Integer, Float> note = new HashMap<>();
		HashMap<Integer, Float> volume = new HashMap<>();
		HashMap<Integer, Sound> instrument = new HashMap<>();
		for(int s = 1; s <= songLengthTicks; s++) {
			// The pitch is tan(0.041978 × (Note + 1)) + 0.4606, so Note 0 gives about 0.503 and
			// Note 11 about 1.012. A missing Volume is read as 0.
			if(song.contains("Song." + s + ".Note")) {
				// Converts the note number into a playback pitch
				note.put(s, (float) (Math.tan(0.041978 * (song.getInt("Song." + s + ".Note") + 1)) + 0.4606));
				volume.put(s, (float) song.getDouble("Song." + s + ".Volume"));
				String so = song.getString("Song." + s + ".Instrument");
				// The name must match a Sound constant exactly, or valueOf throws
				// IllegalArgumentException. A missing key leaves the tick silent.
				if(so != null) {
					instrument.put(s, Sound.valueOf(so));
				}
			}
		}
		
		PlaySong songStream = new PlaySong(songLengthTicks, note, volume, instrument, player);
		// With a delay of 1 and a period of 1, run fires on every tick from the next tick on.
		// taskId must be set so the task can cancel itself after the last tick.
		songStream.taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, songStream, 1, 1);
		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			
			Player player = (Player)sender;
			
			if(label.equalsIgnoreCase("playsong")) {
				if(args.length == 1) {
					if(songs.isEmpty() || songs == null) {
						logger.info("Tried playing " + args[0] + " and returned null.");
						return false;
					} else {
						for(int i = 0; i <= songs.size(); i++) {
							int songNumber = i + 1;
							// Names are compared, ignoring case, with the Song.N entries in the
							// main config, not with the song files themselves.
							if(args[0].equalsIgnoreCase(config.getConfig().getString("Song." + songNumber))) {
								playSong(songs.get(i).getConfig(), player, songs.get(i).getConfig().getName());
								return true;
							} else {
								if(i==songs.size()) {
									player.sendMessage("Could not find song with name " + args[0]);
								}
							}
						}
					}
				}
				if(args.length == 2) {
					if(songs.isEmpty() || songs == null) {
						logger.info("Tried playing " + args[1] + " and returned null.");
						return false;
					} else {
						// Each online player gets a separate PlaySong task, so each playback
						// follows that player's own location.
						if(args[0].equalsIgnoreCase("@a")) {
							for(int i = 0; i <= songs.size(); i++) {
								int songNumber = i + 1;
								if(args[1].equalsIgnoreCase(config.getConfig().getString("Song." + songNumber))) {
									for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
										playSong(songs.get(i).getConfig(), onlinePlayer, songs.get(i).getConfig().getName());
									}
									return true;
								} else {
									if(i==songs.size()) {
										logger.info("Could not find song with name " + args[1]);
									}
								}
							}
							return false;
						} else {
							// If no online player has that name, nothing plays and the method
							// falls through to return false.
							if(Bukkit.getPlayer(args[0]) != null && Bukkit.getPlayer(args[0]).isOnline()) {
								Player target = Bukkit.getPlayer(args[0]);
								for(int i = 0; i <= songs.size(); i++) {
									int songNumber = i + 1;
									if(args[1].equalsIgnoreCase(config.getConfig().getString("Song." + songNumber))) {
										playSong(songs.get(i).getConfig(), target, songs.get(i).getConfig().getName());
										return true;
									} else {
										if(i==songs.size()) {
											logger.info("Could not find song with name " + args[1]);
										}
									}
								}
							}
						}
					}
				}
			}
			
		} else {
			if(label.equalsIgnoreCase("playsong")) {
				if(args.length == 2) {
					if(songs.isEmpty() || songs == null) {
						logger.info("Tried playing " + args[1] + " and returned null.");
						return false;
					} else {
						if(args[0].equalsIgnoreCase("@a")) {
							for(int i = 0; i <= songs.size(); i++) {
								int songNumber = i + 1;
								if(args[1].equalsIgnoreCase(config.getConfig().getString("Song." + songNumber))) {
									for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
										playSong(songs.get(i).getConfig(), onlinePlayer, songs.get(i).getConfig().getName());
									}
									return true;
								} else {
									if(i==songs.size()) {
										logger.info("Could not find song with name " + args[1]);
									}
								}
							}
						} else {
							if(Bukkit.getPlayer(args[0]) != null && Bukkit.getPlayer(args[0]).isOnline()) {
								Player target = Bukkit.getPlayer(args[0]);
								for(int i = 0; i <= songs.size(); i++) {
									int songNumber = i + 1;
									if(args[1].equalsIgnoreCase(config.getConfig().getString("Song." + songNumber))) {
										playSong(songs.get(i).getConfig(), target, songs.get(i).getConfig().getName());
										return true;
									} else {
										if(i==songs.size()) {
											logger.info("Could not find song with name " + args[1]);
										}
									}
								}
							}
						}
					}
				}
			}
			// Rebuilds the list from the Songs count and the Song.N names in the same order as
			// onEnable, so the index rule still holds.
			if(label.equalsIgnoreCase("reloadsongs")) {
				songs.clear();
				for(int s = 0; s < config.getConfig().getInt("Songs"); s++) {
					int songNumber = s + 1;
					songs.add(new Config("plugins/BackgroundMusic/Songs", config.getConfig().getString("Song." + songNumber), this));
				}
				return true;
			}
		}
		// A false return makes Bukkit show the command's usage message.
		return false;
	}
	
	
	
}
