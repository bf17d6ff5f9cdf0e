/*
 * Loads only the menu API plugin, without the Config classes, into a fresh Host and checks that
 * Bukkit reports it enabled.
 */
package com.mitatia.www.menuapi.main;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import host.Host;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuApiTest {

    @TempDir
    File dir;

    @Test
    void enables() throws Exception {
        new Host(dir).load(Host.classesOf(PluginMain.class));
        assertTrue(JavaPlugin.getPlugin(PluginMain.class).isEnabled());
    }

}
