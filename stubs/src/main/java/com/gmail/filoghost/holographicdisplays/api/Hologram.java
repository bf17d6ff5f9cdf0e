// Stand-in for the HolographicDisplays API: floating text lines; each line and the removal print.
package com.gmail.filoghost.holographicdisplays.api;

import host.Host;

import org.bukkit.Location;

public class Hologram {

	private final Location location;

	Hologram(Location location) {
		this.location = location;
	}

	public void appendTextLine(String text) {
		Host.print("[hologram] " + location + " line: " + text);
	}

	public void delete() {
		Host.print("[hologram] " + location + " deleted");
	}
}
