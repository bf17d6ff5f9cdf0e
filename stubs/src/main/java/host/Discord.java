// Stand-in for Discord: a small Discord service on 127.0.0.1 (REST and gateway) that the real
// Discord4J client talks to. One guild with #general, the bot, Alice and Bob, and the roles Member
// and VIP, the same at every start; each effect prints a line.
package host;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import sx.blah.discord.Discord4J;

public class Discord extends WebSocketServer implements HttpHandler {

	static final String GUILD = "100", CHANNEL = "101", BOT = "200";
	private static final String TIME = "2026-01-01T12:00:00.000+00:00";
	private static Discord instance;

	private final ObjectMapper json = new ObjectMapper();
	private final CountDownLatch started = new CountDownLatch(1);
	private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	private final Map<String, Map<String, Object>> roles = new LinkedHashMap<>();
	private final Map<String, List<Object>> memberRoles = new HashMap<>();
	private final Map<String, String> channels = new HashMap<>();
	private long lastId = 1000;
	private int sequence;
	private WebSocket client;

	private Discord() {
		super(new InetSocketAddress("127.0.0.1", 0));
		user(BOT, "TestBot", "300");
		user("201", "Alice");
		user("202", "Bob");
		role(GUILD, "@everyone", 0, 104324161L);
		role("300", "TestBot", 5, 2146958847L);
		role("301", "Member", 2, 0);
		role("302", "VIP", 3, 0);
		channels.put(CHANNEL, "#general");
	}

	/** Starts the stand-in once a JVM, before any plug-in loads, and points Discord4J at it. */
	static synchronized void startOnce() {
		if (instance != null) {
			return;
		}
		try {
			instance = new Discord();
			instance.start();
			instance.started.await();
			HttpServer rest = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			rest.createContext("/", instance);
			rest.start();
			Discord4J.setBaseDiscordUrl("http://127.0.0.1:" + rest.getAddress().getPort() + "/");
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("The stand-in Discord did not start", e);
		}
		Host.print("[discord] guild " + GUILD + ", #general " + CHANNEL + ", TestBot " + BOT + ", Alice 201, Bob 202, roles Member 301, VIP 302");
	}

	/** A member says the text in #general. */
	static synchronized void say(String name, String text) {
		for (Map<String, Object> user : instance.users.values()) {
			if (user.get("username").equals(name)) {
				instance.dispatch("MESSAGE_CREATE", instance.message(CHANNEL, user, text));
				return;
			}
		}
		Host.print("[discord] no member " + name);
	}

	private static Map<String, Object> object(Object... keysAndValues) {
		Map<String, Object> object = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			object.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return object;
	}

	private void user(String id, String name, Object... roleIds) {
		users.put(id, object("id", id, "username", name, "discriminator", "0001", "avatar", null, "bot", id.equals(BOT)));
		memberRoles.put(id, new ArrayList<>(Arrays.asList(roleIds)));
	}

	private Map<String, Object> role(String id, String name, int position, long permissions) {
		Map<String, Object> role = object("id", id, "name", name, "color", 0, "hoist", false, "position", position,
				"permissions", permissions, "managed", false, "mentionable", false);
		roles.put(id, role);
		return role;
	}

	private Map<String, Object> message(String channel, Map<String, Object> author, String text) {
		Host.print("[discord] " + channels.get(channel) + " " + author.get("username") + ": " + text);
		return object("id", String.valueOf(++lastId), "channel_id", channel, "author", author, "content", text,
				"mentions", Collections.emptyList(), "mention_roles", Collections.emptyList(), "timestamp", TIME);
	}

