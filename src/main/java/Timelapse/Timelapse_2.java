/*
 * Moves a player in a straight line between two recorded positions over a set number of minutes,
 * as a Bukkit plugin. The pos1 and pos2 commands store the start and end points, and the move
 * command turns the distance into equal increments. A repeating server task then adds one
 * increment each delay seconds and teleports the player there. Once the elapsed time passes the
 * total, the task resets its state and notifies readers. The command handler and the task share
 * the position, step and running fields, and both run on the main server thread.
 */
package Timelapse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Timelapse_2 extends JavaPlugin implements Runnable {

	Logger log = Logger.getLogger("Minecraft");
	public String name;
	public String world;
	public boolean running;
	Player player;
	int delay;

	protected FileConfiguration config;
	private YamlConfiguration yml;

	/**
	 * Current position that the task advances; fields ending in 1 hold the start and fields ending
	 * in 2 hold the end.
	 */
	public double x;
	public double y;
	public double z;
	public float pitch;
	public float yaw;

	public double x1;
	public double y1;
	public double z1;
	public float pitch1;
	public float yaw1;
	boolean pos1;

	public double x2;
	public double y2;
	public double z2;
	public float pitch2;
	public float yaw2;
	boolean pos2;

	/**
	 * Elapsed seconds of the current move, compared against totalTime, which is held in seconds
	 * once move converts it.
	 */
	int time = 0;
	double totalTime = 0;
	double stepX = 0;
	double stepY = 0;
	double stepZ = 0;
	float stepYaw = 0;
	float stepPitch = 0;

	public YamlConfiguration getCfg() {
		return yml;
	}

	public void onEnable() { // Initializing Timelapse on Enable

		running = false;

		// The loaded file gets the bundled config.yml as defaults, and any missing keys are copied
		// in and saved back, so the file on disk ends up complete.
		File f = new File(getDataFolder(), "/config.yml");
		try {
			yml = YamlConfiguration.loadConfiguration(f);
			getCfg().setDefaults(
					YamlConfiguration.loadConfiguration(getResource("config.yml")));
			getCfg().options().copyDefaults(true);
			getCfg().save(f);
		} catch (FileNotFoundException e) {
			try {
				f.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		config = getConfig();

		// Seconds between moves, with 3 when the key is absent.
		delay = getConfig().getInt("Delaybetweenmoves", 3);

		// Scheduler periods are in ticks, at 20 per second, so a delay of 3 gives a run every 60
		// ticks, with the first run one delay after enabling.
		getServer().getScheduler().scheduleSyncRepeatingTask(this,
				new Runnable() {
					public void run() {
						if (running) {
							time = time + delay;
							// With delay 3 and a 2-minute move, time reaches 120 on the 40th run,
							// which still steps; the 41st run, at 123, ends the move.
							if (time > totalTime) {
								time = 0;
								totalTime = 0;
								stepX = 0;
								stepY = 0;
								stepZ = 0;
								stepYaw = 0;
								stepPitch = 0;
								x = x1;
								y = y1;
								z = z1;
								yaw = yaw1;
								pitch = pitch1;

								running = false;

								for (Player temp : getServer().getOnlinePlayers()) {
									if (temp.hasPermission("timelapse.read")) {
										temp.sendMessage(temp.getName()
												+ ", the timelapse is done :)");
									}
								}
								player = null;
								return;
							} else {
								x = (x + stepX);
								y = (y + stepY);
								z = (z + stepZ);
								yaw = (yaw + stepYaw);
								pitch = (pitch + stepPitch);
								warpMe(player, x, y, z, pitch, yaw);
							}
						}

					}

					// Location takes yaw before pitch, so the arguments are swapped here; the
					// world is the player's current one.
					private void warpMe(CommandSender sender, double x, double y,
							double z, float pitch, float yaw) {
						((Player) sender).teleport(new Location(((Player) sender)
								.getWorld(), x, y, z, yaw, pitch));
					}

			}, delay * 20L, delay * 20L);

		log.info("[Timelapse] Version 0.1.8 has been Enabled");
	}

	public void onDisable() { // On Disable
		log.info("[Timelapse] Version 0.1.8 has been Disable");
	}

	public boolean onCommand(CommandSender sender, Command cmd, // Commands
			String commandLabel, String[] args) {
		// Returning false makes Bukkit show the command's usage text.
		if (!(sender instanceof Player) || args.length == 0) {
			return false;
		}
		Player playerTemp = (Player) sender;

		if (cmd.getName().equalsIgnoreCase("timelapse")) {
			if (args[0].equals("move")) { // Moves
				if (running) {
					playerTemp.sendMessage("There a timelapse going!!!!");
					return true;
				}
				if (!pos1) {
					playerTemp.sendMessage("Position 1 not set :(");
					return true;
				}
				if (!pos2) {
					playerTemp.sendMessage("Position 2 not set :(");
					return true;
				}

				try {
					// A missing minutes argument throws ArrayIndexOutOfBoundsException, which is
					// caught together with a bad number.
					totalTime = Double.parseDouble(args[1]);
				} catch (NumberFormatException
						| ArrayIndexOutOfBoundsException e) {
					playerTemp.sendMessage("Please Have Correct Arguments /timelapse move [time(min)]");
					return true;
				}

				x = x1;
				y = y1;
				z = z1;
				yaw = yaw1;
				pitch = pitch1;
				player = playerTemp;
				// A new move counts its time from 0, also after an exit.
				time = 0;

				totalTime = totalTime * 60; // Calculations

				// The distance is divided by the number of runs. For example, x1 0, x2 100, 120
				// seconds and delay 3 give 40 runs of 2.5 each.
				stepX = (x2 - x1) / (totalTime / delay);
				stepY = (y2 - y1) / (totalTime / delay);
				stepZ = (z2 - z1) / (totalTime / delay);
				stepYaw = (float) ((yaw2 - yaw1) / (totalTime / delay));
				stepPitch = (float) ((pitch2 - pitch1) / (totalTime / delay));

				sendMessage("Timelapse is Active!!!");
				player.sendMessage(player.getName() + ", you are moving NOW!");
				// The player starts at position 1; the first increment is applied on the task's
				// next run.
				warpMe(player, x1, y1, z1, pitch1, yaw1);

				// Set last, so the task begins stepping only after the steps and the player are
				// ready.
				running = true;

				return true;
			} else if (args[0].equals("pos1")) {
				Location playerLoc = playerTemp.getLocation(); // Setting Position 1

				x1 = playerLoc.getX();
				y1 = playerLoc.getY();
				z1 = playerLoc.getZ();
				pitch1 = playerLoc.getPitch();
				yaw1 = playerLoc.getYaw();

				pos1 = true;

				playerTemp.sendMessage("Position 1 Set");
				return true;
			} else if (args[0].equals("pos2")) {
				Location playerLoc = playerTemp.getLocation(); // Setting Position 2

				x2 = playerLoc.getX();
				y2 = playerLoc.getY();
				z2 = playerLoc.getZ();
				pitch2 = playerLoc.getPitch();
				yaw2 = playerLoc.getYaw();

				pos2 = true;

				playerTemp.sendMessage("Position 2 Set");
				return true;
			} else if (args[0].equals("exit")) {
				playerTemp.sendMessage("Exiting....");

				// The broadcast depends on whether a move player is stored.
				if (player != null) {
					sendMessage("Exiting Timelapse on " + playerTemp.getName()
							+ " command!!");
				} else {
					sendMessage("Exiting Timelapse on Admin command!!");
				}

				// Only clears the flag; the position and steps stay until the next move resets
				// them.
				running = false;
				return true;

			} else {
				if (args[0].equals("delay")) {
					playerTemp.sendMessage("Delay is now: " + delay
							+ " seconds. To change, Stop Server; Change Config;");
					return true;
				}
			}
		}

		return false;
	}

	private void sendMessage(String message) { // Sending Message
		for (Player player : getServer().getOnlinePlayers()) {
			if (player.hasPermission("timelapse.read")) {
				player.sendMessage(message);
			}
		}
	}

	private void warpMe(CommandSender sender, double x, double y, double z,
			float pitch, float yaw) {
		((Player) sender).teleport(new Location(((Player) sender).getWorld(), x,
				y, z, yaw, pitch));
	}

	@Override
	public void run() {

	}

}
