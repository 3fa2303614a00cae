// Stand-in for Minecraft 1.20.1's ServerPlayerEntity (class_3222): only what this mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 implements class_2165 {
    // host: chat messages the player was sent
    public final List<class_2561> messages = new ArrayList<>();

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
    }

    public class_3442 method_14248() { return statHandler; }

    public class_3218 method_51469() { return (class_3218) world; }

    /** host: brings the client's own player level with this one (inventory, slot, item in use, cooldowns, effects, position, look). */
    public void syncTo(class_1657 c) {
        for (int i = 0; i < method_31548().field_7547.size(); i++) c.method_31548().field_7547.set(i, method_31548().field_7547.get(i).method_7972());
        c.method_31548().selectedSlot = method_31548().selectedSlot;
        c.offHand = offHand.method_7972();
        c.activeItem = activeItem.method_7972();
        c.activeHand = activeHand;
        c.useTimeLeft = useTimeLeft;
        c.cooldowns.remaining.clear();
        c.cooldowns.remaining.putAll(cooldowns.remaining);
        c.effects.clear();
        c.effects.putAll(effects);
        c.health = health;
        c.field_7520 = field_7520;
        c.prevX = c.x; c.prevY = c.y; c.prevZ = c.z;
        c.setPosition(x, y, z);
        c.yaw = yaw; c.pitch = pitch; c.headYaw = headYaw; c.bodyYaw = bodyYaw;
        c.velocity = velocity; c.onGround = onGround; c.sneaking = sneaking;
        class_1703 m = c.currentScreenHandler;
        if (currentScreenHandler != null && m != null && m.syncId == currentScreenHandler.syncId) m.copyFrom(currentScreenHandler);
        else if (currentScreenHandler == null && m != null) {
            c.currentScreenHandler = null;
            class_310.method_1551().method_1507(null);
        }
    }

    /**
     * Stores the message; Minecraft sends it to the client.
     */
    @Override public void method_43496(class_2561 message) { messages.add(message); }

    /** The server's menu, then the opening packet (sync id, type, title, then the factory's own data) to the client. */
    @Override public OptionalInt method_17355(class_3908 factory) {
        OptionalInt id = super.method_17355(factory);
        if (id.isEmpty()) return id;
        class_2540 buf = PacketByteBufs.create().method_10804(id.getAsInt())
                .writeIdentifier(class_7923.field_41187.method_10221(currentScreenHandler.type)).writeString(factory.method_5476().getString());
        if (factory instanceof ExtendedScreenHandlerFactory f) f.writeScreenOpeningData(this, buf);
        ServerPlayNetworking.send(this, class_310.OPEN_SCREEN, buf);
        return id;
    }
}
