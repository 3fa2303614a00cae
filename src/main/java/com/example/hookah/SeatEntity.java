package com.example.hookah;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2510;
import net.minecraft.class_2680;
import net.minecraft.class_2760;
import net.minecraft.class_5275;

/**
 * An invisible entity that seats a rider on the bottom half of a stair block.
 * Right-clicking such stairs with an empty main hand mounts one of these; the
 * seat removes itself once the rider is gone or the stairs are no longer there.
 */
public class SeatEntity extends class_1297 {
    /** Rider height above the stair block's base. */
    private static final double HEIGHT = 0.15;

    public SeatEntity(class_1299<? extends SeatEntity> type, class_1937 level) {
        super(type, level);
        // Set in the constructor so the seat has no collision from its first tick.
        field_5960 = true;
    }

    /** Turns a right-click on bottom-half stairs into a rider on a seat there. */
    public static void init() {
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
            // Only the main hand, so one click is not handled twice.
            if (hand != class_1268.field_5808) return class_1269.field_5811;
            if (player.method_21823() || player.method_7325()
                    || player.method_5765() || !player.method_6047().method_7960()) {
                return class_1269.field_5811;
            }
            class_2338 pos = hit.method_17777();
            class_2680 state = level.method_8320(pos);
            if (!(state.method_26204() instanceof class_2510)
                    || state.method_11654(class_2510.field_11572) != class_2760.field_12617) {
                return class_1269.field_5811;
            }
            // Needs free space above, no seat already there, and the player in reach.
            class_2338 above = pos.method_10084();
            if (!level.method_8320(above).method_26220(level, above).method_1110()
                    || !level.method_18467(SeatEntity.class, new class_238(pos)).isEmpty()
                    || player.method_5707(pos.method_46558()) > 16.0) {
                return class_1269.field_5811;
            }
            if (!level.field_9236) {
                SeatEntity seat = new SeatEntity(HookahMod.SEAT, level);
                // Face away from the back of the stairs.
                float yaw = state.method_11654(class_2510.field_11571).method_10153().method_10144();
                seat.method_5808(pos.method_10263() + 0.5, pos.method_10264() + HEIGHT, pos.method_10260() + 0.5, yaw, 0.0f);
                level.method_8649(seat);
                player.method_36456(yaw);
                player.method_5847(yaw);
                player.method_5873(seat, true);
            }
            // Succeeds on both sides so the client does not also place or use an item.
            return class_1269.method_29236(level.field_9236);
        });
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Cleanup runs only on the server, which owns the entity.
        if (method_37908().field_9236) return;
        // Remove the seat once its rider is gone or the stairs are no longer there.
        if (method_5685().isEmpty()
                || !(method_37908().method_8320(method_24515()).method_26204() instanceof class_2510)) {
            // Passengers are dropped before discarding so none stays attached to a removed entity.
            method_5772();
            method_31472();
        }
    }

    @Override
    public double method_5621() {
        // Zero offset so the rider sits at the seat's own height above the stair base.
        return 0.0;
    }

    /** Dismount just outside the stairs instead of in them. */
    @Override
    public class_243 method_24829(class_1309 passenger) {
        class_2338 at = method_24515();
        class_2680 state = method_37908().method_8320(at);
        class_2350 front = state.method_26204() instanceof class_2510
                ? state.method_11654(class_2510.field_11571).method_10153()
                : class_2350.method_10150(method_36454());
        // Tries the front first, then the two sides, then the back; the first spot with room wins.
        for (class_2350 d : new class_2350[] {front, front.method_10170(),
                front.method_10160(), front.method_10153()}) {
            class_243 pose = class_5275.method_30769(passenger.method_5864(),
                    method_37908(), at.method_10093(d), true);
            if (pose != null) return pose;
        }
        // With no free spot around, the rider goes one block above the stairs.
        return new class_243(method_23317(), at.method_10264() + 1.0, method_23321());
    }

    @Override
    protected void method_5693() {
    }

    @Override
    protected void method_5749(class_2487 tag) {
    }

    @Override
    protected void method_5652(class_2487 tag) {
    }

    @Override
    public boolean method_31746() {
        return false;
    }

    @Override
    public boolean method_5863() {
        return false;
    }
}
