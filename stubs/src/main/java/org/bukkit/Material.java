// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	AIR, STONE, TNT, WOOL, IRON_BLOCK, EMERALD_BLOCK, DIAMOND_BLOCK
}
