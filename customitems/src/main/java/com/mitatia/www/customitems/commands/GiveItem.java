/*
 * Gives a registered custom item to a player by its name. One handler takes a player sender and
 * one argument, the item name, and gives the item to that sender. The other takes a target player
 * name and then an item name, and works for any sender. Both look the item up in
 * PluginMain.itemHandler and send a message on a miss before touching an inventory.
 */
package com.mitatia.www.customitems.commands;

import com.renvinia.CommandsAPI.Command;
import com.renvinia.CommandsAPI.CommandListener;
import com.mitatia.www.customitems.main.PluginMain;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveItem implements CommandListener {

	@Command(name = "", arguments = "*")
	public void giveItem(Player player, String[] args) {
		if (PluginMain.itemHandler.getItem(args[0]) == null) {
			player.sendMessage("Could not find item with name " + args[0]);
			return;
		}
		player.sendMessage("Grabbed the item!");
		// Each getItemStack call builds a new one-item stack, so the inventory receives a fresh
		// copy.
		player.getInventory().addItem(PluginMain.itemHandler.getItem(args[0]).getItemStack());
	}
	
	@Command(arguments = "* *")
	public void giveItem(CommandSender sender, String[] args) {
		if (Bukkit.getPlayer(args[0]) == null) {
			sender.sendMessage("Could not find player with name " + args[0]);
			return;
		}
		if (PluginMain.itemHandler.getItem(args[1]) == null) {
			sender.sendMessage("Could not find item with name " + args[1]);
			return;
		}
		Bukkit.getPlayer(args[0]).sendMessage("Grabbed the item!");
		Bukkit.getPlayer(args[0]).getInventory().addItem(PluginMain.itemHandler.getItem(args[1]).getItemStack());
	}
}
