// Stand-in for Minecraft's TieredItem (the game is not served here): a tool with its main-hand attack damage.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TieredItem extends Item {
	public TieredItem(double attackDamage) {
		super(EquipmentSlot.MAINHAND, Attributes.f_22281_, attackDamage);
	}
}
