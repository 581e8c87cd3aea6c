// Stand-in for the server API's Plugin.
package org.bukkit.plugin;

public interface Plugin {
}
