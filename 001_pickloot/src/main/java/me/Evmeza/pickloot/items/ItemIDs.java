/*
 * Keeps an in-memory map from integer IDs to item strings, mirrored in the "itemIDs" config under
 * "ids". Call init before any lookup, since the map starts empty until load reads the file.
 * addItemString takes the next value of the "currentID" counter, puts the pair in memory and
 * writes it back to the file.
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
		if (cfg.contains("ids")) {
			Set<String> ids = cfg.getConfigurationSection("ids").getKeys(false);
			for (String id : ids) {
				String path = "ids."+id;
				String itemstring = cfg.getString(path);
				// Each key under "ids" must parse as an integer, or parseInt throws
				// NumberFormatException.
				assignments.put(Integer.parseInt(id), itemstring);
			}
		} else {
			cfg.createSection("ids");
		}
	}
	
	/**
	 * The counter starts at 1 when absent and the incremented value is saved before returning, so
	 * a fresh file hands out 1, then 2.
	 */
	private int createNewID() {
		String key = "currentID";
		Config cfg = getConfig();
		if (!cfg.contains(key)) {
			cfg.set(key, 1);
		}
		int cid = cfg.getInt(key);
		
		cfg.set(key, cid+1);
		cfg.save();
		
		return cid;
	}
	
	private Config getConfig() {
		return new Config(PickLootMain.plugin, "itemIDs");
	}
	
	public String getItemString(int id) {
		return assignments.get(id);
	}
	
	public String getItemString(String id) {
		return getItemString(Integer.parseInt(id));
	}
	
	public int addItemString(String itemString) {
		int id = createNewID();
		assignments.put(id, itemString);
		
		//saving
		Config cfg = getConfig();
		cfg.set("ids."+id, itemString);
		cfg.save();
		
		return id;
	}
	
	public boolean containsId(int id) {
		return assignments.containsKey(id);
	}
}
