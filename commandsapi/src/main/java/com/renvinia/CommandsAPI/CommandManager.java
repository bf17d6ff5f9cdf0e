/*
 * Lets listener objects declare commands through @Command methods: register reads the annotations
 * by reflection and groups methods that share a lower-cased name under one ListenerCommand in the
 * server's command map. When the command runs, execute tries the handlers in the order they were
 * added and matches the typed words against each handler's pattern. It then checks permission and
 * sender kind and invokes the method with the sender and the words taken by the *s. If nothing
 * matches, the sender gets every handler's usage line.
 */
package com.renvinia.CommandsAPI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Registers the @Command methods of listeners with the server's command map, one server command
 * per name; a command line runs the first method whose arguments match it.
 */
public class CommandManager {

	public static void register(CommandListener listener) {
		CommandMap commandMap = getCommandMap();
		// getMethods returns public methods only, inherited ones included, so an annotated
		// non-public method is never registered.
		for (Method method : listener.getClass().getMethods()) {
			Command command = method.getAnnotation(Command.class);
			if (command != null) {
				String name = (command.name().isEmpty() ? method.getName() : command.name()).toLowerCase();
				org.bukkit.command.Command registered = commandMap.getCommand(name);
				// A null lookup or a command of another kind gets a new ListenerCommand registered
				// under the fallback prefix commandsapi; an existing ListenerCommand just gains
				// this handler, so several listeners can share one name.
				if (!(registered instanceof ListenerCommand)) {
					registered = new ListenerCommand(name);
					commandMap.register("commandsapi", registered);
				}
				((ListenerCommand) registered).add(listener, method, command);
			}
		}
	}

	// The command map is not in the Bukkit API interface, so the server's own getter is called.
	private static CommandMap getCommandMap() {
		try {
			return (CommandMap) Bukkit.getServer().getClass().getMethod("getCommandMap").invoke(Bukkit.getServer());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("The server has no command map", e);
		}
	}

	private static class ListenerCommand extends org.bukkit.command.Command {

		private final List<Object[]> handlers = new ArrayList<>();

		ListenerCommand(String name) {
			super(name);
		}

		void add(CommandListener listener, Method method, Command command) {
			for (Object[] handler : handlers) {
				// The same listener instance with an equal method counts as a duplicate, so
				// registering a listener again adds nothing.
				if (handler[0] == listener && handler[1].equals(method)) {
					return;
				}
			}
			handlers.add(new Object[] {listener, method, command});
		}

		@Override
		public boolean execute(CommandSender sender, String label, String[] args) {
			List<String> usage = new ArrayList<>();
			for (Object[] handler : handlers) {
				Method method = (Method) handler[1];
				Command command = (Command) handler[2];
				// Splitting on one or more spaces tolerates extra spaces in the pattern, and an
				// empty pattern matches only a line with no words.
				String[] words = command.arguments().trim().isEmpty() ? new String[0] : command.arguments().trim().split(" +");
				// For example, set * * becomes /pack set <arg> <arg>, and an empty pattern leaves
				// just /greet after the trim.
				usage.add(("/" + getName() + " " + command.arguments().replace("*", "<arg>")).trim());
				List<String> values = matches(words, args);
				if (values == null) {
					continue;
				}
				// Permission is checked only after a match, and a refusal ends the call without
				// trying later handlers.
				if (!command.permission().isEmpty() && !sender.hasPermission(command.permission())) {
					sender.sendMessage("You don't have the permission " + command.permission() + ".");
					return true;
				}
				Class<?>[] types = method.getParameterTypes();
				if (types.length > 0 && types[0] == Player.class && !(sender instanceof Player)) {
					sender.sendMessage("Only a player can use this command.");
					return true;
				}
				Object[] parameters = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					// Each String[] parameter gets the matched words, and every other parameter
					// gets the sender.
					parameters[i] = types[i] == String[].class ? values.toArray(new String[0]) : sender;
				}
				try {
					method.invoke(handler[0], parameters);
				} catch (InvocationTargetException e) {
					// An exception thrown inside the method is rethrown with that exception as the
					// cause, not the reflection wrapper.
					throw new IllegalStateException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				return true;
			}
			sender.sendMessage("Usage: " + String.join(" | ", usage));
			return true;
		}

		// The words taken by the *s, or null when the line does not match.
		private static List<String> matches(String[] words, String[] args) {
			if (words.length != args.length) {
				return null;
			}
			List<String> values = new ArrayList<>();
			for (int i = 0; i < words.length; i++) {
				if (words[i].equals("*")) {
					values.add(args[i]);
				} else if (!words[i].equalsIgnoreCase(args[i])) {
					return null;
				}
			}
			return values;
		}
	}
}
