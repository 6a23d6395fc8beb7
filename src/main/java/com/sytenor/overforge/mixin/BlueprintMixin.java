package com.sytenor.overforge.mixin;

import com.sytenor.overforge.OverForgeMod;
import com.sytenor.overforge.config.OverForgeConfig;
import com.sytenor.overforge.recipe.BlueprintLoader;
import com.google.gson.JsonElement;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.stirdrem.overgeared.datapack.BlueprintTooltypesReloadListener;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks the listener's apply, which runs on every data pack reload, so blueprints are reloaded
 * together with the tool types.
 */
@Mixin(BlueprintTooltypesReloadListener.class)
public abstract class BlueprintMixin {

	/**
	 * At HEAD the loader runs before the listener's own body. remap is off because the target is a
	 * mod class, not a game class.
	 */
	@Inject(method = "apply", at = @At("HEAD"), remap = false)
	private void loadBlueprintsWithValidManager(Map<ResourceLocation, JsonElement> objects,
												ResourceManager resourceManager,
												ProfilerFiller profiler,
												CallbackInfo callbackInfo) {
		// Like the server start path, the reload leaves the blueprints alone while the mod is disabled.
		if (!OverForgeConfig.get().enabled()) return;
		OverForgeMod.LOG.info("[OverForge] Intercepted active ResourceManager at reload head!");
		// Pass the active reload manager directly into the blueprint loader
		BlueprintLoader.load(resourceManager);
	}
}
