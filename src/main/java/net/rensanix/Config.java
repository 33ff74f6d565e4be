/*
 * Builds the mod's configuration spec from three sections: mapping lines, default settings and
 * message toggles. The static block fills one shared builder in order. Each push opens a nested
 * section and the matching pop closes it, so keys land under the right heading. The spec is built
 * only after every value is defined. EyeIndex reads the mapping lines and the defaults, and
 * StructureEyeHandler reads the two message toggles.
 */
package net.rensanix;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Config-defined item↔structure mappings, plus their defaults and message toggles; no datapacks needed. */
public final class Config {

    /**
     * Shared by the static block; every define call must run before build, because the spec is
     * made from what has been defined so far.
     */
    private static final ModConfigSpec.Builder B = new ModConfigSpec.Builder();

    /**
     * Holds the raw mapping lines; EyeIndex parses them later, so a line that passes the check
     * here can still be dropped with a warning when it is parsed.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> MAPPINGS;

    public static final ModConfigSpec.BooleanValue CONSUME_ON_USE;
    public static final ModConfigSpec.IntValue COOLDOWN_TICKS;
    public static final ModConfigSpec.IntValue SEARCH_RADIUS;
    public static final ModConfigSpec.BooleanValue WRONG_DIMENSION_MESSAGE;
    public static final ModConfigSpec.BooleanValue NOT_FOUND_MESSAGE;

    public static final ModConfigSpec SPEC;

    static {
        B.comment("Assign items to structures here — no datapacks needed.").push("mappings");

        // The list defaults to empty. The supplier gives the sample line used for new elements,
        // and isNonEmptyString rejects blank elements.
        MAPPINGS = B.comment(
                "One line per assignment. Right-clicking <item> sends an eye toward the nearest <structure>.",
                "Format:  <item> > <structure>     (optionally add  @ <dimension>  to restrict where it works)",
                "  * IDs look like  modid:name  (e.g. minecraft:ender_eye).",
                "  * Put # before a structure to match a whole group, e.g. #minecraft:village.",
                "Examples:",
                "  minecraft:ender_eye > #minecraft:village",
                "  minecraft:blaze_rod > minecraft:fortress @ minecraft:the_nether",
                "Consume / cooldown / search radius for these lines come from the [defaults] section below."
        ).defineListAllowEmpty("mappings", List.of(), () -> "minecraft:ender_eye > #minecraft:village", Config::isNonEmptyString);

        // Closes "mappings" so that the following keys are not nested under it.
        B.pop();

        B.comment("Applied to every mapping created above. (Datapack JSON mappings set these per-entry instead.)").push("defaults");

        CONSUME_ON_USE = B.comment("Whether the item is used up on a successful locate. false = reusable.")
                .define("consumeOnUse", true);
        // A value of 0 means the handler adds no cooldown, because it only applies cooldowns
        // greater than zero.
        COOLDOWN_TICKS = B.comment("Cooldown after a successful locate, in ticks (20 = 1 second). 0 = none.")
                .defineInRange("cooldownTicks", 0, 0, Integer.MAX_VALUE);
        // Passed as the search radius to the chunk generator's nearest-structure search; the range
        // is 1 to 10000.
        SEARCH_RADIUS = B.comment("How far to search, in chunks.")
                .defineInRange("searchRadius", 100, 1, 10000);

        B.pop();

        B.push("messages");

        WRONG_DIMENSION_MESSAGE = B.comment(
                "If true, using an item in the wrong dimension tells the player the structure is elsewhere",
                "(works for the Nether, End, and modded dimensions). Requires the mapping to set a dimension."
        ).define("wrongDimensionMessage", true);

        NOT_FOUND_MESSAGE = B.comment(
                "If true, tells the player when no matching structure was found within range."
        ).define("notFoundMessage", true);

        B.pop();

        // Built after the last pop; RensaNix registers the result as the COMMON config.
        SPEC = B.build();
    }

    /**
     * Accepts only a String with at least one non-whitespace character, so "  " and non-string
     * values fail.
     */
    private static boolean isNonEmptyString(Object obj) {
        return obj instanceof String s && !s.isBlank();
    }

    private Config() {}
}
