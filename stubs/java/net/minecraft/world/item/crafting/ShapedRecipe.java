// Stand-in for Minecraft's ShapedRecipe (the game is not served here): a "crafting_shaped" recipe.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public class ShapedRecipe extends Recipe<Object> {
	private final int width;
	private final int height;

	public ShapedRecipe(ResourceLocation id, JsonObject json) {
		super(id, grid(json), result(json));
		this.height = json.getAsJsonArray("pattern").size();
		this.width = m_7527_().size() / height;
	}

	/** getWidth */
	public int m_44220_() {
		return width;
	}

	/** getHeight */
	public int m_44221_() {
		return height;
	}
}
