// Stand-in for Minecraft 1.20.1's ClientWorld (class_638): reads the server world's blocks; its particles go to the client.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    public final class_3218 server;

    public class_638(class_3218 server) {
        super(server.method_27983(), true);
        this.server = server;
    }

    /**
     * Blocks are read from the server world here; the real ClientWorld keeps its own copy from the
     * network.
     */
    @Override public class_2680 method_8320(class_2338 pos) { return server.method_8320(pos); }
    @Override public class_2586 method_8321(class_2338 pos) { return server.method_8321(pos); }
    @Override public boolean method_8311(class_2338 pos) { return server.method_8311(pos); }
    @Override public int method_22335(class_2338 pos, int ambientDarkness) { return server.method_22335(pos, ambientDarkness); }
    @Override public long method_8510() { return server.method_8510(); }

    @Override
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        super.method_8406(effect, x, y, z, vx, vy, vz);
        class_310.method_1551().field_1713.spawn(effect, x, y, z, vx, vy, vz);
    }

    /** Host: each client tick, 667 random spots within 16 and 667 within 32 of the player get their block's randomDisplayTick. */
    public void randomDisplayTicks(class_2338 p) {
        for (int i = 0; i < 1334; i++) {
            int r = i % 2 == 0 ? 16 : 32;
            class_2338 pos = p.method_10069(field_9229.method_43048(r) - field_9229.method_43048(r),
                field_9229.method_43048(r) - field_9229.method_43048(r), field_9229.method_43048(r) - field_9229.method_43048(r));
            class_2680 st = method_8320(pos);
            st.method_26204().method_9496(st, this, pos, field_9229);
        }
    }

    /** Block ticks run on the server only. */
    @Override public void method_39279(class_2338 pos, class_2248 block, int delay) {}

    /** The client world has no server of its own. */
    @Override public MinecraftServer method_8503() { return null; }
}
