// Stand-in for the Bukkit API: the server's command map, commands by their lower-case name.
package org.bukkit.command;

import java.util.HashMap;
import java.util.Map;

public class CommandMap {

	private final Map<String, Command> commands = new HashMap<>();

	/** Registers under fallbackPrefix:name, and under the plain name when that is still free. */
	public boolean register(String fallbackPrefix, Command command) {
		String label = command.getName().toLowerCase();
		commands.put(fallbackPrefix.toLowerCase() + ":" + label, command);
		return commands.putIfAbsent(label, command) == null;
	}

	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}
