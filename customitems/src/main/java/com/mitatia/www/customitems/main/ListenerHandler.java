package com.mitatia.www.customitems.main;

import com.mitatia.www.customitems.listeners.OnPlayerJoinGame;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public class ListenerHandler {
	
	private Plugin plugin;
	private OnPlayerJoinGame opjg;
	
	public ListenerHandler(Plugin plugin) {
		this.plugin = plugin;
	}
	
	public void registerListeners() {
		opjg = new OnPlayerJoinGame();
		Bukkit.getPluginManager().registerEvents(opjg, plugin);
	}
	
	public void addListener(Listener clazz) {
		Bukkit.getPluginManager().registerEvents(clazz, plugin);
	}
}
