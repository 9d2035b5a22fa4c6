// Stand-in for the Bukkit API (see the README): only what PickLoot and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;

import org.bspfsystems.yamlconfiguration.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {

	protected FileConfiguration() {
		super(new org.bspfsystems.yamlconfiguration.file.YamlConfiguration());
	}

	private org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml() {
		return (org.bspfsystems.yamlconfiguration.file.YamlConfiguration) section;
	}

	public FileConfigurationOptions options() {
		return new FileConfigurationOptions(yaml().getOptions());
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		yaml().load(file);
	}

	public void load(Reader reader) throws IOException, InvalidConfigurationException {
		yaml().load(reader);
	}

	public void save(File file) throws IOException {
		yaml().save(file);
	}

	// Values that this configuration lacks are read from the defaults
	public void setDefaults(FileConfiguration defaults) {
		yaml().setDefaults(defaults.yaml());
	}
}
