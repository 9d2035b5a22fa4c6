// Stand-in for the Bukkit API (see the README): only what PickLoot and the stand-in server call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
	Material getType();

	Location getLocation();

	int getX();

	int getY();

	int getZ();

	BlockState getState();
}
