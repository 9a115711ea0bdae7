// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final Collection<?> permissions;
	private Location location;

	public Player(String name, Location location, Collection<?> permissions) {
		this.name = name;
		this.location = location;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.world();
	}

	public void teleport(Location location) {
		this.location = location;
		System.out.println(name + " is at " + location);
	}

	/**
	 * Prints "[name] message" to standard output, which the test watches, rather than sending it
	 * to the player's client as Bukkit does.
	 */
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
