// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.potion.*;

public class LivingEntity extends Entity {
	public final List<PotionEffect> effects = new ArrayList<>();
	double health = 20;

	public double getHealth() { return health; }
	/**
	 * No range check; Bukkit rejects values outside 0 to max health.
	 */
	public void setHealth(double health) { this.health = health; }
	public void addPotionEffect(PotionEffect effect) { effects.add(effect); }
}
