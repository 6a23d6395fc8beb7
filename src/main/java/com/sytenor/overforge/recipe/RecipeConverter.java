/*
 * Rewrites the server's recipe list so that crafting recipes producing equipment (armor, tools and
 * weapons, as isEquipment decides) become Overgeared forging recipes. install walks a snapshot of
 * every recipe through convert. convert filters by namespace, config and output item, builds
 * forging-recipe JSON in recipeJson and passes it to the registered overgeared:forging serializer.
 * Each converted recipe replaces its source in the list handed back to the RecipeManager.
 * recipeJson derives a hammering count from the output's damage or armor modifier, a blueprint
 * name from the item path or armor type, a pattern and key from the grid, and swaps iron, copper,
 * silver and steel ingot references for heated ingots or plates. Blueprint type names are counted
 * from the item registry once per class lifetime, guarded by static flags, and kept in static
 * fields.
 */
package com.sytenor.overforge.recipe;

import com.sytenor.overforge.OverForgeMod;
import com.sytenor.overforge.config.OverForgeConfig;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * Converts equipment crafting recipes into Overgeared forging recipes
 * at runtime.
 */
public final class RecipeConverter {

    private static final String OVERGEARED_NAMESPACE = "overgeared";
    /**
     * Id of the serializer that OvergearedSerializer looks up; if nothing is registered under it,
     * every conversion that reaches read fails and is counted as skipped.
     */
    private static final ResourceLocation OVERGEARED_FORGING = new ResourceLocation(OVERGEARED_NAMESPACE, "forging");
    /**
     * One letter per grid cell: a shaped cell at row r, column c in a grid of width w uses
     * KEYS[r*w+c], and a shapeless ingredient uses its list position, so at most nine ingredients
     * can be keyed.
     */
    private static final char[] KEYS = "abcdefghi".toCharArray();


    /**
     * Type name to the items of that type, filled by ensurePreScan.
     */
    private static final Map<String, List<Item>> initialGroups = new HashMap<>();
    /**
     * Type names backed by more than three qualifying registry items; ensurePreScan and
     * buildBlueprintPools both add to it.
     */
    private static final Set<String> validBlueprintPool = new HashSet<>();
    private static boolean isPreScanned = false;

    /**
     * Groups every registered item that has an armor modifier in a body slot, a main-hand damage
     * modifier or a ranged-weapon class under a short type name, then marks groups of more than
     * three items as valid blueprints.
     */
    private static void ensurePreScan() {
        if (isPreScanned) return;
        // The flag is set before the scan, so the work runs at most once even if the scan throws
        // partway.
        isPreScanned = true;
        
        for (Item item : BuiltInRegistries.f_257033_) {
            if (item == null) continue;
            
            // Only the four body slots count here; an armor modifier in a hand slot does not make
            // an item armor.
            boolean isArmor = item.m_7167_(EquipmentSlot.CHEST).containsKey(Attributes.f_22284_) ||
                              item.m_7167_(EquipmentSlot.LEGS).containsKey(Attributes.f_22284_) ||
                              item.m_7167_(EquipmentSlot.HEAD).containsKey(Attributes.f_22284_) ||
                              item.m_7167_(EquipmentSlot.FEET).containsKey(Attributes.f_22284_);
                              
            boolean isWeapon = item.m_7167_(EquipmentSlot.MAINHAND).containsKey(Attributes.f_22281_);
            
            boolean isRanged = item instanceof net.minecraft.world.item.BowItem || 
                               item instanceof net.minecraft.world.item.CrossbowItem || 
                               item instanceof net.minecraft.world.item.TridentItem || 
                               item instanceof net.minecraft.world.item.ProjectileWeaponItem;

            if (!isArmor && !isWeapon && !isRanged) continue;
            
            String initialType = "";
            // ArmorItem is tested first, so armor takes its armor type name even if it is also
            // tiered; ranged items fall back to bow, and anything else keeps the empty string and
            // is dropped at the isEmpty check.
            if (item instanceof ArmorItem) {
                initialType = ((ArmorItem) item).m_266204_().m_266355_();
            } else if (item instanceof TieredItem) {
                // Use item path (e.g. iron_sword -> sword)
                String path = BuiltInRegistries.f_257033_.m_7981_(item).m_135815_();
                // Any folder prefix is kept when the path has no underscore: tools/dagger becomes
                // toolsdagger after sanitising, while tools/iron_dagger still becomes dagger.
                if (path.contains("_")) {
                    initialType = path.substring(path.lastIndexOf("_") + 1);
                } else {
                    initialType = path;
                }
            } else if (isRanged) {
                initialType = "bow"; 
            }
            
            // Keeps only ASCII letters and digits and lowercases them, the same form recipeJson
            // compares against.
            initialType = initialType.replaceAll("[^a-zA-Z0-9]", "").toLowerCase();
            if (!initialType.isEmpty()) {
                initialGroups.computeIfAbsent(initialType, k -> new ArrayList<>()).add(item);
            }
        }
        
        for (Map.Entry<String, List<Item>> entry : initialGroups.entrySet()) {
            // Example: four items typed sword make sword valid; a type with three or fewer items
            // is left out.
            if (entry.getValue().size() > 3) {
                validBlueprintPool.add(entry.getKey());
            }
        }
    }

