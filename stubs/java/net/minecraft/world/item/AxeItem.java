// Stand-in for Minecraft's AxeItem (the game is not served here).
package net.minecraft.world.item;

public class AxeItem extends TieredItem {
	public AxeItem(double attackDamage) {
		super(attackDamage);
	}
}
