package me.Evmeza.pickloot.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * One YAML file in the plugin's folder, e.g. plugins/PickLoot/lootTables.yml; it is read when made
 * and written back by save().
 */
public class Config extends YamlConfiguration {

	/**
	 * Resolved once, when the config is made.
	 */
	private File file;

	public Config(Plugin plugin, String name) {
		file = new File(plugin.getDataFolder(), name + ".yml");
		// A missing file leaves the config empty until it is saved
		if (file.exists()) {
			try {
				load(file);
			}
			catch (Exception e) {
				// A file that cannot be read or parsed is only logged, so startup goes on with an
				// empty or partly read config.
				MyLogger.warn("Could not load " + file.getName() + ": " + e.getMessage());
			}
		}
	}

	public void save() {
		try {
			// Creates the plugin folder on first save; save(file) fails when the folder is
			// missing.
			file.getParentFile().mkdirs();
			save(file);
		}
		catch (IOException e) {
			MyLogger.warn("Could not save " + file.getName() + ": " + e.getMessage());
		}
	}
}
