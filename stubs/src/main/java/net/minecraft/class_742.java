// Stand-in for Minecraft 1.20.1's AbstractClientPlayerEntity (class_742): a player in the client world.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    public final class_638 field_17892;

    protected class_742(class_638 world, GameProfile profile) {
        super(world, profile);
        field_17892 = world;
    }
}
