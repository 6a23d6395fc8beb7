// Stand-in for Minecraft's SimpleJsonResourceReloadListener (the game is not served here): a data pack reload hands
// the JSON files of one folder to apply.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener {
	private final String directory;

	protected SimpleJsonResourceReloadListener(String directory) {
		this.directory = directory;
	}

	public void reload(ResourceManager resourceManager) {
		apply(resourceManager.listJson(directory), resourceManager, ProfilerFiller.EMPTY);
	}

	protected abstract void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager,
			ProfilerFiller profiler);
}
