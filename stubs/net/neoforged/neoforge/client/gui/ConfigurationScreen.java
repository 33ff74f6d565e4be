// Stand-in for NeoForge's generated ConfigurationScreen.
package net.neoforged.neoforge.client.gui;

import java.util.*;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    public final List<String> lines = new ArrayList<>();

    /**
     * Only lists each value as a "path = value" line; NeoForge builds editing widgets instead.
     */
    public ConfigurationScreen(ModContainer container, Screen parent) {
        for (ModConfigSpec spec : container.configs.values()) {
            for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) {
                lines.add(String.join(".", value.getPath()) + " = " + value.get());
            }
        }
    }
}
