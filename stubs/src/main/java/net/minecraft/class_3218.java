// Stand-in for Minecraft 1.20.1's ServerWorld (class_3218): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_4153 pois = new class_4153(this);
    private final List<Scheduled> scheduled = new ArrayList<>();
    // host: every particle spawn (kept), and those not yet taken by the client
    public final List<Spawn> spawned = new ArrayList<>(), toClient = new ArrayList<>();

    record Scheduled(class_2338 pos, class_2248 block, long due) {}

    public record Spawn(class_2394 effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
    }

    @Override public MinecraftServer method_8503() { return server; }

    public class_4153 method_19494() { return pois; }

    public int method_32819() { return method_31600() - method_31607(); }

    @Override public void method_39279(class_2338 pos, class_2248 block, int delay) {
        scheduled.add(new Scheduled(pos.method_10062(), block, time + delay));
    }

    @Override public boolean method_8649(class_1297 entity) {
        super.method_8649(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        // This always returns true, while Minecraft returns false when an entity with the same
        // UUID is already loaded.
        return true;
    }

    public class_1297 method_14190(UUID id) {
        for (class_1297 e : entities) if (e.method_5667().equals(id)) return e;
        return null;
    }

    /** Host: what saving the world keeps of its entities (players are saved apart). */
    public List<class_2487> saveEntities() {
        List<class_2487> out = new ArrayList<>();
        for (class_1297 e : entities) if (e.method_31746() && !(e instanceof class_1657)) out.add(e.writeNbt(new class_2487()));
        return out;
    }

    public class_3222 method_18779() {
        List<class_3222> alive = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_3222 p && p.method_5805()) alive.add(p);
        return alive.isEmpty() ? null : alive.get(field_9229.method_43048(alive.size()));
    }

    /** Records the spawn and sends it to the client; returns how many players it went to. */
    public int method_14199(class_2394 effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        Spawn s = new Spawn(effect, x, y, z, count, dx, dy, dz, speed);
        spawned.add(s);
        // Counts every player in the world, while Minecraft counts only the players its packet
        // reached: those within 32 blocks of the spot, unless the spawn is forced.
        int n = method_18456().size();
        if (n > 0) toClient.add(s);
        return n;
    }

    /** One world tick: scheduled ticks, random ticks, block-entity tickers, entities, END_WORLD_TICK. */
    public void tick() {
        time++;
        List<Scheduled> due = new ArrayList<>();
        for (Iterator<Scheduled> it = scheduled.iterator(); it.hasNext(); ) {
            Scheduled s = it.next();
            if (s.due <= time) { due.add(s); it.remove(); }
        }
        for (Scheduled s : due) {
            class_2680 st = method_8320(s.pos);
            if (st.method_27852(s.block)) s.block.method_9588(st, this, s.pos, field_9229);
        }
        // each block has the chance a random pick of 3 blocks per 16x16x16 section gives it
        for (Map.Entry<Long, class_2680> e : new ArrayList<>(blocks.entrySet())) {
            class_2680 st = e.getValue();
            // The rate is fixed at 3 picks per section, while Minecraft takes the count from the
            // randomTickSpeed game rule, which defaults to 3.
            if (field_9229.method_43048(4096) < 3 && st.method_26204().method_9542(st) && method_8320(class_2338.method_10092(e.getKey())) == st)
                st.method_26204().method_9514(st, this, class_2338.method_10092(e.getKey()), field_9229);
        }
        for (class_2586 be : new ArrayList<>(blockEntities.values())) tickBlockEntity(be);
        for (class_1297 e : new ArrayList<>(entities)) if (!e.isRemoved()) e.method_5773();
        entities.removeIf(class_1297::isRemoved);
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }

    private <T extends class_2586> void tickBlockEntity(T be) {
        class_2338 pos = be.method_11016();
        if (method_8321(pos) != be) return;
        class_2680 st = method_8320(pos);
        if (!(st.method_26204() instanceof class_2343 p)) return;
        @SuppressWarnings("unchecked") class_5558<T> t = p.method_31645(this, st, (class_2591<T>) be.type);
        if (t != null) t.tick(this, pos, st, be);
    }
}
