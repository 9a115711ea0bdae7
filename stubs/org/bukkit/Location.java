// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit;

public record Location(World world, double x, double y, double z, float yaw,
		float pitch) {

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYaw() {
		return yaw;
	}

	public float getPitch() {
		return pitch;
	}

	public String toString() {
		return String.format("%.2f %.2f %.2f %.1f %.1f", x, y, z, yaw, pitch);
	}
}
