// Stand-in for the Bukkit API: the server interface, implemented by the host.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only ten of the many methods of Bukkit's Server interface.
 */
public interface Server {

	Logger getLogger();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	World getWorld(String name);

	List<World> getWorlds();

	Collection<? extends Player> getOnlinePlayers();

	Player getPlayer(String name);

	Player getPlayer(UUID id);

	boolean addRecipe(Recipe recipe);

	File getWorldContainer();
}
