/*
 * Pairs a block location with the loot table assigned to it; the table stays null when built from
 * a location alone, until setTable is called.
 */
package me.Evmeza.pickloot.chests;

import me.Evmeza.pickloot.loottables.LootTable;

import org.bukkit.Location;

public class Chest {
	private Location location = null;
	private LootTable table = null;

	public Chest( Location location ) {
		this.location = location;
	}

	public Chest( Location location, LootTable table ) {
		this.location = location;
		this.table = table;
	}

	public Location getLocation() {
		return location;
	}

	public LootTable getTable() {
		return table;
	}

	public void setTable( LootTable table ) {
		this.table = table;
	}
}
