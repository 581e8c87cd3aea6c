// Stand-in for the server API's Server: only what the plugin asks of it.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();
}
