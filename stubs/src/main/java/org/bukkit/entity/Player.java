// Stand-in for the server API's Player: name, op or not, item in hand, world; messages are printed.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private final String name;
	private final World world;
	private boolean op = false;
	private ItemStack itemInHand = new ItemStack(0);

	public Player(String name, World world) {
		this.name = name;
		this.world = world;
	}

	public String getName() { return name; }
	public World getWorld() { return world; }
	public boolean isOp() { return op; }
	public void setOp(boolean op) { this.op = op; }
	public ItemStack getItemInHand() { return itemInHand; }
	public void setItemInHand(ItemStack itemInHand) { this.itemInHand = itemInHand; }

	/** Prints the message as "NAME: message", without the colour codes that a client would show as colours. */
	public void sendMessage(String message) {
		System.out.println(name + ": " + message.replaceAll("§.", ""));
	}
}
