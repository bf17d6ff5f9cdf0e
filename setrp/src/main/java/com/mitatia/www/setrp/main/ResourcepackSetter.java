/*
 * Loads a config file under plugins/<plugin name>, writes a default ShaCode when the file is new,
 * and caches that entry in Sha1. setResourcePack sends a pack link to every online player or to
 * players with a matching name, and setResourcePackSha1 updates both the config and the field.
 */
package com.mitatia.www.setrp.main;

import com.mitatia.www.api.config.Config;
import com.mitatia.www.api.config.ConfigCreate;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

@SuppressWarnings("unused")
public class ResourcepackSetter {
	public String Sha1 = "";
	public Config config;
	public boolean configCreated = true;
	
	public ResourcepackSetter(String configFileName, Plugin plugin) {
		// The callback fires when the config file had to be created, so defaults are written below
		config = new Config("plugins/" + plugin.getName(), configFileName, new ConfigCreate() {
			public void configCreate() {
				configCreated = false;
			}
		}, plugin);
		
		// Only the create callback clears configCreated, so defaults are written just for a fresh
		// file.
		if (configCreated == false) {
			String sha = "da39a3ee5e6b4b0d3255bfef95601890afd80709";
			
			config.getConfig().set("ShaCode", sha);
			config.saveConfig();
		}
		
		Sha1 = config.getConfig().getString("ShaCode");
	}
	
	@SuppressWarnings("deprecation")
	public boolean setResourcePack(String playerName, String resourcepackLink) {
		boolean returnValue = false;
		
		if (playerName.equalsIgnoreCase("@a") == true) {
			returnValue = true;
			
			for (Player player : Bukkit.getOnlinePlayers()) {
				player.setResourcePack(resourcepackLink);
			}
			
			return returnValue;
		}
		
		// The match ignores case and the loop keeps going after a hit, so "steve" reaches every
		// player shown as "Steve".
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (playerName.equalsIgnoreCase(player.getDisplayName()) == true) {
				returnValue = true;
				
				player.setResourcePack(resourcepackLink);
			}
		}
		
		return returnValue;
	}
	
	@SuppressWarnings("unused")
	public boolean setResourcePackSha1(String sha) {
		config.getConfig().set("ShaCode", sha);
		config.saveConfig();
		
		Sha1 = sha;
		
		return true;
	}
}
