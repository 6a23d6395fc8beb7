// Stand-in for Minecraft's RecipeManager (the game is not served here): the server's recipes by id.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
	private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

	/** getRecipes */
	public Collection<Recipe<?>> m_44051_() {
		return recipes.values();
	}

	/** replaceRecipes */
	public void m_44024_(Iterable<Recipe<?>> replacements) {
		recipes.clear();
		replacements.forEach(recipe -> recipes.put(recipe.m_6423_(), recipe));
	}
}
