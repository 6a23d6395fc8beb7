/*
 * Works out which blueprint categories exist by reading every recipe JSON the resource manager
 * exposes, then keeping registry items that have a recipe result and carry armor, melee or ranged
 * traits. load groups those items by a type word taken from each item, and
 * processReclassificationAndInject keeps the groups that are large enough. Items from small groups
 * are folded into a large group whose key appears in their registry path, or into "exotics". The
 * resulting category list is written by reflection into Overgeared's ServerConfig. The static
 * collections are shared across calls, and load clears them all first, so each call rebuilds from
 * scratch.
 */
package com.sytenor.overforge.recipe;

import com.sytenor.overforge.OverForgeMod;
import com.sytenor.overforge.config.OverForgeConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.stirdrem.overgeared.config.ServerConfig;

public class BlueprintLoader {

    /**
     * Ordered, duplicate-free list of category names; after a successful push the Overgeared
     * config field points at this same list object, so a later load clears and refills what the
     * config sees.
     */
    static ArrayList<String> cachedActiveList = new ArrayList<>();
    /**
     * Once set, every later push is skipped for the life of the class, so a reflection failure is
     * logged only once.
     */
    private static boolean reflectionFailed = false;
    static ArrayList<String> matchedItems = new ArrayList<>();

    /**
     * Type keys whose initial group holds more than minBlueprintCount items; these are the only
     * targets that small groups can be folded into.
     */
    public static final Set<String> validBlueprintPool = new HashSet<>();

    private static final Map<Item, String> itemToInitialBlueprint = new HashMap<>();
    private static final Map<String, List<Item>> initialBlueprintGroups = new HashMap<>();

