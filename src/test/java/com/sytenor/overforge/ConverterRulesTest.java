/*
 * Checks which recipes are left shaped: a recipe id or result item on the blacklist, the minecraft
 * namespace when includeVanilla is false, and the overgeared namespace. An unlisted extra
 * chestplate is still converted. The summary line logged to standard error must report 1
 * converted, 5 inspected and 2 skipped.
 */
package com.sytenor.overforge;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.stirdrem.overgeared.recipe.ForgingRecipe;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConverterRulesTest {
	@Test
	void blacklistVanillaAndOvergearedRecipesAreLeftAlone(@TempDir Path dir) throws Exception {
		PrintStream console = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The summary is read from standard error, so it is captured during the start and restored
		// in finally even if the start throws.
		System.setErr(new PrintStream(log, true));
		Map<String, Recipe<?>> recipes;
		try {
			recipes = TestServer.recipes(TestServer.start(
					"{'enabled': true, 'includeVanilla': false, 'converterBlacklist': ['extra:sword_from_iron', 'minecraft:bow']}",
					dir, "extra/recipes/sword_from_iron.json=" + TestServer.SWORD + "extra/recipes/bow.json=" + TestServer.BOW
							+ "extra/recipes/iron_chestplate.json=" + TestServer.CHESTPLATE
							+ "minecraft/recipes/iron_sword.json=" + TestServer.SWORD
							+ "overgeared/recipes/iron_chestplate.json=" + TestServer.CHESTPLATE));
		} finally {
			System.setErr(console);
		}
		assertInstanceOf(ShapedRecipe.class, recipes.get("extra:sword_from_iron")); // by recipe id
		assertInstanceOf(ShapedRecipe.class, recipes.get("extra:bow")); // by item id
		assertInstanceOf(ForgingRecipe.class, recipes.get("overforge:generated/extra/iron_chestplate"));
		assertInstanceOf(ShapedRecipe.class, recipes.get("minecraft:iron_sword"));
		assertInstanceOf(ShapedRecipe.class, recipes.get("overgeared:iron_chestplate"));
		assertTrue(log.toString().contains("OverForge converted 1 equipment recipes (5 inspected; 2 skipped)."), log::toString);
	}
}
