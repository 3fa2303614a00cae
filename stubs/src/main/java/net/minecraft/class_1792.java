// Stand-in for Minecraft 1.20.1's Item (class_1792): only what this mod calls.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    public final int maxCount, maxDamage;
    public final class_1814 rarity;
    private static final class_3414 DRINK = class_3414.method_47908(new class_2960("entity.generic.drink"));
    private String translationKey;

    public class_1792(class_1793 s) {
        maxCount = s.maxCount;
        maxDamage = s.maxDamage;
        rarity = s.rarity;
    }

    public class_1792 method_8389() { return this; }
    public int method_7882() { return maxCount; }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    // host: using the item on a block (after the block's own use passed).
    public class_1269 useOnBlock(class_1838 context) { return class_1269.field_5811; }

    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {}
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {}
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {}
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {}
    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8952; }
    public int method_7881(class_1799 stack) { return 0; }
    public boolean method_7878(class_1799 stack, class_1799 ingredient) { return false; }
    public class_3414 method_21831() { return DRINK; }

    public boolean method_31567(class_1799 stack) { return stack.method_7919() > 0; }
    public int method_31569(class_1799 stack) { return Math.round(13.0f - stack.method_7919() * 13.0f / maxDamage); }
    public int method_31571(class_1799 stack) {
        float f = Math.max(0.0f, (maxDamage - stack.method_7919()) / (float) maxDamage);
        return java.awt.Color.HSBtoRGB(f / 3.0f, 1.0f, 1.0f) & 0xFFFFFF;
    }

    public String method_7869() {
        if (translationKey == null) {
            class_2960 id = class_7923.field_41178.method_10221(this);
            translationKey = "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return translationKey;
    }

    public String method_7876() { return method_7869(); }
    public class_2561 method_7864(class_1799 stack) { return class_2561.method_43471(method_7876()); }

    public String toString() { return class_7923.field_41178.method_10221(this).method_12832(); }

    public static class class_1793 {
        int maxCount = 64, maxDamage;
        class_1814 rarity = class_1814.field_8906;

        public class_1793 method_7889(int n) { maxCount = n; return this; }
        public class_1793 method_7894(class_1814 r) { rarity = r; return this; }
        /**
         * Fireproofing is a no-op here; in Minecraft it keeps the item's dropped entity from
         * burning in fire and lava.
         */
        public class_1793 method_24359() { return this; }

        // host: a damageable item stacks to one.
        public class_1793 maxDamage(int d) { maxDamage = d; maxCount = 1; return this; }
    }
}
