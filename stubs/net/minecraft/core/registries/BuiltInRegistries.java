// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.parse("item")));

    static {
        // Only these four items exist, unlike the game's.
        for (String id : new String[] {"ender_eye", "blaze_rod", "compass", "stick"}) {
            ITEM.register(ResourceLocation.parse(id), new Item());
        }
    }

    private BuiltInRegistries() {}
}
