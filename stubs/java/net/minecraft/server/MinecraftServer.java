// Stand-in for Minecraft's dedicated server (the game is not served here): made from one data pack folder, whose
// item tags it binds and whose recipes it loads.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
	private static final Logger LOGGER = LoggerFactory.getLogger(MinecraftServer.class);
	private final ResourceManager resourceManager;
	private final RecipeManager recipeManager = new RecipeManager();
	private final RegistryAccess registryAccess = new RegistryAccess();

	public MinecraftServer(Path dataPack) {
		resourceManager = new ResourceManager(dataPack);
		Map<TagKey<Item>, List<ResourceLocation>> tags = new HashMap<>();
		resourceManager.listJson("tags/items").forEach((id, json) -> {
			List<ResourceLocation> members = new ArrayList<>();
			// Each value must be a plain item id in this stub; Minecraft's tag files also accept
			// #tag references and objects with an id.
			json.getAsJsonObject().getAsJsonArray("values").forEach(value -> members.add(new ResourceLocation(value.getAsString())));
			tags.put(TagKey.m_203882_(Registries.f_256913_, id), members);
		});
		BuiltInRegistries.f_257033_.bindTags(tags);

		List<Recipe<?>> recipes = new ArrayList<>();
		resourceManager.listJson("recipes").forEach((id, json) -> {
			try {
				JsonObject recipe = json.getAsJsonObject();
				RecipeSerializer<?> serializer = BuiltInRegistries.f_256769_.m_7745_(new ResourceLocation(recipe.get("type").getAsString()));
				if (serializer == null) {
					throw new JsonSyntaxException("Invalid or unsupported recipe type " + recipe.get("type"));
				}
				recipes.add(serializer.m_6729_(id, recipe));
			} catch (RuntimeException exception) {
				LOGGER.error("Parsing error loading recipe {}: {}", id, exception.getMessage());
			}
		});
		recipeManager.m_44024_(recipes);
	}

	/** getResourceManager */
	public ResourceManager m_177941_() {
		return resourceManager;
	}

	/** getRecipeManager */
	public RecipeManager m_129894_() {
		return recipeManager;
	}

	/** registryAccess */
	public RegistryAccess m_206579_() {
		return registryAccess;
	}
}
