/*
 * Each test drives one or two server runs through run(), which starts the server process with the
 * run folder as its working directory, feeds it the given lines and returns everything it printed.
 * select() and blocks() build the console lines for a tool selection and for printing every block
 * of a box, and count() tallies exact output lines, so the asserts can count block states without
 * caring about their order. file() resolves paths inside the run folder. Files there, config.yml
 * above all, survive between runs of the same test but not between tests.
 */
package nl.dorvovik.CuboidPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test starts the stand-in server in a new JVM (so the plugin's static state starts empty) in a
 * run folder of its own, loads target/classes as the plugin, types the console lines and reads what
 * the server prints.
 */
public class CuboidPluginTest {
	/**
	 * The rule gives each test a fresh folder. Two run() calls in one test share it, so a
	 * config.yml written by the first run is read at the start of the second.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String... lines) throws Exception {
		// Dropping target/classes from the child's class path means the plugin's classes and
		// plugin.yml are found only through the loader the server builds for the path it gets as
		// its argument, since that loader asks its parent first.
		File classes = new File("target/classes").getAbsoluteFile();
		String classpath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
				.filter(entry -> !new File(entry).getAbsoluteFile().equals(classes))
				.collect(Collectors.joining(File.pathSeparator));
		// Merging stderr matters because java.util.logging prints to stderr by default, so the
		// "INFO: ..." lines the asserts look for arrive only through this merge.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classpath,
				"standin.StandInServer", classes.getPath()).directory(folder.getRoot()).redirectErrorStream(true).start();
		// Every line is written and stdin closed before any output is read.
		try (Writer in = new OutputStreamWriter(server.getOutputStream(), StandardCharsets.UTF_8)) {
			// The trailing stop makes the server leave its loop and disable the plugins, which
			// prints the disabled line several tests check.
			in.write(String.join("\n", lines) + "\nstop\n");
		}
		// readAllBytes returns only once the process has closed its output, so out holds the whole
		// run.
		String out = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		server.waitFor();
		return out;
	}

	/** alice, an op holding the tool, selects the two corners. */
	private static String select(int x1, int y1, int z1, int x2, int y2, int z2) {
		// Type 280 matches the default tool setting asserted in the first test, and two right
		// clicks set the first and then the second corner.
		return "op alice\nalice hold 280\nalice right " + x1 + " " + y1 + " " + z1 + "\nalice right " + x2 + " " + y2 + " " + z2;
	}

	/** The lines that print every block of the cuboid from (x1, y1, z1) to (x2, y2, z2). */
	private static String blocks(int x1, int y1, int z1, int x2, int y2, int z2) {
		// x is the outer loop and z the inner one, so blocks(0, 0, 0, 3, 0, 0) prints x = 0, 1, 2,
		// 3 in that order, which the replace test relies on.
		List<String> lines = new ArrayList<String>();
		for (int x = x1; x <= x2; x++)
			for (int y = y1; y <= y2; y++)
				for (int z = z1; z <= z2; z++)
					lines.add("block " + x + " " + y + " " + z);
		return String.join("\n", lines);
	}

	private static long count(String out, String line) {
		// Only whole lines count, so "1:0" never matches "11:0" or a chat message that contains
		// it.
		return out.lines().filter(line::equals).count();
	}

	private File file(String path) {
		return new File(folder.getRoot(), path);
	}

	@Test
	public void startsWritesDefaultSettingsAndStops() throws Exception {
		// With no lines only stop is sent, so this checks startup, shutdown and the default
		// settings written on first start.
		String out = run();
		assertTrue(out.contains("CuboidPlugin version 1.0 is enabled with op-only permissions!"));
		assertTrue(out.contains("CuboidPlugin version 1.0 is disabled!"));
		assertEquals("cuboid:\n  tool: 280\n  maxblocks: 32768\n  logging: true\n",
				Files.readString(file("plugins/CuboidPlugin/config.yml").toPath()));
	}

	@Test
	public void selectsWithTheToolByRightClickOnly() throws Exception {
		String out = run("op carol", "bob hold 280", "carol hold 3", "bob right 0 64 0", "carol right 0 64 0",
				"op alice", "alice hold 280", "alice left 5 5 5", select(0, 64, 0, 9, 66, 4), "alice right 1 1 1");
		// Player messages are the lines with ": " that are not log lines. bob is no op, carol
		// holds the wrong item and the left click is ignored, so only alice's clicks answer. Her
		// third right click starts again at the first point.
		List<String> messages = out.lines().filter(line -> line.contains(": ") && !line.startsWith("INFO")).collect(Collectors.toList());
		assertEquals(List.of("alice: First point selected. (0, 64, 0)", "alice: Second point selected. (9, 66, 4)",
				"alice: First point selected. (1, 1, 1)"), messages);
	}

	@Test
	public void sizeCountsTheSelection() throws Exception {
		// 10 x 3 x 5 = 150 for x 0..9, y 64..66, z 0..4.
		assertTrue(run(select(0, 64, 0, 9, 66, 4), "alice /size").contains("alice: This selection has 150 blocks!"));
	}

	@Test
	public void cuboidFillsTheSelectionWithIdAndData() throws Exception {
		// The corners are given high first. The scan is one block wider on every side: 12 x 5 x 7
		// = 420 points, of which 150 become 1:0 and 270 stay air.
		String out = run(select(9, 66, 4, 0, 64, 0), "alice /cuboid 1", blocks(-1, 63, -1, 10, 67, 5));
		assertEquals(150, count(out, "1:0"));
		assertEquals(12 * 5 * 7 - 150, count(out, "0:0"));
		out = run(select(0, 64, 0, 9, 66, 4), "alice /cuboid 35:14", blocks(0, 64, 0, 9, 66, 4));
		assertTrue(out.contains("alice: Area cuboided with wool!"));
		assertTrue(out.contains("INFO: alice cuboided a area with wool!"));
		assertEquals(150, count(out, "35:14"));
	}

	@Test
	public void replaceMatchesDataOnlyWhenGiven() throws Exception {
		String out = run(select(0, 0, 0, 2, 0, 0), "alice /cuboid 35:14", select(2, 0, 0, 2, 0, 0), "alice /cuboid 35:1",
				select(0, 0, 0, 3, 0, 0), "alice /replace 35:14 4", blocks(0, 0, 0, 3, 0, 0),
				select(3, 0, 0, 3, 0, 0), "alice /cuboid 4:3", select(0, 0, 0, 3, 0, 0), "alice /replace 4 1", blocks(0, 0, 0, 3, 0, 0));
		String printed = out.lines().filter(line -> line.matches("\\d+:\\d+")).collect(Collectors.joining(" "));
		// Trace: x0..2 become 35:14, then x2 becomes 35:1. Replacing 35:14 changes x0 and x1 only,
		// leaving 35:1 and the air at x3. After x3 becomes 4:3, replacing plain 4 hits x0, x1 and
		// x3 whatever their data.
		assertEquals("4:0 4:0 35:1 0:0 1:0 1:0 35:1 1:0", printed);
		assertTrue(out.contains("alice: Area replaced from wool to cobblestone!"));
	}

	@Test
	public void wallsSetTheFourVerticalFaces() throws Exception {
		String out = run(select(0, 0, 0, 4, 2, 4), "alice /walls 4", blocks(-1, -1, -1, 5, 3, 5), "block 2 1 2");
		assertTrue(out.contains("alice: Created walls in area from cobblestone!"));
		// Each layer of the 5 x 5 outline has 5 x 4 - 4 = 16 blocks, times 3 layers gives 48. The
		// last printed line shows the inside block 2 1 2 is still air.
		assertEquals(48, count(out, "4:0"));
		assertTrue(out.endsWith("0:0\n" + "CuboidPlugin version 1.0 is disabled!\n"));
	}

	@Test
	public void boxSetsTheHollowShell() throws Exception {
		String out = run(select(0, 0, 0, 4, 4, 4), "alice /box 20", blocks(-1, -1, -1, 5, 5, 5));
		assertTrue(out.contains("alice: Created a box in area from glass!"));
		// The 5 x 5 x 5 shell is 125 - 27 inner blocks = 98, and the 7 x 7 x 7 scan leaves 343 -
		// 98 air.
		assertEquals(98, count(out, "20:0"));
		assertEquals(7 * 7 * 7 - 98, count(out, "0:0"));
	}

	@Test
	public void commandsRefuseTheConsoleNonOpsMissingSelectionIdAndOversizedAreas() throws Exception {
		String out = run("/cuboid 1", "bob /walls 1", "op alice", "alice /box 1", select(0, 0, 0, 40, 40, 20),
				"alice /size", "alice /cuboid", "alice /replace 300 1", "alice /walls abc",
				"alice /cuboid 35:", "alice /replace 35: 1", "alice /replace 1 35:", "alice /walls 35:", "alice /box 35:", "alice /cuboid 1", "block 40 40 20");
		assertTrue(out.contains("INFO: This command cannot be used in the console."));
		assertTrue(out.contains("bob: Cannot use walls. You don't have permissions!"));
		assertTrue(out.contains("alice: No cuboid selected."));
		// 41 x 41 x 21 = 35301, above the default maximum of 32768, so the final /cuboid 1 leaves
		// block 40 40 20 as air.
		assertTrue(out.contains("alice: This selection has 35301 blocks!"));
		assertTrue(out.contains("alice: No id choosed."));
		// Seven lines give a bad id: 300, abc and the five ids ending in a bare colon.
		assertEquals(7, count(out, "alice: Unknown block."));
		assertTrue(out.contains("alice: Over server maximum.\n0:0\n"));
	}

	@Test
	public void editedSettingsTakeEffectAtTheNextStart() throws Exception {
		run();
		File config = file("plugins/CuboidPlugin/config.yml");
		// This sets the tool to 369, the maximum to 100 and logging to off.
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("280", "369").replace("32768", "100").replace("true", "false"));
		// The click with 280 selects nothing, hence only two "First point" lines. 10 x 3 x 5 = 150
		// exceeds 100, while 10 x 10 x 1 = 100 is allowed, so block 9 9 0 becomes 1:0.
		String out = run("op alice", "alice hold 280", "alice right 0 0 0", "alice hold 369", "alice right 0 0 0", "alice right 9 2 4",
				"alice /cuboid 1", "block 0 0 0", "alice right 0 0 0", "alice right 9 9 0", "alice /cuboid 1", "block 9 9 0");
		assertEquals(2, count(out, "alice: First point selected. (0, 0, 0)"));
		assertTrue(out.contains("alice: Over server maximum.\n0:0\n"));
		assertTrue(out.contains("alice: Area cuboided with stone!\n"));
		assertTrue(out.contains("\n1:0\n"));
		assertFalse(out.contains("INFO: alice"));

		// With maxblocks 0 the 35301-block fill goes through. The missing keys get their defaults
		// and are written back after the key already there.
		Files.writeString(config.toPath(), "cuboid:\n  maxblocks: 0\n");
		out = run(select(0, 0, 0, 40, 40, 20), "alice /cuboid 1", "block 40 40 20");
		assertTrue(out.contains("INFO: alice cuboided a area with stone!"));
		assertTrue(out.contains("\n1:0\n"));
		assertEquals("cuboid:\n  maxblocks: 0\n  tool: 280\n  logging: true\n", Files.readString(config.toPath()));
	}

	@Test
	public void permissionNodesDecideWhenThePermissionsPluginIsThere() throws Exception {
		// alice is no op but holds the select and size nodes. bob is an op but has no nodes, so
		// once this plugin is present being an op grants nothing.
		file("plugins/Permissions").mkdirs();
		Files.writeString(file("plugins/Permissions/config.yml").toPath(), "users: {alice: [cuboidplugin.select, cuboidplugin.size]}\n");
		String out = run("alice hold 280", "alice right 0 64 0", "alice right 9 66 4", "alice /size", "alice /cuboid 1",
				"op bob", "bob hold 280", "bob right 0 0 0", "bob /size");
		assertTrue(out.contains("CuboidPlugin version 1.0 is enabled with permissions!"));
		assertTrue(out.contains("alice: This selection has 150 blocks!"));
		assertTrue(out.contains("alice: Cannot use cuboid. You don't have permissions!"));
		assertFalse(out.contains("bob: First point"));
		assertTrue(out.contains("bob: Cannot use size. You don't have permissions!"));
	}
}
