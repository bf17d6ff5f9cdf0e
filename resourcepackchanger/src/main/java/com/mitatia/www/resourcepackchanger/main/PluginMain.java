/*
 * Handles the /resourcepack command by sending a resource pack link to players through
 * ResourcePackAPI. A player may set their own pack, one named player's pack or every online
 * player's pack, and each of these needs its own permission. The console may do the last two
 * without any permission check. Any other label gives a usage error, sent in chat to a player or
 * logged for the console.
 */
package com.mitatia.www.resourcepackchanger.main;

import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.inventivetalent.rpapi.ResourcePackAPI;

public class PluginMain extends JavaPlugin implements Listener {

	public static Logger logger;

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		// Error() reads this static logger, so it must be set here before any console command
		// arrives.
		logger = Bukkit.getServer().getLogger();
	}

	@Override
	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (label.equalsIgnoreCase("resourcepack")) {
				// Argument counts other than one or two, denied permissions and an unknown player end
				// silently without an error message.
				if (args.length == 1) {
					if (player.hasPermission("resourcepack.set.own")) {
						ResourcePackAPI.setResourcepack(player, args[0]);
					}
				} else if (args.length == 2) {
					// "@a", in any letter case, targets every online player; any other first
					// argument is treated as a player name.
					if (args[0].equalsIgnoreCase("@a")) {
						if (player.hasPermission("resourcepack.set.all")) {
							for (Player p : Bukkit.getOnlinePlayers()) {
								ResourcePackAPI.setResourcepack(p, args[1]);
							}
						}
					} else {
						if (player.hasPermission("resourcepack.set.other") && Bukkit.getPlayer(args[0]) != null) {
							ResourcePackAPI.setResourcepack(Bukkit.getPlayer(args[0]), args[1]);
						}
					}
				}
			} else {
				Error(player);
			}
		} else {
			// The console has no permission checks and only the two-argument form; one argument
			// does nothing here.
			if (label.equalsIgnoreCase("resourcepack")) {
				if (args.length == 2) {
					if (args[0].equalsIgnoreCase("@a")) {
						for (Player p : Bukkit.getOnlinePlayers()) {
							ResourcePackAPI.setResourcepack(p, args[1]);
						}
					} else if (Bukkit.getPlayer(args[0]) != null) {
						ResourcePackAPI.setResourcepack(Bukkit.getPlayer(args[0]), args[1]);
					}
				}
			} else {
				Error();
			}
		}
		// Every path returns false, which Bukkit treats as incorrect usage.
		return false;
	}

	public static void Error(Player player) {
		player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GOLD + "Resourece Changer" + ChatColor.GRAY + "] "
				+ ChatColor.RED + "|Error| " + ChatColor.GOLD + "That is not how you do the command.");
		player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GOLD + "Resourece Changer" + ChatColor.GRAY + "] "
				+ ChatColor.GOLD + "Try /resourcepack <Player> [Link]");
	}

	/**
	 * Console counterpart of Error(Player), writing the same two lines through the logger.
	 */
	public static void Error() {
		logger.info("[Resourece Changer] |Error| That is not how you do the command.");
		logger.info("[Resourece Changer] Try /resourcepack <Player> [Link]");
	}

}
