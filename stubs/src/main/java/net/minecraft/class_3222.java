// Stand-in for Minecraft 1.20.1's ServerPlayerEntity (class_3222): only what this mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 implements class_2165 {
    public final MinecraftServer server;
    // host: chat messages the player was sent
    public final List<class_2561> messages = new ArrayList<>();

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.server = server;
    }

    public class_3442 method_14248() { return statHandler; }

    public class_3218 method_51469() { return (class_3218) world; }

    /** host: brings the client's own player level with this one (inventory, slot, item in use, effects, position, look). */
    public void syncTo(class_1657 c) {
        for (int i = 0; i < method_31548().field_7547.size(); i++) c.method_31548().field_7547.set(i, method_31548().field_7547.get(i).method_7972());
        c.method_31548().selectedSlot = method_31548().selectedSlot;
        c.offHand = offHand.method_7972();
        c.activeItem = activeItem.method_7972();
        c.activeHand = activeHand;
        c.useTimeLeft = useTimeLeft;
        c.effects.clear();
        c.effects.putAll(effects);
        c.health = health;
        c.field_7520 = field_7520;
        c.prevX = c.x; c.prevY = c.y; c.prevZ = c.z;
        c.setPosition(x, y, z);
        c.yaw = yaw; c.pitch = pitch; c.headYaw = headYaw; c.bodyYaw = bodyYaw;
        c.velocity = velocity; c.onGround = onGround; c.sneaking = sneaking;
    }

    @Override public void method_43496(class_2561 message) { messages.add(message); }
}
