// Stand-in for the Citizens API: a named NPC; spawning and removal print a line.
package net.citizensnpcs.api.npc;

import java.util.ArrayList;
import java.util.List;

import host.Host;
import net.citizensnpcs.api.trait.Trait;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class NPC {

	private final String name;
	private final NPCRegistry registry;
	private final List<Trait> traits = new ArrayList<>();
	private Location location;

	NPC(String name, NPCRegistry registry) {
		this.name = name;
		this.registry = registry;
	}

	public String getName() {
		return name;
	}

	public boolean isSpawned() {
		return location != null;
	}

	public boolean spawn(Location at) {
		location = at;
		Host.print("[npc] spawn " + name + " " + at);
		return true;
	}

	public boolean despawn() {
		if (location != null) {
			Host.print("[npc] despawn " + name + " " + location);
			location = null;
		}
		return true;
	}

	public void destroy() {
		despawn();
		for (Trait trait : traits) {
			Bukkit.getPluginManager().unregister(trait);
		}
		registry.deregister(this);
	}

	/** As Citizens does, the trait's @EventHandler methods get events from now on. */
	public void addTrait(Trait trait) {
		traits.add(trait);
		Bukkit.getPluginManager().registerEvents(trait, null);
	}
}
