// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.util.Vector;

public class Entity {
	public Location location;
	public Vector velocity;
	public int fireTicks, ticksLived;

	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }
	public int getTicksLived() { return ticksLived; }
	public void setVelocity(Vector velocity) { this.velocity = velocity; }
	public void setFireTicks(int ticks) { fireTicks = ticks; }

	/**
	 * Compares centre points per axis, while Bukkit tests entity bounding boxes against the grown
	 * box.
	 */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<>();
		for (Entity other : getWorld().entities) {
			Location at = other.location;
			if (other != this && Math.abs(at.x - location.x) <= x && Math.abs(at.y - location.y) <= y && Math.abs(at.z - location.z) <= z) {
				near.add(other);
			}
		}
		return near;
	}
}
