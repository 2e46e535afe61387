// Stand-in for the Bukkit API.
package org.bukkit;

public class Location {
	final World world;
	public double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public double getX() { return x; }
	public double getZ() { return z; }
	public void setX(double x) { this.x = x; }
	public void setZ(double z) { this.z = z; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }
	public Location clone() { return new Location(world, x, y, z); }

	public Location add(Location other) {
		x += other.x;
		y += other.y;
		z += other.z;
		return this;
	}

	/**
	 * Block coordinates only, unlike Bukkit's Location.toString, which also names the world and
	 * gives unrounded values.
	 */
	public String toString() { return getBlockX() + " " + getBlockY() + " " + getBlockZ(); }
}
