// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

public record Component(String key, String fallback, Object... args) {
    public static Component translatableWithFallback(String key, String fallback, Object... args) { return new Component(key, fallback, args); }
    /**
     * Ignores translations; formats the fallback.
     */
    public String getString() { return String.format(fallback, args); }
}
