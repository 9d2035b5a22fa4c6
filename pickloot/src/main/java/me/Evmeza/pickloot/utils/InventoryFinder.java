package me.Evmeza.pickloot.utils;

import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class InventoryFinder {

	/**
	 * The inventory of the container block at the location, or null when that block holds none.
	 */
	public static Inventory getInventory(Location location) {
		BlockState state = location.getBlock().getState();
		// Any inventory holder counts, not only chests.
		if (state instanceof InventoryHolder)
			return ((InventoryHolder) state).getInventory();
		return null;
	}
}
