/*
 * Registers the test class itself as a listener with two @Command methods and runs command lines
 * through a test host, recording each call's sender and words in calls.
 */
package com.renvinia.CommandsAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Host;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandManagerTest implements CommandListener {

	@TempDir
	File dir;
	Host host;
	List<String> calls = new ArrayList<>();

	/**
	 * Pack is registered lower-cased as pack, and both * words are handed over.
	 */
	@Command(name = "Pack", arguments = "set * *", permission = "pack.set")
	public void set(CommandSender sender, String[] args) {
		calls.add(sender.getName() + " " + String.join(",", args));
	}

	/**
	 * With no name the command is greet, and the Player first parameter keeps the console out.
	 */
	@Command(arguments = "*")
	public void greet(Player player, String[] args) {
		calls.add(player.getName() + " " + args[0]);
	}

	@BeforeEach
	void start() {
		host = new Host(dir);
		CommandManager.register(this);
	}

	@Test
	void literalWordsMatchIgnoringCaseAndStarWordsAreHandedOver() {
		// Upper-case literal words still match set, and the two * words arrive in order.
		host.console("PACK SET Steve http://pack");
		assertEquals(Arrays.asList("CONSOLE Steve,http://pack"), calls);
	}

	@Test
	void withoutThePermissionTheMethodDoesNotRun() {
		// Relies on Steve lacking pack.set, so the method does not run.
		host.console("as Steve pack set a b");
		assertTrue(calls.isEmpty());
		assertTrue(host.out.contains("[to Steve] You don't have the permission pack.set."));
	}

	@Test
	void playerMethodRefusesTheConsole() {
		host.console("greet hi");
		host.console("as Steve greet hello");
		assertEquals(Arrays.asList("Steve hello"), calls);
		assertTrue(host.out.contains("[to CONSOLE] Only a player can use this command."));
	}

	@Test
	void lineNoMethodAnswersGetsTheUsage() {
		// get does not match set, so the usage line of the only pack handler is sent.
		host.console("pack get a b");
		assertTrue(calls.isEmpty());
		assertTrue(host.out.contains("[to CONSOLE] Usage: /pack set <arg> <arg>"));
	}

	@Test
	void secondRegisterAddsNothing() {
		// The same listener and methods again, so the handler list is unchanged and one line gives
		// one call.
		CommandManager.register(this);
		host.console("pack set a b");
		assertEquals(1, calls.size());
	}
}
