// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.Optional;
import java.util.function.*;
import net.minecraft.core.RegistryAccess;

/**
 * Decodes Gson JSON directly, unlike DataFixerUpper's Codec, which decodes through DynamicOps and
 * returns errors in a DataResult.
 */
public interface Codec<A> {
    Codec<Integer> INT = primitive(JsonPrimitive::isNumber, JsonPrimitive::getAsInt);
    Codec<Boolean> BOOL = primitive(JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean);
    Codec<String> STRING = primitive(JsonPrimitive::isString, JsonPrimitive::getAsString);

    // Throws IllegalArgumentException naming what fails.
    A decode(RegistryAccess registries, JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return (registries, json) -> optionalFieldOf(name).decode(registries, json)
                .orElseThrow(() -> new IllegalArgumentException("No key " + name));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return (registries, json) -> optionalFieldOf(name).decode(registries, json).orElse(defaultValue);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return (registries, json) -> {
            try {
                return json.has(name) ? Optional.of(decode(registries, json.get(name))) : Optional.empty();
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException(name + ": " + e.getMessage());
            }
        };
    }

    private static <A> Codec<A> primitive(Predicate<JsonPrimitive> is, Function<JsonPrimitive, A> get) {
        return (registries, json) -> {
            if (json.isJsonPrimitive() && is.test(json.getAsJsonPrimitive())) {
                return get.apply(json.getAsJsonPrimitive());
            }
            throw new IllegalArgumentException("Wrong type: " + json);
        };
    }
}
