package com.mitatia.www.customitems.main;

import com.renvinia.CommandsAPI.CommandManager;
import com.mitatia.www.customitems.commands.GiveItem;

public class CommandHandler {

	GiveItem gi;
	
	public CommandHandler() {
		gi = new GiveItem();
	}
	
	public void registerCommands() {
		CommandManager.register(gi);
	}
	
}
