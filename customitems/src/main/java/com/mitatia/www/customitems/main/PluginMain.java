/*
 * Starts the custom items plugin. It publishes its handlers through static fields and opens
 * Config.yml in the plugin's folder. When the ConfigCreate callback has fired, it writes and saves
 * default values into that file. It then loads items, registers commands and registers listeners,
 * in that order.
 */
package com.mitatia.www.customitems.main;

import com.mitatia.www.api.config.Config;
import com.mitatia.www.api.config.ConfigCreate;
import com.mitatia.www.setrp.main.ResourcepackSetter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin {

	public static Plugin plugin;
	public static ResourcepackSetter res;
	public static ItemHandler itemHandler;
	public static CommandHandler commandHandler;
	public static ListenerHandler listenerHandler;
	public static Config config;
	/**
	 * Only the ConfigCreate callback passed in onEnable clears this flag, and the block that
	 * writes defaults runs only while it is false.
	 */
	public boolean configCreated = true;

	@Override
	public void onEnable() {
		// Set first, so that every call below that is passed plugin gets this instance.
		plugin = this;
		res = new ResourcepackSetter("Sha1Code.yml", plugin);
		itemHandler = new ItemHandler();
		commandHandler = new CommandHandler();
		listenerHandler = new ListenerHandler(plugin);
		config = new Config("plugins/" + plugin.getName(), "Config.yml", new ConfigCreate() {
			@Override
			public void configCreate() {
				configCreated = false;
			}
		}, plugin);
		if (!configCreated) {
			config.getConfig().set("Version", "1.0");
			config.getConfig().set("Resourcepack.Link", "");
			config.getConfig().set("Resourcepack.Sha1", "");
			List<String> registered = new ArrayList<String>();
			registered.add("&6Test Item");
			config.getConfig().set("Items.Registered", registered);
			config.saveConfig();
		}
		// Runs after the defaults are saved, so the values just written are already in the file
		// when items load.
		itemHandler.loadItems();
		commandHandler.registerCommands();
		listenerHandler.registerListeners();
	}
	
	@Override
	public void onDisable() {
		
	}

}
