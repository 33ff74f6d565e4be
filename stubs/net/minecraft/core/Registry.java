// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public record Registry<T>(ResourceKey<? extends Registry<T>> key, Map<ResourceLocation, Holder.Reference<T>> byId, Map<TagKey<T>, HolderSet.Named<T>> tags)
        implements Iterable<T> {
    public Registry(ResourceKey<? extends Registry<T>> key) { this(key, new LinkedHashMap<>(), new HashMap<>()); }
    /**
     * A repeated id silently replaces the old value; the game's registry throws on duplicates.
     */
    public void register(ResourceLocation id, T value) { byId.put(id, new Holder.Reference<>(value)); }

    public void bindTag(TagKey<T> tag, List<ResourceLocation> members) {
        tags.put(tag, new HolderSet.Named<>(members.stream().map(byId::get).toList()));
    }

    public Optional<T> getOptional(ResourceLocation id) { return getHolder(ResourceKey.create(key, id)).map(Holder.Reference::value); }
    /**
     * Ignores which registry the key names.
     */
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> id) { return Optional.ofNullable(byId.get(id.location())); }
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }

    public Codec<T> byNameCodec() {
        return (registries, json) -> {
            String id = Codec.STRING.decode(registries, json);
            return getOptional(ResourceLocation.parse(id)).orElseThrow(() -> new IllegalArgumentException("Unknown " + key.location() + ": " + id));
        };
    }

    @Override
    public Iterator<T> iterator() { return byId.values().stream().map(Holder.Reference::value).iterator(); }
}
