// Stand-in for Minecraft's Attributes (the game is not served here).
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
	/** ARMOR */
	public static final Attribute f_22284_ = new Attribute("generic.armor");
	/** ATTACK_DAMAGE */
	public static final Attribute f_22281_ = new Attribute("generic.attack_damage");
}
