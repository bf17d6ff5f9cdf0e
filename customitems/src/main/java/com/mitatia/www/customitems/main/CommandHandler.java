/*
 * Creates the give-item command object once and hands it to CommandManager when registerCommands
 * is called.
 */
package com.mitatia.www.customitems.main;

import com.renvinia.CommandsAPI.CommandManager;
import com.mitatia.www.customitems.commands.GiveItem;

public class CommandHandler {

	GiveItem giveItem;
	
	public CommandHandler() {
		giveItem = new GiveItem();
	}
	
	public void registerCommands() {
		CommandManager.register(giveItem);
	}
	
}
