// Stand-in for Minecraft's RegistryCodecs.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

/**
 * A missing tag or element throws IllegalArgumentException here, whereas Minecraft's codecs report
 * decode failures through a DataResult.
 */
public interface RegistryCodecs {
    static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> key) {
        return (registries, json) -> {
            List<Holder<E>> holders = new ArrayList<>();
            for (var element : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
                String id = Codec.STRING.decode(registries, element);
                if (id.startsWith("#") && !json.isJsonArray()) {
                    return registries.registryOrThrow(key).getTag(TagKey.create(key, ResourceLocation.parse(id.substring(1))))
                            .orElseThrow(() -> new IllegalArgumentException("Missing tag " + id));
                }
                holders.add(registries.registryOrThrow(key).getHolder(ResourceKey.create(key, ResourceLocation.parse(id)))
                        .orElseThrow(() -> new IllegalArgumentException("Missing element " + id)));
            }
            return holders::contains;
        };
    }
}
