// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    /**
     * Fixed, so no entity ever moves here.
     */
    private final Vec3 position;

    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        position = new Vec3(x, y, z);
    }

    public Level level() { return level; }
    public double getX() { return position.x(); }
    public double getY() { return position.y(); }
    public double getZ() { return position.z(); }

    // Its height taken as a player's, 1.8 blocks.
    public double getY(double fraction) { return getY() + 1.8 * fraction; }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ())); }
}
