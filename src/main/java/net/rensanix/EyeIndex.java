/*
 * Builds and caches a map from item to structure-eye entries, combining entries from the datapack
 * registry with parsed config lines. forItem is the public entry point: it compares the current
 * registry, mapping list and default values against the cached ones, and rebuilds when any differ.
 * rebuild adds datapack entries first and then config entries, so an item with both gets its
 * datapack entries earlier in its list. Config entries copy the [defaults] values when they are
 * parsed, which is why those values are part of the cache key. Every bad config line is logged and
 * skipped rather than failing the rebuild.
 */
package net.rensanix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;

/** Merges datapack ({@code structure_eyes}) and config ({@link Config#MAPPINGS}) mappings, keyed by item. */
public final class EyeIndex {

    /**
     * Cache key: the registry's identity, a copy of the mapping list and the [defaults] values.
     * A change in any causes a rebuild on the next lookup.
     */
    private static Registry<StructureEyeEntry> cachedRegistry;
    private static List<? extends String> cachedConfig;
    private static List<Object> cachedDefaults;

    private static Map<Item, List<StructureEyeEntry>> cache = Map.of();

    private EyeIndex() {}

    /**
     * Returns an empty list for an unmapped item; the handler treats that as "leave this item
     * alone".
     */
    public static List<StructureEyeEntry> forItem(RegistryAccess access, Item item) {
        // The registry may be absent, in which case the value is null and only config lines
        // contribute.
        Registry<StructureEyeEntry> datapackReg =
                access.registry(ModRegistries.STRUCTURE_EYES).orElse(null);
        List<? extends String> configMappings = Config.MAPPINGS.get();
        // Snapshot of the three defaults in a fixed order; a change to any of them must force
        // config lines to be parsed again.
        List<Object> defaults = List.of(Config.SEARCH_RADIUS.get(), Config.CONSUME_ON_USE.get(), Config.COOLDOWN_TICKS.get());

        // The registry is compared by reference, so any reload that creates a new registry object
        // rebuilds the cache. cachedConfig starts null, so the first call always rebuilds.
        if (datapackReg != cachedRegistry || !configMappings.equals(cachedConfig) || !defaults.equals(cachedDefaults)) {
            rebuild(access, datapackReg, configMappings);
            // Stored after the rebuild so that the next call compares against these values.
            cachedDefaults = defaults;
        }

        return cache.getOrDefault(item, List.of());
    }

    private static void rebuild(RegistryAccess access, Registry<StructureEyeEntry> datapackReg, List<? extends String> configMappings) {
        // Filled as a fresh map and assigned to cache only at the end, so the old map stays in
        // place until the new one is complete.
        Map<Item, List<StructureEyeEntry>> rebuilt = new HashMap<>();

        if (datapackReg != null) {
            for (StructureEyeEntry entry : datapackReg) {
                // Groups entries by item; an item may have several entries, and the handler picks
                // the nearest result among them.
                rebuilt.computeIfAbsent(entry.item(), k -> new ArrayList<>()).add(entry);
            }
        }

        for (String line : configMappings) {
            StructureEyeEntry entry = parseConfigLine(line, access);
            if (entry != null) {
                rebuilt.computeIfAbsent(entry.item(), k -> new ArrayList<>()).add(entry);
            }
        }

        cache = rebuilt;
        cachedRegistry = datapackReg;
        // A copy of the list; the equals check in forItem compares contents, so only a real change
        // in the lines triggers a rebuild.
        cachedConfig = new ArrayList<>(configMappings);
    }

