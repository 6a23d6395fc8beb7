// Stand-in for Minecraft's PickaxeItem (the game is not served here).
package net.minecraft.world.item;

public class PickaxeItem extends TieredItem {
	public PickaxeItem(double attackDamage) {
		super(attackDamage);
	}
}
