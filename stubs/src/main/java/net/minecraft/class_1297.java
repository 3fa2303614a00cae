// Stand-in for Minecraft 1.20.1's Entity (class_1297): only what this mod calls.
package net.minecraft;

import java.util.*;

public abstract class class_1297 implements class_5568 {
    static final class_8109 SOURCES = new class_8109();
    final class_1299<?> type;
    protected class_1937 world;
    public double x, y, z, prevX, prevY, prevZ;
    public float yaw, pitch, headYaw, bodyYaw;
    public class_243 velocity = new class_243(0, 0, 0);
    public boolean field_5960, onGround, sneaking, removed;
    public final class_5819 field_5974 = class_5819.method_43047();
    public UUID uuid = UUID.randomUUID();
    public int age;
    class_1297 vehicle;
    final List<class_1297> passengers = new ArrayList<>();
    final Set<String> tags = new HashSet<>();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        method_5693();
    }

    protected abstract void method_5693();
    protected abstract void method_5749(class_2487 tag);
    protected abstract void method_5652(class_2487 tag);

    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return world; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_243 method_18798() { return velocity; }
    public void setVelocity(class_243 v) { velocity = v; }
    public boolean method_24828() { return onGround; }
    public float method_36454() { return yaw; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public float getPitch() { return pitch; }
    public void method_5847(float yaw) { headYaw = yaw; }
    public void method_5636(float yaw) { bodyYaw = yaw; }
    public float method_17682() { return type.dims.height; }
    public float method_5751() { return type.dims.height * 0.85F; }
    public double method_23320() { return y + method_5751(); }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }
    public UUID method_5667() { return uuid; }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public boolean method_31746() { return !removed && type.saveable; }
    /**
     * Any entity not removed is hittable here; Minecraft's base entity returns false and only
     * living entities check removal.
     */
    public boolean method_5863() { return !removed; }
    public boolean method_7325() { return false; }
    public boolean method_5805() { return !removed; }
    public boolean isRemoved() { return removed; }
    public Set<String> method_5752() { return tags; }
    public class_8109 method_48923() { return SOURCES; }
    public class_2561 method_5476() { return type.method_5897(); }

    public class_238 method_5829() {
        double w = type.dims.width / 2;
        return new class_238(x - w, y, z - w, x + w, y + type.dims.height, z + w);
    }

    public void setPosition(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_5859(double x, double y, double z) { setPosition(x, y, z); prevX = x; prevY = y; prevZ = z; }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5859(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void method_5872(double dx, double dy) {
        yaw += (float) dx * 0.15F;
        pitch = Math.max(-90, Math.min(90, pitch + (float) dy * 0.15F));
    }

    /**
     * The delta is ignored and the current pitch and yaw are used; Minecraft blends them from the
     * previous tick.
     */
    public class_243 method_5828(float delta) {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }
    public class_243 method_5720() { return method_5828(1); }
    public class_243 method_30950(float d) { return new class_243(prevX + (x - prevX) * d, prevY + (y - prevY) * d, prevZ + (z - prevZ) * d); }
    public class_243 method_5836(float d) { return method_30950(d).method_1031(0, method_5751(), 0); }

    public double method_5649(double x, double y, double z) {
        double a = this.x - x, b = this.y - y, c = this.z - z;
        return a * a + b * b + c * c;
    }
    public double method_5707(class_243 v) { return method_5649(v.field_1352, v.field_1351, v.field_1350); }
    public double method_5858(class_1297 e) { return method_5649(e.x, e.y, e.z); }

    /**
     * Any fluid in the feet block counts here, lava too; Minecraft tracks contact with water only,
     * across the bounding box.
     */
    public boolean method_5799() { return !world.method_8320(method_24515()).method_26227().method_15769(); }

    /** Entities without health take no damage. */
    public boolean method_5643(class_1282 source, float amount) { return false; }
    /**
     * Only removal counts here; Minecraft also honours the invulnerable flag and fire immunity.
     */
    public boolean method_5679(class_1282 source) { return removed; }
    public void method_5673(class_1304 slot, class_1799 stack) {}
    public class_1269 interact(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.method_43128(null, x, y, z, sound, soundCategory(), volume, pitch);
    }
    public class_3419 soundCategory() { return class_3419.field_15254; }

    public void method_5773() {
        age++;
        prevX = x; prevY = y; prevZ = z;
        for (class_1297 p : passengers) p.setPosition(x, y + method_5621(), z);
    }

    public double method_5621() { return type.dims.height * 0.75; }
    public List<class_1297> method_5685() { return passengers; }
    public boolean method_5765() { return vehicle != null; }
    public class_1297 getVehicle() { return vehicle; }

    /**
     * The force flag is ignored and only self and the current vehicle are refused; Minecraft also
     * refuses riding one's own passengers and, unforced, asks both entities.
     */
    public boolean method_5873(class_1297 v, boolean force) {
        if (v == this || v == vehicle) return false;
        method_5848();
        vehicle = v;
        v.passengers.add(this);
        setPosition(v.x, v.y + v.method_5621(), v.z);
        return true;
    }

    public void method_5848() {
        class_1297 v = vehicle;
        if (v == null) return;
        vehicle = null;
        v.passengers.remove(this);
        if (this instanceof class_1309 l) {
            class_243 p = v.method_24829(l);
            method_5859(p.field_1352, p.field_1351, p.field_1350);
        }
    }

    public void method_5772() { for (class_1297 p : List.copyOf(passengers)) p.method_5848(); }

    public class_243 method_24829(class_1309 passenger) { return new class_243(x, y + type.dims.height, z); }

    public void method_31472() {
        removed = true;
        method_5772();
        method_5848();
    }

    /** Host: full save, the custom data through the hooks. */
    public class_2487 writeNbt(class_2487 tag) {
        class_2960 id = class_7923.field_41177.method_10221(type);
        if (id != null) tag.method_10582("id", id.toString());
        class_2499 pos = new class_2499();
        // Position and rotation share one five-double Pos list here; Minecraft writes Rotation as
        // two floats apart and saves many more fields.
        for (double d : new double[]{x, y, z, yaw, pitch}) pos.add(new NbtValue(6, d));
        tag.method_10566("Pos", pos);
        tag.method_25927("UUID", uuid);
        class_2499 t = new class_2499();
        for (String s : tags) t.add(class_2519.method_23256(s));
        tag.method_10566("Tags", t);
        method_5652(tag);
        return tag;
    }

    public void readNbt(class_2487 tag) {
        class_2499 pos = tag.method_10554("Pos", 6);
        if (pos.size() == 5) {
            double[] d = new double[5];
            for (int i = 0; i < 5; i++) d[i] = ((Number) ((NbtValue) pos.get(i)).value).doubleValue();
            method_5808(d[0], d[1], d[2], (float) d[3], (float) d[4]);
        }
        if (tag.method_25928("UUID")) uuid = tag.method_25926("UUID");
        tags.clear();
        for (class_2520 s : tag.method_10554("Tags", 8)) tags.add(s.method_10714());
        method_5749(tag);
    }
}
