/*
 * Builds the inputs that the mod tests share. Config text goes to overforge.json in FML's config
 * folder, and pack text made of path=json lines becomes files under a pack's data folder. start
 * writes both and hands the pack to ExampleServer.start; recipes and keyItems then read the
 * outcome back as an id-to-recipe map and as the item ids of a recipe's key.
 */
package com.sytenor.overforge;

import example.ExampleServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.fml.loading.FMLPaths;

/** Writes the config and small data packs (JSON with ' for "), and starts the mod on them as the example host does. */
final class TestServer {
	/**
	 * Every entry ends in a newline, so constants join with plus; the iron axe is keyed by the
	 * forge:ingots/iron tag, defined on the last line.
	 */
	static final String AXES = axe("wooden", "oak_planks") + axe("stone", "cobblestone") + axe("golden", "gold_ingot")
			+ axe("iron", "'tag': 'forge:ingots/iron'") + "minecraft/recipes/iron_pickaxe.json="
			+ shaped("['XXX', ' # ', ' # ']", "'X': {'item': 'minecraft:iron_ingot'}, '#': {'item': 'minecraft:stick'}", "iron_pickaxe")
			+ "forge/tags/items/ingots/iron.json={'values': ['minecraft:iron_ingot']}\n";
	static final String SWORD = shaped("['X', 'X', '#']", "'X': {'item': 'minecraft:iron_ingot'}, '#': {'item': 'minecraft:stick'}", "iron_sword");
	static final String CHESTPLATE = shaped("['X X', 'XXX', 'XXX']", "'X': {'item': 'minecraft:iron_ingot'}", "iron_chestplate");
	static final String BOW = shaped("[' #X', '# X', ' #X']", "'#': {'item': 'minecraft:stick'}, 'X': {'item': 'minecraft:string'}", "bow");
	/** Four axes (one keyed by the forge:ingots/iron tag), a pickaxe, two swords, a chestplate, a bow and a bucket. */
	static final String USUAL = AXES + "minecraft/recipes/iron_sword.json=" + SWORD
			+ "minecraft/recipes/golden_sword.json={'type': 'minecraft:crafting_shapeless', 'ingredients': [{'item': "
			+ "'minecraft:gold_ingot'}, {'item': 'minecraft:gold_ingot'}, {'item': 'minecraft:stick'}], 'result': "
			+ "{'item': 'minecraft:golden_sword', 'count': 2}}\n"
			+ "minecraft/recipes/iron_chestplate.json=" + CHESTPLATE + "minecraft/recipes/bow.json=" + BOW
			+ "minecraft/recipes/bucket.json=" + shaped("['X X', ' X ']", "'X': {'item': 'minecraft:iron_ingot'}", "bucket");

	private static String axe(String tier, String material) {
		// A material starting with a quote is taken as a whole key entry such as a tag; a bare
		// name becomes an item, e.g. oak_planks gives 'item': 'minecraft:oak_planks'.
		String x = material.startsWith("'") ? material : "'item': 'minecraft:" + material + "'";
		return "minecraft/recipes/" + tier + "_axe.json=" + shaped("['XX', 'X#', ' #']",
				"'X': {" + x + "}, '#': {'item': 'minecraft:stick'}", tier + "_axe");
	}

	/**
	 * result is a path in the minecraft namespace; the trailing newline ends the pack line.
	 */
	static String shaped(String pattern, String key, String result) {
		return "{'type': 'minecraft:crafting_shaped', 'pattern': " + pattern + ", 'key': {" + key
				+ "}, 'result': {'item': 'minecraft:" + result + "'}}\n";
	}

	/** Writes config/overforge.json, or removes it for null so that the first run writes the defaults. */
	static Path config(String json) throws IOException {
		Path file = FMLPaths.CONFIGDIR.get().resolve("overforge.json");
		// Deleted first so that null leaves no file behind from an earlier test.
		Files.deleteIfExists(file);
		if (json != null) {
			Files.writeString(file, json.replace('\'', '"'));
		}
		return file;
	}

	/** Writes "path=json" lines as files under the pack's data folder. */
	static Path pack(Path dir, String files) throws IOException {
		// String.split drops the trailing empty string, so the final newline adds no line.
		for (String line : files.split("\n")) {
			// The split is at the first equals sign, so a path may not contain one but the JSON
			// may.
			Path file = dir.resolve("data").resolve(line.substring(0, line.indexOf('=')));
			Files.createDirectories(file.getParent());
			// Every single quote becomes a double quote, so no value can hold a literal
			// apostrophe.
			Files.writeString(file, line.substring(line.indexOf('=') + 1).replace('\'', '"'));
		}
		return dir;
	}

	/**
	 * The config must be written before ExampleServer.start, which constructs the mod that reads
	 * it.
	 */
	static ExampleServer.Started start(String config, Path dir, String files) throws Exception {
		config(config);
		return ExampleServer.start(pack(dir, files));
	}

	static Map<String, Recipe<?>> recipes(ExampleServer.Started started) {
		Map<String, Recipe<?>> recipes = new HashMap<>();
		// Keys are namespace:path strings; a repeated id keeps the last recipe.
		started.server().m_129894_().m_44051_().forEach(recipe -> recipes.put(recipe.m_6423_().toString(), recipe));
		return recipes;
	}

	/**
	 * Blank cells are dropped and each other ingredient is read as JSON with an item field; the
	 * set collapses repeats, so a sword's three cells give two ids.
	 */
	static Set<String> keyItems(Recipe<?> recipe) {
		return recipe.m_7527_().stream().filter(ingredient -> !ingredient.m_43947_()).map(Ingredient::m_43942_)
				.map(json -> json.getAsJsonObject().get("item").getAsString()).collect(Collectors.toSet());
	}
}
