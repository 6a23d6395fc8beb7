// Stand-in for the forging mod's reload listener of blueprint tool types (the forging mod is not served here): each
// data pack reload hands it the files of data/<namespace>/blueprint_tooltypes.
package net.stirdrem.overgeared.datapack;

import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class BlueprintTooltypesReloadListener extends SimpleJsonResourceReloadListener {
	public BlueprintTooltypesReloadListener() {
		super("blueprint_tooltypes");
	}

	@Override
	protected void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager, ProfilerFiller profiler) {
		LogUtils.getLogger().info("Read {} blueprint tool type files", objects.size());
	}
}
