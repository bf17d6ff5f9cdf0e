/*
 * Empty marker type; PluginMain implements it and passes itself to CommandManager.register.
 */
package com.renvinia.CommandsAPI;

public interface CommandListener {
}
