/*
 * Starts the example server on the usual pack plus a diamond leggings recipe, then checks the
 * forging recipes that replace equipment recipes: blueprint, tier, hammering count and key items,
 * where iron ingots become heated iron ingots for tools and iron plates for armour. It also checks
 * that a shapeless recipe keeps its result count, a bucket stays shaped, the vanilla iron sword id
 * is gone and the mod keeps the started server.
 */
package com.sytenor.overforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import example.ExampleServer;

import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.stirdrem.overgeared.recipe.ForgingRecipe;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConversionTest {
	@Test
	void serverStartReplacesEquipmentRecipesWithForgingRecipes(@TempDir Path dir) throws Exception {
		// The leggings add a legs-slot piece, which the usual pack lacks.
		ExampleServer.Started started = TestServer.start(null, dir, TestServer.USUAL + "minecraft/recipes/diamond_leggings.json="
				+ TestServer.shaped("['XXX', 'X X', 'X X']", "'X': {'item': 'minecraft:diamond'}", "diamond_leggings"));
		Map<String, Recipe<?>> recipes = TestServer.recipes(started);

		ForgingRecipe sword = (ForgingRecipe) recipes.get("overforge:generated/minecraft/iron_sword");
		assertEquals(3, sword.hammering); // iron sword damage 5: (5 + 1) / 2
		// Swords fall in the exotics group, as BlueprintTest expects for this pack.
		assertEquals("exotics", sword.blueprint);
		assertEquals("iron", sword.tier);
		assertEquals(Set.of("overgeared:heated_iron_ingot", "minecraft:stick"), TestServer.keyItems(sword));
		ForgingRecipe axe = (ForgingRecipe) recipes.get("overforge:generated/minecraft/iron_axe");
		assertEquals(Set.of("overgeared:heated_iron_ingot", "minecraft:stick"), TestServer.keyItems(axe));
		assertEquals("axe", axe.blueprint);
		assertEquals(5, axe.hammering); // damage 8: round(4.5)
		ForgingRecipe chestplate = (ForgingRecipe) recipes.get("overforge:generated/minecraft/iron_chestplate");
		assertEquals(Set.of("overgeared:iron_plate"), TestServer.keyItems(chestplate));
		assertEquals(4, chestplate.hammering); // armour 6: round(3.5)
		assertEquals(4, ((ForgingRecipe) recipes.get("overforge:generated/minecraft/diamond_leggings")).hammering); // legs slot
		ForgingRecipe bow = (ForgingRecipe) recipes.get("overforge:generated/minecraft/bow");
		assertEquals(Set.of("minecraft:stick", "minecraft:string"), TestServer.keyItems(bow));
		assertEquals(3, bow.hammering);
		// The pickaxe takes the axe blueprint, as in BlueprintTest.
		assertEquals("axe", ((ForgingRecipe) recipes.get("overforge:generated/minecraft/iron_pickaxe")).blueprint);
		ForgingRecipe shapeless = (ForgingRecipe) recipes.get("overforge:generated/minecraft/golden_sword");
		// The count of 2 comes from the shapeless recipe's result.
		assertEquals(2, shapeless.m_8043_(started.server().m_206579_()).m_41613_());
		assertEquals(3, shapeless.hammering); // damage 3 gives 2, under minHammering: the fallback
		assertInstanceOf(ShapedRecipe.class, recipes.get("minecraft:bucket"));
		assertFalse(recipes.containsKey("minecraft:iron_sword"));
		assertSame(started.server(), OverForgeMod.getServerInstance());
	}
}
