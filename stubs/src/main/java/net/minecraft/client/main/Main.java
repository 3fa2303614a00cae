// Stand-in for Minecraft 1.20.1's start (net.minecraft.client.main.Main): boots the mods, one integrated server and one player.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

/**
 * Unlike Minecraft's Main, which starts the game window, this drives a server and client tick by
 * tick and offers player actions for tests.
 */
public class Main {
    private static boolean modsLoaded;
    /** The signed-in account: one per process, the same in every world it opens. */
    private static final UUID ACCOUNT = UUID.randomUUID();
    public MinecraftServer server;
    public class_3218 world;
    public class_3222 player;
    public class_310 client;

    public static void main(String[] args) {
        Main m = boot();
        // Instead of opening the game, runs 200 ticks, prints each registry's ids outside the
        // minecraft namespace with their count, and exits.
        m.tick(200);
        for (Map.Entry<class_5321<?>, class_2378<?>> e : class_7923.ROOT.entrySet()) {
            List<String> ids = new ArrayList<>();
            for (Object o : e.getValue()) {
                class_2960 id = ((class_2378<Object>) e.getValue()).method_10221(o);
                if (!id.method_12836().equals("minecraft")) ids.add(id.toString());
            }
            System.out.println(e.getKey().value + ": " + ids.size() + " " + ids);
        }
        m.stop();
        System.exit(0);
    }

    /** Mods (once per process), then a new server with a flat floor, the client, and one joined player. */
    public static Main boot() {
        if (!modsLoaded) {
            modsLoaded = true;
            loadMods();
        }
        Main m = new Main();
        m.server = new MinecraftServer();
        m.world = m.server.getOverworld();
        for (int x = -32; x < 32; x++)
            for (int z = -32; z < 32; z++) m.world.method_8652(new class_2338(x, 63, z), class_2246.GRASS_BLOCK.method_9564(), 18);
        m.client = new class_310();
        ClientPlayNetworking.TO_CLIENT.clear();
        ServerPlayNetworking.FROM_CLIENT.clear();
        m.client.tick(); // the client ticks before it joins (title screen), with no player yet
        m.server.start();
        GameProfile profile = new GameProfile(ACCOUNT, "Player");
        m.player = new class_3222(m.server, m.world, profile);
        m.player.method_5808(0.5, 64, 0.5, 0, 0);
        m.server.method_3760().add(m.player);
        m.world.method_8649(m.player);
        m.client.join(m.world, profile);
        m.player.syncTo(m.client.field_1724);
        return m;
    }

    private static void loadMods() {
        try {
            for (Class<?> c : new Class<?>[]{class_2398.class, class_3417.class, class_1802.class, class_1294.class, class_1865.class, class_7706.class})
                Class.forName(c.getName());
            Map<String, List<Object>> eps = FabricLoader.getInstance().entrypoints;
            Enumeration<URL> files = Main.class.getClassLoader().getResources("fabric.mod.json");
            while (files.hasMoreElements()) {
                JsonObject mod;
                try (InputStreamReader r = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    mod = JsonParser.parseReader(r).getAsJsonObject();
                }
                if (!mod.has("entrypoints")) continue;
                for (Map.Entry<String, JsonElement> e : mod.getAsJsonObject("entrypoints").entrySet())
                    for (JsonElement v : e.getValue().getAsJsonArray()) {
                        String cls = v.isJsonObject() ? v.getAsJsonObject().get("value").getAsString() : v.getAsString();
                        eps.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(cls);
                    }
            }
            for (ModInitializer i : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) i.onInitialize();
            for (ClientModInitializer i : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) i.onInitializeClient();
        } catch (Exception e) {
            throw new IllegalStateException("mod loading failed", e);
        }
    }

    private float sentYaw, sentPitch;

