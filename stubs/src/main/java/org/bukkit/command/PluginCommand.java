// Stand-in for the Bukkit API: a plugin.yml command, run by its plug-in's onCommand.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {

	private final JavaPlugin owner;
	private final String usage;

	public PluginCommand(String name, String usage, JavaPlugin owner) {
		super(name);
		this.usage = usage;
		this.owner = owner;
	}

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		boolean success = owner.isEnabled() && owner.onCommand(sender, this, commandLabel, args);
		// As on Bukkit: a false answer sends the usage, one message a line.
		if (!success && usage != null && !usage.isEmpty()) {
			for (String line : usage.replace("<command>", commandLabel).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return success;
	}
}
