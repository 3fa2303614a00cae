// Stand-in for Minecraft 1.20.1's EntityType (class_1299): only what this mod calls.
package net.minecraft;

import java.util.function.Function;

public class class_1299<T extends class_1297> {
    public static final class_1299<Plain> BLOCK_DISPLAY = vanilla("block_display", Plain::new, 0, 0);
    public static final class_1299<Plain> TEXT_DISPLAY = vanilla("text_display", Plain::new, 0, 0);
    /**
     * Item and experience orb types are given no factory here, so creating either by type gives
     * null, unlike the real types, which build an item entity or an orb.
     */
    public static final class_1299<class_1542> ITEM = vanilla("item", null, 0.25F, 0.25F);
    public static final class_1299<class_1303> EXPERIENCE_ORB = vanilla("experience_orb", null, 0.5F, 0.5F);
    public static final class_1299<class_1657> PLAYER = vanilla("player", null, 0.6F, 1.8F);
    public static final class_1299<class_1642> ZOMBIE = vanilla("zombie", class_1642::new, 0.6F, 1.95F);
    public static final class_1299<Wolf> WOLF = vanilla("wolf", Wolf::new, 0.6F, 0.85F);

    final class_4049<T> factory;
    public final class_4048 dims;
    public final boolean saveable;

    public class_1299(class_4049<T> factory, class_4048 dims, boolean saveable) {
        this.factory = factory;
        this.dims = dims;
        this.saveable = saveable;
    }

    private static <E extends class_1297> class_1299<E> vanilla(String id, class_4049<E> f, float w, float h) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", id), new class_1299<>(f, class_4048.method_18385(w, h), true));
    }

    public T method_5883(class_1937 world) { return factory == null ? null : factory.create(this, world); }

    public class_2561 method_5897() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return class_2561.method_43471("entity." + id.method_12836() + "." + id.method_12832());
    }

    /**
     * Unlike the real spawn, this stub ignores the reason argument and never runs a mob's spawn
     * initialization or plays its ambient sound.
     */
    public T method_47821(class_3218 world, class_2338 pos, class_3730 reason) {
        T e = method_5883(world);
        if (e == null) return null;
        e.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, world.field_9229.method_43057() * 360, 0);
        e.method_5847(e.yaw);
        e.method_5636(e.yaw);
        return world.method_8649(e) ? e : null;
    }

    public static class_1297 method_17842(class_2487 tag, class_1937 world, Function<class_1297, class_1297> positioner) {
        class_2960 id = new class_2960(tag.method_10558("id"));
        class_1299<?> type = class_7923.field_41177.method_10223(id);
        if (type == null || !id.equals(class_7923.field_41177.method_10221(type))) return null;
        class_1297 e = type.method_5883(world);
        if (e == null) return null;
        e.readNbt(tag);
        e = positioner.apply(e);
        if (e == null) return null;
        for (class_2520 p : tag.method_10554("Passengers", 10)) {
            class_1297 r = method_17842((class_2487) p, world, positioner);
            if (r != null) r.method_5873(e, true);
        }
        return e;
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    /** A vanilla entity the mod only places and tags (displays): it keeps its saved data. */
    public static class Plain extends class_1297 {
        public class_2487 data = new class_2487();

        public Plain(class_1299<?> type, class_1937 world) { super(type, world); }

        @Override protected void method_5693() {}
        @Override protected void method_5749(class_2487 tag) { data = tag.copy(); }
        @Override protected void method_5652(class_2487 tag) {
            for (var e : data.entries.entrySet()) if (!tag.method_10545(e.getKey())) tag.method_10566(e.getKey(), e.getValue());
        }
    }

    /** A tameable pet: tamed once it has an owner. */
    public static class Wolf extends class_1308 implements class_6025 {
        public java.util.UUID owner;

        public Wolf(class_1299<Wolf> type, class_1937 world) { super(type, world); }

        @Override public java.util.UUID method_6139() { return owner; }
    }
}