    /** The client's own turns of its view since the last sync (e.g. screen shake) reach the server first, as the game sends them. */
    public void tick() {
        class_746 c = client.field_1724;
        player.yaw += c.yaw - sentYaw;
        player.pitch += c.pitch - sentPitch;
        server.tick();
        player.syncTo(c);
        sentYaw = c.yaw;
        sentPitch = c.pitch;
        client.tick();
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    /** UseBlockCallback, then the block's onUse (unless sneaking with something in hand), then the item's use on the block. */
    public class_1269 useOnBlock(class_2338 pos, class_2350 side) {
        class_1268 hand = class_1268.field_5808;
        class_3965 hit = new class_3965(pos, side);
        class_1269 r = UseBlockCallback.EVENT.invoker().interact(player, world, hand, hit);
        if (r != class_1269.field_5811) return r;
        class_1799 stack = player.method_5998(hand);
        // Only the main hand counts here; Minecraft skips onUse when sneaking with anything in
        // either hand.
        if (!player.method_21823() || stack.method_7960()) {
            class_2680 st = world.method_8320(pos);
            r = st.method_26204().method_9534(st, world, pos, player, hand, hit);
            if (r.isAccepted()) return r;
        }
        // Minecraft skips the item's use while that item is on cooldown; this stub does not check.
        return stack.method_7960() ? class_1269.field_5811 : stack.method_7909().useOnBlock(new class_1838(world, player, hand, stack, pos, side));
    }

    public class_1269 useInAir() {
        class_1268 hand = class_1268.field_5808;
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        class_1271<class_1799> r = stack.method_7909().method_7836(world, player, hand);
        player.method_6122(hand, r.value);
        return r.result;
    }

    public void holdUse(int ticks) {
        if (!player.method_6115()) useInAir();
        tick(ticks);
    }

    public void releaseUse() { player.stopUsingItem(); }

    /** onBreak, the block becomes air (onStateReplaced), then its drops unless creative. */
    public void breakBlock(class_2338 pos) {
        class_2680 st = world.method_8320(pos);
        st.method_26204().method_9576(world, pos, st, player);
        // Drops here depend on creative mode alone; Minecraft also needs the right tool for blocks
        // that require one, and adds exhaustion and the mined stat.
        world.breakBlock(pos, !player.method_7337());
    }

    public class_1269 interact(class_1297 entity) { return entity.interact(player, class_1268.field_5808); }

    public void sneak(boolean on) { player.sneaking = on; }

    /** Taps the client's jump key for one tick (the client's tick may take the press); jumps when still down and on the ground; counts the jump stat. */
    public void jump() {
        class_304 key = client.field_1690.field_1903;
        key.press();
        tick();
        boolean down = key.isPressed();
        key.method_23481(false);
        if (!down || !player.method_24828()) return;
        // A fixed 0.42 upward; Minecraft's jump also adds jump boost, the block's jump factor, a
        // sprint push and exhaustion.
        player.setVelocity(player.method_18798().method_1031(0, 0.42, 0));
        player.onGround = false;
        player.method_7281(class_3468.field_15428);
    }

    public void selectSlot(int slot) { player.method_31548().selectedSlot = slot; }

    public void look(float yaw, float pitch) {
        player.method_36456(yaw);
        player.pitch = pitch;
        player.method_5847(yaw);
    }

    public void moveTo(double x, double y, double z) { player.method_5859(x, y, z); }

    public boolean damage(class_1282 source, float amount) { return player.method_5643(source, amount); }

    public void clickSlot(int slot) { player.currentScreenHandler.onSlotClick(slot, false, player); }

    public void shiftClickSlot(int slot) { player.currentScreenHandler.onSlotClick(slot, true, player); }

    public void closeMenu() { player.closeHandledScreen(); }

    /** Takes the result of the first loaded recipe the grid matches: each grid stack loses one, remainders take their slots. */
    public class_1799 craft(class_8566 grid) {
        for (class_1860 r : server.recipes.values()) {
            if (!r.matches(grid, world)) continue;
            class_1799 out = r.craft(grid, server.method_30611());
            class_2371<class_1799> rest = r.method_8111(grid);
            for (int i = 0; i < grid.method_5439(); i++) {
                grid.method_5434(i, 1);
                if (rest.get(i).method_7960()) continue;
                // Minecraft first stacks a remainder onto a matching grid stack and drops what the
                // inventory cannot take; neither happens here.
                if (grid.method_5438(i).method_7960()) grid.method_5447(i, rest.get(i));
                else player.method_31548().method_7394(rest.get(i));
            }
            player.method_31548().method_7394(out.method_7972());
            return out;
        }
        return class_1799.field_8037;
    }

    public void pressKey(class_304 key) { key.press(); }

    public void renderFrame() { client.renderFrame(1.0f); }

    public void stop() { server.stop(); }
}
