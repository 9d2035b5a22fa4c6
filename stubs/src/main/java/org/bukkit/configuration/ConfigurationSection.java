// Stand-in for the Bukkit API (see the README): only what PickLoot and the stand-in server call.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);

	boolean contains(String path);

	void set(String path, Object value);

	String getString(String path);

	int getInt(String path);

	double getDouble(String path);

	boolean getBoolean(String path);

	ConfigurationSection getConfigurationSection(String path);

	ConfigurationSection createSection(String path);
}
