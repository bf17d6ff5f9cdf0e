// Stand-in for the Bukkit API: loads plug-in jars (or class folders) by their plugin.yml, and
// enables and disables them as Bukkit does.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.CommandMap;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;
import org.yaml.snakeyaml.Yaml;

public class JavaPluginLoader implements PluginLoader {

	/** The host's own stand-ins, which count as installed plug-ins. */
	private static final List<String> HOST_PLUGINS = Arrays.asList("Citizens", "HolographicDisplays");

	private final Server server;
	private final CommandMap commandMap;

	public JavaPluginLoader(Server server, CommandMap commandMap) {
		this.server = server;
		this.commandMap = commandMap;
	}

	/** Loads the plug-ins in depend order, all in one class loader, and registers their commands. */
	@SuppressWarnings("unchecked")
	public List<JavaPlugin> loadPlugins(File... files) throws IOException {
		List<Map<String, Object>> pending = new ArrayList<>();
		List<URL> urls = new ArrayList<>();
		for (File file : files) {
			URL url = file.toURI().toURL();
			URLClassLoader resources = new URLClassLoader(new URL[] {url}, null);
			try (InputStream in = resources.getResourceAsStream("plugin.yml")) {
				if (in == null) {
					server.getLogger().severe("Could not load '" + file + "': no plugin.yml");
					continue;
				}
				Map<String, Object> description = new Yaml().load(in);
				// Kept beside the description: the jar's own files, for JavaPlugin.getResource.
				description.put("", resources);
				pending.add(description);
				urls.add(url);
			}
		}
		// Unlike Bukkit, which gives each plug-in its own class loader, all plug-ins listed share
		// this one.
		ClassLoader classLoader = new URLClassLoader(urls.toArray(new URL[0]), getClass().getClassLoader());
		Set<String> present = new HashSet<>(HOST_PLUGINS);
		List<JavaPlugin> loaded = new ArrayList<>();
		for (boolean progress = true; progress;) {
			progress = false;
			for (Map<String, Object> description : new ArrayList<>(pending)) {
				Object depend = description.get("depend");
				// Only depend is honoured; softdepend and loadbefore, which Bukkit also orders by,
				// are ignored here.
				if (present.containsAll(depend == null ? Collections.emptyList() : (List<String>) depend)) {
					pending.remove(description);
					JavaPlugin plugin = load(description, classLoader);
					if (plugin != null) {
						present.add(plugin.getName());
						loaded.add(plugin);
						progress = true;
					}
				}
			}
		}
		for (Map<String, Object> description : pending) {
			server.getLogger().severe("Could not load " + description.get("name") + ": unknown dependency in " + description.get("depend"));
		}
		return loaded;
	}

	@SuppressWarnings("unchecked")
	private JavaPlugin load(Map<String, Object> description, ClassLoader classLoader) {
		String name = String.valueOf(description.get("name"));
		try {
			JavaPlugin plugin = Class.forName(String.valueOf(description.get("main")), true, classLoader)
					.asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
			plugin.init(name, server, this, (ClassLoader) description.get(""));
			Object commands = description.get("commands");
			if (commands instanceof Map) {
				for (Map.Entry<String, Object> command : ((Map<String, Object>) commands).entrySet()) {
					Object usage = command.getValue() instanceof Map ? ((Map<String, Object>) command.getValue()).get("usage") : null;
					// Commands are registered at load here, while Bukkit registers a plug-in's
					// commands only when it is enabled; aliases, description and permission are
					// not read.
					commandMap.register(name, new PluginCommand(command.getKey(), usage == null ? null : usage.toString(), plugin));
				}
			}
			server.getPluginManager().getPlugins().add(plugin);
			return plugin;
		} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
			server.getLogger().log(Level.SEVERE, "Could not load " + name, e);
			return null;
		}
	}

	@Override
	public void enablePlugin(Plugin plugin) {
		JavaPlugin javaPlugin = (JavaPlugin) plugin;
		if (!javaPlugin.enabled) {
			plugin.getLogger().info("Enabling " + plugin.getName());
			javaPlugin.enabled = true;
			try {
				// No PluginEnableEvent is fired, unlike on Bukkit.
				javaPlugin.onEnable();
			} catch (Throwable e) {
				server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
			}
		}
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		JavaPlugin javaPlugin = (JavaPlugin) plugin;
		if (javaPlugin.enabled) {
			plugin.getLogger().info("Disabling " + plugin.getName());
			javaPlugin.enabled = false;
			try {
				javaPlugin.onDisable();
			} catch (Throwable e) {
				server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
			}
			server.getScheduler().cancelTasks(plugin);
			server.getPluginManager().unregister(plugin);
		}
	}
}
