/*
 * On every player join, passes the player's display name and the Resourcepack.Link value from the
 * plugin config to PluginMain.res.setResourcePack.
 */
package com.mitatia.www.customitems.listeners;

import com.mitatia.www.customitems.main.PluginMain;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class OnPlayerJoinGame implements Listener {

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		PluginMain.res.setResourcePack(player.getDisplayName(), PluginMain.config.getConfig().getString("Resourcepack.Link"));
	}
	
}
