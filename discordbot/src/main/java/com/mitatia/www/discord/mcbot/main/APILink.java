/*
 * Gives other code one access point to the running plugin's Discord bot, role configuration and
 * user list, read from the plugin's fields on each call.
 */
package com.mitatia.www.discord.mcbot.main;

import com.mitatia.www.api.config.Config;
import com.mitatia.www.discord.mcbot.objects.UserList;
import com.mitatia.www.discord.object.Bot;

import org.bukkit.plugin.java.JavaPlugin;

public class APILink
{
    
    /**
     * Looked up through Bukkit's plugin registry when each APILink is constructed, so the plugin
     * must already be loaded by then.
     */
    PluginMain instance = JavaPlugin.getPlugin(PluginMain.class);
    
    public Bot getBot()
    {
        return PluginMain.discordBot;
    }
    
    public Config getRoles()
    {
        return instance.roles;
    }
    
    public UserList getUsers()
    {
        return instance.users;
    }
    
}
