// Stand-in for the Bukkit API: the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin {

	private String name;
	private Server server;
	private PluginLoader loader;
	private File dataFolder;
	private ClassLoader resources;
	private Logger logger;
	boolean enabled;

	final void init(String name, Server server, PluginLoader loader, ClassLoader resources) {
		this.name = name;
		this.server = server;
		this.loader = loader;
		this.resources = resources;
		// Bukkit puts the data folder beside the plug-in's jar; here it is always under the
		// server's world container.
		this.dataFolder = new File(server.getWorldContainer(), "plugins/" + name);
		// As Bukkit's PluginLogger: every line starts with the plug-in's name.
		logger = new Logger(name, null) {
			@Override
			public void log(LogRecord record) {
				record.setMessage("[" + name + "] " + record.getMessage());
				super.log(record);
			}
		};
		logger.setParent(server.getLogger());
	}

	@Override
	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	@Override
	public PluginLoader getPluginLoader() {
		return loader;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** A file of this plug-in's own jar, or null. */
	public InputStream getResource(String filename) {
		return resources.getResourceAsStream(filename);
	}

	/** Copies the jar's config.yml into the data folder when none is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			// Where Bukkit throws IllegalArgumentException for a jar without config.yml, this
			// catches the resulting NullPointerException and only logs it.
			try (InputStream in = getResource("config.yml")) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
			} catch (IOException | NullPointerException e) {
				logger.severe("Could not save config.yml: " + e);
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
			if (clazz.isInstance(plugin)) {
				return clazz.cast(plugin);
			}
		}
		throw new IllegalArgumentException(clazz + " is not a loaded plug-in");
	}
}
