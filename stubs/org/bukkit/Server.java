// Stand-in for a Minecraft server and the Bukkit server API: it loads the plugin that
// plugin.yml names, puts one player online and runs the lines typed at its console.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final List<Player> players = new ArrayList<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<?, ?> plugin;
	private final JavaPlugin main;

	public Server(File plugins) throws ReflectiveOperationException {
		plugin = new Yaml().load(getClass().getClassLoader().getResourceAsStream(
				"plugin.yml"));
		players.add(new Player("Alex", new Location(new World(), 0, 64, 0, 0, 0),
				((Map<?, ?>) plugin.get("permissions")).keySet()));
		main = (JavaPlugin) Class.forName((String) plugin.get("main"))
				.getDeclaredConstructor().newInstance();
		main.init(this, new File(plugins, (String) plugin.get("name")));
		main.onEnable();
	}

	/**
	 * Returns the mutable list itself, which the test adds a player to. Bukkit returns a read-only
	 * collection.
	 */
	public List<Player> getOnlinePlayers() {
		return players;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	// Runs "/<command> args..." or "tp x y z yaw pitch" as the first player.
	public void dispatch(String line) {
		String[] words = line.trim().split("\\s+");
		String name = words[0].replaceFirst("^/", "");
		Player player = players.get(0);
		try {
			if (words[0].equals("tp")) {
				double[] n = Arrays.stream(words, 1, 6)
						.mapToDouble(Double::parseDouble).toArray();
				player.teleport(new Location(player.getWorld(), n[0], n[1], n[2],
						(float) n[3], (float) n[4]));
			} else if (words[0].startsWith("/")
					&& ((Map<?, ?>) plugin.get("commands")).containsKey(name)) {
				main.onCommand(player, new Command(name), name,
						Arrays.copyOfRange(words, 1, words.length));
			} else {
				System.out.println("Unknown command");
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		scheduler.shutdownNow();
		main.onDisable();
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		Server server = new Server(new File("plugins"));
		Scanner in = new Scanner(System.in);
		String line;
		while (in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop")) {
			server.dispatch(line);
		}
		server.stop();
	}
}
