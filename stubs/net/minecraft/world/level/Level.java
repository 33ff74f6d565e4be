// Stand-in for Minecraft's Level; one that is not a ServerLevel is the client side.
package net.minecraft.world.level;

import java.util.Random;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;

public class Level {
    private final RegistryAccess registryAccess;
    private final ResourceKey<Level> dimension;

    public Level(RegistryAccess registryAccess, ResourceKey<Level> dimension) {
        this.registryAccess = registryAccess;
        this.dimension = dimension;
    }

    public RegistryAccess registryAccess() { return registryAccess; }
    public ResourceKey<Level> dimension() { return dimension; }
    public Random getRandom() { return new Random(); }
}
