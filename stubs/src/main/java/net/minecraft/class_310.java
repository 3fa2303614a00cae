// Stand-in for Minecraft 1.20.1's MinecraftClient (class_310): the one client the host makes; ticks and renders
// frames into recording stand-ins.
package net.minecraft;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.CoreShaderRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

public class class_310 implements Executor {
    private static class_310 instance;
    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_702 field_1713 = new class_702(this);
    public final class_636 field_1761 = new class_636(this);
    public final class_761 field_1769 = new class_761();
    public final class_327 field_1772 = new class_327();
    public final class_1041 window = new class_1041();
    public final class_1060 textures = new class_1060();
    public final class_1144 sounds = new class_1144();
    public final class_276 framebuffer = new class_276("main");
    public final class_5599 modelLoader = new class_5599();
    public final class_4184 camera = new class_4184();
    public final class_765 lightmap = new class_765();
    public final List<class_5944> shaders = new ArrayList<>();
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public class_437 currentScreen;
    /** The HUD and screen draw context of the last frame. */
    public class_332 lastFrame;
    public int mouseX, mouseY;

    public static final class_2960 OPEN_SCREEN = new class_2960("minecraft", "open_screen");

    /** The start: the particle descriptions and the registered core shaders' files are read, and a missing one fails it. */
    public class_310() {
        instance = this;
        ClientPlayNetworking.registerGlobalReceiver(OPEN_SCREEN, (c, h, buf, r) -> c.openMenu(buf));
        field_1713.loadDescriptions();
        CoreShaderRegistrationCallback.EVENT.invoker().registerShaders((id, format, cb) -> {
            String path = "assets/" + id.method_12836() + "/shaders/core/" + id.method_12832() + ".json";
            try (InputStream in = class_310.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) throw new IllegalStateException("missing " + path);
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("Failed to load shader " + id, e);
            }
            class_5944 s = new class_5944(id, format);
            shaders.add(s);
            cb.accept(s);
        });
    }

    /** Host: the opening packet builds the client's menu and the screen registered for its type. */
    void openMenu(class_2540 buf) {
        int id = buf.method_10816();
        class_3917<?> type = class_7923.field_41187.method_10223(buf.readIdentifier());
        class_2561 title = class_2561.literal(buf.readString());
        field_1724.currentScreenHandler = type.create(id, field_1724.method_31548(), buf);
        class_3929.open(type, field_1724.currentScreenHandler, field_1724.method_31548(), title);
    }

    /** Host: the client world over the server world, with the client's own player in it. */
    public class_746 join(class_3218 world, GameProfile profile) {
        field_1687 = new class_638(world);
        field_1724 = new class_746(this, field_1687, profile);
        field_1687.method_8649(field_1724);
        return field_1724;
    }

    public static class_310 method_1551() { return instance; }
    public class_1144 method_1483() { return sounds; }
    public class_1060 method_1531() { return textures; }
    public class_1041 method_22683() { return window; }
    public class_276 method_1522() { return framebuffer; }
    public class_5599 method_31974() { return modelLoader; }

    /** Paused while a screen that pauses the game is open. */
    public boolean method_1493() { return currentScreen != null && currentScreen.method_25421(); }

    /**
     * The screen is only stored and initialised here. Minecraft also calls removed() on the old
     * screen, and given null it may open the title screen when there is no world, or the death
     * screen for a dead player.
     */
    public void method_1507(class_437 screen) {
        currentScreen = screen;
        if (screen != null) screen.init(this, window.scaledWidth(), window.scaledHeight());
    }

    /**
     * The task is always queued until the end of the next tick(), while Minecraft's executor runs
     * it at once when called on the client thread with no tasks running.
     */
    @Override public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        ClientPlayNetworking.flush();
        if (field_1687 != null) {
            for (class_3218.Spawn s : field_1687.server.toClient) field_1713.spawn(s);
            field_1687.server.toClient.clear();
        }
        if (!method_1493()) field_1713.tick();
        if (!method_1493() && field_1724 != null) field_1687.randomDisplayTicks(field_1724.method_24515());
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
    }

    /** Renders the world stages, the particles, then the HUD and the screen. */
    public void renderFrame(float tickDelta) {
        if (field_1724 != null) camera.update(field_1724.method_5836(tickDelta), field_1724.method_36454(), field_1724.getPitch());
        field_1769.buffers.clear();
        WorldRenderContext ctx = new WorldRenderContext(field_1769, new class_4587(), tickDelta, camera, lightmap, field_1687, field_1769::buffer);
        if (field_1687 != null) {
            WorldRenderEvents.START.invoker().onStart(ctx);
            WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(ctx);
            field_1713.render(camera, tickDelta);
            WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(ctx);
        }
        lastFrame = new class_332(this);
        HudRenderCallback.EVENT.invoker().onHudRender(lastFrame, tickDelta);
        if (currentScreen != null) currentScreen.method_25394(lastFrame, mouseX, mouseY, tickDelta);
    }
}
