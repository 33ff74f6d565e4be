// Stand-in for Minecraft's ChunkGenerator: structures are placed, not generated.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * Only entries added to placed are searched, not the world's structure placements. With skipKnown
 * set, a returned position is remembered and skipped on later calls.
 */
public class ChunkGenerator {
    public final List<Pair<BlockPos, Holder<Structure>>> placed = new ArrayList<>();
    private final Set<BlockPos> known = new HashSet<>();

    // The nearest placed structure of the set within the radius in chunks, or null.
    public Pair<BlockPos, Holder<Structure>> findNearestMapStructure(ServerLevel level, HolderSet<Structure> set, BlockPos origin, int radius, boolean skipKnown) {
        Pair<BlockPos, Holder<Structure>> nearest = null;
        for (var p : placed) {
            BlockPos pos = p.getFirst();
            int chunks = Math.max(Math.abs((pos.x() >> 4) - (origin.x() >> 4)), Math.abs((pos.z() >> 4) - (origin.z() >> 4)));
            if (set.contains(p.getSecond()) && chunks <= radius && !(skipKnown && known.contains(pos))
                    && (nearest == null || pos.distSqr(origin) < nearest.getFirst().distSqr(origin))) {
                nearest = p;
            }
        }
        if (nearest != null && skipKnown) {
            known.add(nearest.getFirst());
        }
        return nearest;
    }
}
