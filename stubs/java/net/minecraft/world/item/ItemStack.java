// Stand-in for Minecraft's ItemStack (the game is not served here): an item and a count, without NBT.
package net.minecraft.world.item;

public final class ItemStack {
	private final Item item;
	private final int count;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	/** getItem */
	public Item m_41720_() {
		return item;
	}

	/** getCount */
	public int m_41613_() {
		return count;
	}

	/** isEmpty */
	public boolean m_41619_() {
		return item == null || count <= 0;
	}

	/** hasTag: the stand-in carries no NBT. */
	public boolean m_41782_() {
		return false;
	}

	@Override
	public String toString() {
		return count + " " + item;
	}
}
