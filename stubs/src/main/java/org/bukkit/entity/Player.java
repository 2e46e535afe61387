// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;

public class Player extends LivingEntity {
	public final List<String> messages = new ArrayList<>();
	final String name;
	final List<String> permissions;

	public Player(String name, String... permissions) {
		this.name = name;
		this.permissions = Arrays.asList(permissions);
	}

	/**
	 * Exact list match; Bukkit also applies permission defaults.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public void sendMessage(String message) { messages.add(message); }
	public String getPlayerListName() { return name; }
}
