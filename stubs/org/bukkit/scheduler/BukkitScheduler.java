// Stand-in for the Bukkit server API, written from the plugin's calls: runs tasks on its own
// thread in real time, 20 ticks a second.
package org.bukkit.scheduler;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler extends ScheduledThreadPoolExecutor {

	public BukkitScheduler() {
		super(1);
	}

	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task,
			long delay, long period) {
		scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
	}
}
