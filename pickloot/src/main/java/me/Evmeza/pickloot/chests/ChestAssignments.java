/*
 * Keeps the map from block location to assigned chest. load reads the assignments config, where
 * each key is a location string and each value a loot table name, and registers one chest per key;
 * lookups then go by exact Location.
 */
package me.Evmeza.pickloot.chests;

import java.util.HashMap;
import java.util.Set;

import me.Evmeza.pickloot.PickLootMain;
import me.Evmeza.pickloot.loottables.LootTable;
import me.Evmeza.pickloot.utils.Config;
import me.Evmeza.pickloot.utils.LocationConverter;

import org.bukkit.Location;

public class ChestAssignments {

	private HashMap<Location, Chest> assignments = new HashMap<Location, Chest>();

	public void load() {
		Config assignmentsCfg = new Config( PickLootMain.plugin, "assignments" );
		Set<String> locations = assignmentsCfg.getConfigurationSection( "" )
				.getKeys( false );
		for ( String locationStr : locations ) {
			// Convert key to location
			Location location = LocationConverter.stringToLocation( locationStr );

			// Get loot table from assignments config
			String ltName = assignmentsCfg.getString( locationStr );
			// Loot tables must be loaded first; a name that is not found gives null, so the chest
			// is registered with no table.
			LootTable lootTable = PickLootMain.lootTables.getLootTable( ltName );

			// Create chest and add assignment
			Chest chest = new Chest( location, lootTable );
			addAssignment( chest );
		}
		assignmentsCfg.save();
	}

	public void addAssignment( Chest chest ) {
		assignments.put( chest.getLocation(), chest );
	}

	public void removeAssignment( Location location ) {
		// The key stays mapped to null: getChest then returns null as for an unknown location, but
		// getAssignments still lists it.
		assignments.put( location, null );
	}

	public Chest getChest( Location location ) {
		return assignments.get( location );
	}

	public HashMap<Location, Chest> getAssignments() {
		return assignments;
	}
}