    /**
     * Example: "minecraft:blaze_rod > minecraft:fortress @ minecraft:the_nether" gives the item
     * "minecraft:blaze_rod", the target "minecraft:fortress" and the dimension
     * "minecraft:the_nether". Any bad part logs a warning and returns null.
     */
    private static StructureEyeEntry parseConfigLine(String raw, RegistryAccess access) {
        String line = raw.trim();
        if (line.isEmpty()) {
            return null;
        }

        // Splits at the first '>'; everything before it is the item id.
        int arrow = line.indexOf('>');
        if (arrow < 0) {
            warn(raw, "missing '>' between item and structure");
            return null;
        }

        String itemStr = line.substring(0, arrow).trim();
        String rest = line.substring(arrow + 1).trim();

        Optional<ResourceKey<Level>> dimension = Optional.empty();
        String targetStr;
        // '@' is optional; without it the dimension stays empty and the entry works in every
        // dimension.
        int at = rest.indexOf('@');
        if (at >= 0) {
            targetStr = rest.substring(0, at).trim();
            String dimStr = rest.substring(at + 1).trim();
            // Only the syntax of the dimension id is checked; the key is created without looking
            // it up.
            ResourceLocation dimId = ResourceLocation.tryParse(dimStr);
            if (dimId == null) {
                warn(raw, "invalid dimension id '" + dimStr + "'");
                return null;
            }
            dimension = Optional.of(ResourceKey.create(Registries.DIMENSION, dimId));
        } else {
            targetStr = rest.trim();
        }

        ResourceLocation itemId = ResourceLocation.tryParse(itemStr);
        if (itemId == null) {
            warn(raw, "invalid item id '" + itemStr + "'");
            return null;
        }
        // The item must exist in the item registry at the time of the rebuild.
        Item item = BuiltInRegistries.ITEM.getOptional(itemId).orElse(null);
        if (item == null) {
            warn(raw, "unknown item '" + itemStr + "'");
            return null;
        }

        HolderSet<Structure> targets = resolveTargets(access, targetStr, raw);
        if (targets == null) {
            return null;
        }

        // Config entries never skip known structures and have no custom not-found key; the three
        // settings come from [defaults].
        return new StructureEyeEntry(
                item,
                targets,
                Config.SEARCH_RADIUS.get(),
                Config.CONSUME_ON_USE.get(),
                Config.COOLDOWN_TICKS.get(),
                dimension,
                false,
                Optional.empty()
        );
    }

    /**
     * A '#' prefix means a structure tag; otherwise a single structure is wrapped in a direct set.
     * Returns null after a warning on failure.
     */
    private static HolderSet<Structure> resolveTargets(RegistryAccess access, String targetStr, String raw) {
        Registry<Structure> structures = access.registryOrThrow(Registries.STRUCTURE);

        if (targetStr.startsWith("#")) {
            // The trim after '#' lets "# minecraft:village" parse too.
            ResourceLocation tagId = ResourceLocation.tryParse(targetStr.substring(1).trim());
            if (tagId == null) {
                warn(raw, "invalid structure tag '" + targetStr + "'");
                return null;
            }
            TagKey<Structure> tag = TagKey.create(Registries.STRUCTURE, tagId);
            Optional<HolderSet.Named<Structure>> named = structures.getTag(tag);
            if (named.isEmpty()) {
                warn(raw, "unknown structure tag '" + targetStr + "'");
                return null;
            }
            return named.get();
        }

        ResourceLocation id = ResourceLocation.tryParse(targetStr);
        if (id == null) {
            warn(raw, "invalid structure id '" + targetStr + "'");
            return null;
        }
        Optional<Holder.Reference<Structure>> holder = structures.getHolder(ResourceKey.create(Registries.STRUCTURE, id));
        if (holder.isEmpty()) {
            warn(raw, "unknown structure '" + targetStr + "'");
            return null;
        }
        return HolderSet.direct(holder.get());
    }

    /**
     * Logs the trimmed line and the reason; each bad line warns once per rebuild.
     */
    private static void warn(String rawLine, String reason) {
        RensaNix.LOGGER.warn("[Structure Eyes] Ignoring config mapping \"{}\": {}", rawLine.trim(), reason);
    }
}
