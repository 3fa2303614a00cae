// Stand-in for Minecraft 1.20.1's MinecraftServer: only what this mod calls.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Pair;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableSource;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1860;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_39;
import net.minecraft.class_52;
import net.minecraft.class_6862;
import net.minecraft.class_3784;
import net.minecraft.class_3785;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_5497;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Builds a one-world server whose constructor fills the registries, loot tables, recipes and block
 * tags the mod reads, reading the last three from data folders on the class path. A caller then
 * drives it by hand through start, tick and stop, which only fire the Fabric events, step the
 * worlds and run queued tasks, unlike the real server's own tick loop.
 */
public class MinecraftServer implements Executor {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 players = new class_3324();
    private final List<Runnable> queue = new ArrayList<>();
    private final class_5455.class_6890 registries = new class_5455.class_6890();

    public MinecraftServer() {
        // Only the overworld is created, unlike a default Minecraft world, which also has the
        // Nether and the End.
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179));
        // the registries the mod reads: the empty processor list and the village house pools
        class_2378<class_5497> lists = registries.method_30530(class_7924.field_41247);
        class_2378.method_10230(lists, new class_2960("minecraft", "empty"), new class_5497());
        class_6880<class_5497> empty = lists.method_40290(class_5321.method_29179(class_7924.field_41247, new class_2960("minecraft", "empty")));
        class_2378<class_3785> pools = registries.method_30530(class_7924.field_41249);
        for (String v : List.of("plains", "desert", "savanna", "snowy", "taiga")) {
            class_3784 house = class_3784.method_30426("minecraft:village/" + v + "/houses/" + v + "_small_house_1", empty)
                    .apply(class_3785.class_3786.field_16687);
            class_2378.method_10230(pools, new class_2960("minecraft", "village/" + v + "/houses"), new class_3785(List.of(Pair.of(house, 2))));
        }
        // Each built-in table starts as a new, empty builder, unlike the game, which hands MODIFY
        // the vanilla table's own pools.
        for (class_2960 id : class_39.ALL) loadLootTable(id, LootTableSource.VANILLA, new class_52.class_53());
        loadLootTable(DATA_PACK_TABLE, LootTableSource.DATA_PACK, new class_52.class_53());
        eachDataFile("loot_tables", (id, json) -> loadLootTable(id, LootTableSource.MOD, class_52.read(json)));
        eachDataFile("recipes", this::loadRecipe);
        eachDataFile("tags/blocks", (id, json) -> {
            class_6862<class_2248> tag = new class_6862<>(new class_2960("block"), id);
            Set<class_2248> members = new HashSet<>(class_2248.TAGS.getOrDefault(tag, Set.of()));
            for (JsonElement v : json.getAsJsonArray("values")) members.add(class_7923.field_41175.method_10223(new class_2960(v.getAsString())));
            class_2248.TAGS.put(tag, members);
        });
    }

    // host: the loot tables as they load: the built-in chest tables, one table from a data pack, and the tables of the
    // data on the class path, each through MODIFY
    public final Map<class_2960, class_52> lootTables = new LinkedHashMap<>();
    public static final class_2960 DATA_PACK_TABLE = new class_2960("minecraft", "chests/village/village_weaponsmith");

    private void loadLootTable(class_2960 id, LootTableSource source, class_52.class_53 builder) {
        // The resource manager and loot manager are passed as null, while Fabric API hands
        // handlers real ones, so a handler that uses them fails only in this stub.
        LootTableEvents.MODIFY.invoker().modifyLootTable(null, null, id, builder, source);
        lootTables.put(id, builder.build());
    }

    /** Host: each data/NAMESPACE/FOLDER/PATH.json in the class path's folders, in path order, as NAMESPACE:PATH. */
    private static void eachDataFile(String folder, BiConsumer<class_2960, JsonObject> load) {
        try {
            for (URL root : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                    for (Path ns : namespaces.sorted().toList()) {
                        Path dir = ns.resolve(folder);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path f : files.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                                String path = dir.relativize(f).toString().replace('\\', '/');
                                try (Reader r = Files.newBufferedReader(f)) {
                                    load.accept(new class_2960(ns.getFileName().toString(), path.substring(0, path.length() - 5)),
                                            JsonParser.parseReader(r).getAsJsonObject());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("reading data/*/" + folder, e);
        }
    }

    public class_3324 method_3760() { return players; }

    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }

    public class_5455.class_6890 method_30611() { return registries; }

    public class_3218 getOverworld() { return worlds.get(class_1937.field_25179); }

    public Collection<class_3218> getWorlds() { return worlds.values(); }


    // host: the recipes of the data on the class path, each read by the serializer its "type" names
    public final Map<class_2960, class_1860> recipes = new LinkedHashMap<>();

    private void loadRecipe(class_2960 id, JsonObject json) {
        recipes.put(id, class_7923.field_41189.method_10223(new class_2960(json.get("type").getAsString())).method_8121(id, json));
    }

    @Override public synchronized void execute(Runnable task) { queue.add(task); }

    public void start() {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** Client packets, the worlds, END_SERVER_TICK, then the queued work. */
    public void tick() {
        ServerPlayNetworking.flush(this);
        for (class_3218 w : getWorlds()) w.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        List<Runnable> run;
        synchronized (this) { run = new ArrayList<>(queue); queue.clear(); }
        run.forEach(Runnable::run);
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
