/*
 * Bukkit plugin entry class; its enable and disable hooks do no work.
 */
package com.mitatia.www.menuapi.main;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin{

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

}
