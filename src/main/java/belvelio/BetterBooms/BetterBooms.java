/*
 * Turns a TNT block into one of four special bombs, chosen by the blocks touching its six faces,
 * and swaps the normal blast for a custom effect when that TNT explodes. Both placement and
 * explosion classify the TNT through getSpecialTNTType, so the pattern must still surround the
 * primed TNT when it goes off. Placing TNT, or a block beside TNT, that forms a pattern needs a
 * permission, and the placement is cancelled without it. Pig bombs add pigs to a shared list that
 * a repeating task polls, blowing up each pig once it is old enough.
 */
package belvelio.BetterBooms;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class BetterBooms extends JavaPlugin implements Listener {
	
	/**
	 * Pigs spawned by pig bombs; filled by onEntityExplode and pruned by the repeating task, both
	 * on the main thread because the task is scheduled synchronously.
	 */
	ArrayList<Pig> evilPigs;
	
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		evilPigs = new ArrayList();
		// First runs 60 ticks after enabling, then every 40 ticks. A pig is blown up with power 5
		// and killed only if it has lived more than 160 ticks and still has health.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				ArrayList<Pig> todelete = new ArrayList();
				for (Pig pig : evilPigs) {
					if (pig.getTicksLived() > 160 && pig.getHealth() > 0) {
						pig.getWorld().createExplosion(pig.getLocation(), 5F);
						pig.getWorld().strikeLightningEffect(pig.getLocation());

						pig.setHealth(0);
						todelete.add(pig);
					}
				}
				// Removal waits until after the first loop because removing from evilPigs inside
				// its for-each would throw ConcurrentModificationException.
				for (Pig deleting : todelete) {
					evilPigs.remove(deleting);
				}
			}
		}, 60, 40);
		getLogger().info("BetterBooms has been enabled.");
	}
	
	public void onDisable() {
		getLogger().info("BetterBooms has been disabled D:");
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onEntityExplode(EntityExplodeEvent event) {
		try {
			if (event.getEntityType() == EntityType.PRIMED_TNT) {
				// Classification uses the primed TNT's current position, so if it has moved off
				// the pattern the result is null and the vanilla explosion goes ahead.
				String tntType = this.getSpecialTNTType(event.getEntity().getLocation());
				if (tntType != null) {
					// With the vanilla explosion cancelled, only the effects below change the
					// world.
					event.setCancelled(true);
					TNTPrimed tnt = (TNTPrimed) event.getEntity();
					World world = tnt.getWorld();
					double x = tnt.getLocation().getBlockX();
					double y = tnt.getLocation().getBlockY();
					double z = tnt.getLocation().getBlockZ();
					// Face neighbours of the TNT, which several bombs set to air before their
					// effect.
					Block above = world.getBlockAt(new Location(world, x, y + 1, z));
					Block below = world.getBlockAt(new Location(world, x, y - 1, z));
					Block front = world.getBlockAt(new Location(world, x, y, z + 1));
					Block back = world.getBlockAt(new Location(world, x, y, z - 1));
					Block right = world.getBlockAt(new Location(world, x + 1, y, z));
					Block left = world.getBlockAt(new Location(world, x - 1, y, z));
					if (tntType.equals("Lightning TNT")) {
						above.setType(Material.AIR);
						Location pos = tnt.getLocation();
						world.createExplosion(pos, 5F, true);
						Random randGen = new Random(System.currentTimeMillis());
						// Four bolts land at random offsets of -5 to 5 on X and Z (nextInt(11)
						// gives 0 to 10, minus 5), then one hits the TNT itself.
						for (int i = 0; i < 4; i++) {
							int valX = randGen.nextInt(11) - 5;
							int valZ = randGen.nextInt(11) - 5;
							Location loc = pos.clone();
							loc.setX(loc.getX() + valX);
							loc.setZ(loc.getZ() + valZ);
							world.strikeLightning(loc);
						}
						world.strikeLightning(pos);
						return;
					}
					if (tntType.equals("Hailstorm Bomb")) {
						above.setType(Material.AIR);
						below.setType(Material.AIR);
						front.setType(Material.AIR);
						back.setType(Material.AIR);
						right.setType(Material.AIR);
						left.setType(Material.AIR);
						Location loc = tnt.getLocation();
						Block center = world.getBlockAt(loc);
						Random randGen = new Random(System.currentTimeMillis());
						// Covers an 11 by 11 by 11 cube, 1331 blocks, each turned to air and
						// respawned as a burning falling block of its old material, flung with X
						// and Z speed -2 to 2 and upward speed 1 to 4; a power 7 blast follows.
						for (int x1 = -5; x1 <= 5; x1++) {
							for (int y1 = 5; y1 >= -5; y1--) {
								for (int z1 = -5; z1 <= 5; z1++) {
									Block victim = center.getRelative(x1, y1, z1);
									Material victimType = victim.getType();
									victim.setType(Material.AIR);
									Location pos = new Location(loc.getWorld(), loc.getBlockX() + x1, loc.getBlockY() + y1, loc.getBlockZ() + z1);
									FallingBlock launched = loc.getWorld().spawnFallingBlock(pos, victimType, (byte)0);
									launched.setVelocity(new Vector(randGen.nextInt(5) - 2, randGen.nextInt(4) + 1, randGen.nextInt(5) - 2));
									launched.setFireTicks(1000);
								}
							}
						}
						loc.getWorld().createExplosion(loc, 7F);
						return;
					}
					if (tntType.equals("Nuke")) {
						front.setType(Material.AIR);
						back.setType(Material.AIR);
						right.setType(Material.AIR);
						left.setType(Material.AIR);
						Location loc = tnt.getLocation();
						// After the power 100 fiery blast, every living entity within 300 blocks
						// on each axis of the TNT gets poison for 500 ticks and blindness for 200
						// ticks, amplifier 1.
						loc.getWorld().createExplosion(loc, 100F, true);
						List<Entity> victims = event.getEntity().getNearbyEntities(300, 300, 300);
						for (Entity victim : victims) {
							if (victim instanceof LivingEntity) {
								LivingEntity poisoned = (LivingEntity) victim;
								poisoned.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 500, 1));
								poisoned.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 1));
							}
						}
						return;
					}
					if (tntType.equals("Pig Bomb")) {
						above.setType(Material.AIR);
						below.setType(Material.AIR);
						front.setType(Material.AIR);
						back.setType(Material.AIR);
						right.setType(Material.AIR);
						left.setType(Material.AIR);
						Random randGen = new Random();
						Location loc = tnt.getLocation();
						// A power 0 explosion and a harmless lightning effect only; the damage
						// comes later from the pigs.
						tnt.getWorld().createExplosion(loc, 0F);
						tnt.getWorld().strikeLightningEffect(loc);
						for (int i = 0; i < 5; i++) {
							// Adding a Location adds its coordinates, so each pig spawns one block
							// up at X and Z offsets of -7 to 7 (nextInt(15) minus 7).
							Location pigloc = loc.clone().add(new Location(tnt.getWorld(), randGen.nextInt(15) - 7, 1, randGen.nextInt(15) - 7));
							Pig pig = (Pig) world.spawnEntity(pigloc, EntityType.PIG);
							evilPigs.add(pig);
						}
						return;
					}
				}
			}
		} catch (NullPointerException e) {
			// On a null anywhere above, the explosion drops no items; it stays cancelled only if
			// setCancelled already ran.
			event.setYield(0F);
		}
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		// Checked by hand because this handler does not set ignoreCancelled.
		if (event.isCancelled()) {
			return;
		}
		Player player = event.getPlayer();
		Block block = event.getBlockPlaced();
		if (block.getType() != Material.TNT) {
			// The six face neighbours of the new block; each one that is TNT is reclassified with
			// the new block in place, so a block that completes a pattern is caught. Each matching
			// TNT repeats the permission check and its message.
			Block[] adjacent = new Block[] { block.getRelative(1, 0, 0), block.getRelative(-1, 0, 0), block.getRelative(0, 0, 1), block.getRelative(0, 0, -1), block.getRelative(0, 1, 0), block.getRelative(0, -1, 0) };
			for (int i = 0; i < adjacent.length; i++) {
				if (adjacent[i].getType() == Material.TNT) {
					String tntType = getSpecialTNTType(adjacent[i].getLocation());
					if (tntType != null) {
						checkPlayerForTNTPerm(player, event);
						if (!event.isCancelled()) {
							notifyOfSpecialTNT(player, tntType);
						}
					}
				}
			}
		} else {
			String tntType = this.getSpecialTNTType(block.getLocation());
			if (tntType != null) {
				checkPlayerForTNTPerm(player, event);
				if (!event.isCancelled()) {
					notifyOfSpecialTNT(player, tntType);
				}
			}
		}
	}
	
	/**
	 * Without the permission the player is told and the placement is cancelled, which the callers
	 * read to skip the creation notice.
	 */
	protected void checkPlayerForTNTPerm(Player player, BlockPlaceEvent event) {
		if (!player.hasPermission("betterbooms.specialexplosions")) {
			player.sendMessage(ChatColor.RED + "You are not allowed to create special TNT!");
			event.setCancelled(true);
		} else {
			player.sendMessage("You can blow stuff up :D");
		}
	}
	
	protected void notifyOfSpecialTNT(Player player, String type) {
		player.sendMessage(ChatColor.YELLOW + "You have created a " + ChatColor.RED + type + ChatColor.YELLOW + "!");
		getLogger().info(player.getPlayerListName() + " just created a " + type + ".");
	}
	
	/**
	 * Order decides ties: diamond above means Lightning whatever the sides are. For example, iron
	 * on all four sides with emerald above and below gives Hailstorm, but the same sides with
	 * diamond above give Lightning. Four emerald sides give Nuke.
	 */
	protected String getSpecialTNTType(Location tnt) {
		World world = tnt.getWorld();
		double x = tnt.getBlockX();
		double y = tnt.getBlockY();
		double z = tnt.getBlockZ();
		Material above = world.getBlockAt(new Location(world, x, y + 1, z)).getType();
		Material below = world.getBlockAt(new Location(world, x, y - 1, z)).getType();
		Material front = world.getBlockAt(new Location(world, x, y, z + 1)).getType();
		Material back = world.getBlockAt(new Location(world, x, y, z - 1)).getType();
		Material right = world.getBlockAt(new Location(world, x + 1, y, z)).getType();
		Material left = world.getBlockAt(new Location(world, x - 1, y, z)).getType();
		Material around = null;
		// Starting from front, the first comparison is front with itself; any side that differs
		// clears prev and stops the loop.
		Material prev = front;
		// "around" is set only when all four horizontal neighbours share one material
		for (Material side : new Material[] { front, back, right, left }) {
			if (side != prev) {
				prev = null;
				break;
			}
		}
		if (prev != null) {
			around = prev;
		}
		if (above == Material.DIAMOND_BLOCK) {
			return "Lightning TNT";
		}
		if (around == Material.IRON_BLOCK && above == Material.EMERALD_BLOCK && below == Material.EMERALD_BLOCK) {
			return "Hailstorm Bomb";
		}
		if (around == Material.EMERALD_BLOCK) {
			return "Nuke";
		}
		if (around == Material.WOOL && above == Material.IRON_BLOCK && below == Material.IRON_BLOCK) {
			return "Pig Bomb";
		}
		return null;
	}
	
}
