// Stand-in for the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;

public class BlockPlaceEvent extends Event {
	final Block block;
	final Player player;

	public BlockPlaceEvent(Block block, Player player) {
		this.block = block;
		this.player = player;
	}

	public Block getBlockPlaced() { return block; }
	public Player getPlayer() { return player; }
}
