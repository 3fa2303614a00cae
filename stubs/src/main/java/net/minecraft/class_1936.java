// Stand-in for Minecraft 1.20.1's WorldAccess (class_1936): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_1924, class_4538, class_1945 {
    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz);

    void method_8444(class_1657 except, int eventId, class_2338 pos, int data);

    MinecraftServer method_8503();

    void method_39279(class_2338 pos, class_2248 block, int delay);
}
