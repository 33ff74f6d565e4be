/*
 * Handles right-clicks with mapped items on the server: it looks up the item's entries, and an
 * unmapped item leaves the event untouched. For a mapped item it cancels the normal use, respects
 * the item cooldown, and keeps the entries allowed in the current dimension. It then searches each
 * remaining entry's targets and launches an eye toward the nearest result. The winning entry's
 * cooldown and consumption settings are applied. When no entry fits the dimension or nothing is
 * found, an optional chat message is shown instead.
 */
package net.rensanix;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EyeOfEnder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** Cancels only matching items and sends the eye to the nearest match; everything else is left alone. */
@EventBusSubscriber(modid = RensaNix.MODID)
public final class StructureEyeHandler {

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // Client-side events return here, so all lookup and launching happens on the server.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }

        ItemStack stack = event.getItemStack();
        List<StructureEyeEntry> entries = EyeIndex.forItem(serverLevel.registryAccess(), stack.getItem());
        if (entries.isEmpty()) {
            return;
        }

        // Cancelled before the cooldown and dimension checks, so a mapped item skips its normal
        // use even when no eye is launched.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        Player player = event.getEntity();

        // The cooldown is per item, so all entries of one item share it.
        if (player.getCooldowns().isOnCooldown(stack.getItem())) {
            return;
        }

        ResourceKey<Level> here = serverLevel.dimension();
        List<StructureEyeEntry> applicable = new ArrayList<>();
        for (StructureEyeEntry entry : entries) {
            // An entry with no dimension applies everywhere.
            if (entry.dimension().isEmpty() || entry.dimension().get().equals(here)) {
                applicable.add(entry);
            }
        }

        // Empty only when every entry names a different dimension.
        if (applicable.isEmpty()) {
            if (Config.WRONG_DIMENSION_MESSAGE.get()) {
                sendWrongDimensionMessage(player, entries);
            }
            return;
        }

        BlockPos origin = player.blockPosition();
        ChunkGenerator generator = serverLevel.getChunkSource().getGenerator();

        BlockPos best = null;
        StructureEyeEntry bestEntry = null;
        // Starting at MAX_VALUE lets the first found structure always win the first comparison.
        double bestDistSqr = Double.MAX_VALUE;

        for (StructureEyeEntry entry : applicable) {
            // One search per applicable entry, so the cost grows with the number of entries and
            // their radius.
            Pair<BlockPos, Holder<Structure>> found = generator.findNearestMapStructure(
                    serverLevel, entry.targets(), origin, entry.searchRadius(), entry.skipKnownStructures()
            );
            if (found == null) {
                continue;
            }
            // Squared distance is enough for comparison; the strict less-than keeps the earlier
            // entry on a tie, and datapack entries come first.
            double distSqr = found.getFirst().distSqr(origin);
            if (distSqr < bestDistSqr) {
                bestDistSqr = distSqr;
                best = found.getFirst();
                bestEntry = entry;
            }
        }

        if (best == null) {
            if (Config.NOT_FOUND_MESSAGE.get()) {
                sendNotFoundMessage(player, applicable);
            }
            return;
        }

        launchEye(serverLevel, player, stack, best);

        // Only the winning entry's cooldown and consumption settings are used.
        if (bestEntry.cooldownTicks() > 0) {
            player.getCooldowns().addCooldown(stack.getItem(), bestEntry.cooldownTicks());
        }

        // Players with instabuild, such as in creative mode, keep the item.
        if (bestEntry.consumeOnUse() && !player.getAbilities().instabuild) {
            stack.shrink(1);
        }

        player.swing(event.getHand(), true);
    }

    /**
     * The eye spawns at half the player's height, carries the used stack for its look and flies
     * toward the target via signalTo before it is added to the level.
     */
    private static void launchEye(ServerLevel level, Player player, ItemStack stack, BlockPos target) {
        EyeOfEnder eye = new EyeOfEnder(level, player.getX(), player.getY(0.5), player.getZ());
        eye.setItem(stack);
        eye.signalTo(target);
        level.gameEvent(GameEvent.PROJECTILE_SHOOT, eye.position(), GameEvent.Context.of(player));
        level.addFreshEntity(eye);
        // The pitch divisor lies in [0.8, 1.2), so the pitch ranges from about 0.33 to 0.5.
        level.playSound(
                null,
                player.getX(), player.getY(), player.getZ(),
                SoundEvents.ENDER_EYE_LAUNCH,
                SoundSource.NEUTRAL,
                0.5F,
                0.4F / (level.getRandom().nextFloat() * 0.4F + 0.8F)
        );
        // level event 1003: ender eye launch
        level.levelEvent(null, 1003, player.blockPosition(), 0);
    }

    /**
     * Collects the distinct dimensions in first-seen order and skips entries without one, for
     * example "minecraft:the_nether, minecraft:the_end".
     */
    private static void sendWrongDimensionMessage(Player player, List<StructureEyeEntry> entries) {
        Set<String> dims = entries.stream()
                .map(StructureEyeEntry::dimension)
                .filter(Optional::isPresent)
                .map(d -> d.get().location().toString())
                .collect(Collectors.toCollection(LinkedHashSet::new));
        String joined = String.join(", ", dims);
        player.displayClientMessage(
                Component.translatableWithFallback(
                        "message.rensanix.wrong_dimension",
                        "This eye's structure lies in another dimension: %s", joined
                ),
                false
        );
    }

    /**
     * The first entry with a custom key wins, otherwise the mod's key is used; the fallback text
     * shows when the key has no translation.
     */
    private static void sendNotFoundMessage(Player player, List<StructureEyeEntry> applicable) {
        String key = applicable.stream()
                .map(StructureEyeEntry::notFoundMessageKey)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .findFirst()
                .orElse("message.rensanix.not_found");
        player.displayClientMessage(
                Component.translatableWithFallback(key, "No matching structure was found nearby."),
                false
        );
    }

    private StructureEyeHandler() {}
}
