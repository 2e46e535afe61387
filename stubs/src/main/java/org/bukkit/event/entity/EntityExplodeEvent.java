// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.*;
import org.bukkit.event.*;

public class EntityExplodeEvent extends Event {
	final Entity entity;
	float yield;

	public EntityExplodeEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() { return entity; }
	/**
	 * Null for anything but TNTPrimed; Bukkit gives the entity's real type.
	 */
	public EntityType getEntityType() { return entity instanceof TNTPrimed ? EntityType.PRIMED_TNT : null; }
	public void setYield(float yield) { this.yield = yield; }
}
