/*
 * Checks that the creation callback fires only the first time a file is opened and that a saved
 * value survives into a fresh Config.
 */
package com.mitatia.www.api.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import host.Host;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {

    @TempDir
    File dir;

    @Test
    void callbackFiresOnCreationOnlyAndSavedValuesReadBack() throws Exception {
        new Host(dir).load(Host.classesOf(Config.class));
        // The first plugin the host loaded owns the Config and its logger.
        Plugin plugin = Bukkit.getPluginManager().getPlugins().get(0);
        // A one-element array lets the anonymous callback keep a count.
        int[] created = {0};
        ConfigCreate callback = new ConfigCreate() {
            @Override
            public void configCreate() {
                created[0]++;
            }
        };

        Config config = new Config("plugins/Test", "a.yml", callback, plugin);
        assertEquals(1, created[0]);
        assertTrue(new File(dir, "plugins/Test/a.yml").exists());
        config.getConfig().set("A.B", 3);
        config.saveConfig();

        // The file now exists, so it is loaded instead of created and the count stays at 1.
        Config again = new Config("plugins/Test", "a.yml", callback, plugin);
        assertEquals(1, created[0]);
        assertEquals(3, again.getConfig().getInt("A.B"));
    }

}
