// Stand-in for NeoForge's PlayerInteractEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.*;

public abstract class PlayerInteractEvent extends Event {
    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        private final Player player;
        private final ItemStack stack;
        private InteractionResult cancellationResult;

        public RightClickItem(Player player, ItemStack stack) {
            this.player = player;
            this.stack = stack;
        }

        public Level getLevel() { return player.level(); }
        public Player getEntity() { return player; }
        public ItemStack getItemStack() { return stack; }
        /**
         * Always the main hand here; NeoForge reports the hand actually used.
         */
        public InteractionHand getHand() { return InteractionHand.MAIN_HAND; }
        /**
         * Null until set here; NeoForge starts it at PASS.
         */
        public InteractionResult getCancellationResult() { return cancellationResult; }
        public void setCancellationResult(InteractionResult result) { cancellationResult = result; }
    }
}
