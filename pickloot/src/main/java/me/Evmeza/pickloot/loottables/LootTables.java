package me.Evmeza.pickloot.loottables;

import java.util.HashMap;
import java.util.Set;

import me.Evmeza.pickloot.PickLootMain;
import me.Evmeza.pickloot.utils.Config;
import me.Evmeza.pickloot.utils.Time;

public class LootTables {

	private HashMap<String, LootTable> tables = new HashMap<String, LootTable>();

	public void loadLootTables() {
		Config tablesCfg = new Config( PickLootMain.plugin, "lootTables" );
		Set<String> headers = tablesCfg.getConfigurationSection( "" )
				.getKeys( false );

		for ( String header : headers ) {
			// Only top-level sections with a resetTime are read as tables; others are ignored.
			if ( tablesCfg.contains( header + ".resetTime" ) ) {
				// Create new LootTable
				Time resetTime = new Time( tablesCfg.getString( header + ".resetTime" ) );
				String exitCommand = tablesCfg.getString( header + ".exitCommand" );
				LootTable table = new LootTable( header, resetTime, exitCommand );

				// Get LootTableItems
				Set<String> itemHeaders = tablesCfg.getConfigurationSection( header )
						.getKeys( false );
				// The reserved keys are removed so only item IDs remain; every other key is parsed
				// as an item entry.
				itemHeaders.remove( "resetTime" ); // Remove resetTime from list
				// Remove exitCommand from list
				itemHeaders.remove( "exitCommand" );

				for ( String itemHeader : itemHeaders ) {
					String path = header + "." + itemHeader + ".";
					// Get item data
					double chance = tablesCfg.getDouble( path + "chance" );
					int min = tablesCfg.getInt( path + "min" );
					int max = tablesCfg.getInt( path + "max" );
					// Create new LootTableItem
					LootTableItem tableItem = new LootTableItem( itemHeader, chance, min, max );
					// Add new LootTableItem to loot table
					table.addLootTableItem( tableItem );
				}
				// Add new loot table to tables map overwriting old
				tables.put( header, table );
			}
		}
		// Save config
		tablesCfg.save();
	}

	public LootTable getLootTable( String name ) {
		// Unknown names give null; callers must handle a missing table.
		if ( tables.containsKey( name ) ) {
			return tables.get( name );
		} else
			return null;
	}

	public void addLootTable( LootTable table ) {
		tables.put( table.getTableName(), table );
	}

	public void removeLootTable( String lootTableName ) {
		// Remove LootTable from list
		tables.remove( lootTableName );
		// Remove LootTable from config
		Config tablesCfg = new Config( PickLootMain.plugin, "lootTables" );
		// Setting the key to null deletes the whole table section from the file.
		tablesCfg.set( lootTableName, null );
		tablesCfg.save();
	}
}
