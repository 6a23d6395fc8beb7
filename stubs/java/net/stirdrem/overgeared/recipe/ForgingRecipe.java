// Stand-in for the forging mod's forging recipe (the forging mod is not served here): read from "pattern", "key" and
// "result", keeping the blueprint, hammering, tier and flags.
package net.stirdrem.overgeared.recipe;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;

public class ForgingRecipe extends Recipe<Object> {
	public final String blueprint;
	public final int hammering;
	public final String tier;
	public final boolean hasPolishing;
	public final boolean needQuenching;

	public ForgingRecipe(ResourceLocation id, JsonObject json) {
		super(id, grid(json), result(json));
		this.blueprint = member(json, "blueprint").getAsString();
		this.hammering = member(json, "hammering").getAsInt();
		this.tier = member(json, "tier").getAsString();
		this.hasPolishing = json.has("has_polishing") && json.get("has_polishing").getAsBoolean();
		this.needQuenching = json.has("need_quenching") && json.get("need_quenching").getAsBoolean();
	}
}