    /**
     * Returns the static matchedItems list itself rather than a copy, so the next call empties it
     * under the caller.
     */
    public static ArrayList<String> load(ResourceManager resourceManager) {
        matchedItems.clear();
        itemToInitialBlueprint.clear();
        initialBlueprintGroups.clear();
        cachedActiveList.clear();

        // Scan vanilla and mod JSON files to identify all smithing/crafting results
        Set<String> itemsWithRecipes = new HashSet<>();
        // The predicate keeps only ids ending in ".json"; recipe results are collected as full ids
        // so they can be compared with registry ids below.
        Map<ResourceLocation, Resource> recipeResources = resourceManager.m_214159_("recipes",
                id -> id.m_135815_().endsWith(".json"));

        for (Map.Entry<ResourceLocation, Resource> entry : recipeResources.entrySet()) {
            // Any read or parse error, including a "result" that is not a string, skips only that
            // file, so one malformed recipe cannot stop the scan.
            try (Reader reader = new InputStreamReader(entry.getValue().m_215507_(), StandardCharsets.UTF_8)) {
                JsonElement jsonElement = JsonParser.parseReader(reader);
                if (jsonElement.isJsonObject()) {
                    JsonObject recipeJson = jsonElement.getAsJsonObject();

                    // Look for crafting outcomes or smithing outcome structures
                    if (recipeJson.has("result")) {
                        JsonElement resultElement = recipeJson.get("result");
                        if (resultElement.isJsonPrimitive()) {
                            String resultStr = resultElement.getAsString();
                            // Bare ids get the "minecraft:" namespace so "iron_sword" matches the
                            // registry id "minecraft:iron_sword".
                            if (!resultStr.contains(":")) resultStr = "minecraft:" + resultStr;
                            itemsWithRecipes.add(resultStr);
                        } else if (resultElement.isJsonObject()) {
                            JsonObject resultObj = resultElement.getAsJsonObject();
                            if (resultObj.has("item")) {
                                String resultStr = resultObj.get("item").getAsString();
                                if (!resultStr.contains(":")) resultStr = "minecraft:" + resultStr;
                                itemsWithRecipes.add(resultStr);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
                // Ignore trivial file parsing exceptions
            }
        }

        // Iterate through the live item registry to match recipes and valid attributes
        for (Item item : BuiltInRegistries.f_257033_) {
            if (item == null) continue;

            String itemStringId = BuiltInRegistries.f_257033_.m_7981_(item).toString();

            // Armor means the f_22284_ attribute appears in the modifier map of any one of the
            // four body slots; weapon means f_22281_ appears in the main-hand map.
            boolean isArmor = item.m_7167_(EquipmentSlot.CHEST).containsKey(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_) ||
                    item.m_7167_(EquipmentSlot.LEGS).containsKey(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_) ||
                    item.m_7167_(EquipmentSlot.HEAD).containsKey(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_) ||
                    item.m_7167_(EquipmentSlot.FEET).containsKey(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_);

            boolean isWeapon = item.m_7167_(EquipmentSlot.MAINHAND).containsKey(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
            boolean isRangedWeapon = item instanceof BowItem || item instanceof CrossbowItem || item instanceof TridentItem || item instanceof ProjectileWeaponItem;

            // Filter: Must have a recipe AND be armor or a weapon
            if (itemsWithRecipes.contains(itemStringId) && (isArmor || isWeapon || isRangedWeapon)) {

                String initialType = determineInitialType(item);
                // Items whose type word normalises to an empty string are dropped here and are
                // neither grouped nor counted as matched.
                if (!initialType.isEmpty()) {
                    itemToInitialBlueprint.put(item, initialType);
                    initialBlueprintGroups.computeIfAbsent(initialType, k -> new ArrayList<>()).add(item);
                    matchedItems.add(item.toString());
                }
            }
        }

        processReclassificationAndInject();
        return matchedItems;
    }

    /**
     * Armor items use the string from their own m_266204_().m_266355_() chain. Tiered items use
     * the text after the last underscore of their path, for example "diamond_sword" gives "sword"
     * and "shears" stays "shears". Projectile weapons and tridents become "bow". Anything else
     * gives "", which load treats as no type.
     */
    private static String determineInitialType(Item item) {
        String typeIdentifier = "";
        if (item instanceof ArmorItem armorItem) {
            typeIdentifier = armorItem.m_266204_().m_266355_();
        } else if (item instanceof TieredItem) {
            String path = BuiltInRegistries.f_257033_.m_7981_(item).m_135815_();
            if (path.contains("_")) {
                typeIdentifier = path.substring(path.lastIndexOf("_") + 1);
            } else {
                typeIdentifier = path;
            }
        } else if (item instanceof TridentItem || item instanceof ProjectileWeaponItem) {
            typeIdentifier = "bow";
        }
        // Stripping non-alphanumerics and lowercasing keeps keys comparable with the lowercased
        // item paths used during reclassification.
        return typeIdentifier.replaceAll("[^a-zA-Z0-9]", "").toLowerCase();
    }

    private static void processReclassificationAndInject() {
        // The pool must be filled from every group before the second loop, because small groups
        // are resolved against it.
        validBlueprintPool.clear();
        for (Map.Entry<String, List<Item>> entry : initialBlueprintGroups.entrySet()) {
            // The comparison is strictly greater: with minBlueprintCount 3, a group of 4 is kept
            // and a group of exactly 3 is folded.
            if (entry.getValue().size() > OverForgeConfig.get().minBlueprintCount()) {
                validBlueprintPool.add(entry.getKey());
            }
        }

        Map<String, Integer> finalBlueprintCounts = new HashMap<>();

        for (Map.Entry<String, List<Item>> entry : initialBlueprintGroups.entrySet()) {
            String originalBlueprint = entry.getKey();
            List<Item> itemsInGroup = entry.getValue();

            if (itemsInGroup.size() > OverForgeConfig.get().minBlueprintCount()) {
                finalBlueprintCounts.merge(originalBlueprint, itemsInGroup.size(), Integer::sum);
                updateConfigList(originalBlueprint);
            } else {
                // Each item in a small group is resolved on its own; with "axe" in the pool,
                // "iron_battleaxe" from a one-item "battleaxe" group lands in "axe".
                for (Item item : itemsInGroup) {
                    String itemPath = BuiltInRegistries.f_257033_.m_7981_(item).m_135815_().toLowerCase();
                    String resolvedBlueprint = "exotics";

                    // If several pool keys occur in the path, the first found in HashSet iteration
                    // order wins, and that order is not defined.
                    for (String validBlueprint : validBlueprintPool) {
                        if (itemPath.contains(validBlueprint)) {
                            resolvedBlueprint = validBlueprint;
                            break;
                        }
                    }

                    // These counts exist only for the distribution log below.
                    finalBlueprintCounts.put(resolvedBlueprint, finalBlueprintCounts.getOrDefault(resolvedBlueprint, 0) + 1);
                    updateConfigList(resolvedBlueprint);
                }
            }
        }

        // The push runs after every category has been added, so the config receives the complete
        // list.
        pushToConfigRegistry();

        OverForgeMod.LOG.info("[OverForge] === RECLASSIFIED BLUEPRINT DISTRIBUTION ===");
        finalBlueprintCounts.forEach((bp, count) ->
                OverForgeMod.LOG.info(" -> Blueprint '{}': {} total items assigned.", bp, count));
    }

    private static void updateConfigList(String blueprint) {
        if (!cachedActiveList.contains(blueprint)) {
            cachedActiveList.add(blueprint);
        }
    }

    private static void pushToConfigRegistry() {
        if (reflectionFailed) {
            return;
        }

        try {
            // Reads the static AVAILABLE_TOOL_TYPES holder, then overwrites its private
            // cachedValue field with cachedActiveList. A missing field or a denied access lands in
            // the catch.
            Field listValueField = ServerConfig.class.getDeclaredField("AVAILABLE_TOOL_TYPES");
            listValueField.setAccessible(true);
            Object listValueObj = listValueField.get(null);

            // A null holder returns without setting reflectionFailed, so a later load tries the
            // push again.
            if (listValueObj == null) {
                return;
            }

            Field cachedValueField = listValueObj.getClass().getDeclaredField("cachedValue");
            cachedValueField.setAccessible(true);

            cachedValueField.set(listValueObj, cachedActiveList);
        } catch (Exception e) {
            reflectionFailed = true;
            OverForgeMod.LOG.error("[OverForge] Failed pushing updated array list back to Overgeared config", e);
        }
    }

    /**
     * Reruns the full load against the running server's resource manager, so the config list is
     * rebuilt and pushed as a side effect of the report. It then logs the matched item count and
     * the pushed list.
     */
    public static void reportBlueprintLoad(CommandSourceStack source) {
        MinecraftServer server = source.m_81377_();
        ResourceManager serverResourceManager = server.m_177941_();



        ArrayList<?> foundItems = load(serverResourceManager);
        OverForgeMod.LOG.info("[OverForge] Total matched raw items scanned: {}",foundItems.size());
        OverForgeMod.LOG.info("[OverForge] Configured array list registered: " + cachedActiveList);
    }

}
