// Stand-in for Minecraft's Items (the game is not served here): a small vanilla item set with the vanilla attack
// damage and armour amounts.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public final class Items {
	/**
	 * Vanilla Items holds each item in a static field that is registered when the class loads;
	 * this stub has no such fields and registers only when bootstrap is called with a registry.
	 */
	public static void bootstrap(Registry<Item> items) {
		for (String plain : new String[] {"stick", "string", "iron_ingot", "gold_ingot", "diamond", "cobblestone",
				"oak_planks", "bucket"}) {
			items.register(new ResourceLocation(plain), new Item());
		}
		String[] tiers = {"wooden", "stone", "iron", "golden", "diamond"};
		double[] bonus = {0, 1, 2, 0, 3};
		double[] axe = {6, 7, 6, 6, 5};
		double[] hoe = {0, -1, -2, 0, -3};
		for (int tier = 0; tier < tiers.length; tier++) {
			items.register(new ResourceLocation(tiers[tier] + "_sword"), new SwordItem(3 + bonus[tier]));
			items.register(new ResourceLocation(tiers[tier] + "_axe"), new AxeItem(axe[tier] + bonus[tier]));
			items.register(new ResourceLocation(tiers[tier] + "_pickaxe"), new PickaxeItem(1 + bonus[tier]));
			items.register(new ResourceLocation(tiers[tier] + "_shovel"), new ShovelItem(1.5 + bonus[tier]));
			items.register(new ResourceLocation(tiers[tier] + "_hoe"), new HoeItem(hoe[tier] + bonus[tier]));
		}
		double[][] defense = {{2, 6, 5, 2}, {3, 8, 6, 3}};
		for (ArmorItem.Type type : ArmorItem.Type.values()) {
			items.register(new ResourceLocation("iron_" + type.m_266355_()), new ArmorItem(type, defense[0][type.ordinal()]));
			items.register(new ResourceLocation("diamond_" + type.m_266355_()), new ArmorItem(type, defense[1][type.ordinal()]));
		}
		items.register(new ResourceLocation("bow"), new BowItem());
		items.register(new ResourceLocation("crossbow"), new CrossbowItem());
		items.register(new ResourceLocation("trident"), new TridentItem());
	}
}
