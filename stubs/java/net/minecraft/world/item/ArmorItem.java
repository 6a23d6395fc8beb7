// Stand-in for Minecraft's ArmorItem (the game is not served here): armour of one type with its defence.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArmorItem extends Item {
	private final Type type;

	public ArmorItem(Type type, double defense) {
		super(type.slot, Attributes.f_22284_, defense);
		this.type = type;
	}

	/** getType */
	public Type m_266204_() {
		return type;
	}

	public enum Type {
		HELMET(EquipmentSlot.HEAD, "helmet"),
		CHESTPLATE(EquipmentSlot.CHEST, "chestplate"),
		LEGGINGS(EquipmentSlot.LEGS, "leggings"),
		BOOTS(EquipmentSlot.FEET, "boots");

		private final EquipmentSlot slot;
		private final String name;

		Type(EquipmentSlot slot, String name) {
			this.slot = slot;
			this.name = name;
		}

		/** getName */
		public String m_266355_() {
			return name;
		}
	}
}
