// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit;

public class World {
}
