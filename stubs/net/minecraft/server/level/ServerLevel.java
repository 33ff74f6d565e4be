// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    public final List<Entity> entities = new ArrayList<>();
    public final List<Enum<?>> events = new ArrayList<>();
    private final ChunkSource chunkSource;

    public ServerLevel(RegistryAccess registryAccess, ResourceKey<Level> dimension, ChunkGenerator generator) {
        super(registryAccess, dimension);
        chunkSource = new ChunkSource(generator);
    }

    public record ChunkSource(ChunkGenerator getGenerator) {
    }

    public ChunkSource getChunkSource() { return chunkSource; }
    public void addFreshEntity(Entity entity) { entities.add(entity); }
    /**
     * Only the event is kept; position and context are dropped.
     */
    public void gameEvent(GameEvent event, Vec3 pos, GameEvent.Context context) { events.add(event); }

    public void playSound(Player player, double x, double y, double z, SoundEvents sound, SoundSource source, float volume, float pitch) {
        // Recorded, not played.
        events.add(sound);
    }

    // Effects that only a client shows.
    public void levelEvent(Player player, int type, BlockPos pos, int data) {
    }
}