    /**
     * Inspects every server recipe, replacing compatible equipment crafting recipes with generated
     * Overgeared forging recipes.
     *
     * @param server the running server instance
     */
    public static void install(MinecraftServer server) {
        RecipeManager manager = server.m_129894_();

        // The recipes are copied twice: sourceRecipes is iterated while installedRecipes is
        // edited, so removing a source never disturbs the loop.
        List<Recipe<?>> sourceRecipes = new ArrayList<>(manager.m_44051_());
        List<Recipe<?>> installedRecipes = new ArrayList<>(sourceRecipes);
        List<Recipe<?>> generated = new ArrayList<>();
        ConversionStats stats = new ConversionStats();

        for (Recipe<?> source : sourceRecipes) {
            Optional<Recipe<?>> converted = convert(server, source, stats);
            if (converted.isPresent()) {
                // Removes the first element equal to source by linear search; the replacement is
                // held back and appended after the loop.
                installedRecipes.remove(source);
                generated.add(converted.get());
            }
        }

        // When nothing converts, the manager is left as it was.
        if (!generated.isEmpty()) {
            installedRecipes.addAll(generated);
            // The list holds the originals minus every converted source plus every generated
            // recipe; generated ids differ from source ids, so the source ids are absent from it.
            manager.m_44024_(installedRecipes);
        }

        // The counts need not add up: recipes filtered out by namespace, config or output type are
        // inspected but neither converted nor skipped.
        OverForgeMod.LOG.info("OverForge converted {} equipment recipes ({} inspected; {} skipped).",
                generated.size(), stats.inspected, stats.skipped);
    }

