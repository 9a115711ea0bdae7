/*
 * Runs the Timelapse plugin end to end on the stub server and checks what the stubs print to
 * standard output, where player messages and teleports appear. Each test builds a server over a
 * temporary plugins folder and types commands as the first player, Alex. Moves run on the
 * scheduler's own thread, so tests wait for output by polling. The @After method stops the server
 * started last.
 */
package Timelapse;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TimelapseTest {

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Path config;
	private Server server;
	private Player alex;

	/**
	 * A null delay writes no config.yml, so the plugin must create it on enable. System.out is
	 * swapped before the server starts so that all plugin output is captured.
	 */
	private void start(String delay) throws Exception {
		config = plugins.getRoot().toPath().resolve("Timelapse/config.yml");
		if (delay != null) {
			Files.createDirectories(config.getParent());
			Files.writeString(config, "Delaybetweenmoves: " + delay);
		}
		System.setOut(new PrintStream(out, true));
		server = new Server(plugins.getRoot());
		alex = server.getOnlinePlayers().get(0);
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Polls every 100 ms for at most 80 tries, about 8 s. The output is never cleared, so text
	 * printed earlier in the same test also counts.
	 */
	private boolean said(String text) throws InterruptedException {
		for (int i = 0; i < 80 && !out.toString().contains(text); i++) {
			Thread.sleep(100);
		}
		return out.toString().contains(text);
	}

	// From 0 64 0 yaw 10 pitch -20 to 3 66 -6 yaw -90 pitch 30 in 3 steps.
	private void move() {
		server.dispatch("tp 3 66 -6 -90 30");
		server.dispatch("/timelapse pos2");
		server.dispatch("tp 0 64 0 10 -20");
		server.dispatch("/timelapse pos1");
		// The time is in minutes, so 0.05 is 3 seconds, which with a delay of 1 gives the three
		// steps noted above.
		server.dispatch("/timelapse move 0.05");
	}

	@Test
	public void enableWritesConfigAndDelayTellsIt() throws Exception {
		start(null);
		assertEquals("Delaybetweenmoves: 3\n", Files.readString(config));
		server.dispatch("/timelapse delay");
		assertTrue(said("Delay is now: 3 seconds."));
		server.stop();
		start("1");
		server.dispatch("/timelapse delay");
		assertTrue(said("Delay is now: 1 seconds."));
	}

	@Test
	public void moveReachesPosition2AndTellsReaders() throws Exception {
		start("1");
		// Bob stands at Alex's spot but has no permissions and types nothing. No "[Bob]" line
		// means the messages go only to the sender.
		server.getOnlinePlayers().add(new Player("Bob", alex.getLocation(), Set.of()));
		move();
		assertTrue(said("[Alex] Timelapse is Active!!!"));
		assertTrue(said("[Alex] Alex, the timelapse is done :)"));
		assertEquals("3.00 66.00 -6.00 -90.0 30.0", alex.getLocation().toString());
		assertFalse(out.toString().contains("[Bob]"));
	}

	@Test
	public void moveRefusesWithoutPositionsOrNumber() throws Exception {
		start(null);
		server.dispatch("/timelapse move 1");
		assertTrue(said("Position 1 not set :("));
		server.dispatch("/timelapse pos1");
		server.dispatch("/timelapse move 1");
		assertTrue(said("Position 2 not set :("));
		server.dispatch("/timelapse pos2");
		server.dispatch("/timelapse move");
		server.dispatch("/timelapse move soon");
		assertTrue(said("[time(min)]\n[Alex] Please Have Correct Arguments"));
	}

	@Test
	public void moveRefusesWhileOneRunsAndExitStopsIt() throws Exception {
		start("1");
		move();
		server.dispatch("/timelapse move 1");
		assertTrue(said("There a timelapse going!!!!"));
		Thread.sleep(1500);
		server.dispatch("/timelapse exit");
		Thread.sleep(200);
		// Teleport replaces the Location object, so assertSame shows that no step ran after exit.
		// The 200 ms wait allows for a step already in progress.
		Object stopped = alex.getLocation();
		Thread.sleep(1500);
		assertSame(stopped, alex.getLocation());
		// Both positions stay set after exit, so a new move is accepted and again ends at position
		// 2.
		server.dispatch("/timelapse move 0.05");
		assertTrue(said("the timelapse is done :)"));
		assertEquals("3.00 66.00 -6.00 -90.0 30.0", alex.getLocation().toString());
	}
}
