// Stand-in for the Bukkit API (see the README): only what PickLoot and the stand-in server call.
package org.bukkit.configuration;

import java.util.LinkedHashSet;
import java.util.Set;

// Hands on to the yamlconfiguration library's section of the same path.
public class MemorySection implements ConfigurationSection {
	protected final org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection section;

	protected MemorySection(org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection section) {
		this.section = section;
	}

	private static ConfigurationSection of(org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection section) {
		return section == null ? null : new MemorySection(section);
	}

	// A copy that the caller may change, as Bukkit gives
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(section.getKeys(deep));
	}

	public boolean contains(String path) {
		return section.contains(path);
	}

	public void set(String path, Object value) {
		section.set(path, value);
	}

	public String getString(String path) {
		return section.getString(path);
	}

	public int getInt(String path) {
		return section.getInt(path);
	}

	public double getDouble(String path) {
		return section.getDouble(path);
	}

	public boolean getBoolean(String path) {
		return section.getBoolean(path);
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return of(section.getConfigurationSection(path));
	}

	public ConfigurationSection createSection(String path) {
		return of(section.createSection(path));
	}
}
