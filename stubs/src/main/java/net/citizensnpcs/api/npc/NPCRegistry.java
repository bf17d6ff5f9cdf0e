// Stand-in for the Citizens API: creates the NPCs and knows them.
package net.citizensnpcs.api.npc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.entity.EntityType;

public class NPCRegistry implements Iterable<NPC> {

	private final List<NPC> npcs = new ArrayList<>();

	public NPC createNPC(EntityType type, String name) {
		NPC npc = new NPC(name, this);
		npcs.add(npc);
		return npc;
	}

	void deregister(NPC npc) {
		npcs.remove(npc);
	}

	@Override
	public Iterator<NPC> iterator() {
		return new ArrayList<>(npcs).iterator();
	}
}
