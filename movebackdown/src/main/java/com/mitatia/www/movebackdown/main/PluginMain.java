/*
 * Keeps each player's height between two per-world limits read from a YAML file. On enable, the
 * class registers itself for move events, loads the file and writes default limits per loaded
 * world. Every move then compares the destination height with both limits and teleports the player
 * onto whichever limit was crossed.
 */
package com.mitatia.www.movebackdown.main;

import com.mitatia.www.api.config.Config;
import com.mitatia.www.api.config.ConfigCreate;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin implements Listener {

    /**
     * Loaded in onEnable and read on every move event, so listeners depend on onEnable having run.
     */
    public Config config;
    /**
     * Stays true unless the ConfigCreate callback runs, so per-world defaults are written in that
     * case, and otherwise only for a world that the file does not hold yet.
     */
    public boolean configCreated = true;

    @Override
    public void onEnable() {

        // Register the Listener.
        Bukkit.getPluginManager().registerEvents(this, this);

        // Create/Setup the config.
        config = new Config("plugins/MoveBackDown", "plugin.yml", new ConfigCreate() {

            @Override
            public void configCreate() {
                configCreated = false;
            }
        }, this);

        // Setup config values.
        for(final World world : Bukkit.getWorlds()) {
            if(!configCreated || !config.getConfig().contains(world.getName())) {
                // The Down value acts as the ceiling and the Up value as the floor, defaulting to
                // 256 and 0.
                config.getConfig().set(world.getName() + ".Y-Level.Down", 256);
                config.getConfig().set(world.getName() + ".Y-Level.Up", 0);
                config.saveConfig();
            }
        }
    }

    @EventHandler
    public void onPlayerMove(final PlayerMoveEvent event) {
        final double y = event.getTo().getY();
        // A destination at y 300 with Down at 256 exceeds the ceiling, so the player is placed at
        // y 256.
        if(y > config.getConfig().getDouble(event.getPlayer().getWorld().getName() + ".Y-Level.Down")) {
            final Player player = event.getPlayer();
            // X, Z, yaw and pitch come from the player's current location, not the event's
            // destination.
            final Location newLoc = new Location(player.getWorld(), player.getLocation().getX(),
                    config.getConfig().getDouble(event.getPlayer().getWorld().getName() + ".Y-Level.Down"),
                    player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
            player.teleport(newLoc);
        }
        // Checked separately from the ceiling, so the floor test also runs after a ceiling
        // teleport.
        if(y < config.getConfig().getDouble(event.getPlayer().getWorld().getName() + ".Y-Level.Up")) {
            final Player player = event.getPlayer();
            final Location newLoc = new Location(player.getWorld(), player.getLocation().getX(),
                    config.getConfig().getDouble(event.getPlayer().getWorld().getName() + ".Y-Level.Up"),
                    player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
            player.teleport(newLoc);
        }
    }

}
