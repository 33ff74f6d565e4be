// Stand-in for Minecraft's EyeOfEnder.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EyeOfEnder extends Entity {
    public ItemStack item;
    public BlockPos target;

    public EyeOfEnder(Level level, double x, double y, double z) { super(level, x, y, z); }
    public void setItem(ItemStack item) { this.item = item; }
    /**
     * Only stores it; the game's plans the flight.
     */
    public void signalTo(BlockPos target) { this.target = target; }
}
