// Stand-in for Minecraft's Item (the game is not served here): an item with the attribute modifiers of one slot.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class Item {
	private final EquipmentSlot slot;
	private final Multimap<Attribute, AttributeModifier> modifiers;

	public Item() {
		this.slot = null;
		this.modifiers = ImmutableMultimap.of();
	}

	protected Item(EquipmentSlot slot, Attribute attribute, double amount) {
		this.slot = slot;
		this.modifiers = ImmutableMultimap.of(attribute, new AttributeModifier(amount));
	}

	/** getDefaultAttributeModifiers */
	public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
		// Gives only the single stored modifier, while vanilla swords and other tools also give an
		// attack speed modifier for the main hand.
		return slot == this.slot ? modifiers : ImmutableMultimap.of();
	}

	@Override
	public String toString() {
		return BuiltInRegistries.f_257033_.m_7981_(this).m_135815_();
	}
}
