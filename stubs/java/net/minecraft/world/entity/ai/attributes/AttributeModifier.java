// Stand-in for Minecraft's AttributeModifier (the game is not served here): an amount added to an attribute.
package net.minecraft.world.entity.ai.attributes;

public record AttributeModifier(double amount) {
	/** getAmount */
	public double m_22218_() {
		return amount;
	}
}
