// Stand-in for the Bukkit API's world, keeping blocks, entities and a record of blasts.
package org.bukkit;

import java.util.*;

import org.bukkit.block.*;
import org.bukkit.entity.*;

public class World {
	public final Map<String, Material> blocks = new HashMap<>();
	public final List<Entity> entities = new ArrayList<>();
	public final List<String> record = new ArrayList<>();

	public Block getBlockAt(Location at) { return new Block(at); }
	public void createExplosion(Location at, float power) { createExplosion(at, power, false); }
	/**
	 * Only appends to record, so blocks and entities stay untouched, unlike Bukkit, where the
	 * blast breaks blocks and damages entities.
	 */
	public void createExplosion(Location at, float power, boolean fire) { record.add("explosion " + power + (fire ? " with fire" : "") + " at " + at); }
	public void strikeLightning(Location at) { record.add("lightning at " + at); }
	public void strikeLightningEffect(Location at) { record.add("lightning effect at " + at); }
	public FallingBlock spawnFallingBlock(Location at, Material type, byte data) { return spawn(new FallingBlock(), at); }
	public Entity spawnEntity(Location at, EntityType type) { return spawn(type == EntityType.PIG ? new Pig() : new TNTPrimed(), at); }

	<T extends Entity> T spawn(T entity, Location at) {
		entity.location = at;
		entities.add(entity);
		return entity;
	}
}
