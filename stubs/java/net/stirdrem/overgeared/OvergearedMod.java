// Stand-in for the forging mod's main class (the forging mod is not served here): constructing it, as Forge does,
// registers the forging recipe serializer.
package net.stirdrem.overgeared;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.stirdrem.overgeared.recipe.ForgingRecipe;

public class OvergearedMod {
	public OvergearedMod() {
		BuiltInRegistries.f_256769_.register(new ResourceLocation("overgeared", "forging"),
				(RecipeSerializer<ForgingRecipe>) ForgingRecipe::new);
	}
}
