// Stand-in for the server API's PluginManager: the loaded plugins by name and the click listeners.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerListener;

public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<PlayerListener> interactListeners = new ArrayList<PlayerListener>();

	public void addPlugin(String name, Plugin plugin) {
		plugins.put(name, plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Map<String, Plugin> getPlugins() {
		return plugins;
	}

	/** PLAYER_INTERACT is the only event type there is, so every listener registered here gets the clicks. */
	public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, Plugin plugin) {
		interactListeners.add(listener);
	}

	public List<PlayerListener> getInteractListeners() {
		return interactListeners;
	}
}
