// Stand-in for Minecraft 1.20.1's ClientWorld (class_638): reads the server world's blocks; its particles go to the client.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    public final class_3218 server;

    public class_638(class_3218 server) {
        super(server.method_27983(), true);
        this.server = server;
    }

    @Override public class_2680 method_8320(class_2338 pos) { return server.method_8320(pos); }
    @Override public class_2586 method_8321(class_2338 pos) { return server.method_8321(pos); }
    @Override public boolean method_8311(class_2338 pos) { return server.method_8311(pos); }
    @Override public int method_22335(class_2338 pos, int ambientDarkness) { return server.method_22335(pos, ambientDarkness); }
    @Override public long method_8510() { return server.method_8510(); }

    @Override
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        class_310.method_1551().field_1713.spawn(effect, x, y, z, vx, vy, vz);
    }

    /** Block ticks run on the server only. */
    @Override public void method_39279(class_2338 pos, class_2248 block, int delay) {}

    /** The client world has no server of its own. */
    @Override public MinecraftServer method_8503() { return null; }
}
