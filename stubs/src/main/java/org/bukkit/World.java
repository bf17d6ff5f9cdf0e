// Stand-in for the Bukkit API: a world, whose time and game rules print when set.
package org.bukkit;

import host.Host;

public class World {

	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setTime(long time) {
		Host.print("[time] " + name + " " + time);
	}

	public boolean setGameRuleValue(String rule, String value) {
		Host.print("[gamerule] " + name + " " + rule + " " + value);
		return true;
	}
}
