// Stand-in for the Bukkit API: the loaded plug-ins and the event listeners they registered.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final List<Plugin> plugins = new ArrayList<>();
	// Each entry: the listener and the plug-in that registered it, in registration order.
	private final List<Object[]> listeners = new ArrayList<>();

	public List<Plugin> getPlugins() {
		return plugins;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(new Object[] {listener, plugin});
	}

	/** Drops what a plug-in, or one listener, registered. */
	public void unregister(Object owner) {
		listeners.removeIf(entry -> entry[0] == owner || entry[1] == owner);
	}

	public void callEvent(Event event) {
		for (Object[] entry : new ArrayList<>(listeners)) {
			for (Method method : entry[0].getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.setAccessible(true);
						method.invoke(entry[0], event);
					} catch (InvocationTargetException | IllegalAccessException e) {
						Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
						Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
								+ (entry[1] == null ? "" : ((Plugin) entry[1]).getName()), cause);
					}
				}
			}
		}
	}
}
