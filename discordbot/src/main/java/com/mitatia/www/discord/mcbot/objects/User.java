/*
 * Links one Minecraft player's UUID to one Discord user's numeric ID and keeps only these two
 * identifiers. The getters resolve them to live objects on each call, through Bukkit and through
 * the bot client held by PluginMain, and may return null.
 */
package com.mitatia.www.discord.mcbot.objects;

import com.mitatia.www.discord.mcbot.main.PluginMain;

import java.util.UUID;

import javax.annotation.CheckForNull;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import sx.blah.discord.handle.obj.IUser;

public class User {

    private UUID minecraftUserUUID;
    private Long discordUserID;

    public User(UUID minecraftUserUUID, long discordUserID) {
        this.minecraftUserUUID = minecraftUserUUID;
        this.discordUserID = discordUserID;
    }

    public User(Player minecraftUser, IUser discordUser) {
        minecraftUserUUID = minecraftUser.getUniqueId();
        discordUserID = discordUser.getLongID();
    }

    public UUID getMinecraftUserUUID() {
        return minecraftUserUUID;
    }

    public Long getDiscordUserID() {
        return discordUserID;
    }

    @CheckForNull
    public Player getMinecraftUser() {
        // Bukkit resolves only online players, so this is null while the linked player is offline.
        return Bukkit.getPlayer(minecraftUserUUID);
    }

    @CheckForNull
    public IUser getDiscordUser() {
        return PluginMain.discordBot.getBot().getUserByID(discordUserID);
    }

}
