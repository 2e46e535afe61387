// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.*;

public class Block {
	final Location location;

	public Block(Location location) { this.location = location; }
	public Material getType() { return location.getWorld().blocks.getOrDefault(location.toString(), Material.AIR); }
	public void setType(Material type) { location.getWorld().blocks.put(location.toString(), type); }
	/**
	 * Bukkit's Location.add would reject this world-less offset Location.
	 */
	public Block getRelative(int x, int y, int z) { return new Block(getLocation().add(new Location(null, x, y, z))); }
	public Location getLocation() { return location.clone(); }
}
