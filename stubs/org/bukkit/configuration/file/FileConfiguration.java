// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {

	protected final Map<String, Object> values;

	protected FileConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	public int getInt(String path, int def) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}
}
