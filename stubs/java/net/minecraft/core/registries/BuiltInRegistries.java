// Stand-in for Minecraft's BuiltInRegistries (the game is not served here): the item registry, filled with a small
// vanilla item set, and the recipe serializer registry with the two crafting serializers.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;

public final class BuiltInRegistries {
	/** ITEM */
	public static final Registry<Item> f_257033_ = new Registry<>(Registries.f_256913_.location());
	/** RECIPE_SERIALIZER */
	public static final Registry<RecipeSerializer<?>> f_256769_ = new Registry<>(new ResourceLocation("recipe_serializer"));

	static {
		Items.bootstrap(f_257033_);
		f_256769_.register(new ResourceLocation("crafting_shaped"), (RecipeSerializer<ShapedRecipe>) ShapedRecipe::new);
		f_256769_.register(new ResourceLocation("crafting_shapeless"), (RecipeSerializer<ShapelessRecipe>) ShapelessRecipe::new);
	}
}
