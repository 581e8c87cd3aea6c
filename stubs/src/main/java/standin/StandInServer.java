// Stand-in for the game's server (the host's part only): loads the plugins named on the command line,
// enables them, and turns the console lines of shared/DESIGN.md into players, clicks and commands.
// Start: java -jar StandInServer.jar <plugin jar>... in a run folder.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.nijikokun.bukkit.Permissions.Permissions;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final World world = new World();
	private final CommandSender console = message -> System.out.println(message);

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%n");
		StandInServer server = new StandInServer();
		if (new File("plugins/Permissions/config.yml").exists()) {
			server.add(new Permissions(), "Permissions", "stand-in");
		}
		for (String jar : args) {
			server.load(new File(jar));
		}
		for (Plugin plugin : server.pluginManager.getPlugins().values()) {
			((JavaPlugin) plugin).onEnable();
		}
		server.run(new BufferedReader(new InputStreamReader(System.in)));
		for (Plugin plugin : server.pluginManager.getPlugins().values()) {
			((JavaPlugin) plugin).onDisable();
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	private void add(JavaPlugin plugin, String name, String version) {
		plugin.initialize(this, new PluginDescriptionFile(name, version), new File("plugins", name));
		pluginManager.addPlugin(name, plugin);
	}

	/** Creates the plugin that the jar's plugin.yml names and routes the commands it lists to it. */
	private void load(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		add(plugin, (String) yml.get("name"), String.valueOf(yml.get("version")));
		Map<?, ?> named = (Map<?, ?>) yml.getOrDefault("commands", Map.of());
		for (Object command : named.keySet()) {
			commands.put(command.toString().toLowerCase(), plugin);
		}
	}

	private void run(BufferedReader in) throws Exception {
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty()) {
				continue;
			} else if (words[0].startsWith("/")) {
				command(console, line.trim());
			} else if (words[0].equals("op")) {
				player(words[1]).setOp(true);
			} else if (words[0].equals("block")) {
				Block block = blockAt(words, 1);
				System.out.println(block.getTypeId() + ":" + block.getData());
			} else if (words.length > 1 && words[1].startsWith("/")) {
				command(player(words[0]), line.trim().substring(words[0].length()).trim());
			} else if (words.length == 3 && words[1].equals("hold")) {
				player(words[0]).setItemInHand(new ItemStack(Integer.parseInt(words[2])));
			} else if (words.length == 5 && (words[1].equals("right") || words[1].equals("left"))) {
				Action action = words[1].equals("right") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
				PlayerInteractEvent event = new PlayerInteractEvent(player(words[0]), action, blockAt(words, 2));
				for (PlayerListener listener : pluginManager.getInteractListeners()) {
					listener.onPlayerInteract(event);
				}
			} else {
				System.out.println("Unknown line: " + line);
			}
		}
	}

	/** The block at the coordinates X Y Z that stand in the line from words[at] on. */
	private Block blockAt(String[] words, int at) {
		return world.getBlockAt(Integer.parseInt(words[at]), Integer.parseInt(words[at + 1]), Integer.parseInt(words[at + 2]));
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, key -> new Player(key, world));
	}

	/** Hands "/label args..." to the plugin whose plugin.yml names the label. */
	private void command(CommandSender sender, String text) {
		String[] words = text.substring(1).split("\\s+");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			// The boolean from onCommand is dropped. The API's server shows the command's usage
			// from plugin.yml when a plugin returns false, but this stub prints nothing then.
			plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			System.out.println("Error while running " + text + ": " + e);
		}
	}
}
