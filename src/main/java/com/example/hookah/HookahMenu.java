/*
 * Builds the hookah's screen menu: three filtered hookah slots (coal up to 64, tobacco and water
 * one each), then 27 main inventory slots and 9 hotbar slots, plus two synced integers read as
 * remaining and total burn ticks. The server passes in the block's own container and data. On the
 * client, fromNetwork starts from a blank three-slot container and two-value data that syncing
 * then fills. Shift-clicks go through method_7601 and moveIntoLimited so each hookah slot's filter
 * and cap hold.
 */
package com.example.hookah;

import java.util.function.Predicate;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public class HookahMenu extends class_1703 {
    // Slot positions in the menu texture.
    public static final int COAL_X = 17;
    public static final int COAL_Y = 49;
    public static final int TOBACCO_X = 53;
    public static final int TOBACCO_Y = 21;
    public static final int WATER_X = 53;
    public static final int WATER_Y = 75;
    /** Top of the 9x3 player inventory; the hotbar sits 58 px below it. */
    public static final int INV_Y = 112;

    private final class_1263 container;
    private final class_3913 data;
    public final HookahStyle style;
    public final class_2338 pos;

    /** Client-side entry point, built from the opening packet's data. */
    public static HookahMenu fromNetwork(int id, class_1661 inventory, class_2540 buf) {
        // The position is read before the style, so the opening packet must write them in this
        // same order or both are misread.
        class_2338 pos = buf.method_10811();
        HookahStyle style = buf.method_10818(HookahStyle.class);
        return new HookahMenu(id, inventory, new class_1277(3), new class_3919(2), style, pos);
    }

    public HookahMenu(int id, class_1661 inventory, class_1263 container, class_3913 data,
                      HookahStyle style, class_2338 pos) {
        super(HookahMod.HOOKAH_MENU, id);
        // Checks that the container has at least three slots and the data at least two values,
        // since slots 0 to 2 and data indices 0 and 1 are used below.
        method_17359(container, 3);
        method_17361(data, 2);
        this.container = container;
        this.data = data;
        this.style = style;
        this.pos = pos;

        container.method_5435(inventory.field_7546);

        // The hookah slots are added first, so menu indices 0 to 2 are the hookah, which
        // quick-move relies on. The last argument caps the stack size.
        method_7621(new FilteredSlot(container, HookahBlockEntity.SLOT_COAL, COAL_X, COAL_Y, HookahBlockEntity::isCoal, 64));
        method_7621(new FilteredSlot(container, HookahBlockEntity.SLOT_TOBACCO, TOBACCO_X, TOBACCO_Y, HookahBlockEntity::isTobacco, 1));
        method_7621(new FilteredSlot(container, HookahBlockEntity.SLOT_WATER, WATER_X, WATER_Y, HookahBlockEntity::isWater, 1));

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9 to 35 are the main rows; for example, row 1, column 2 is
                // index 20, drawn at x 44, y 130.
                method_7621(new class_1735(inventory, col + row * 9 + 9, 8 + col * 18, INV_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Inventory indices 0 to 8 are the hotbar, drawn at y 170.
            method_7621(new class_1735(inventory, col, 8 + col * 18, INV_Y + 58));
        }

        // Registers both data values so they are sent to the client as they change.
        method_17360(data);
    }

    /** Remaining burn time as a fraction of the current coal's total. */
    public float coalFraction() {
        // For example, 400 ticks left of 1600 gives 0.25; the min caps the result at 1 if the
        // remaining time exceeds the stored total.
        int max = data.method_17390(1);
        // A zero max (before the first sync) returns 0 rather than dividing by zero.
        return max <= 0 ? 0.0F : Math.min(1.0F, data.method_17390(0) / (float) max);
    }

    /** Burn ticks left on the current coal. */
    public int burnTicks() { return data.method_17390(0); }

    /** Current tobacco in the slot. */
    public class_1799 tobacco() { return field_7761.get(HookahBlockEntity.SLOT_TOBACCO).method_7677(); }

    @Override
    public boolean method_7597(class_1657 player) {
        return container.method_5443(player);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        container.method_5432(player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 before = stack.method_7972();
        int hookahEnd = 3;
        int playerEnd = field_7761.size(); // 3 + 27 + 9

        if (index < hookahEnd) {
            // A hookah item goes to player slots 3 to 38, tried from the end, so the hotbar fills
            // first.
            if (!this.method_7616(stack, hookahEnd, playerEnd, true)) return class_1799.field_8037;
        } else {
            boolean moved = false;
            // Stops at the first hookah slot that takes any of the stack. Five tobacco moved into
            // an empty tobacco slot put one there, and the other four stay in their source slot.
            for (int i = 0; i < hookahEnd && !moved; i++) {
                moved = moveIntoLimited(stack, field_7761.get(i));
            }
            if (!moved) {
                // Main-row items go to the hotbar, and hotbar items go to the main rows.
                int hotbarStart = playerEnd - 9;
                if (index < hotbarStart) {
                    if (!this.method_7616(stack, hotbarStart, playerEnd, false)) return class_1799.field_8037;
                } else if (!this.method_7616(stack, hookahEnd, hotbarStart, false)) return class_1799.field_8037;
            }
        }

        if (stack.method_7960()) slot.method_48931(class_1799.field_8037);
        else slot.method_7668();
        // If nothing moved, an empty stack is returned and the slot's take handler is skipped.
        if (stack.method_7947() == before.method_7947()) return class_1799.field_8037;
        slot.method_7667(player, stack);
        return before;
    }

    /** Merges into a hookah slot by hand, respecting its filter and stack limit. */
    private static boolean moveIntoLimited(class_1799 stack, class_1735 slot) {
        if (stack.method_7960() || !slot.method_7680(stack)) return false;
        class_1799 in = slot.method_7677();
        // This is the slot's cap for this stack, for example 1 for tobacco.
        int limit = slot.method_7676(stack);
        if (in.method_7960()) {
            slot.method_48931(stack.method_7971(Math.min(stack.method_7947(), limit)));
            return true;
        }
        // Merges only when the item and its data match and there is room; 50 coal in the slot with
        // 20 offered moves 14.
        if (class_1799.method_31577(in, stack) && in.method_7947() < limit) {
            int n = Math.min(stack.method_7947(), limit - in.method_7947());
            in.method_7933(n);
            stack.method_7934(n);
            slot.method_7668();
            return true;
        }
        return false;
    }

    /** Slot with an item filter and a fixed stack limit. */
    private static class FilteredSlot extends class_1735 {
        private final Predicate<class_1799> filter;
        private final int max;

        FilteredSlot(class_1263 container, int index, int x, int y,
                     Predicate<class_1799> filter, int max) {
            super(container, index, x, y);
            this.filter = filter;
            this.max = max;
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return this.filter.test(stack);
        }

        @Override
        public int method_7675() {
            return max;
        }
    }
}
