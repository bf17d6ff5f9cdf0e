// Stand-in for the ResourcePackAPI plug-in's API: sends a resource pack to a player.
package org.inventivetalent.rpapi;

import org.bukkit.entity.Player;

public final class ResourcePackAPI {

	private ResourcePackAPI() {
	}

	public static void setResourcepack(Player player, String link) {
		player.setResourcePack(link);
	}
}
