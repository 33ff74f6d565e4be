/*
 * Mod entry point: the constructor wires up the datapack registry for eye mappings and the COMMON
 * config.
 */
package net.rensanix;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;

import org.slf4j.Logger;

/** Mapping definitions live in {@link Config} (in-game) or a {@code structure_eyes} datapack registry. */
@Mod(RensaNix.MODID)
public class RensaNix {

    public static final String MODID = "rensanix";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The listener adds the datapack registry decoded with StructureEyeEntry.CODEC, and EyeIndex
     * finds it under the same key.
     */
    public RensaNix(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::registerDatapackRegistries);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void registerDatapackRegistries(DataPackRegistryEvent.NewRegistry event) {
        event.dataPackRegistry(ModRegistries.STRUCTURE_EYES, StructureEyeEntry.CODEC);
    }
}
