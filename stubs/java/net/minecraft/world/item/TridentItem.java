// Stand-in for Minecraft's TridentItem (the game is not served here): a thrown weapon with main-hand damage.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TridentItem extends Item {
	public TridentItem() {
		super(EquipmentSlot.MAINHAND, Attributes.f_22281_, 8.0D);
	}
}
