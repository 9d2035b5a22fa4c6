/*
 * Gives each stored item string a numeric ID, keeping the mapping in memory and in the itemIDs
 * config under ids.<id>, with the next number to hand out stored under currentID. init must run
 * before lookups, since only load fills the map from the config.
 */
package me.Evmeza.pickloot.items;

import java.util.HashMap;
import java.util.Set;

import me.Evmeza.pickloot.PickLootMain;
import me.Evmeza.pickloot.utils.Config;

public class ItemIDs {

	private HashMap<Integer, String> assignments = new HashMap<Integer, String>();

	public void init() {
		load();
	}

	private void load() {
		Config cfg = getConfig();

		// Check if 'ids' section exists
		if ( cfg.contains( "ids" ) ) {
			// Get ids
			Set<String> ids = cfg.getConfigurationSection( "ids" ).getKeys( false );
			for ( String id : ids ) {
				String path = "ids." + id;
				String itemstring = cfg.getString( path );
				// Keys are parsed as integers; a non-numeric key under ids makes parseInt throw
				// and stops the load.
				assignments.put( Integer.parseInt( id ), itemstring );
			}
		} else
			cfg.createSection( "ids" );
	}

	private int createNewID() {
		String currentIdKey = "currentID";
		Config cfg = getConfig();

		// Check if 'currentID' exists
		if ( !cfg.contains( currentIdKey ) )
			cfg.set( currentIdKey, 1 );

		// Get current id
		int cid = cfg.getInt( currentIdKey );

		// Increase current id and save cfg
		cfg.set( currentIdKey, ( cid + 1 ) );
		// The counter is saved before returning, so the first call gives 1 and stores 2, and the
		// next gives 2 and stores 3.
		cfg.save();

		return cid;
	}

	private Config getConfig() {
		return new Config( PickLootMain.plugin, "itemIDs" );
	}

	public String getItemString( int id ) {
		return assignments.get( id );
	}

	public String getItemString( String id ) {
		return getItemString( Integer.parseInt( id ) );
	}

	public int addItemString( String itemString ) {
		int id = createNewID();
		// Save id to assignments
		assignments.put( id, itemString );
		// Write id to config
		Config cfg = getConfig();
		cfg.set( "ids." + id, itemString );
		cfg.save();

		// Return id
		return id;
	}

	public boolean containsId( int id ) {
		return assignments.containsKey( id );
	}

}