	private void dispatch(String type, Object data) {
		try {
			client.send(json.writeValueAsString(object("op", 0, "t", type, "s", ++sequence, "d", data)));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private Map<String, Object> guild() {
		List<Object> members = new ArrayList<>();
		for (Map.Entry<String, Map<String, Object>> user : users.entrySet()) {
			members.add(object("user", user.getValue(), "roles", memberRoles.get(user.getKey()), "joined_at", TIME));
		}
		return object("id", GUILD, "name", "Test Server", "owner_id", BOT, "roles", new ArrayList<>(roles.values()),
				"emojis", Collections.emptyList(), "members", members, "channels", Collections.singletonList(object("id", CHANNEL,
						"type", 0, "name", "general", "position", 0, "permission_overwrites", Collections.emptyList())));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		// Unlike Discord, no Authorization header is checked, so any token or none is served.
		JsonNode body = json.readTree(exchange.getRequestBody());
		String[] path = exchange.getRequestURI().getPath().replaceFirst("^/api/v6/", "").split("/");
		Object answer;
		synchronized (Discord.class) {
			answer = answer(exchange.getRequestMethod() + " " + String.join("/", path).replaceAll("\\d+", "#"), path, body);
		}
		byte[] bytes = answer == null ? new byte[0] : json.writeValueAsBytes(answer);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(answer == null ? 204 : 200, answer == null ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	@SuppressWarnings("unchecked")
	private Object answer(String route, String[] path, JsonNode body) {
		switch (route) {
			case "GET users/@me":
				return users.get(BOT);
			case "GET gateway":
				return object("url", "ws://127.0.0.1:" + getPort() + "/");
			case "POST channels/#/messages":
				return message(path[1], users.get(BOT), body.get("content").asText());
			// The request body is ignored: each new role is "new role" at position 1 with no
			// permissions, whereas Discord applies the name, colour and permissions sent.
			case "POST guilds/#/roles":
				Host.print("[discord] role " + (lastId + 1) + " created");
				return role(String.valueOf(++lastId), "new role", 1, 0);
			case "PATCH guilds/#/roles/#":
				Map<String, Object> role = roles.get(path[3]);
				Map<String, Object> changes = json.convertValue(body, Map.class);
				Host.print("[discord] role " + path[3] + " changed: " + changes);
				role.putAll(changes);
				return role;
			case "PUT guilds/#/members/#/roles/#":
				memberRoles.get(path[3]).add(path[5]);
				Host.print("[discord] role " + roles.get(path[5]).get("name") + " given to " + users.get(path[3]).get("username"));
				dispatch("GUILD_MEMBER_UPDATE", object("guild_id", GUILD, "user", users.get(path[3]), "roles", memberRoles.get(path[3]), "nick", null));
				return null;
			case "POST users/#/channels":
			case "POST users/@me/channels":
				Map<String, Object> recipient = users.get(body.get("recipient_id").asText());
				String id = String.valueOf(++lastId);
				channels.put(id, "DM to " + recipient.get("username"));
				return object("id", id, "type", 1, "recipients", Collections.singletonList(recipient));
			case "GET guilds/#/webhooks":
				return Collections.emptyList();
			// An unknown route still answers 200 with this body, whereas Discord answers 404.
			default:
				Host.print("[discord] unanswered request " + route);
				return object("message", "not found");
		}
	}

	@Override
	public void onOpen(WebSocket socket, ClientHandshake handshake) {
		socket.send("{\"op\":10,\"d\":{\"heartbeat_interval\":41250,\"_trace\":[\"x\"]}}");
	}

	@Override
	public void onMessage(WebSocket socket, String message) {
		try {
			// Only heartbeat (op 1) and identify (op 2) get an answer. Other gateway opcodes, such
			// as resume, are ignored here, unlike on Discord.
			int op = json.readTree(message).get("op").asInt();
			if (op == 1) {
				socket.send("{\"op\":11}");
			} else if (op == 2) {
				synchronized (Discord.class) {
					client = socket;
					dispatch("READY", object("v", 6, "user", users.get(BOT), "session_id", "session", "_trace", Collections.singletonList("x"),
							"guilds", Collections.singletonList(object("id", GUILD, "unavailable", true)), "private_channels", Collections.emptyList()));
				}
				new Thread(() -> {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
					synchronized (Discord.class) {
						dispatch("GUILD_CREATE", guild());
					}
				}).start();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onClose(WebSocket socket, int code, String reason, boolean remote) {
	}

	@Override
	public void onError(WebSocket socket, Exception e) {
		e.printStackTrace(System.out);
	}

	@Override
	public void onStart() {
		started.countDown();
	}
}
