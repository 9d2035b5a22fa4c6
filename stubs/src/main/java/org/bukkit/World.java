// Stand-in for the Bukkit API (see the README): only what PickLoot and the stand-in server call.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
	String getName();

	Block getBlockAt(Location location);
}
