// Stand-in for Minecraft 1.20.1's ParticleManager (class_702): builds particles with the registered factories,
// ticks them until dead and renders them into one recording buffer per texture sheet.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public class class_702 {
    public final List<class_703> particles = new ArrayList<>();
    /** What the last render drew, per sheet. */
    public final Map<class_3999, class_287> sheets = new LinkedHashMap<>();
    private final class_310 client;
    private final java.util.Random random = new java.util.Random();

    public class_702(class_310 client) { this.client = client; }

    /** Host, when the client starts: each factory's description gives its sprite provider the atlas sprites it lists. */
    public void loadDescriptions() {
        class_1059 atlas = (class_1059) client.method_1531().method_4619(class_1059.field_17898);
        for (Map.Entry<class_2396<?>, ParticleFactoryRegistry.Sprites> e : ParticleFactoryRegistry.getInstance().sprites.entrySet()) {
            class_2960 id = class_7923.field_41180.method_10221(e.getKey());
            String path = "assets/" + id.method_12836() + "/particles/" + id.method_12832() + ".json";
            JsonObject description = null;
            try (InputStream in = class_702.class.getClassLoader().getResourceAsStream(path)) {
                if (in != null) description = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception x) {
                throw new IllegalStateException("Failed to load description for particle " + id, x);
            }
            if (description == null || !description.has("textures") || !description.get("textures").isJsonArray())
                throw new IllegalStateException("Failed to load description for particle " + id);
            e.getValue().list.clear();
            for (JsonElement t : description.getAsJsonArray("textures")) e.getValue().list.add(atlas.method_4608(new class_2960(t.getAsString())));
        }
    }

    /**
     * There is no cap here; the real manager keeps at most 16384 particles per sheet and drops the
     * oldest.
     */
    public void method_3058(class_703 p) { particles.add(p); }

    /** Builds the particle for a spawned effect with its type's factory; null when none is registered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_703 spawn(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        class_707 f = ParticleFactoryRegistry.getInstance().factories.get(effect.getType());
        class_703 p = f == null ? null : f.method_3090(effect, client.field_1687, x, y, z, vx, vy, vz);
        if (p != null) method_3058(p);
        return p;
    }

    /** A spawn the server sent: one particle moving at speed along the deltas, or count spread by them. */
    public void spawn(class_3218.Spawn s) {
        if (s.count() == 0) spawn(s.effect(), s.x(), s.y(), s.z(), s.dx() * s.speed(), s.dy() * s.speed(), s.dz() * s.speed());
        for (int i = 0; i < s.count(); i++)
            spawn(s.effect(), s.x() + random.nextGaussian() * s.dx(), s.y() + random.nextGaussian() * s.dy(), s.z() + random.nextGaussian() * s.dz(),
                random.nextGaussian() * s.speed(), random.nextGaussian() * s.speed(), random.nextGaussian() * s.speed());
    }

    public void tick() {
        for (class_703 p : new ArrayList<>(particles)) p.method_3070();
        particles.removeIf(p -> !p.method_3086());
    }

    public void render(class_4184 camera, float tickDelta) {
        sheets.clear();
        for (class_703 p : new ArrayList<>(particles))
            p.method_3074(sheets.computeIfAbsent(p.method_18122(), s -> new class_287()), camera, tickDelta);
    }
}
