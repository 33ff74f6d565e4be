package net.rensanix;

import static org.junit.jupiter.api.Assertions.*;

import game.Game;
import java.io.*;
import java.nio.file.*;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EyeOfEnder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.neoforge.client.gui.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StructureEyeTest {
    @TempDir
    Path run;
    Game game;
    ServerLevel level;
    Player player;
    ItemStack stack = stack("compass");

    static ItemStack stack(String item) {
        return new ItemStack(BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(item)).orElseThrow(), 16);
    }

    // Config lines split at ';', then config sections; datapack entries for the compass; placed structures.
    void start(String lines, String sections, List<String> datapack, String... structures) throws IOException {
        for (int i = 0; i < datapack.size(); i++) {
            write("datapacks/p/data/p/rensanix/structure_eyes/e" + i + ".json", "{\"item\": \"compass\", " + datapack.get(i) + "}");
        }
        write("config/rensanix-common.toml", "[mappings]\nmappings = [\"" + lines.replace(";", "\", \"") + "\"]\n" + sections);
        if (game == null) {
            game = new Game(run, false);
            level = game.level("overworld", structures);
            player = new Player(level, 0, 64, 0);
        }
        game.loadConfigs();
    }

    void write(String file, String text) throws IOException {
        Files.createDirectories(run.resolve(file).getParent());
        Files.writeString(run.resolve(file), text);
    }

    // Uses the stack, which is cancelled; gives the target of the eye launched, or null.
    BlockPos use() {
        int eyes = level.entities.size();
        assertEquals(InteractionResult.SUCCESS, game.use(player, stack).getCancellationResult());
        return level.entities.size() > eyes ? ((EyeOfEnder) level.entities.get(eyes)).target : null;
    }

    String messages() {
        return player.messages.stream().map(m -> m.key() + "=" + m.getString()).toList().toString();
    }

    @Test
    void loadWritesTheConfigAndDeclaresTheRegistry() throws IOException {
        game = new Game(run, false);
        String toml = Files.readString(run.resolve("config/rensanix-common.toml"));
        assertTrue(toml.startsWith("#Assign items to structures here — no datapacks needed.\n[mappings]"));
        assertTrue(toml.contains("#How far to search, in chunks.\n\tsearchRadius = 100"));
        assertTrue(game.registries.registry(ModRegistries.STRUCTURE_EYES).isPresent());
    }

    @Test
    void badConfigLinesAreLoggedAndSkipped() throws IOException {
        start("compass stronghold;B > fortress;nothing > fortress;compass > B;compass > nothing;compass > #B;compass > #nothing;"
                + "compass > fortress @ B; ;compass > stronghold @ overworld", "", List.of(), "stronghold@20,0");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        assertNotNull(use());
        System.setErr(err);
        for (String reason : List.of("'>'", "item id 'B'", "item 'nothing'", "structure id 'B'", "structure 'nothing'", "tag '#B'", "tag '#nothing'", "dimension id 'B'")) {
            assertTrue(log.toString().contains(reason), reason);
        }
        assertEquals(9, Config.MAPPINGS.get().size());
    }

    @Test
    void datapackEntriesDecodeWithTheirDefaults() throws IOException {
        start("", "", List.of("\"target\": [\"fortress\", \"monument\"]", "\"target\": \"#village\", \"search_radius\": 7, \"consume_on_use\": false, "
                + "\"cooldown_ticks\": 9, \"dimension\": \"the_end\", \"skip_known_structures\": true, \"not_found_message\": \"x.y\""), "monument@100,0");
        assertTrue(EyeIndex.forItem(level.registryAccess(), stack.getItem()).get(1).toString().endsWith("searchRadius=7, consumeOnUse=false, cooldownTicks=9, "
                + "dimension=Optional[ResourceKey[registry=minecraft:dimension, location=minecraft:the_end]], skipKnownStructures=true, notFoundMessageKey=Optional[x.y]]"));
        assertEquals(new BlockPos(100, 64, 0), use());
        assertEquals(List.of(15, false), List.of(stack.getCount(), player.getCooldowns().isOnCooldown(stack.getItem())));
    }

    @Test
    void useLaunchesAnEyeTowardTheNearestStructureWithTheConfigDefaults() throws IOException {
        start("compass > #village", "[defaults]\nsearchRadius = 0\ncooldownTicks = 5", List.of(), "village_plains@30,0", "village_desert@-10,5", "village_snowy@-40,0");
        assertEquals(new BlockPos(-10, 64, 5), use());
        assertEquals(List.of(15, true, InteractionHand.MAIN_HAND), List.of(stack.getCount(), player.getCooldowns().isOnCooldown(stack.getItem()), player.swung));
        assertTrue(level.events.containsAll(List.of(GameEvent.PROJECTILE_SHOOT, SoundEvents.ENDER_EYE_LAUNCH)));
        level.getChunkSource().getGenerator().placed.remove(1);
        player = new Player(level, 0, 64, 0);
        player.getAbilities().instabuild = true;
        assertEquals(new BlockPos(30, 64, 0), use());
        assertEquals(15, stack.getCount());
    }

    @Test
    void theNearestEntryWinsOrTheEarlierOnATie() throws IOException {
        start("compass > #village", "[defaults]\ncooldownTicks = 40", List.of("\"target\": \"stronghold\", \"consume_on_use\": false"),
                "stronghold@100,0", "village_plains@0,100", "village_taiga@0,-200");
        assertEquals(new BlockPos(100, 64, 0), use());
        assertEquals(List.of(16, false), List.of(stack.getCount(), player.getCooldowns().isOnCooldown(stack.getItem())));
        level.getChunkSource().getGenerator().placed.remove(0);
        assertEquals(new BlockPos(0, 64, 100), use());
        assertNull(use());
        assertEquals(List.of(15, 2, "[]"), List.of(stack.getCount(), level.entities.size(), messages()));
    }

    @Test
    void unmappedItemsAndTheClientSideAreLeftAloneUntilTheListChanges() throws IOException {
        start("compass > stronghold", "", List.of(), "stronghold@0,0");
        assertFalse(game.use(new Player(new Level(game.registries, level.dimension()), 0, 64, 0), stack).isCanceled());
        stack = stack("stick");
        assertFalse(game.use(player, stack).isCanceled());
        start("stick > stronghold", "", List.of());
        assertNotNull(use());
    }

    @Test
    void everyEntryInAnotherDimensionTellsThePlayerWhereUnlessTurnedOff() throws IOException {
        start("compass > fortress @ the_nether;compass > end_city @ the_end;compass > monument @ minecraft:the_nether", "", List.of(), "fortress@0,0");
        assertNull(use());
        start("compass > fortress @ the_nether", "[messages]\nwrongDimensionMessage = false", List.of());
        use();
        assertEquals("[message.rensanix.wrong_dimension=This eye's structure lies in another dimension: minecraft:the_nether, minecraft:the_end]", messages());
    }

    @Test
    void nothingFoundTellsThePlayerTheFirstCustomKeyUnlessTurnedOff() throws IOException {
        start("compass > stronghold", "", List.of());
        assertNull(use());
        assertEquals("[message.rensanix.not_found=No matching structure was found nearby.]", messages());
        game = null;
        start("compass > stronghold", "", List.of("\"target\": \"stronghold\"", "\"target\": \"stronghold\", \"not_found_message\": \"x.y\""));
        use();
        start("compass > stronghold", "[messages]\nnotFoundMessage = false", List.of());
        use();
        assertEquals("[x.y=No matching structure was found nearby.]", messages());
    }

    @Test
    void theClientConfigScreenListsTheConfigValues() throws IOException {
        game = new Game(run, true);
        var screen = (ConfigurationScreen) game.container.getExtensionPoint(IConfigScreenFactory.class).createScreen(game.container, null);
        assertEquals("[mappings.mappings = [], defaults.consumeOnUse = true, defaults.cooldownTicks = 0, defaults.searchRadius = 100, "
                + "messages.wrongDimensionMessage = true, messages.notFoundMessage = true]", screen.lines.toString());
    }
}
