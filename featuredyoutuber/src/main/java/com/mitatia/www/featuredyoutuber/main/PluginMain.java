/*
 * Rotates a featured creator NPC at one configured spot, using a name-to-link list read through
 * Config. On first run onEnable writes defaults and restarts the plugin; otherwise it loads the
 * location and list and schedules a repeating task. Each run removes the previous NPC and
 * hologram, spawns the next name's NPC with YoutuberTrait and stores its link in currentLink. The
 * static fields are shared by that task, onDisable, the command and the trait.
 */
package com.mitatia.www.featuredyoutuber.main;

import com.renvinia.CommandsAPI.Command;
import com.renvinia.CommandsAPI.CommandListener;
import com.renvinia.CommandsAPI.CommandManager;
import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.mitatia.www.api.config.Config;
import com.mitatia.www.api.config.ConfigCreate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class PluginMain extends JavaPlugin implements CommandListener{
	
	private Config config;
	/**
	 * Cleared by the creation callback passed to Config; onEnable reads it to decide whether
	 * defaults must be written.
	 */
	public boolean configCreated = true;
	private Location youtubeLoc;
	/**
	 * Name to link; HashMap iteration order, not config order, decides the rotation order.
	 */
	public static HashMap<String, String> youtubers = new HashMap<>();
	
	
	public static Plugin plugin;
	
	/**
	 * Empty until the task's first run, so the command and trait send an empty message before
	 * then.
	 */
	public static String currentLink = "";
	
	@Override
	public void onEnable() {
		plugin = this;
		
		CommandManager.register(this);
		
		config = new Config("plugins/youtubers", "Config.yml", new ConfigCreate() {
			
			@Override
			public void configCreate() {
				configCreated = false;
				
			}
		}, this);
		
		if (!configCreated) {
			config.getConfig().set("Youtuber.World", "world");
			config.getConfig().set("Youtuber.X", 0);
			config.getConfig().set("Youtuber.Y", 0);
			config.getConfig().set("Youtuber.Z", 0);
			config.getConfig().set("Youtuber.Yaw", 0);
			config.getConfig().set("Youtuber.Pitch", 0);
			List<String> youtubersList = new ArrayList<>();
			youtubersList.add("ExampleCreator : https://www.youtube.com/user/ExampleCreator");
			config.getConfig().set("Youtuber.Youtubers", youtubersList);
			config.saveConfig();
			
			configCreated = true;
			
			// Restart the plugin so the freshly written defaults are loaded
			plugin.getPluginLoader().disablePlugin(plugin);
			plugin.getPluginLoader().enablePlugin(plugin);
			// Stops this call so the loading below does not run on top of the re-enable.
			return;
		}
		
		Bukkit.getLogger().info("Loading config files.");
		String worldName = config.getConfig().getString("Youtuber.World");
		double x = config.getConfig().getDouble("Youtuber.X");
		double y = config.getConfig().getDouble("Youtuber.Y");
		double z = config.getConfig().getDouble("Youtuber.Z");
		float yaw = (float) config.getConfig().getDouble("Youtuber.Yaw");
		float pitch = (float) config.getConfig().getDouble("Youtuber.Pitch");
		youtubeLoc = new Location(Bukkit.getWorld(worldName), x, y, z, yaw, pitch);
		List<String> youtubersList = config.getConfig().getStringList("Youtuber.Youtubers");
		Bukkit.getLogger().info("Players in list: " + youtubersList.size());
		for (String unformatted : youtubersList) {
			// Each entry must read "name : link" with the spaces; one without the separator is
			// skipped. A repeated name keeps its last link.
			String[] parts = unformatted.split(" : ");
			if (parts.length < 2) continue;
			String ign = parts[0];
			String link = parts[1];
			Bukkit.getLogger().info("Putting " + ign + " into hashmap with value " + link + ".");
			youtubers.put(ign, link);
		}
		
		BukkitScheduler scheduler = getServer().getScheduler();
		// At 20 ticks a second, the first run comes after 10 seconds and later runs every 300
		// seconds.
		scheduler.scheduleSyncRepeatingTask(this, new Runnable() {

			@Override
			public void run() {
				// Rebuilt on each run from the map's keys, so rep indexes a fresh list.
				List<String> players = new ArrayList<>();
				Bukkit.getLogger().info("ArrayList starting size: " + players.size());
				for (String ign : youtubers.keySet()) {
					Bukkit.getLogger().info("Adding " + ign + " to player name list. At index " + players.size());
					players.add(ign);
					Bukkit.getLogger().info("ArrayList starting size: " + players.size());
				}
				if (players.isEmpty()) return;
				// Wraps the index: with 3 names, rep 3 resets to 0, so names cycle 0, 1, 2, 0;
				// this also covers a shrunken list.
				if (rep > players.size() - 1) rep = 0;
				Bukkit.getLogger().info("Rep: " + rep);
				String ign = players.get(rep);
				
				// Removes the previous NPC so only one featured NPC stands at the spot.
				if (lastNpc != null) {
					lastNpc.despawn();
					lastNpc.destroy();
				}
				
				if (holo != null) holo.delete();
				// 3.5 blocks above the NPC, keeping world, X and Z but not yaw or pitch.
				Location holoLoc = new Location(youtubeLoc.getWorld(), youtubeLoc.getX(), youtubeLoc.getY() + 3.5, youtubeLoc.getZ());
				holo = HologramsAPI.createHologram(plugin, holoLoc);
				holo.appendTextLine("" + ChatColor.GOLD + ChatColor.BOLD + "FEATURED");
				holo.appendTextLine("" + ChatColor.GOLD + ChatColor.BOLD + "YOUTUBER");
				holo.appendTextLine("");
				holo.appendTextLine(ChatColor.YELLOW + "Click for a link!");
				
				// Set before the NPC spawns so a click on it reads this creator's link.
				currentLink = youtubers.get(ign);
				NPC npc = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, ign);
				npc.spawn(youtubeLoc);
				npc.addTrait(new YoutuberTrait());
				
				lastNpc = npc;
				Bukkit.getLogger().info("Changing YouTuber to : " + ign);
				rep++;
			}
			
		}, 20*10, 20*300);
	}
	
	@Override
	public void onDisable() {
		if (lastNpc != null) {
			lastNpc.despawn();
			lastNpc.destroy();
		}
		
		if (holo != null) holo.delete();
		
		// On the first start's restart nothing is loaded yet, so there is nothing to save.
		if (youtubeLoc == null) return;
		
		// Writes the loaded location back unchanged, as nothing here edits youtubeLoc after
		// onEnable.
		config.getConfig().set("Youtuber.World", youtubeLoc.getWorld().getName());
		config.getConfig().set("Youtuber.X", youtubeLoc.getX());
		config.getConfig().set("Youtuber.Y", youtubeLoc.getY());
		config.getConfig().set("Youtuber.Z", youtubeLoc.getZ());
		config.getConfig().set("Youtuber.Yaw", youtubeLoc.getYaw());
		config.getConfig().set("Youtuber.Pitch", youtubeLoc.getPitch());
		
		List<String> youtubersList = new ArrayList<>();
		for (String ign : youtubers.keySet()) {
			// Same "name : link" form that onEnable splits, so the list round-trips.
			youtubersList.add(ign + " : " + youtubers.get(ign));
		}
		config.getConfig().set("Youtuber.Youtubers", youtubersList);
		
		config.saveConfig();
	}
	
	/**
	 * Static, so it persists across task runs; it advances only after a successful spawn.
	 */
	public static int rep = 0;
	
	/**
	 * The trait compares clicked NPC names against this one.
	 */
	public static NPC lastNpc;
	
	@Command (name = "youtuber", arguments = "link")
	public void getLink(Player player) {
		player.sendMessage(currentLink);
	}
	
	public static Hologram holo;
	
}
