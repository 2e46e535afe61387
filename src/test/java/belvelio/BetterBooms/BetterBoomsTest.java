/*
 * Runs the BetterBooms plug-in inside the stub Server. Each test gets a freshly loaded plug-in,
 * places blocks as a player and sets off TNT at 0 64 0. It then checks the resulting blocks,
 * entities, chat messages, log lines and World.record entries. JUnit 4 builds a new instance per
 * test, so no world or log carries over between tests.
 */
package belvelio.BetterBooms;

import static java.util.Arrays.*;
import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.util.*;
import java.util.logging.*;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.plugin.java.*;
import org.junit.*;

public class BetterBoomsTest {
	final Server server = new Server();
	final World world = server.world;
	final Player allowed = new Player("Alex", "betterbooms.specialexplosions");
	final Logger logger = Logger.getLogger(BetterBooms.class.getName()); // held, so its filter stays
	final List<String> log = new ArrayList<>();
	JavaPlugin plugin;

	@Before
	public void load() throws ReflectiveOperationException {
		// List.add returns true, so the filter copies each message into log and still lets every
		// record be published. It is set before server.load() so that the enable message is
		// captured.
		logger.setFilter(record -> log.add(record.getMessage()));
		plugin = server.load();
	}

	// the allowed player lights TNT at 0 64 0 with these blocks at its front, back, right, left, above, below
	void buildAndLight(Material... around) {
		server.place(allowed, 0, 64, 0, TNT);
		// Offsets pair with around by index and only the first around.length are used, so four
		// blocks fill just the four sides.
		int[][] at = { { 0, 0, 1 }, { 0, 0, -1 }, { 1, 0, 0 }, { -1, 0, 0 }, { 0, 1, 0 }, { 0, -1, 0 } };
		for (int i = 0; i < around.length; i++) {
			server.place(allowed, at[i][0], 64 + at[i][1], at[i][2], around[i]);
		}
		server.explode(0, 64, 0);
	}

	Material at(int x, int y, int z) {
		return world.getBlockAt(new Location(world, x, y, z)).getType();
	}

	@Test
	public void enablesAndDisables() {
		plugin.onDisable();
		assertEquals(asList("BetterBooms has been enabled.", "BetterBooms has been disabled D:"), log);
	}

	@Test
	public void onlyPermittedPlayersBuildSpecialTNT() {
		Player refused = new Player("Bob");
		server.place(refused, 0, 64, 0, TNT);
		server.place(refused, 0, 65, 0, DIAMOND_BLOCK);
		// When a handler cancels the placement, Server.place restores the old type, so AIR here
		// means the diamond was refused.
		assertEquals(AIR, at(0, 65, 0));
		assertEquals(asList(ChatColor.RED + "You are not allowed to create special TNT!"), refused.messages);
		server.place(allowed, 3, 65, 0, DIAMOND_BLOCK);
		server.place(allowed, 3, 64, 0, TNT);
		assertEquals(TNT, at(3, 64, 0));
		assertEquals("You can blow stuff up :D", allowed.messages.get(0));
	}

	@Test
	public void creatingSpecialTNTNotifies() {
		buildAndLight(WOOL, WOOL, WOOL, WOOL, IRON_BLOCK, IRON_BLOCK);
		// One message is already at index 0 before this one. In log, index 0 is the enable line
		// written during load().
		assertEquals(ChatColor.YELLOW + "You have created a " + ChatColor.RED + "Pig Bomb" + ChatColor.YELLOW + "!", allowed.messages.get(1));
		assertEquals("Alex just created a Pig Bomb.", log.get(1));
	}

	@Test
	public void lightningTNTWinsOverARing() {
		buildAndLight(EMERALD_BLOCK, EMERALD_BLOCK, EMERALD_BLOCK, EMERALD_BLOCK, DIAMOND_BLOCK);
		assertEquals(AIR, at(0, 65, 0));
		// The fire explosion comes first and the lightning strike last; the four entries between
		// are not checked.
		assertEquals(6, world.record.size());
		assertEquals("explosion 5.0 with fire at 0 64 0", world.record.get(0));
		assertEquals("lightning at 0 64 0", world.record.get(5));
	}

	@Test
	public void hailstormLaunchesTheCubeBurning() {
		world.blocks.put("5 69 -5", STONE);
		buildAndLight(IRON_BLOCK, IRON_BLOCK, IRON_BLOCK, IRON_BLOCK, EMERALD_BLOCK, EMERALD_BLOCK);
		assertEquals(AIR, at(5, 69, -5));
		// 1331 is 11 × 11 × 11, a cube reaching 5 blocks each way from 0 64 0, and 5 69 -5 is one
		// of its corners.
		assertEquals(1331, world.entities.stream().filter(e -> e instanceof FallingBlock && e.fireTicks == 1000).count());
		assertEquals(asList("explosion 7.0 at 0 64 0"), world.record);
	}

	@Test
	public void nukePoisonsAndBlindsWithin300Blocks() {
		// The near pig is 300 off on x and z and the far pig is 301 off on y. The stub's
		// getNearbyEntities keeps an entity only when each axis gap is <= the given size.
		Pig near = (Pig) world.spawnEntity(new Location(world, 300, 64, -300), EntityType.PIG);
		Pig far = (Pig) world.spawnEntity(new Location(world, 0, 365, 0), EntityType.PIG);
		buildAndLight(EMERALD_BLOCK, EMERALD_BLOCK, EMERALD_BLOCK, EMERALD_BLOCK);
		assertEquals(AIR, at(0, 64, -1));
		assertEquals(asList("explosion 100.0 with fire at 0 64 0"), world.record);
		assertEquals(500, near.effects.get(0).duration);
		assertEquals(200, near.effects.get(1).duration);
		assertTrue(far.effects.isEmpty());
	}

	@Test
	public void pigBombPigsExplodeOnceOlderThan160Ticks() {
		buildAndLight(WOOL, WOOL, WOOL, WOOL, IRON_BLOCK, IRON_BLOCK);
		assertEquals(AIR, at(-1, 64, 0));
		assertEquals(asList("explosion 0.0 at 0 64 0", "lightning effect at 0 64 0"), world.record);
		// Server.tick ages entities before running tasks, so nothing happens by tick 140 and ten
		// more entries appear by tick 180. Entity 0 is the primed TNT that explode spawned.
		server.tick(140);
		assertEquals(2, world.record.size());
		server.tick(40);
		assertEquals(12, world.record.size());
		assertEquals(0, ((Pig) world.entities.get(5)).getHealth(), 0);
	}

	@Test
	public void aMixedRingExplodesAsPlainTNT() {
		buildAndLight(EMERALD_BLOCK, EMERALD_BLOCK, EMERALD_BLOCK, IRON_BLOCK);
		// 4.0 is Server.explode's own fallback, which is recorded only when no handler cancels
		// EntityExplodeEvent.
		assertEquals(asList("explosion 4.0 at 0 64 0"), world.record);
		assertTrue(allowed.messages.isEmpty());
	}
}
