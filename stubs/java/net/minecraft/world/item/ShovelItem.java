// Stand-in for Minecraft's ShovelItem (the game is not served here).
package net.minecraft.world.item;

public class ShovelItem extends TieredItem {
	public ShovelItem(double attackDamage) {
		super(attackDamage);
	}
}
