// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	private YamlConfiguration defaults;

	private YamlConfiguration(Map<String, Object> values) {
		super(values == null ? new LinkedHashMap<>() : values);
	}

	// A missing file gives an empty configuration.
	public static YamlConfiguration loadConfiguration(File file) {
		try (InputStream in = new FileInputStream(file)) {
			return loadConfiguration(in);
		} catch (IOException e) {
			return new YamlConfiguration(null);
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream in) {
		return new YamlConfiguration(new Yaml().load(in));
	}

	public void setDefaults(YamlConfiguration defaults) {
		this.defaults = defaults;
	}

	public YamlConfiguration options() {
		return this;
	}

	// Copies the defaults that have no value into the values.
	public void copyDefaults(boolean copyDefaults) {
		if (copyDefaults) {
			defaults.values.forEach(values::putIfAbsent);
		}
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml().dumpAsMap(values));
	}
}
