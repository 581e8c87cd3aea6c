// Stand-in for the server API's ItemStack: the item a player holds.
package org.bukkit.inventory;

public class ItemStack {
	private final int typeId;

	public ItemStack(int typeId) {
		this.typeId = typeId;
	}

	public int getTypeId() { return typeId; }
}
