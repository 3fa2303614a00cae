/*
 * Defines a merchant mob that holds a HOOKAH_ITEM, sells fixed trades, and can be bound to a
 * lounge position. The lounge field switches its behavior. While it is set, the goals wrapped in a
 * lounge == null check stay idle. Right-clicking then opens LoungeNet.openOrder for the
 * LoungeBlockEntity there instead of trading, and his death is reported to that entity. A separate
 * timer makes him puff smoke using a random TobaccoType's particle. The lounge and home positions
 * go through the tag methods, so the binding persists.
 */
package com.example.hookah;

import com.example.hookah.lounge.LoungeBlockEntity;
import com.example.hookah.lounge.LoungeNet;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1338;
import net.minecraft.class_1347;
import net.minecraft.class_1358;
import net.minecraft.class_1361;
import net.minecraft.class_1364;
import net.minecraft.class_1370;
import net.minecraft.class_1374;
import net.minecraft.class_1390;
import net.minecraft.class_1394;
import net.minecraft.class_1564;
import net.minecraft.class_1581;
import net.minecraft.class_1604;
import net.minecraft.class_1632;
import net.minecraft.class_1634;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_3988;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5136;

import org.jetbrains.annotations.Nullable;

/**
 * The Hookah Master: a merchant who sells the special hookahs.
 * He wanders, flees from hostile mobs, puffs smoke now and then, and
 * opens a trade screen when right-clicked, or takes orders when bound to a lounge.
 */
public class HookahMasterEntity extends class_3988 {
    /**
     * Passed unchanged to every offer built by offer().
     */
    private static final int UNLIMITED = 999_999;
    /**
     * Countdown in ticks to the next puff; the first comes after 200 ticks, and it is not saved.
     */
    private int nextPuff = 200;
    /**
     * Null while unbound; when set, the gated goals stop and interactions route to the lounge at
     * this position.
     */
    @Nullable private class_2338 lounge;

