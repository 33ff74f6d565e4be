// Stand-in for Minecraft's HolderSet.
package net.minecraft.core;

import java.util.List;

public class HolderSet<T> {
    private final List<? extends Holder<T>> holders;

    HolderSet(List<? extends Holder<T>> holders) {
        this.holders = holders;
    }

    public static <T> HolderSet<T> direct(Holder<T> holder) {
        return new HolderSet<>(List.of(holder));
    }

    public boolean contains(Holder<T> holder) {
        return holders.contains(holder);
    }

    public static class Named<T> extends HolderSet<T> {
        Named(List<? extends Holder<T>> holders) {
            super(holders);
        }
    }
}
