// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.util.logging.*;

import org.bukkit.*;

public class JavaPlugin {
	public Server server;

	public Server getServer() { return server; }
	/**
	 * A plain class-named Logger, whereas Bukkit gives a PluginLogger that prefixes the plugin
	 * name.
	 */
	public Logger getLogger() { return Logger.getLogger(getClass().getName()); }
	public void onEnable() {}
	public void onDisable() {}
}
