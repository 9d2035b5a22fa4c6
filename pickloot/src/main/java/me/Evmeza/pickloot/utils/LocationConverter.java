package me.Evmeza.pickloot.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * 
 * This class converts locations into a string (for storage)
 * and vice versa - into a location (for retrieval)
 *
 */

public class LocationConverter {

	private static final String splitter = "^";

	public static String locationToString(Location location) {

		// Coordinates are reduced to block integers, so a round trip loses any fraction, e.g. x
		// 10.7 becomes 10.
		return location.getWorld().getName() + splitter + location.getBlockX() + splitter + location.getBlockY() + splitter + location.getBlockZ();
	}

	public static Location stringToLocation(String string) {

		String[] coords = StringUtils.stringToArray(string, splitter);

		// Anything but exactly four parts yields null, including a world name that contains the
		// splitter.
		if (coords.length == 4) {

			// A world that is not loaded gives a location with a null world.
			return new Location(Bukkit.getWorld(coords[0]), Integer.parseInt(coords[1]), Integer.parseInt(coords[2]), Integer.parseInt(coords[3]));
		}

		return null;
	}

}
