// The host: a stand-in for a Minecraft server. It loads plug-ins as Bukkit does, keeps worlds,
// players, commands and ticks, and takes console lines; every effect prints a line on stdout.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;

public class Host implements Server {

	private static final Logger LOGGER = Logger.getLogger("Minecraft");

	static {
		LOGGER.setUseParentHandlers(false);
		LOGGER.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				print("[" + record.getLevel() + "] " + record.getMessage() + (record.getThrown() == null ? "" : ": " + record.getThrown()));
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(System.out);
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	/** Every line this server printed, for the tests to read. */
	public final List<String> out = new CopyOnWriteArrayList<>();
	private final File folder;
	/**
	 * Only these two worlds, made in memory; none are loaded from or saved to the server folder as
	 * a server's worlds are.
	 */
	private final List<World> worlds = Arrays.asList(new World("world"), new World("world_nether"));
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final File opsFile;
	private final Set<String> ops = new HashSet<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandMap commandMap = new CommandMap();
	private final JavaPluginLoader loader = new JavaPluginLoader(this, commandMap);
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print("[to CONSOLE] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	/** A fresh server in its folder, which holds plugins/. */
	public Host(File folder) {
		this.folder = folder;
		// Ops are kept in the server folder, as a server keeps them.
		opsFile = new File(folder, "ops.txt");
		try {
			if (opsFile.exists()) {
				// Names are kept one a line in ops.txt, whereas a Bukkit server keeps its ops as
				// JSON entries with their UUIDs.
				ops.addAll(Files.readAllLines(opsFile.toPath()));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Bukkit.setServer(this);
		Discord.startOnce();
	}

	/** Starts the server in the working folder with plugins/*.jar and reads console lines. */
	public static void main(String[] args) throws IOException {
		Host host = new Host(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		host.load(jars == null ? new File[0] : jars);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				host.console(line.trim());
			} catch (RuntimeException e) {
				LOGGER.warning("Cannot run '" + line + "': " + e);
			}
		}
		host.stop();
		System.exit(0);
	}

	/** Where a class was loaded from: a module's target/classes, or a jar. */
	public static File classesOf(Class<?> type) throws URISyntaxException {
		return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI());
	}

	public static void print(String line) {
		System.out.println(line);
		((Host) Bukkit.getServer()).out.add(line);
	}

	/** Loads the plug-ins of these jars or class folders and enables them, in depend order. */
	public void load(File... files) throws IOException {
		for (JavaPlugin plugin : loader.loadPlugins(files)) {
			loader.enablePlugin(plugin);
		}
	}

	/** Disables every plug-in, the last loaded first. */
	public void stop() {
		List<Plugin> plugins = new ArrayList<>(pluginManager.getPlugins());
		for (int i = plugins.size() - 1; i >= 0; i--) {
			loader.disablePlugin(plugins.get(i));
		}
	}

	/** One console line. */
	public void console(String line) {
		String[] words = line.split(" +");
		// The words join, op, as, move, rightclick, use, discord and wait are taken here, so a
		// command of one of those names never reaches dispatch from the console; on a Bukkit
		// server, op is itself a command.
		switch (words[0]) {
			case "":
				break;
			case "join":
				player(words[1]);
				break;
			case "op":
				ops.add(words[1]);
				try {
					Files.write(opsFile.toPath(), ops);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
				if (players.containsKey(words[1])) {
					players.get(words[1]).setOp(true);
				}
				break;
			case "as":
				dispatch(player(words[1]), line.split(" +", 3)[2]);
				break;
			case "move":
				int at = words.length - 3;
				move(player(words[1]), at == 3 ? getWorld(words[2]) : null, Double.parseDouble(words[at]), Double.parseDouble(words[at + 1]), Double.parseDouble(words[at + 2]));
				break;
			case "rightclick":
				for (NPC npc : CitizensAPI.getNPCRegistry()) {
					if (npc.isSpawned() && npc.getName().equals(words[2])) {
						pluginManager.callEvent(new NPCRightClickEvent(npc, player(words[1])));
					}
				}
				break;
			case "use":
				Player player = player(words[1]);
				PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItemInMainHand());
				pluginManager.callEvent(event);
				if (event.isCancelled()) {
					print("[cancelled] " + event.getEventName() + " " + player.getName());
				}
				break;
			case "discord":
				Discord.say(words[1], line.split(" +", 3)[2]);
				break;
			case "wait":
				for (int i = Integer.parseInt(words[1]); i > 0; i--) {
					scheduler.tick();
				}
				break;
			default:
				dispatch(console, line);
		}
	}

	/** The online player of that name; one not online joins first. */
	public Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			player = new Player(name, new Location(worlds.get(0), 0, 64, 0));
			player.setOp(ops.contains(name));
			players.put(name, player);
			LOGGER.info(name + " joined the game");
			pluginManager.callEvent(new PlayerJoinEvent(player));
		}
		return player;
	}

	/** Moves the player to x y z of the world, or of the player's own world where it is null. */
	private void move(Player player, World world, double x, double y, double z) {
		Location from = player.getLocation();
		Location to = new Location(world == null ? from.getWorld() : world, x, y, z, from.getYaw(), from.getPitch());
		PlayerMoveEvent event = new PlayerMoveEvent(player, from, to);
		pluginManager.callEvent(event);
		// The player ends at the target unless a listener cancelled the move or teleported them.
		if (!event.isCancelled() && player.getLocation() == from) {
			player.setLocation(to);
		}
	}

	/** Runs a command line (without its slash) as the sender, as the server does. */
	public void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" +");
		String label = words[0].toLowerCase();
		Command command = commandMap.getCommand(label);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException | LinkageError e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			LOGGER.log(Level.SEVERE, "Exception executing command '" + commandLine + "'", e);
		}
	}

	public CommandMap getCommandMap() {
		return commandMap;
	}

	@Override
	public Logger getLogger() {
		return LOGGER;
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equals(name)) {
				return world;
			}
		}
		return null;
	}

	@Override
	public List<World> getWorlds() {
		return worlds;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		// A live view of the map, while a Bukkit server hands out an unmodifiable collection.
		return players.values();
	}

	@Override
	public Player getPlayer(String name) {
		// Only a whole name matches, ignoring case; a Bukkit server also falls back to the player
		// whose name starts with it most closely.
		for (Player player : players.values()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	@Override
	public Player getPlayer(UUID id) {
		for (Player player : players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	@Override
	public boolean addRecipe(Recipe recipe) {
		if (recipe == null) {
			return false;
		}
		print("[recipe] " + recipe);
		return true;
	}

	@Override
	public File getWorldContainer() {
		return folder;
	}
}
