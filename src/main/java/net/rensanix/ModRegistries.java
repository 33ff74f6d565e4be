/*
 * Registry key "rensanix:structure_eyes" for datapack mappings; RensaNix registers it and EyeIndex
 * looks it up.
 */
package net.rensanix;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class ModRegistries {

    private ModRegistries() {}

    public static final ResourceKey<Registry<StructureEyeEntry>> STRUCTURE_EYES = ResourceKey.createRegistryKey(
            ResourceLocation.fromNamespaceAndPath(RensaNix.MODID, "structure_eyes")
    );
}
