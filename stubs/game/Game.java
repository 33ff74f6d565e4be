// Stand-in for the game (Minecraft with NeoForge): starts the mod and plays right-clicks.
package game;

import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EyeOfEnder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.*;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.rensanix.*;

public final class Game {
    public final IEventBus gameBus = BusBuilder.builder().build();
    public final ModContainer container = new ModContainer();
    public final RegistryAccess registries = new RegistryAccess();
    private final Registry<Structure> structures = new Registry<>(Registries.STRUCTURE);
    private final Path run;

    public Game(Path run, boolean client) throws IOException {
        this.run = run;
        IEventBus modBus = BusBuilder.builder().build();
        new RensaNix(modBus, container);
        if (client) {
            new RensaNixClient(container);
        }
        List<ResourceLocation> ids = Stream.of("village_plains", "village_desert", "village_savanna", "village_snowy", "village_taiga",
                "stronghold", "fortress", "end_city", "monument").map(ResourceLocation::parse).toList();
        ids.forEach(id -> structures.register(id, new Structure()));
        structures.bindTag(TagKey.create(Registries.STRUCTURE, ResourceLocation.parse("village")), ids.subList(0, 5));
        registries.add(structures);
        var declared = modBus.post(new DataPackRegistryEvent.NewRegistry()).registries;
        loadConfigs();
        for (var registry : declared.entrySet()) {
            registries.add(loadDatapacks(registry.getKey(), registry.getValue()));
        }
        gameBus.register(StructureEyeHandler.class);
    }

    // At start, and again when a config file changes.
    public void loadConfigs() throws IOException {
        for (var config : container.configs.entrySet()) {
            config.getValue().load(run.resolve("config/" + RensaNix.MODID + "-" + config.getKey().name().toLowerCase() + ".toml"));
        }
    }

    @SuppressWarnings("unchecked")
    private <T> Registry<T> loadDatapacks(ResourceKey<?> key, Codec<T> codec) throws IOException {
        Registry<T> registry = new Registry<>((ResourceKey<Registry<T>>) key);
        Path packs = run.resolve("datapacks");
        // Only JSON files directly inside the registry folder match; the game also loads nested
        // ones, giving ids with slashes.
        var matcher = FileSystems.getDefault().getPathMatcher("glob:*/data/*/" + key.location().namespace() + "/" + key.location().path() + "/*.json");
        try (Stream<Path> files = Files.isDirectory(packs) ? Files.walk(packs) : Stream.empty()) {
            for (Path file : files.map(packs::relativize).filter(matcher::matches).sorted().toList()) {
                try {
                    T value = codec.decode(registries, JsonParser.parseString(Files.readString(packs.resolve(file))));
                    registry.register(ResourceLocation.parse(file.getName(2) + ":" + file.getFileName().toString().replace(".json", "")), value);
                } catch (RuntimeException e) {
                    System.err.println("Failed to load " + file + ": " + e.getMessage());
                }
            }
        }
        return registry;
    }

    // Structures placed as <structure>@<x>,<z>.
    public ServerLevel level(String dimension, String... placements) {
        ChunkGenerator generator = new ChunkGenerator();
        for (String placement : placements) {
            String[] p = placement.split("[@,]");
            var holder = structures.getHolder(ResourceKey.create(Registries.STRUCTURE, ResourceLocation.parse(p[0]))).orElseThrow();
            generator.placed.add(new Pair<>(new BlockPos(Integer.parseInt(p[1]), 64, Integer.parseInt(p[2])), holder));
        }
        return new ServerLevel(registries, ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(dimension)), generator);
    }

    public PlayerInteractEvent.RightClickItem use(Player player, ItemStack stack) {
        return gameBus.post(new PlayerInteractEvent.RightClickItem(player, stack));
    }

    // Args: --client <run>, or <run> <dimension> <item> <uses> [<structure>@<x>,<z> ...]
    public static void main(String[] args) throws IOException {
        Game game = new Game(Path.of(args[args.length > 2 ? 0 : 1]), args.length == 2);
        if (args.length == 2) {
            ((ConfigurationScreen) game.container.getExtensionPoint(IConfigScreenFactory.class).createScreen(game.container, null)).lines.forEach(System.out::println);
            return;
        }
        ServerLevel level = game.level(args[1], Arrays.copyOfRange(args, 4, args.length));
        Player player = new Player(level, 0, 64, 0);
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(args[2])).orElseThrow(), 16);
        for (int use = 1; use <= Integer.parseInt(args[3]); use++) {
            int entities = level.entities.size();
            var event = game.use(player, stack);
            System.out.printf("use %d: cancelled: %b %s; eye: %s; stack: %d; on cooldown: %b%n", use, event.isCanceled(), event.getCancellationResult(),
                    level.entities.size() > entities ? ((EyeOfEnder) level.entities.get(entities)).target : "none", stack.getCount(), player.getCooldowns().isOnCooldown(stack.getItem()));
            player.messages.forEach(m -> System.out.println("  message: " + m.getString()));
            player.messages.clear();
        }
    }
}
