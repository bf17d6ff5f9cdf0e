/*
 * Wraps one YAML file as a loaded FileConfiguration that callers change in memory and write back
 * with saveConfig.
 */
package com.mitatia.www.api.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * One YAML file, folder/fileName under the server folder. A file that does not exist yet is
 * created empty and the ConfigCreate callback runs before the constructor returns.
 */
public class Config {

    private final File file;
    private final String name;
    private final Plugin plugin;
    private FileConfiguration config;

    public Config(String folder, String fileName, ConfigCreate configCreate, Plugin plugin) {
        this.name = fileName;
        this.plugin = plugin;
        // The folder is resolved under the world container, not the working directory.
        this.file = new File(new File(Bukkit.getWorldContainer(), folder), fileName);
        if (file.exists()) {
            config = YamlConfiguration.loadConfiguration(file);
        } else {
            file.getParentFile().mkdirs();
            config = new YamlConfiguration();
            // The empty file is written before the callback runs, so it already exists on disk by
            // then.
            saveConfig();
            if (configCreate != null) {
                configCreate.configCreate();
            }
        }
    }

    /**
     * Without a callback a missing file is still created, with nothing notified.
     */
    public Config(String folder, String fileName, Plugin plugin) {
        this(folder, fileName, null, plugin);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public String getName() {
        return name;
    }

    public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed save is only logged through the plugin's logger, and callers get no
            // exception.
            plugin.getLogger().severe("Could not save " + file + ": " + e);
        }
    }

}