    /**
     * Returns the generated recipe or empty. Only an unsupported shape or a serializer exception
     * counts as skipped.
     */
    private static Optional<Recipe<?>> convert(MinecraftServer server, Recipe<?> source, ConversionStats stats) {
        stats.inspected += 1;

        ResourceLocation sourceId = source.m_6423_();
        // Recipes already in the Overgeared namespace are never converted; minecraft recipes are
        // converted only when includeVanilla is set.
        if (OVERGEARED_NAMESPACE.equals(sourceId.m_135827_())) {
            return Optional.empty();
        } else if (!OverForgeConfig.get().includeVanilla() && "minecraft".equals(sourceId.m_135827_())) {
            return Optional.empty();
        }

        // The result is evaluated with the server's registry access. Only its item and count reach
        // the generated recipe, so NBT on it is dropped, which the debug line records.
        ItemStack output = source.m_8043_(server.m_206579_());
        if (!isEquipment(output)) {
            return Optional.empty();
        }
        if (output.m_41782_()) {
            OverForgeMod.LOG.debug("Ignoring runtime preview NBT while converting {}", sourceId);
        }

        // Null means an unsupported recipe type or grid; a blacklisted recipe returns an empty
        // object instead, which goes straight to the serializer.
        JsonObject json = recipeJson(sourceId, source, output);
        if (json == null) {
            return skip(sourceId, stats, "the recipe is not a compatible 3x3 shaped or shapeless recipe");
        }

        // Example: mymod:iron_sword becomes overforge:generated/mymod/iron_sword, so recipes from
        // different namespaces get distinct ids.
        ResourceLocation generatedId =
                new ResourceLocation("overforge", "generated/" + sourceId.m_135827_() + "/" + sourceId.m_135815_());
        try {
            // Any RuntimeException from lookup or parsing, including the IllegalStateException for
            // a missing forging serializer, is logged with the source id and counted as skipped
            // instead of aborting install.
            return OvergearedSerializer.read(generatedId, json);
        } catch (RuntimeException exception) {
            OverForgeMod.LOG.warn("Could not convert {}: {}", sourceId, exception.getMessage());
            stats.skipped += 1;
            return Optional.empty();
        }
    }

    /**
     * Shared exit for rejected conversions: logs at debug level, counts the recipe as skipped and
     * returns empty.
     */
    private static Optional<Recipe<?>> skip(ResourceLocation id, ConversionStats stats, String reason) {
        OverForgeMod.LOG.debug("Skipping {}: {}", id, reason);
        stats.skipped += 1;
        return Optional.empty();
    }

    /**
     * An empty stack is rejected. Otherwise an output qualifies by item class, by an armor
     * modifier in any slot, or by a main-hand damage modifier.
     */
    private static boolean isEquipment(ItemStack output) {
        if (output.m_41619_()) return false;

        Item item = output.m_41720_();
        if (item instanceof ArmorItem
                || item instanceof SwordItem
                || item instanceof AxeItem
                || item instanceof PickaxeItem
                || item instanceof ShovelItem
                || item instanceof HoeItem
                || output.m_41720_() instanceof net.minecraft.world.item.BowItem
                || output.m_41720_() instanceof net.minecraft.world.item.CrossbowItem
                || output.m_41720_() instanceof net.minecraft.world.item.TridentItem
                || output.m_41720_() instanceof net.minecraft.world.item.ProjectileWeaponItem) {
            return true;
        }

        // Unlike the armor test in recipeJson, every slot is checked here, hands included.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (item.m_7167_(slot).containsKey(Attributes.f_22284_)) {
                return true;
            }
        }
        return item.m_7167_(EquipmentSlot.MAINHAND).containsKey(Attributes.f_22281_);
    }

    /**
     * Matches the config list by exact string against the recipe id or the output item's registry
     * id, for example mymod:iron_sword; a null or empty list blacklists nothing.
     */
    private static boolean isBlacklisted(ResourceLocation recipeId, ItemStack output) {
        List<String> blacklist = OverForgeConfig.get().converterBlacklist();
        if (blacklist == null || blacklist.isEmpty()) return false;
        
        String recipeStringId = recipeId.toString();
        String itemStringId = BuiltInRegistries.f_257033_.m_7981_(output.m_41720_()).toString();
        
        return blacklist.contains(recipeStringId) || blacklist.contains(itemStringId);
    }

/**
 * Set at the start of buildBlueprintPools, so its registry scan runs once for the life of the
 * class, even across later install calls.
 */
