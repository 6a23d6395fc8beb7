/*
 * Loads the configuration when the mod is constructed and registers a listener for server start.
 * Once the server has started and the mod is enabled, it installs recipe conversion and loads
 * blueprints. It then, whatever the enabled flag, builds a display label for each tool, armor,
 * trident or ranged weapon item from its registry path or armor type. Those labels are merged into
 * the active Language's first Map field through reflection, and any key already present is kept.
 */
package com.sytenor.overforge;

import com.sytenor.overforge.config.OverForgeConfig;
import com.sytenor.overforge.recipe.BlueprintLoader;
import com.sytenor.overforge.recipe.RecipeConverter;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(OverForgeMod.ID)
public final class OverForgeMod {
	public static final String ID = "overforge";
	public static final Logger LOG = LoggerFactory.getLogger(ID);
	/**
	 * Set only in onServerStarted and only when the config is enabled, so getServerInstance
	 * returns null before that or while disabled.
	 */
	private static MinecraftServer serverInstance = null;

	public OverForgeMod() {
		// Loading here means the get() call in onServerStarted normally finds the config already
		// read.
		OverForgeConfig.load();
		LOG.info("[OverForge] Initializing components...");
		MinecraftForge.EVENT_BUS.addListener(OverForgeMod::onServerStarted);
	}

	private static void onServerStarted(ServerStartedEvent event) {
		LOG.info("[OverForge] Running side-safe dynamic language mapping layer...");

		MinecraftServer server = event.getServer();

		// RecipeConverter is installed before blueprints load, and serverInstance is recorded only
		// if both return normally; this block sits outside the try, so an exception here is not
		// caught below.
		if (OverForgeConfig.get().enabled()) {
			RecipeConverter.install(server);
			BlueprintLoader.load(server.m_177941_());
			serverInstance = server;
		}

		// Any exception from the scan or the reflection, such as a refused setAccessible, is
		// caught and logged so server start-up carries on.
		try {
			// Scan the item registry to discover tool types
			Map<String, String> dynamicTranslations = new HashMap<>();

			for (Item item : BuiltInRegistries.f_257033_) {
				if (item instanceof TieredItem || item instanceof ArmorItem ||
						item instanceof TridentItem || item instanceof ProjectileWeaponItem) {
					String path = BuiltInRegistries.f_257033_.m_7981_(item).m_135815_();
					// An empty identifier means no label; the isEmpty check below drops it.
					String typeIdentifier = "";

					// Armor pieces use their armor type name
					if (item instanceof ArmorItem armorItem) {
						typeIdentifier = armorItem.m_266204_().m_266355_();
					} else if (item instanceof TridentItem || item instanceof ProjectileWeaponItem) {
						// Tridents and every ProjectileWeaponItem share the single "bow" label.
						typeIdentifier = "bow";
					} else {
						// Clean tiered items like "copper_axe" down to "axe", or "copper_pickaxe" down to "pickaxe"
						if (path.contains("_")) {
							// Only the text after the last underscore survives, so "a_b_c" yields
							// "c".
							typeIdentifier = path.substring(path.lastIndexOf("_") + 1);
						} else {
							typeIdentifier = path;
						}
					}

					if (!typeIdentifier.isEmpty()) {
						// Example: "pickaxe" gives key "tooltype.overgeared.pickaxe"; several
						// items with the same type overwrite that key with the same label.
						String translationKey = "tooltype.overgeared." + typeIdentifier;
						String friendlyName = typeIdentifier.replace("_", " ");

						// Apply Title Case for the UI label
						StringBuilder titleBuilder = new StringBuilder();
						// After underscores become spaces, "foo_bar" turns into "Foo Bar"; empty
						// pieces from doubled underscores are skipped and the trailing space is
						// trimmed.
						for (String word : friendlyName.split(" ")) {
							if (!word.isEmpty()) {
								titleBuilder.append(Character.toUpperCase(word.charAt(0)))
										.append(word.substring(1))
										.append(" ");
							}
						}
						dynamicTranslations.put(translationKey, titleBuilder.toString().trim());
						// The fixed "exotics" key is present only if at least one item produced a
						// label.
						dynamicTranslations.put("tooltype.overgeared.exotics", "Exotic");
					}
				}
			}

			// Inject the map into the active language's internal storage
			Language currentLanguage = Language.m_128107_();
			boolean injected = false;

			// Use reflection to locate the first Map field of the active language
			for (Field field : currentLanguage.getClass().getDeclaredFields()) {
				if (Map.class.isAssignableFrom(field.getType())) {
					field.setAccessible(true);
					Object mapObject = field.get(currentLanguage);

					// The instanceof test also skips a Map-typed field whose value is null.
					if (mapObject instanceof Map) {
						@SuppressWarnings("unchecked")
						Map<String, String> internalMinecraftMap = (Map<String, String>) mapObject;

						// Create a mutable copy so we aren't locked out of writing our properties
						Map<String, String> combinedMutableMap = new HashMap<>(internalMinecraftMap);
						// putIfAbsent lets every existing translation win, so a label is added
						// only where the language lacks that key.
						for (Map.Entry<String, String> entry : dynamicTranslations.entrySet()) {
							combinedMutableMap.putIfAbsent(entry.getKey(), entry.getValue());
						}

						// Re-assign our modified map back into the field
						field.set(currentLanguage, combinedMutableMap);
						injected = true;
						// Only the first Map field holding a Map is replaced.
						break;
					}
				}
			}

			if (injected) {
				// The count includes the "exotics" entry and every key offered, even those
				// putIfAbsent skipped.
				LOG.info("[OverForge] Successfully mapped {} dynamic blueprint UI labels!", dynamicTranslations.size());
			} else {
				LOG.warn("[OverForge] Could not locate translation map hook layout on this environment side.");
			}

		} catch (Exception e) {
			LOG.error("[OverForge] Unexpected failure during translation injection: ", e);
		}
	}

	public static MinecraftServer getServerInstance() {
		return serverInstance;
	}
}
