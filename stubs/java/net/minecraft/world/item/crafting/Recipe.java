// Stand-in for Minecraft's Recipe (the game is not served here): id, ingredients and result, with the JSON readers
// that the recipe serializers share.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class Recipe<C> {
	private final ResourceLocation id;
	private final List<Ingredient> ingredients;
	private final ItemStack result;

	protected Recipe(ResourceLocation id, List<Ingredient> ingredients, ItemStack result) {
		this.id = id;
		this.ingredients = ingredients;
		this.result = result;
	}

	/** getId */
	public ResourceLocation m_6423_() {
		return id;
	}

	/** getResultItem */
	public ItemStack m_8043_(RegistryAccess registryAccess) {
		return result;
	}

	/** getIngredients */
	public List<Ingredient> m_7527_() {
		return ingredients;
	}

	protected static JsonElement member(JsonObject json, String name) {
		if (!json.has(name)) {
			throw new JsonSyntaxException("Missing " + name);
		}
		return json.get(name);
	}

	/** The "pattern" cells row by row: the "key" ingredient of each letter, empty for a space. */
	protected static List<Ingredient> grid(JsonObject json) {
		JsonObject key = member(json, "key").getAsJsonObject();
		List<Ingredient> cells = new ArrayList<>();
		for (JsonElement row : member(json, "pattern").getAsJsonArray()) {
			for (char letter : row.getAsString().toCharArray()) {
				cells.add(letter == ' ' ? Ingredient.EMPTY : Ingredient.fromJson(member(key, String.valueOf(letter))));
			}
		}
		return cells;
	}

	/** The "result" object: a registered item and its count (1 when absent). */
	protected static ItemStack result(JsonObject json) {
		JsonObject result = member(json, "result").getAsJsonObject();
		String id = member(result, "item").getAsString();
		Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
		if (item == null) {
			throw new JsonSyntaxException("Unknown item '" + id + "'");
		}
		return new ItemStack(item, result.has("count") ? result.get("count").getAsInt() : 1);
	}
}
