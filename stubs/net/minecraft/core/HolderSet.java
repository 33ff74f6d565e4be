// Stand-in for Minecraft's HolderSet.
package net.minecraft.core;

import java.util.List;

public interface HolderSet<T> {
    boolean contains(Holder<T> holder);

    /**
     * Takes one holder; the game's, several.
     */
    static <T> HolderSet<T> direct(Holder<T> holder) { return holder::equals; }

    record Named<T>(List<? extends Holder<T>> holders) implements HolderSet<T> {
        public boolean contains(Holder<T> holder) { return holders.contains(holder); }
    }
}
