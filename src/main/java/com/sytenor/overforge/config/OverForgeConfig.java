/*
 * Holds the mod's settings as a record that Gson reads from and writes to overforge.json in the
 * config directory. Each setting is preceded by a _comment_ string component, so the written file
 * carries a description beside every value. load writes the defaults when the file is absent,
 * otherwise parses it and passes the result through sanitize. get returns the current record,
 * loading first while it is still the DEFAULT instance.
 */
package com.sytenor.overforge.config;

import com.sytenor.overforge.OverForgeMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Configuration definitions for the mod.
 */
public record OverForgeConfig(
		String _comment_enabled,
		boolean enabled,
		String _comment_includeVanilla,
		boolean includeVanilla,
		String _comment_anvilTier,
		String anvilTier,
		String _comment_converterBlacklist,
		List<String> converterBlacklist,
		String _comment_minBlueprintCount,
		@SerializedName(value = "minBlueprintCount", alternate = {"min_blueprint_count", "Min_Blueprint_Count"})
		int minBlueprintCount,
		String _comment_hammeringDivideBy,
		@SerializedName(value = "hammeringDivideBy", alternate = "hammering_divide_by")
		double hammeringDivideBy,
		String _comment_minHammering,
		@SerializedName(value = "minHammering", alternate = "min_hammering")
		int minHammering,
		String _comment_aMinHammering,
		@SerializedName(value = "aMinHammering", alternate = "a_min_hammering")
		int aMinHammering,
		String _comment_hammering,
		@SerializedName("hammering")
		int hammering
) {
	// Pretty printing puts one component per line, keeping the written file editable by hand.
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	// Each value follows a _comment_ string so the written file explains itself. sanitize falls
	// back to these default numbers and tier.
	private static final OverForgeConfig DEFAULT = new OverForgeConfig(
			"Toggle mod functionality entirely",
			true,
			"Whether base game recipes should be processed",
			true,
			"Tier level required for forging (stone, iron, steel, tier_a, tier_b)",
			"iron",
			"Registry IDs of recipes or items to totally skip",
			new ArrayList<>(),
			"Categories with item counts below this threshold become Exotics",
			3,
			"Dividing factor applied to base damage/armor for crafting cycles",
			2.0D,
			"fallback hits on a weapon recipe if the original hits is under the config, for armor aMinHammering, for weapons hammering",
			3,
			"Armors with hits under this value after dividing will have its hits turned into the fallback hits",
			3,
			"Weapons with hits under this value after dividing will have its hits turned into the fallback hits",
			3
	);

	// Starts as DEFAULT; get treats identity with DEFAULT as not yet loaded.
	private static OverForgeConfig current = DEFAULT;

	public static void load() {
		Path path = FMLPaths.CONFIGDIR.get().resolve("overforge.json");
		try {
			// On first run the defaults are written and used as is; current is still DEFAULT
			// afterwards, so the next get() reads the freshly written file back and stores a
			// sanitized copy.
			if (Files.notExists(path)) {
				Files.writeString(path, GSON.toJson(DEFAULT));
				current = DEFAULT;
				return;
			}

			// Gson returns null for an empty file, which sanitize maps to DEFAULT.
			OverForgeConfig loaded = GSON.fromJson(Files.readString(path), OverForgeConfig.class);
			current = sanitize(loaded);
		} catch (IOException | RuntimeException exception) {
			// Malformed JSON surfaces as a RuntimeException from Gson, so read and parse failures
			// both end here with the defaults in place.
			OverForgeMod.LOG.warn("Could not load overforge.json; using defaults", exception);
			current = DEFAULT;
		}
	}

	public static OverForgeConfig get() {
		// Reference equality, not record equals: a loaded file whose values match the defaults
		// still counts as loaded, while a failed load leaves current as DEFAULT and every later
		// get() retries the file.
		if (current == DEFAULT) {
			load();
		}
		return current;
	}

	// Rebuilds the record component by component: booleans pass through as read, a null blacklist
	// becomes an empty list, and each number that is zero or negative takes its default, so
	// hammeringDivideBy -1.5 becomes 2.0 and minBlueprintCount 0 becomes 3.
	private static OverForgeConfig sanitize(OverForgeConfig config) {
		if (config == null) {
			return DEFAULT;
		}

		// Invalid or missing values fall back to defaults; comments are always taken from DEFAULT
		return new OverForgeConfig(
				DEFAULT._comment_enabled,
				config.enabled,
				DEFAULT._comment_includeVanilla,
				config.includeVanilla,
				DEFAULT._comment_anvilTier,
				switch (config.anvilTier == null ? "" : config.anvilTier) {
					// The match is exact and case-sensitive, so "Iron", "gold" or a null tier
					// (switched on as "") all become "iron".
					case "stone", "iron", "steel", "tier_a", "tier_b" -> config.anvilTier;
					default -> "iron";
				},
				DEFAULT._comment_converterBlacklist,
				config.converterBlacklist == null ? new ArrayList<>() : config.converterBlacklist,
				DEFAULT._comment_minBlueprintCount,
				config.minBlueprintCount <= 0 ? DEFAULT.minBlueprintCount : config.minBlueprintCount,
				DEFAULT._comment_hammeringDivideBy,
				config.hammeringDivideBy <= 0.0D ? DEFAULT.hammeringDivideBy : config.hammeringDivideBy,
				DEFAULT._comment_minHammering,
				config.minHammering <= 0 ? DEFAULT.minHammering : config.minHammering,
				DEFAULT._comment_aMinHammering,
				config.aMinHammering <= 0 ? DEFAULT.aMinHammering : config.aMinHammering,
				DEFAULT._comment_hammering,
				config.hammering <= 0 ? DEFAULT.hammering : config.hammering
		);
	}

	// Explicit accessors carrying the serialized names
	@SerializedName(value = "minBlueprintCount", alternate = {"min_blueprint_count", "Min_Blueprint_Count"})
	public int minBlueprintCount() { return minBlueprintCount; }

	// These accessors return the component values unchanged, so callers always see the sanitized
	// numbers.
	@SerializedName(value = "hammeringDivideBy", alternate = "hammering_divide_by")
	public double hammeringDivideBy() { return hammeringDivideBy; }

	@SerializedName(value = "minHammering", alternate = "min_hammering")
	public int minHammering() { return minHammering; }

	@SerializedName(value = "aMinHammering", alternate = "a_min_hammering")
	public int aMinHammering() { return aMinHammering; }

	@SerializedName("hammering")
	public int hammering() { return hammering; }
}
