// Stand-in for Minecraft's SwordItem (the game is not served here).
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
	public SwordItem(double attackDamage) {
		super(attackDamage);
	}
}
