// Stand-in for a Minecraft server: loads the plug-in plugin.yml names, plays its events and tasks.
package org.bukkit;

import java.lang.reflect.*;
import java.util.*;

import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.plugin.java.*;

public class Server {
	public final World world = new World();
	final List<Listener> listeners = new ArrayList<>();
	final Map<Runnable, long[]> tasks = new HashMap<>();

	public Server getPluginManager() { return this; }
	public Server getScheduler() { return this; }

	public void registerEvents(Listener listener, Object plugin) { listeners.add(listener); }
	public void scheduleSyncRepeatingTask(Object plugin, Runnable task, long delay, long period) { tasks.put(task, new long[] { delay, period }); }

	public JavaPlugin load() throws ReflectiveOperationException {
		Scanner yml = new Scanner(Server.class.getResourceAsStream("/plugin.yml"));
		yml.findWithinHorizon("main:\\s*(\\S+)", 0);
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.match().group(1)).newInstance();
		plugin.server = this;
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Ignores priority and ignoreCancelled and returns the cancelled flag. Bukkit's callEvent
	 * returns nothing, runs handlers by priority and skips ignoreCancelled handlers once the event
	 * is cancelled.
	 */
	public boolean callEvent(Event event) {
		try {
			for (Listener listener : listeners) {
				for (Method method : listener.getClass().getMethods()) {
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
						method.invoke(listener, event);
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return event.isCancelled();
	}

	public void place(Player player, int x, int y, int z, Material type) {
		Block block = world.getBlockAt(new Location(world, x, y, z));
		Material was = block.getType();
		block.setType(type);
		if (callEvent(new BlockPlaceEvent(block, player))) {
			block.setType(was);
		}
	}

	public void explode(int x, int y, int z) {
		Location at = new Location(world, x, y, z);
		world.getBlockAt(at).setType(Material.AIR);
		if (!callEvent(new EntityExplodeEvent(world.spawnEntity(at, EntityType.PRIMED_TNT)))) {
			world.createExplosion(at, 4F);
		}
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			for (Entity entity : world.entities) {
				entity.ticksLived++;
			}
			for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
				long[] wait = task.getValue();
				if (--wait[0] == 0) {
					wait[0] = wait[1];
					task.getKey().run();
				}
			}
		}
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		Server server = new Server();
		JavaPlugin plugin = server.load();
		Player player = new Player("Steve", "betterbooms.specialexplosions");
		server.place(player, 0, 64, 0, Material.TNT);
		server.place(player, 0, 65, 0, Material.DIAMOND_BLOCK);
		server.explode(0, 64, 0);
		player.messages.forEach(System.out::println);
		server.world.record.forEach(System.out::println);
		plugin.onDisable();
	}
}
