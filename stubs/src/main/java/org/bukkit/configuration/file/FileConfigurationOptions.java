// Stand-in for the Bukkit API (see the README): only what PickLoot and the stand-in server call.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private final org.bspfsystems.yamlconfiguration.file.FileConfigurationOptions options;

	FileConfigurationOptions(org.bspfsystems.yamlconfiguration.file.FileConfigurationOptions options) {
		this.options = options;
	}

	public FileConfigurationOptions copyDefaults(boolean value) {
		options.setCopyDefaults(value);
		return this;
	}
}
