/*
 * Bukkit plugin main class; the server calls onEnable when enabling it.
 */
package com.mitatia.www.api.config;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin {

    /**
     * The override is empty, so enabling performs no setup here.
     */
    @Override
    public void onEnable() {
    }


}