    public HookahMasterEntity(class_1299<? extends HookahMasterEntity> type, class_1937 level) {
        super(type, level);
        method_5673(class_1304.field_6173, new class_1799(HookahMod.HOOKAH_ITEM));
        method_5946(class_1304.field_6173, 0.0F);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.5)
                .method_26868(class_5134.field_23717, 48.0);
    }

    /**
     * Every goal wrapped in a lounge == null check, meaning the avoid goals and the three
     * anonymous ones, stops while he is bound. The unwrapped class_1347, class_1390, class_1364,
     * class_1358 and class_1361 keep working.
     */
    @Override protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(1, new class_1390(this));
        field_6201.method_6277(1, avoid(class_1642.class, 8.0F));
        field_6201.method_6277(1, avoid(class_1564.class, 12.0F));
        field_6201.method_6277(1, avoid(class_1632.class, 8.0F));
        field_6201.method_6277(1, avoid(class_1634.class, 8.0F));
        field_6201.method_6277(1, avoid(class_1604.class, 15.0F));
        field_6201.method_6277(1, avoid(class_1581.class, 12.0F));
        field_6201.method_6277(1, avoid(class_5136.class, 10.0F));
        field_6201.method_6277(1, new class_1374(this, 0.5) {
            @Override public boolean method_6264() { return lounge == null && super.method_6264(); }
        });
        field_6201.method_6277(1, new class_1364(this));
        field_6201.method_6277(4, new class_1370(this, 0.35) {
            @Override public boolean method_6264() { return lounge == null && super.method_6264(); }
        });
        field_6201.method_6277(8, new class_1394(this, 0.35) {
            @Override public boolean method_6264() { return lounge == null && super.method_6264(); }
        });
        field_6201.method_6277(9, new class_1358(this, class_1657.class, 3.0F, 1.0F));
        field_6201.method_6277(10, new class_1361(this, class_1308.class, 8.0F));
    }

    /**
     * Builds an avoid goal for one mob class at the given distance, passing 0.5 for both remaining
     * arguments and gated on lounge being null.
     */
    private <T extends class_1309> class_1338<T> avoid(Class<T> type, float dist) {
        return new class_1338<T>(this, type, dist, 0.5, 0.5) {
            @Override public boolean method_6264() { return lounge == null && super.method_6264(); }
        };
    }

    @Nullable public class_2338 lounge() { return lounge; }
    public void setLounge(@Nullable class_2338 lounge) { this.lounge = lounge; }

    @Override protected void method_7237() {
        class_1916 offers = method_8264();
        // Five fixed trades, each costing a stack of class_1802.field_8687 plus a second item.
        offers.add(offer(new class_1799(class_1802.field_8687, 16), new class_1799(class_1802.field_8186), new class_1799(HookahMod.HOOKAH_HEART_ITEM)));
        offers.add(offer(new class_1799(class_1802.field_8687, 42), new class_1799(class_1802.field_8791), new class_1799(HookahMod.HOOKAH_SKULL_ITEM)));
        offers.add(offer(new class_1799(class_1802.field_8687, 52), new class_1799(class_1802.field_8695, 12), new class_1799(HookahMod.HOOKAH_ORIENTAL_ITEM)));
        // The fourth trade yields AK47_RECEIPT, which the fifth takes as its second cost, so the
        // AK47 hookah needs both trades in turn.
        offers.add(offer(new class_1799(class_1802.field_8687, 64), new class_1799(class_1802.field_8137), new class_1799(HookahMod.AK47_RECEIPT)));
        offers.add(offer(new class_1799(class_1802.field_8687, 64), new class_1799(HookahMod.AK47_RECEIPT), new class_1799(HookahMod.HOOKAH_AK47_ITEM)));
    }

    private static class_1914 offer(class_1799 costA, class_1799 costB, class_1799 result) {
        return new class_1914(costA, costB, result, UNLIMITED, 10, 0.0F);
    }

    @Override public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Holding the spawn egg, or when method_5805 is false, method_18009 is true or method_6109
        // is true, the default handling applies with no stat and no trade.
        if (stack.method_31574(HookahMod.HOOKAH_MASTER_SPAWN_EGG) || !method_5805() || method_18009() || method_6109()) {
            return super.method_5992(player, hand);
        }
        // The stat is counted only for the field_5808 hand.
        if (hand == class_1268.field_5808) player.method_7281(class_3468.field_15384);
        // When bound, nothing opens if the position no longer holds a LoungeBlockEntity, yet the
        // same result is returned as for a handled click.
        if (lounge != null) {
            if (!method_37908().field_9236 && player instanceof class_3222 serverPlayer
                    && method_37908().method_8321(lounge) instanceof LoungeBlockEntity loungeEntity) {
                // While bound to a lounge he takes orders for it instead of trading.
                LoungeNet.openOrder(serverPlayer, loungeEntity);
            }
            return class_1269.method_29236(method_37908().field_9236);
        }
        if (!method_37908().field_9236) {
            // No screen opens when the offer list is empty; method_8259 gets the player before
            // method_17449 opens the offers with level 1.
            if (!method_8264().isEmpty()) {
                method_8259(player);
                method_17449(player, this.method_5476(), 1);
            }
        }
        return class_1269.method_29236(method_37908().field_9236);
    }

    @Override public void method_6007() {
        super.method_6007();
        // Puffing runs only on a class_3218 level while method_5805 is true.
        if (!(method_37908() instanceof class_3218 server) || !method_5805()) return;
        if (--nextPuff <= 0) {
            // The next gap is 240 plus 0 to 359 ticks; the timer resets even when method_18009
            // skips this puff.
            nextPuff = 240 + field_5974.method_43048(360);
            if (!method_18009()) puff(server);
        }
    }

    private void puff(class_3218 server) {
        List<TobaccoType> types = TobaccoType.available();
        // Index 0 of TobaccoType.available() is never chosen: with four entries the pick is 1 to
        // 3.
        TobaccoType type = types.get(1 + field_5974.method_43048(types.size() - 1));
        class_243 look = method_5828(1.0F);
        // The mouth is 0.35 ahead of the eyes along the look vector and 0.15 lower. Ten particles
        // follow the look with 0.3 spread and a 0.1 lift.
        class_243 mouth = method_33571().method_1019(look.method_1021(0.35)).method_1031(0.0, -0.15, 0.0);
        server.method_43128(null, method_23317(), method_23318(), method_23321(),
                class_3417.field_15161, class_3419.field_15254, 0.4F, 0.9F + field_5974.method_43057() * 0.2F);
        for (int i = 0; i < 10; i++) {
            server.method_14199(type.particle(), mouth.field_1352, mouth.field_1351, mouth.field_1350, 0,
                    look.field_1352 + (field_5974.method_43058() - 0.5) * 0.3,
                    look.field_1351 + 0.1 + (field_5974.method_43058() - 0.5) * 0.3,
                    look.field_1350 + (field_5974.method_43058() - 0.5) * 0.3,
                    0.03 + field_5974.method_43058() * 0.03);
        }
    }

    @Override public void method_6078(class_1282 source) {
        super.method_6078(source);
        // The lounge is told only if field_9236 is false and the position still holds a
        // LoungeBlockEntity.
        if (lounge != null && !method_37908().field_9236
                && method_37908().method_8321(lounge) instanceof LoungeBlockEntity loungeEntity) {
            loungeEntity.onMasterDied(this);
        }
    }

    @Override public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Lounge is saved only when bound; HomePos and HomeRadius are saved only when method_18410
        // is true, with the radius cast to int.
        if (lounge != null) tag.method_10566("Lounge", class_2512.method_10692(lounge));
        if (method_18410()) {
            tag.method_10566("HomePos", class_2512.method_10692(method_18412()));
            tag.method_10569("HomeRadius", (int) method_18413());
        }
    }

    @Override public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // Absent keys leave lounge null and the home unset.
        if (tag.method_10545("Lounge")) lounge = class_2512.method_10691(tag.method_10562("Lounge"));
        if (tag.method_10545("HomePos")) method_18408(class_2512.method_10691(tag.method_10562("HomePos")), tag.method_10550("HomeRadius"));
        // After loading, the value from method_5618 is clamped to at least 0.
        method_5614(Math.max(0, method_5618()));
    }

    @Override protected void method_18008(class_1914 offer) {
        // Only offers where method_8256 is true spawn a class_1303, with a value of 3 to 6, half a
        // block up.
        if (offer.method_8256()) {
            method_37908().method_8649(new class_1303(method_37908(), method_23317(), method_23318() + 0.5, method_23321(), 3 + field_5974.method_43048(4)));
        }
    }

    /**
     * Fixed answers follow: method_5613 gives no offspring, method_19270 and method_5974 are
     * false, and method_5994 returns no sound.
     */
    @Nullable @Override public class_1296 method_5613(class_3218 level, class_1296 other) { return null; }
    @Override public boolean method_19270() { return false; }
    @Override public boolean method_5974(double distance) { return false; }
    @Nullable @Override protected class_3414 method_5994() { return null; }
    @Override protected class_3414 method_6011(class_1282 source) { return class_3417.field_15115; }
    @Override protected class_3414 method_6002() { return class_3417.field_14904; }
    /**
     * The trade sound depends on whether the trade succeeded.
     */
    @Override protected class_3414 method_18012(boolean success) {
        return success ? class_3417.field_14815 : class_3417.field_15008;
    }
    @Override public class_3414 method_18010() { return class_3417.field_14933; }
}
