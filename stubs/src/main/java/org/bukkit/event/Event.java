// Stand-in for the server API's Event, with the one event type and priority that the plugin uses.
package org.bukkit.event;

public abstract class Event {
	public enum Type { PLAYER_INTERACT }

	public enum Priority { Normal }
}
