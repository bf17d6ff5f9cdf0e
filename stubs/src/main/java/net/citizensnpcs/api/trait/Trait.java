// Stand-in for the Citizens API: behaviour attached to an NPC, also a listener.
package net.citizensnpcs.api.trait;

import org.bukkit.event.Listener;

public abstract class Trait implements Listener {

	private final String name;

	protected Trait(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
