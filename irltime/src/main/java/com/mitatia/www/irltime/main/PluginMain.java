/*
 * Keeps chosen worlds' time driven from the system clock instead of the daylight cycle. onEnable
 * reloads the world list from config and onDisable writes the static worldNames back, so recorded
 * worlds survive restarts. Both startup and the setIrlTime command go through worldIRLTime, which
 * records the world, stops its daylight cycle and schedules a clock-polling task.
 */
package com.mitatia.www.irltime.main;

import com.mitatia.www.api.config.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin {
	/**
	 * Names of worlds passed to worldIRLTime, kept without duplicates; onDisable saves them by
	 * index.
	 */
	public static List<String> worldNames = new ArrayList<String>(); 
	
	/**
	 * Set at the start of onEnable; worldIRLTime is static and uses it as the scheduler task
	 * owner.
	 */
	public static Plugin plugin; 
	public static Config config;
	public void onEnable() {
		plugin = this;
		saveDefaultConfig();
		config = new Config("plugins/IRLTime", "config.yml", plugin);
		// The stored value is the last index, not a count: three saved worlds give 2, so the loop
		// runs i = 0, 1, 2, and an empty list saved as -1 runs no pass.
		int worldsNum = config.getConfig().getInt("Worlds.WithIRL.Time");
		
		for (int i = 0; i <= worldsNum;i ++) {
			String name = config.getConfig().getString("World." + i + ".Name");
			
			World world = Bukkit.getWorld(name);
			worldIRLTime(world);
		}
		
	}
	
	public void onDisable() {
		int worldsNum = worldNames.size();
		
		for (int i = 0; i < worldsNum;i ++) {
			String name = worldNames.get(i);
			config.getConfig().set("World." + i + ".Name", name);	
		}
		config.getConfig().set("Worlds.WithIRL.Time", worldsNum - 1);
		config.saveConfig();

		
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		
		// Players need the setIrlTime label and the irl.set.time permission; the console skips the
		// permission check but must name a world.
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (label.equalsIgnoreCase("setIrlTime") && player.hasPermission("irl.set.time")) {
				if (args.length == 1) {	
					//Then set the IRL time to the world
					if (Bukkit.getWorlds().contains(Bukkit.getWorld(args[0])) == true) {
						World world = Bukkit.getWorld(args[0]);
						worldIRLTime(world);					
						player.sendMessage("|Success| You've made the time in " + world.getName() + " ilrTime!");
						return true;
					} else {
						player.sendMessage("|Error| Couldn't find the specified world"); 
					}				
				} else if (args.length == 0) {
					World world = player.getWorld();
					worldIRLTime(world);
					player.sendMessage(ChatColor.GREEN + "|You've successfully made the time in " + world.getName() + " ilrTime!|");		
					return true;
				} else {
					player.sendMessage("|Error| Try /setirltime [World Name]");
				}
			}
		} else if (label.equalsIgnoreCase("setIrlTime")) {
			if (args.length == 1) {
				if (Bukkit.getWorlds().contains(Bukkit.getWorld(args[0])) == true) {
					World world = Bukkit.getWorld(args[0]);
					worldIRLTime(world);	
					Bukkit.getLogger().info("|Success| You've made the time in " + world.getName() + " ilrTime!");
					return true;
				} else {
					Bukkit.getLogger().info("|Error| Couldn't find the specified world");
				}
			} else {
				Bukkit.getLogger().info("|Error| Try /setirltime [World Name]");
			}
		}
		
		// False after an error or a refusal, which Bukkit answers by sending the command's usage text.
		return false;
		
	}
	
	public static void worldIRLTime(World world) {
		if (!worldNames.contains(world.getName())) {
			worldNames.add(world.getName());
		}
		// With the cycle off, only the scheduled task changes this world's time.
		world.setGameRuleValue("doDaylightCycle", "false"); 
		
		// Repeats every 10 ticks after a 1-tick delay; prevTime belongs to each task, so every
		// world tracks its own last value.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			private Long prevTime;
			
			public void run() {
				Calendar cal = Calendar.getInstance();
				long minute = cal.get(Calendar.MINUTE);
				long hour = cal.get(Calendar.HOUR);
				// Hour (0 to 11) and minute are joined as unpadded digits, so 9:05 gives 95 and
				// 9:50 gives 950.
				long time = Integer.valueOf(String.valueOf(hour) + String.valueOf(minute));
				// Fires on the first run and whenever that number changes; prevTime is updated on
				// every run either way.
				if (prevTime == null || time != prevTime) {
					TimeChangeEvent event = new TimeChangeEvent(world, cal);
					Bukkit.getPluginManager().callEvent(event);
					// The event's time is applied only while its cancelled field is false.
					if (event.cancelled == false) {
						world.setTime(event.getTime());
					}
				}
				prevTime = time;
			}
		} , 1, 10);
	}
		
}
