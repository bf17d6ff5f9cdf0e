// Stand-in for the Bukkit API: enables and disables plug-ins.
package org.bukkit.plugin;

public interface PluginLoader {

	void enablePlugin(Plugin plugin);

	void disablePlugin(Plugin plugin);
}
