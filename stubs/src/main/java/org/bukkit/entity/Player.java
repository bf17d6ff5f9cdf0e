// Stand-in for the Bukkit API: an online player; each effect on the player prints a line.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import host.Host;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

	private final String name;
	private final UUID uniqueId;
	private Location location;
	private boolean op;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private int foodLevel = 20;
	private float saturation = 5;

	public Player(String name, Location location) {
		this.name = name;
		// The UUID an offline-mode server gives the name.
		this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.location = location;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public String getCustomName() {
		return null;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public boolean isOnline() {
		return true;
	}

	public Location getLocation() {
		return location;
	}

	/** Host only: a plain move, which no plug-in caused. */
	public void setLocation(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * This always succeeds and fires no PlayerTeleportEvent, unlike Bukkit, where a cancelled
	 * teleport event makes this return false.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		Host.print("[teleport] " + name + " " + location);
		return true;
	}

	@Override
	public void sendMessage(String message) {
		Host.print("[to " + name + "] " + message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Host.print("[sound] " + name + " " + sound + " volume " + volume + " pitch " + pitch);
	}

	public void setResourcePack(String url) {
		Host.print("[resourcepack] " + name + " " + url);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int value) {
		foodLevel = value;
		Host.print("[food] " + name + " " + value);
	}

	public float getSaturation() {
		return saturation;
	}

	public void setSaturation(float value) {
		saturation = value;
		Host.print("[saturation] " + name + " " + value);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public boolean hasPermission(String permission) {
		// Unlike Bukkit, which checks the player's permissions and their defaults, every
		// permission is granted to an op and refused otherwise.
		return op;
	}
}
