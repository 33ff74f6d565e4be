// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public final List<Component> messages = new ArrayList<>();
    public InteractionHand swung;
    private final Cooldowns cooldowns = new Cooldowns();
    private final Abilities abilities = new Abilities();

    public Player(Level level, double x, double y, double z) { super(level, x, y, z); }

    // Time does not pass, so a cooldown once set stays.
    public static class Cooldowns {
        private final Set<Item> items = new HashSet<>();

        public boolean isOnCooldown(Item item) { return items.contains(item); }
        /**
         * The tick count is ignored.
         */
        public void addCooldown(Item item, int ticks) { items.add(item); }
    }

    public static class Abilities {
        public boolean instabuild;
    }

    public Cooldowns getCooldowns() { return cooldowns; }
    public Abilities getAbilities() { return abilities; }
    public void swing(InteractionHand hand, boolean updateSelf) { swung = hand; }
    /**
     * Recorded rather than sent; overlay is ignored.
     */
    public void displayClientMessage(Component message, boolean overlay) { messages.add(message); }
}
