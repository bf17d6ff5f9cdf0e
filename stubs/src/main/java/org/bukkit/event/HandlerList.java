// Stand-in for the Bukkit API: each event type's handler list; the stand-in PluginManager
// keeps the registered handlers itself.
package org.bukkit.event;

public class HandlerList {
}
