// Stand-in for the server API's PlayerListener: a plugin overrides what it listens to.
package org.bukkit.event.player;

public class PlayerListener {
	public void onPlayerInteract(PlayerInteractEvent event) {
	}
}
