// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.command;

public record Command(String name) {

	public String getName() {
		return name;
	}
}
