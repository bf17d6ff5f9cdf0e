// Stand-in for the Citizens API: the NPC registry of the running server.
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public final class CitizensAPI {

	private static Server server;
	private static NPCRegistry registry;

	private CitizensAPI() {
	}

	public static NPCRegistry getNPCRegistry() {
		if (server != Bukkit.getServer()) {
			server = Bukkit.getServer();
			registry = new NPCRegistry();
		}
		return registry;
	}
}
