/*
 * Holds the linked users in memory and converts them to and from "uuid : id" strings for saving.
 * Both lookups scan in insertion order and return the first match or null.
 */
package com.mitatia.www.discord.mcbot.objects;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;

import sx.blah.discord.handle.obj.IUser;

public class UserList {

	List<User> users = new ArrayList<>();

	public UserList() {
	}

	// Each entry has the form "<minecraft uuid> : <discord id>"
	public UserList(final List<String> formattedList) {
		for (final String formattedUser : formattedList) {
			// "uuid : 123" splits into the UUID text and "123"; an entry without the separator or
			// with a bad number throws.
			final String[] parts = formattedUser.split(" : ");
			users.add(new User(UUID.fromString(parts[0]), Long.parseLong(parts[1])));
		}
	}

	public List<String> getFormattedList() {
		final List<String> usersSaveData = new ArrayList<>();
		for (final User user : users) {
			usersSaveData.add(user.getMinecraftUserUUID().toString() + " : " + user.getDiscordUserID());
		}
		return usersSaveData;
	}

	public void addUser(final Player minecraftUser, final IUser discordUser) {
		// Appends without checking for an existing link, so a second link for the same player is
		// stored but lookups return the earlier one.
		users.add(new User(minecraftUser, discordUser));
	}

	public User getUser(final Player minecraftUser) {
		for (final User user : users) {
			if (user.getMinecraftUserUUID().equals(minecraftUser.getUniqueId()))
				return user;
		}
		return null;
	}

	public User getUser(final IUser discordUser) {
		for (final User user : users) {
			// Boxed Long compared with equals, so the autoboxed long matches by value.
			if (user.getDiscordUserID().equals(discordUser.getLongID()))
				return user;
		}
		return null;
	}

	public List<User> getUsers() {
		// Returns the backing list itself, so callers' changes alter this list.
		return users;
	}
	
}
