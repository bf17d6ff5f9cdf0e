/*
 * Registers this plugin's annotated command handlers on enable and builds a ResourcepackSetter
 * backed by Sha1.yml. The /resourcepack set command passes its player and link arguments to that
 * setter, then tells the sender whether it succeeded or shows a usage hint.
 */
package com.mitatia.www.setrp.main;

import com.renvinia.CommandsAPI.Command;
import com.renvinia.CommandsAPI.CommandListener;
import com.renvinia.CommandsAPI.CommandManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin implements CommandListener {
	protected ResourcepackSetter res;
	
	@SuppressWarnings("unused")
	public Plugin plugin;
	
	@SuppressWarnings("deprecation")
	public @Override void onEnable() {
		CommandManager.register(this);
		// The command handler only works once onEnable has assigned res.
		res = new ResourcepackSetter("Sha1.yml", this);
	}
	
	@SuppressWarnings("deprecation")
	@Command(name = "Resourcepack", arguments = "set * *", permission = "resourcepack.set")
	public void setResourcepack(CommandSender sender, String[] args) {
		// args[0] is the target player (or "@a"), args[1] the resource pack link
		boolean returnValue = res.setResourcePack(args[0], args[1]);
		
		if (returnValue == true) {
			sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "SetRP" + ChatColor.DARK_GRAY + "]" + ChatColor.RESET + "Set " + args[0] + "'s resourcepack.");
		}
		
		// False means no online player's display name matched args[0]; "@a" always returns true.
		if (returnValue == false) {
			sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.RED + "Error" + ChatColor.DARK_GRAY + "]" + ChatColor.RESET + "Please try /resourcepack set [Player] [Link]");
		}
	}
}
