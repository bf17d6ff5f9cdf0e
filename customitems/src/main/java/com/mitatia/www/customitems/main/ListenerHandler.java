/*
 * Registers Bukkit event listeners under the plugin passed in at construction. registerListeners
 * adds the join listener, and addListener registers any listener; ItemHandler uses addListener for
 * each item's listeners.
 */
package com.mitatia.www.customitems.main;

import com.mitatia.www.customitems.listeners.OnPlayerJoinGame;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public class ListenerHandler {
	
	private Plugin plugin;
	private OnPlayerJoinGame onPlayerJoinGame;
	
	public ListenerHandler(Plugin plugin) {
		this.plugin = plugin;
	}
	
	public void registerListeners() {
		onPlayerJoinGame = new OnPlayerJoinGame();
		Bukkit.getPluginManager().registerEvents(onPlayerJoinGame, plugin);
	}
	
	public void addListener(Listener listener) {
		Bukkit.getPluginManager().registerEvents(listener, plugin);
	}
}
