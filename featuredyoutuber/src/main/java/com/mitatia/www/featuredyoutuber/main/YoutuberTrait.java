/*
 * Citizens trait added to each featured NPC: a right-click sends the clicker currentLink when the
 * clicked NPC's name matches lastNpc's, ignoring case.
 */
package com.mitatia.www.featuredyoutuber.main;

import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.trait.Trait;
import net.citizensnpcs.api.trait.TraitName;

import org.bukkit.event.EventHandler;

@TraitName("YoutuberTrait")
public class YoutuberTrait extends Trait {

	protected YoutuberTrait() {
		super("YoutuberTrait");
	}
	
	@EventHandler
	public void click(NPCRightClickEvent event) {
		if (event.getNPC().getName().equalsIgnoreCase(PluginMain.lastNpc.getName())) {
			event.getClicker().sendMessage(PluginMain.currentLink);
		}
	}

}
