// Stand-in for Minecraft's ShapelessRecipe (the game is not served here): a "crafting_shapeless" recipe.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class ShapelessRecipe extends Recipe<Object> {
	public ShapelessRecipe(ResourceLocation id, JsonObject json) {
		super(id, ingredients(json), result(json));
	}

	private static List<Ingredient> ingredients(JsonObject json) {
		List<Ingredient> ingredients = new ArrayList<>();
		member(json, "ingredients").getAsJsonArray().forEach(value -> ingredients.add(Ingredient.fromJson(value)));
		return ingredients;
	}
}
