// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	RED, YELLOW;

	public String toString() { return this == RED ? "\u00A7c" : "\u00A7e"; }
}
