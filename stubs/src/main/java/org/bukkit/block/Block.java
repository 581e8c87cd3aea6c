// Stand-in for the server API's Block: a point of the world with its type id and data.
package org.bukkit.block;

public class Block {
	private final int x, y, z;
	private int typeId = 0;
	private byte data = 0;

	public Block(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public int getTypeId() { return typeId; }
	public void setTypeId(int typeId) { this.typeId = typeId; }
	public byte getData() { return data; }
	public void setData(byte data) { this.data = data; }
}
