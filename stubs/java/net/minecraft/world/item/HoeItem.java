// Stand-in for Minecraft's HoeItem (the game is not served here).
package net.minecraft.world.item;

public class HoeItem extends TieredItem {
	public HoeItem(double attackDamage) {
		super(attackDamage);
	}
}
