package me.Evmeza.pickloot;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import me.Evmeza.pickloot.utils.MyLogger;

/**
 * Asks SpigotMC's resource API for the newest released version of the plugin. The system property
 * pickloot.updateURL points the check at another address, such as a test server on this machine.
 */
public class Updater {

	/**
	 * Never throws. Any failure is logged, and the running version is returned in its place.
	 */
	public static String checkForUpdates(int resourceID) {
		String address = System.getProperty("pickloot.updateURL", "https://api.spigotmc.org/legacy/update.php");
		try {
			URLConnection connection = new URL(address + "?resource=" + resourceID).openConnection();
			// This runs during enable, so together the two limits cap the delay at roughly ten
			// seconds when the server does not answer.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			// The answer is the version alone, as plain text
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
				// Only the first line is read. An empty body gives null and falls through to the
				// running version.
				String version = reader.readLine();
				if (version != null) return version.trim();
			}
		}
		catch (Exception e) {
			MyLogger.warn("Could not check for updates: " + e);
		}
		// Without an answer the running version is returned, so no update is announced
		return PickLootMain.plugin.getDescription().getVersion();
	}
}