private static boolean poolsCompiled = false;

    /**
     * Counts qualifying registry items per type name into initialGroupCounts and adds each type
     * with more than three items to validBlueprintPool, logging each decision. The per-item tests
     * match ensurePreScan, but only counts are kept.
     */
    private static void buildBlueprintPools() {
        if (poolsCompiled) return;
        poolsCompiled = true;

        LogUtils.getLogger().info("[OverForge-Debug] Building Blueprint validation pools...");

        for (Item item : BuiltInRegistries.f_257033_) {
            if (item == null) continue;

            boolean isArmor = item.m_7167_(EquipmentSlot.CHEST).containsKey(Attributes.f_22284_) ||
                              item.m_7167_(EquipmentSlot.LEGS).containsKey(Attributes.f_22284_) ||
                              item.m_7167_(EquipmentSlot.HEAD).containsKey(Attributes.f_22284_) ||
                              item.m_7167_(EquipmentSlot.FEET).containsKey(Attributes.f_22284_);

            boolean isWeapon = item.m_7167_(EquipmentSlot.MAINHAND).containsKey(Attributes.f_22281_);
            
            boolean isRanged = item instanceof net.minecraft.world.item.BowItem || 
                               item instanceof net.minecraft.world.item.CrossbowItem || 
                               item instanceof net.minecraft.world.item.TridentItem || 
                               item instanceof net.minecraft.world.item.ProjectileWeaponItem;

            if (!isArmor && !isWeapon && !isRanged) continue;

            String rawType = "";
            if (item instanceof ArmorItem) {
                rawType = ((ArmorItem) item).m_266204_().m_266355_();
            } else if (item instanceof TieredItem) {
                // Use the part after the last underscore of the last path segment (e.g. netherite_sword -> sword)
                String path = BuiltInRegistries.f_257033_.m_7981_(item).m_135815_();
                // Drops any folder prefix first, so tools/dagger and tools/iron_dagger both yield
                // dagger.
                if (path.contains("/")) path = path.substring(path.lastIndexOf("/") + 1);
                rawType = path.contains("_") ? path.substring(path.lastIndexOf("_") + 1) : path;
            } else if (isRanged) {
                rawType = "bow"; 
            }

            rawType = rawType.replaceAll("[^a-zA-Z0-9]", "").toLowerCase();
            if (!rawType.isEmpty()) {
                // Each registry entry adds one to its type's count; the flag stops a second scan
                // from counting it again.
                initialGroupCounts.put(rawType, initialGroupCounts.getOrDefault(rawType, 0) + 1);
            }
        }

        // Determine which blueprints are minor (<= 3) for reclassification
        initialGroupCounts.forEach((blueprint, count) -> {
            // Example: five items typed sword give a count of 5 and make sword valid; a count of
            // three is only logged as minor.
            if (count > 3) {
                validBlueprintPool.add(blueprint);
                LogUtils.getLogger().info("[OverForge-Debug] Established valid category: '{}' with {} items.", blueprint, count);
            } else {
                LogUtils.getLogger().warn("[OverForge-Debug] Flagged minor category for reclassification: '{}' ({} items).", blueprint, count);
            }
        });
    }

    /**
     * Builds forging JSON for a shaped or shapeless source. It returns null for other recipe types
     * or grids over three cells in width or height, and an empty object for blacklisted recipes.
     * The pool build runs before the shape test, so even a rejected recipe can trigger the
     * one-time scan.
     */
    private static JsonObject recipeJson(ResourceLocation sourceId, Recipe<?> source, ItemStack output) {
        JsonObject root = new JsonObject();

        // Check config blacklist to skip recipe entirely
        if (isBlacklisted(sourceId, output)) {
            return root; // Blacklisted recipes yield an empty json object
        }

        // Ensure validation pools are compiled once
        buildBlueprintPools();

        // Compute anvil hammering based on base damage (for weapons) or armor value (for armor)
        Multimap<Attribute, AttributeModifier> weaponModifiers = output.m_41720_().m_7167_(EquipmentSlot.MAINHAND);
        // Each armor piece carries its armor modifier in its own slot, so all four armor slots are read.
        Multimap<Attribute, AttributeModifier> armorModifiersMap = ArrayListMultimap.create();
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.HEAD, EquipmentSlot.FEET}) {
            armorModifiersMap.putAll(output.m_41720_().m_7167_(slot));
        }
        
        // Only the first modifier of each attribute is used; further damage or armor modifiers on
        // the item are ignored.
        Collection<AttributeModifier> damageModifiers = weaponModifiers.get(Attributes.f_22281_);
        Collection<AttributeModifier> armorModifiers = armorModifiersMap.get(Attributes.f_22284_);
        
        int baseDamage = 0;
        int baseArmor = 0;

        if (!damageModifiers.isEmpty()) {
            double dmgValue = damageModifiers.iterator().next().m_22218_();
            // Example: a damage modifier of 5.0 with hammeringDivideBy 2 gives round(6.0 / 2) = 3;
            // with divisor 4 it gives round(1.5) = 2, as Math.round rounds halves up.
            baseDamage = (int) Math.round((dmgValue + 1) / OverForgeConfig.get().hammeringDivideBy());
        }
        if (!armorModifiers.isEmpty()) {
            double armorValue = armorModifiers.iterator().next().m_22218_();
            baseArmor = (int) Math.round((armorValue + 1) / OverForgeConfig.get().hammeringDivideBy());
        }
        LogUtils.getLogger().info("e"+baseDamage);

        List<Ingredient> ingredients;
        JsonArray pattern;
        // Grids over three in either direction are rejected because KEYS has only nine letters;
        // pattern and keys use the same row-major index.
        if (source instanceof ShapedRecipe shaped) {
            if (shaped.m_44220_() > 3 || shaped.m_44221_() > 3) return null;
            ingredients = shaped.m_7527_();
            pattern = shapedPattern(shaped.m_44220_(), shaped.m_44221_(), ingredients);
        } else if (source instanceof ShapelessRecipe shapeless) {
            ingredients = shapeless.m_7527_();
            // Rejects more than nine ingredients or any empty one: keys omits empty ingredients,
            // so a pattern letter would have no key.
            if (ingredients.size() > KEYS.length || ingredients.stream().anyMatch(Ingredient::m_43947_)) return null;
            pattern = shapelessPattern(ingredients.size());
        
} else {
            return null;
        }

        // These repeat the pool scan's tests on the output. Weapon is tested before armor and
        // ranged, so an item with both a damage and an armor modifier is handled as a weapon.
        boolean isArmor = output.m_41720_().m_7167_(EquipmentSlot.CHEST).containsKey(Attributes.f_22284_) ||
                          output.m_41720_().m_7167_(EquipmentSlot.LEGS).containsKey(Attributes.f_22284_) ||
                          output.m_41720_().m_7167_(EquipmentSlot.HEAD).containsKey(Attributes.f_22284_) ||
                          output.m_41720_().m_7167_(EquipmentSlot.FEET).containsKey(Attributes.f_22284_);
        boolean isWeapon = output.m_41720_().m_7167_(EquipmentSlot.MAINHAND).containsKey(Attributes.f_22281_);
        
        boolean isRangedWeapon = output.m_41720_() instanceof net.minecraft.world.item.BowItem || 
                                output.m_41720_() instanceof net.minecraft.world.item.CrossbowItem || 
                                output.m_41720_() instanceof net.minecraft.world.item.TridentItem || 
                                output.m_41720_() instanceof net.minecraft.world.item.ProjectileWeaponItem;

        String typeIdentifier = "";
        root.addProperty("type", "overgeared:forging");
        // Only ArmorItem outputs get the armors category; everything else, including armor
        // recognised only by its modifiers, is misc.
        root.addProperty("category", output.m_41720_() instanceof ArmorItem ? "armors" : "misc");

        if (isWeapon) {
            // Example: mymod:tools/steel_longsword gives longsword; a path without an underscore,
            // such as club, is used whole.
            String path = BuiltInRegistries.f_257033_.m_7981_(output.m_41720_()).m_135815_();
            if (path.contains("/")) path = path.substring(path.lastIndexOf("/") + 1);
            if (path.contains("_")) {
                typeIdentifier = path.substring(path.lastIndexOf("_") + 1);
            } else {
                typeIdentifier = path;
            }
        } else if (isArmor) {
            if (output.m_41720_() instanceof ArmorItem armorItem) {
                // An item with armor modifiers that is not an ArmorItem keeps an empty identifier
                // and skips reclassification, so its blueprint is written empty.
                typeIdentifier = armorItem.m_266204_().m_266355_();
            }
        } else if (isRangedWeapon) {
            typeIdentifier = "bow";
        }

        // Reclassify if the blueprint is not in the valid blueprint pool
        if (!typeIdentifier.isEmpty()) {
            typeIdentifier = typeIdentifier.replaceAll("[^a-zA-Z0-9]", "").toLowerCase();
            // Example: great_sword_mk2 yields mk2; if mk2 is not in the pool but sword is, the
            // substring search over the full path picks sword, otherwise the blueprint becomes
            // exotics.
            if (!BlueprintLoader.validBlueprintPool.contains(typeIdentifier)) {
                // Use the first valid blueprint found in the item path, otherwise "exotics"
                String itemPath = BuiltInRegistries.f_257033_.m_7981_(output.m_41720_()).m_135815_().toLowerCase();
                String resolvedBlueprint = "exotics";
                // The first pool entry found anywhere in the path wins, so when several entries
                // match, the pool's iteration order decides.
                for (String validBlueprint : BlueprintLoader.validBlueprintPool) {
                    if (itemPath.contains(validBlueprint)) {
                        resolvedBlueprint = validBlueprint;
                        break;
                    }
                }
                typeIdentifier = resolvedBlueprint;
            }
        }

        // Weapons hammer by damage and polish, armor hammers by armor value without polishing, and
        // ranged items use the configured hammering. Keys get w for weapons and ranged items and a
        // for armor, choosing heated ingots or plates. If no branch applies, no hammering,
        // blueprint or key is written here.
        if (isWeapon) {
            root.addProperty("hammering", baseDamage);
            root.addProperty("has_polishing", true);
            root.addProperty("blueprint", typeIdentifier);
            root.add("key", keys(ingredients, "w")); 
            
        } else if (isArmor) {
            root.addProperty("hammering", baseArmor);
            root.addProperty("has_polishing", false);
            root.addProperty("blueprint", typeIdentifier);
            root.add("key", keys(ingredients, "a"));
            
        } else if (isRangedWeapon) {
            root.addProperty("hammering", OverForgeConfig.get().hammering());
            root.addProperty("has_polishing", false);
            root.addProperty("blueprint", typeIdentifier);
            root.add("key", keys(ingredients, "w")); 
        }

        // Both values must be under their minimums. Example: a sword with baseDamage 2,
        // minHammering 3 and baseArmor 0 gets the configured hammering when aMinHammering is 1,
        // but keeps 2 when aMinHammering is 0, since 0 < 0 fails. When the test holds, it also
        // adds hammering where no branch wrote one.
        if (baseArmor < OverForgeConfig.get().aMinHammering() && baseDamage < OverForgeConfig.get().minHammering()) {
            root.addProperty("hammering", OverForgeConfig.get().hammering());
        }
        // Quality, quenching and minigame flags are set the same for every recipe, with the
        // quality and minigame keys written under two spellings each.
        root.addProperty("has_quality", true);
        root.addProperty("minimum_quality", "poor");
        root.addProperty("minimumQuality", "poor");
        root.addProperty("need_quenching", true);
        root.addProperty("need_minigame", true);
        root.addProperty("needs_minigame", true);
        root.addProperty("quality_difficulty", "none");
        root.addProperty("requires_blueprint", false);
        root.addProperty("show_notification", false);
        root.addProperty("tier", OverForgeConfig.get().anvilTier());

        root.add("pattern", pattern);
        root.add("result", result(output));

        return root;
    }

    /**
     * Type name to count of qualifying registry items, filled by buildBlueprintPools; as a static
     * field it is initialised before any method runs, though declared below them.
     */
    private static final Map<String, Integer> initialGroupCounts = new HashMap<>();

    /**
     * Example: a width 2, height 3 recipe yields rows ab, cd, ef; an empty cell becomes a space,
     * and keys then writes no entry for that letter.
     */
    private static JsonArray shapedPattern(int width, int height, List<Ingredient> ingredients) {
        JsonArray pattern = new JsonArray();
        for (int row = 0; row < height; row++) {
            StringBuilder line = new StringBuilder(width);
            for (int column = 0; column < width; column++) {
                Ingredient ingredient = ingredients.get(row * width + column);
                line.append(ingredient.m_43947_() ? ' ' : KEYS[row * width + column] );
            }
            pattern.add(line.toString());
        }
        return pattern;
    }

    /**
     * Lays ingredients out three per row: five give abc and de, zero give an empty array.
     */
    private static JsonArray shapelessPattern(int size) {
        JsonArray pattern = new JsonArray();
        for (int offset = 0; offset < size; offset += 3) {
            StringBuilder line = new StringBuilder(Math.min(3, size - offset));
            for (int column = 0; column < 3 && offset + column < size; column++) {
                line.append(KEYS[offset + column]);
            }
            pattern.add(line.toString());
        }
        return pattern;
    }

    /**
     * Serialises each non-empty ingredient under the letter of its list index and rewrites its
     * ingot references in place; type w selects heated ingots, any other value selects plates.
     */
    private static JsonObject keys(List<Ingredient> ingredients, String type) {
        JsonObject key = new JsonObject();
        for (int index = 0; index < ingredients.size(); index++) {
            Ingredient ingredient = ingredients.get(index);
            if (!ingredient.m_43947_()) {
                JsonElement serialized = ingredient.m_43942_();
                replaceIngredient(serialized, type);
                key.add(String.valueOf(KEYS[index]), serialized);
            }
        }
        return key;
    }

    /**
     * Writes the output item's registry id, and writes count only when it is not 1.
     */
    private static JsonObject result(ItemStack output) {
        JsonObject result = new JsonObject();
        result.addProperty("item", BuiltInRegistries.f_257033_.m_7981_(output.m_41720_()).toString());
        if (output.m_41613_() != 1) {
            result.addProperty("count", output.m_41613_());
        }
        return result;
    }

    // Maps an ingredient item to its heated ingot (weapons) or plate (armor) replacement
    private static String getHeatedReplacement(Item item, String type) {
        boolean isWeapon = "w".equals(type);
        
        // Tags are tested in the order iron, copper, silver, steel, and the first match wins; null
        // lets replaceIngredient go on to the tag key and children.
        if (hasTag(item, "forge:ingots/iron")) {
            return isWeapon ? "overgeared:heated_iron_ingot" : "overgeared:iron_plate";
        } 
        if (hasTag(item, "forge:ingots/copper")) {
            return isWeapon ? "overgeared:heated_copper_ingot" : "overgeared:copper_plate";
        }
        if (hasTag(item, "forge:ingots/silver")) {
            return isWeapon ? "overgeared:heated_silver_ingot" : "overgeared:silver_plate";
        }
        if (hasTag(item, "forge:ingots/steel")) {
            return isWeapon ? "overgeared:heated_steel_ingot" : "overgeared:steel_plate";
        }
        
        return null;
    }

    /**
     * Compares the tag id string exactly, using the same table as getHeatedReplacement; any other
     * tag id gives null.
     */
    private static String getHeatedReplacementFromTag(String tagId, String type) {
        boolean isWeapon = "w".equals(type);

        if ("forge:ingots/iron".equals(tagId)) {
            return isWeapon ? "overgeared:heated_iron_ingot" : "overgeared:iron_plate";
        }
        if ("forge:ingots/copper".equals(tagId)) {
            return isWeapon ? "overgeared:heated_copper_ingot" : "overgeared:copper_plate";
        }
        if ("forge:ingots/silver".equals(tagId)) {
            return isWeapon ? "overgeared:heated_silver_ingot" : "overgeared:silver_plate";
        }
        if ("forge:ingots/steel".equals(tagId)) {
            return isWeapon ? "overgeared:heated_steel_ingot" : "overgeared:steel_plate";
        }

        return null;
    }

    /**
     * Recursively replaces ingredient entries with {"item":"..."} when appropriate.
     * Handles:
     *  - {"item":"..."}  -> replaced when the item carries a known ingot tag
     *  - {"tag":"forge:ingots/..."} -> converted to {"item": replacement}
     *  - nested objects and arrays -> processed recursively
     */
    private static void replaceIngredient(JsonElement element, String type) {
        // Edits the element in place, which is why keys serialises a fresh element per ingredient
        // before calling this.
        if (element == null) return;

        if (element.isJsonObject()) {
            JsonObject obj = element.getAsJsonObject();

            // direct item key
            if (obj.has("item") && obj.get("item").isJsonPrimitive()) {
                String itemId = obj.get("item").getAsString();
                ResourceLocation id = ResourceLocation.m_135820_(itemId);
                // An id that does not parse or is not registered falls through, unchanged, to the
                // tag and children checks.
                if (id != null && BuiltInRegistries.f_257033_.m_7804_(id)) {
                    Item item = BuiltInRegistries.f_257033_.m_7745_(id);
                    String replacement = getHeatedReplacement(item, type);
                    if (replacement != null) {
                        obj.addProperty("item", replacement);
                        return;
                    }
                }
            }

            // tag key
            if (obj.has("tag") && obj.get("tag").isJsonPrimitive()) {
                String tagId = obj.get("tag").getAsString();
                String replacement = getHeatedReplacementFromTag(tagId, type);
                if (replacement != null) {
                    // The tag entry is removed so the object refers only to the replacement item.
                    obj.remove("tag");
                    obj.addProperty("item", replacement);
                    return;
                }
            }
            // Process children
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                replaceIngredient(entry.getValue(), type);
            }
        } else if (element.isJsonArray()) {
            for (JsonElement arrayElement : element.getAsJsonArray()) {
                replaceIngredient(arrayElement, type);
            }
        }
    }

    /**
     * Builds an item tag key from the id and asks the item's registry holder whether it carries
     * that tag; a malformed tag id gives false. orElseThrow throws NoSuchElementException for an
     * item without a registry key, but callers here pass items read from the registry.
     */
    private static boolean hasTag(Item item, String tagId) {
        ResourceLocation id = ResourceLocation.m_135820_(tagId);
        if (id == null) return false;
        net.minecraft.tags.TagKey<Item> tag =
                net.minecraft.tags.TagKey.m_203882_(net.minecraft.core.registries.Registries.f_256913_, id);
        return BuiltInRegistries.f_257033_.m_246971_(BuiltInRegistries.f_257033_.m_7854_(item).orElseThrow()).m_203656_(tag);
    }

    /**
     * Looks up the forging serializer on every call and parses the JSON into a recipe under the
     * generated id; a missing serializer throws IllegalStateException, which convert catches.
     */
    private static final class OvergearedSerializer {
        private static Optional<Recipe<?>> read(ResourceLocation id, JsonObject json) {
            RecipeSerializer<?> serializer = BuiltInRegistries.f_256769_.m_7745_(OVERGEARED_FORGING);
            if (serializer == null) {
                throw new IllegalStateException("recipe serializer " + OVERGEARED_FORGING + " is not registered");
            }
            return Optional.of(serializer.m_6729_(id, json));
        }
    }

    /**
     * Counters for one install run: inspected counts every recipe passed to convert, skipped only
     * unsupported shapes and serializer failures.
     */
    private static final class ConversionStats {
        private int inspected;
        private int skipped;
    }

    private static List<String> cachedActiveList = null;
    private static boolean reflectionFailed = false;

}
