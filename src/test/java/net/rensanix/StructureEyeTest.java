/*
 * Drives the mod's structure eyes through the stub game: tests write a TOML config and JSON
 * datapack entries into a temporary run folder, start a game with placed structures and post
 * right-clicks with sixteen compasses. start creates the game, level and player only once and
 * afterwards just reloads the config. Datapack entries load only when a Game is built, so a test
 * that needs new ones first sets game to null.
 */
package net.rensanix;

import static org.junit.jupiter.api.Assertions.*;

import game.Game;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EyeOfEnder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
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

    // Lines split at ';', sections, compass entries split at '|', structures; a started game reloads its config.
    void start(String lines, String sections, String datapack, String... structures) throws IOException {
        String[] entries = datapack.split("\\|");
        // Splitting an empty string yields one empty entry, so the isEmpty check keeps an empty
        // datapack from writing e0.json.
        for (int i = 0; i < entries.length && !datapack.isEmpty(); i++) {
            // Files e0, e1 and so on become ids p:e0, p:e1, which the game loads in sorted path
            // order.
            write("datapacks/p/data/p/rensanix/structure_eyes/e" + i + ".json", "{'item': 'compass', " + entries[i] + "}");
        }
        // Lines a;b give mappings = ['a', 'b'], and write then makes the quotes double; the
        // sections text follows unchanged.
        write("config/rensanix-common.toml", "[mappings]\nmappings = ['" + lines.replace(";", "', '") + "']\n" + sections);
        if (game == null) {
            game = new Game(run, false);
            level = game.level("overworld", structures);
            player = new Player(level, 0, 64, 0);
        }
        game.loadConfigs();
    }

    void write(String file, String text) throws IOException {
        Files.createDirectories(run.resolve(file).getParent());
        Files.writeString(run.resolve(file), text.replace('\'', '"'));
    }

    // The use is cancelled; gives the eye's target, the stack's count, the cooldown and the messages.
    String use() {
        int eyes = level.entities.size();
        assertEquals(InteractionResult.SUCCESS, game.use(player, stack).getCancellationResult());
        // The first entity this use added, if any, is read as the eye.
        var eye = level.entities.size() > eyes ? ((EyeOfEnder) level.entities.get(eyes)).target : null;
        // Messages pile up on the player and are never cleared, so results include the messages of
        // earlier uses.
        return (eye == null ? "none" : eye.x() + "," + eye.z()) + " " + stack.getCount() + " "
                + player.getCooldowns().isOnCooldown(stack.getItem()) + " " + player.messages.stream().map(m -> m.key() + "=" + m.getString()).toList();
    }

    @Test
    void loadWritesTheConfigAndDeclaresTheRegistry() throws IOException {
        game = new Game(run, false);
        String toml = Files.readString(run.resolve("config/rensanix-common.toml"));
        assertTrue(toml.contains("#How far to search, in chunks.\n\tsearchRadius = 100"));
        assertTrue(game.registries.registry(ModRegistries.STRUCTURE_EYES).isPresent());
    }

    @Test
    void badConfigLinesAreLoggedAndSkipped() throws IOException {
        // Only the last line is usable; the others lack '>', name a malformed or unknown id, or
        // are blank.
        start("compass stronghold;B > fortress;nothing > fortress;compass > B;compass > nothing;compass > #B;compass > #nothing;compass > fortress @ B; ;"
                + "compass > stronghold @ overworld", "", "", "stronghold@20,0");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Only this use's output is captured, so the reasons must be logged while it runs.
        System.setErr(new PrintStream(log, true));
        // Stronghold at 20,0, one compass used, no cooldown, no message.
        assertEquals("20,0 15 false []", use());
        System.setErr(err);
        for (String reason : List.of("'>'", "item id 'B'", "item 'nothing'", "structure id 'B'", "structure 'nothing'", "tag '#B'", "tag '#nothing'", "dimension id 'B'")) {
            assertTrue(log.toString().contains(reason), reason);
        }
        assertEquals(9, Config.MAPPINGS.get().size());
    }

    @Test
    void datapackEntriesDecodeWithTheirDefaults() throws IOException {
        start("", "", "'target': ['fortress', 'monument']|'target': '#village', 'search_radius': 7, 'consume_on_use': false, 'cooldown_ticks': 9, "
                + "'dimension': 'the_end', 'skip_known_structures': true, 'not_found_message': 'x.y'", "monument@100,0");
        // Index 1 is e1; copying its item and targets into the expected record leaves six fields
        // to compare.
        StructureEyeEntry e = EyeIndex.forItem(level.registryAccess(), stack.getItem()).get(1);
        assertEquals(new StructureEyeEntry(e.item(), e.targets(), 7, false, 9, Optional.of(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("the_end"))),
                true, Optional.of("x.y")), e);
        assertEquals("100,0 15 false []", use());
    }

    @Test
    void useLaunchesAnEyeTowardTheNearestStructureWithTheConfigDefaults() throws IOException {
        start("compass > #village", "[defaults]\nsearchRadius = 0\ncooldownTicks = 5", "", "village_plains@30,0", "village_desert@-10,5", "fortress@-1,0");
        // The fortress at -1,0 is nearer but is not a village; the desert's distSqr of 125 beats
        // the plains' 900.
        assertEquals("-10,5 15 true []", use());
        assertEquals("MAIN_HAND [PROJECTILE_SHOOT, ENDER_EYE_LAUNCH]", player.swung + " " + level.events);
    }

    @Test
    void theNearestEntryWinsOrTheEarlierOnATie() throws IOException {
        start("compass > #village", "[defaults]\ncooldownTicks = 40", "'target': 'stronghold', 'consume_on_use': false", "stronghold@100,0", "village_plains@0,100");
        // Both structures lie 100 blocks off (distSqr 10000); the tie goes to the datapack entry,
        // which keeps the stack and sets no cooldown.
        assertEquals("100,0 16 false []", use());
        level.getChunkSource().getGenerator().placed.remove(0);
        // Creative mode: the village eye below leaves the count at 16, but the configured 40-tick
        // cooldown starts.
        player.getAbilities().instabuild = true;
        assertEquals("0,100 16 true []", use());
        // Cooldowns never expire in the stub; this use launches nothing and sends no message.
        assertEquals("none 16 true []", use());
    }

    @Test
    void unmappedItemsAndTheClientSideAreLeftAloneUntilTheConfigChanges() throws IOException {
        start("compass > stronghold", "", "", "stronghold@0,0");
        assertFalse(game.use(new Player(new Level(game.registries, level.dimension()), 0, 64, 0), stack).isCanceled());
        stack = stack("stick");
        assertFalse(game.use(player, stack).isCanceled());
        start("stick > stronghold", "", "");
        assertEquals("0,0 15 false []", use());
        start("stick > stronghold", "[defaults]\nconsumeOnUse = false", "");
        // Still 15: with consumeOnUse off, the stack is not shrunk again.
        assertEquals("0,0 15 false []", use());
    }

    @Test
    void everyEntryInAnotherDimensionTellsThePlayerWhereUnlessTurnedOff() throws IOException {
        start("compass > fortress @ the_nether;compass > end_city @ the_end;compass > monument @ minecraft:the_nether", "", "", "fortress@0,0");
        use();
        start("compass > fortress @ the_nether", "[messages]\nwrongDimensionMessage = false", "");
        // This message comes from the first use and names the_nether once, though two mappings use
        // it; this use adds none.
        assertEquals("none 16 false [message.rensanix.wrong_dimension=This eye's structure lies in another dimension: minecraft:the_nether, minecraft:the_end]", use());
    }

    @Test
    void nothingFoundTellsThePlayerTheFirstCustomKeyUnlessTurnedOff() throws IOException {
        start("compass > stronghold", "", "");
        assertEquals("none 16 false [message.rensanix.not_found=No matching structure was found nearby.]", use());
        // A new Game, level and player, so the datapack entries written next are loaded.
        game = null;
        start("compass > stronghold", "", "'target': 'stronghold'|'target': 'stronghold', 'not_found_message': 'x.y'");
        use();
        start("compass > stronghold", "[messages]\nnotFoundMessage = false", "");
        // The one message comes from the middle use and carries e1's x.y, the first custom key;
        // this use adds none.
        assertEquals("none 16 false [x.y=No matching structure was found nearby.]", use());
    }

    @Test
    void theClientConfigScreenListsTheConfigValues() throws IOException {
        game = new Game(run, true);
        var screen = (ConfigurationScreen) game.container.getExtensionPoint(IConfigScreenFactory.class).createScreen(game.container, null);
        assertEquals(List.of(6, "mappings.mappings = []", "defaults.searchRadius = 100"), List.of(screen.lines.size(), screen.lines.get(0), screen.lines.get(3)));
    }
}
