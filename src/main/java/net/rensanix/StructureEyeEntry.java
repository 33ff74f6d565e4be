/*
 * Describes one mapping from an item to target structures with its own settings. It comes either
 * from datapack JSON through CODEC or from a config line parsed by EyeIndex. StructureEyeHandler
 * reads every field when the item is used.
 */
package net.rensanix;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;

/** item + targets + per-entry settings + optional dimension restriction. */
public record StructureEyeEntry(
        Item item,
        HolderSet<Structure> targets,
        int searchRadius,
        boolean consumeOnUse,
        int cooldownTicks,
        Optional<ResourceKey<Level>> dimension,
        boolean skipKnownStructures,
        Optional<String> notFoundMessageKey
) {

    /**
     * Only "item" and "target" are required. "target" uses a homogeneous registry list, so it
     * accepts a structure id, a list of ids or a #tag. Omitted settings default to 100, true and
     * 0, the same values as the [defaults] config defaults, but datapack entries never read the
     * config. "dimension" and "not_found_message" stay empty when absent.
     */
    public static final Codec<StructureEyeEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(StructureEyeEntry::item),
            RegistryCodecs.homogeneousList(Registries.STRUCTURE).fieldOf("target").forGetter(StructureEyeEntry::targets),
            Codec.INT.optionalFieldOf("search_radius", 100).forGetter(StructureEyeEntry::searchRadius),
            Codec.BOOL.optionalFieldOf("consume_on_use", true).forGetter(StructureEyeEntry::consumeOnUse),
            Codec.INT.optionalFieldOf("cooldown_ticks", 0).forGetter(StructureEyeEntry::cooldownTicks),
            ResourceKey.codec(Registries.DIMENSION).optionalFieldOf("dimension").forGetter(StructureEyeEntry::dimension),
            Codec.BOOL.optionalFieldOf("skip_known_structures", false).forGetter(StructureEyeEntry::skipKnownStructures),
            Codec.STRING.optionalFieldOf("not_found_message").forGetter(StructureEyeEntry::notFoundMessageKey)
    ).apply(instance, StructureEyeEntry::new));
}
