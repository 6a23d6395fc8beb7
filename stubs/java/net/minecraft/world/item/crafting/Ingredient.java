// Stand-in for Minecraft's Ingredient (the game is not served here): an {"item"} or {"tag"} value, a list of them,
// or empty.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public final class Ingredient {
	public static final Ingredient EMPTY = new Ingredient(new JsonArray());
	private final JsonElement json;

	private Ingredient(JsonElement json) {
		this.json = json;
	}

	public static Ingredient fromJson(JsonElement json) {
		for (JsonElement value : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
			if (!value.isJsonObject() || !(value.getAsJsonObject().has("item") || value.getAsJsonObject().has("tag"))) {
				throw new JsonSyntaxException("Expected an item or a tag, was " + value);
			}
		}
		return new Ingredient(json.deepCopy());
	}

	/** isEmpty */
	public boolean m_43947_() {
		return json.isJsonArray() && json.getAsJsonArray().isEmpty();
	}

	/** toJson: a copy, so the caller may edit it. */
	public JsonElement m_43942_() {
		return json.deepCopy();
	}
}
