/*
 * Keeps a three-slot inventory (coal, tobacco, water) and a burn timer for one hookah block, and
 * acts as both its container and its menu factory. Each server tick goes through tick. It counts
 * burnTime down, burns tobacco slowly while nobody drags, and relights from another coal when the
 * timer ends and a hose is held. Changes that alter the visible tobacco go through the method_5431
 * override, which rewrites the block's TOBACCO property to match the stack. The per-tick countdown
 * uses the lighter private markDirty instead. The data object lets HookahMenu read burnTime.
 */
package com.example.hookah;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3913;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the three hookah slots, runs the burn/consume logic, and doubles as
 * the block's {@link ExtendedScreenHandlerFactory} so the menu can open with
 * the block's position and style.
 */
public class HookahBlockEntity extends class_2586 implements class_1263, ExtendedScreenHandlerFactory {
    /**
     * Slot indexes used by items, method_5437 and the menu; items always holds exactly three
     * stacks, one per index.
     */
    public static final int SLOT_COAL = 0, SLOT_TOBACCO = 1, SLOT_WATER = 2;
    /** Coal lights the hookah for ten minutes. */
    public static final int COAL_BURN_TICKS = 12000;
    /** While nobody is dragging, tobacco burns one unit per minute. */
    private static final int IDLE_BURN_TICKS = 1200;

    /**
     * Starts as three empty stacks; slots are replaced rather than removed, so the size stays 3
     * and method_5439 returns 3.
     */
    private final class_2371<class_1799> items = class_2371.method_10213(3, class_1799.field_8037);
    private int burnTime;
    /**
     * Counts lit ticks spent with nobody dragging and tobacco present. It is not reset while
     * someone drags, so idle time toward the next unit carries over.
     */
    private int idleTicks;
    /**
     * Not saved, so the blockstate-to-slot migration in tick runs on the first tick after each
     * load or creation.
     */
    private boolean legacyChecked;
    /** Whether this hookah belongs to a Hookah Lounge. */
    private boolean lounge;

    /**
     * Exposes two values to the menu: index 0 is the live burnTime and index 1 the constant
     * COAL_BURN_TICKS, so a bar can be drawn as burnTime out of 12000. Writes only reach burnTime.
     */
    private final class_3913 data = new class_3913() {
        @Override public int method_17390(int index) { return index == 0 ? burnTime : COAL_BURN_TICKS; }
        @Override public void method_17391(int index, int value) { if (index == 0) burnTime = value; }
        @Override public int method_17389() { return 2; }
    };

    public HookahBlockEntity(class_2338 pos, class_2680 state) {
        super(HookahMod.HOOKAH_BLOCK_ENTITY, pos, state);
    }

    public HookahStyle style() {
        // Falls back to HookahStyle.CLASSIC when the current state's block is not a HookahBlock.
        return method_11010().method_26204() instanceof HookahBlock hookahBlock ? hookahBlock.style() : HookahStyle.CLASSIC;
    }

    public static boolean isCoal(class_1799 stack) { return stack.method_31574(HookahMod.HOT_HOOKAH_COAL); }
    public static boolean isTobacco(class_1799 stack) { return stack.method_7909() instanceof TobaccoItem; }
    public static boolean isWater(class_1799 stack) {
        // Both checks must pass: the item must match, and the contents read by
        // class_1844.method_8063 must equal class_1847.field_8991.
        return stack.method_31574(class_1802.field_8574) && class_1844.method_8063(stack) == class_1847.field_8991;
    }

    public boolean isLounge() { return lounge; }

    public void setLounge(boolean lounge) {
        this.lounge = lounge;
        method_5431();
    }

    public boolean isLit() { return burnTime > 0; }
    public boolean hasWater() { return isWater(items.get(SLOT_WATER)); }
    /** Whether the hookah is lit or has coal to light it. */
    public boolean canLight() { return isLit() || isCoal(items.get(SLOT_COAL)); }

    public class_1799 tobacco() { return items.get(SLOT_TOBACCO); }
    public TobaccoType tobaccoType() { return TobaccoType.fromItem(tobacco().method_7909()); }
    public int tobaccoUnits() {
        class_1799 tobaccoStack = tobacco();
        // An empty slot counts as 0 units without consulting TobaccoItem.units.
        return tobaccoStack.method_7960() ? 0 : TobaccoItem.units(tobaccoStack);
    }

    /** Lights from one coal when it is off. Returns whether it is lit afterwards. */
    public boolean ensureLit() {
        // An already lit hookah returns true without taking coal, so repeated calls do not drain
        // the slot.
        if (isLit()) return true;
        class_1799 coal = items.get(SLOT_COAL);
        if (!isCoal(coal)) return false;
        // Takes one coal and restarts the full timer; a stack of 1 becomes empty.
        coal.method_7934(1);
        burnTime = COAL_BURN_TICKS;
        method_5431();
        return true;
    }

    public void burnTobacco(int amount) {
        class_1799 tobaccoStack = tobacco();
        if (tobaccoStack.method_7960()) return;
        int units = TobaccoItem.units(tobaccoStack);
        if (units <= 0) return;
        // Clamped at zero: 5 units burned by 7 leaves 0, not -2.
        int left = Math.max(0, units - amount);
        TobaccoItem.setUnits(tobaccoStack, left);
        // The full method_5431, which rewrites the TOBACCO blockstate, runs only when the fade
        // level changes or the tobacco is used up. Otherwise the lighter markDirty avoids a block
        // update for each unit.
        if (TobaccoType.fadeLevel(left) != TobaccoType.fadeLevel(units) || left == 0) method_5431();
        else markDirty();
    }

    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, HookahBlockEntity be) {
        be.tick(level, pos, state);
    }

    private void tick(class_1937 level, class_2338 pos, class_2680 state) {
        // Tobacco kept in the blockstate is moved into the slot once.
        if (!legacyChecked) {
            legacyChecked = true;
            TobaccoType old = state.method_11654(HookahBlock.TOBACCO).orNone();
            // Only fills an empty slot, so a stack already present is never overwritten by the old
            // blockstate value.
            if (old != TobaccoType.NONE && tobacco().method_7960()) items.set(SLOT_TOBACCO, new class_1799(old.item()));
            // Runs even when nothing moved, which brings the blockstate in line with the slot once
            // per load.
            method_5431();
        }
        // Reconcile the visual blockstate with the stack (covers inventory extraction too).
        if (level.method_8510() % 20L == 0 && state.method_11654(HookahBlock.TOBACCO) != tobaccoType()) method_5431();
        // Unlit hookahs stop here: no countdown, no idle burn, no relight.
        if (burnTime <= 0) return;

        burnTime--;
        // The per-tick countdown uses the light markDirty; method_5431 here would rewrite and
        // update the block every tick.
        markDirty();
        // While nobody is dragging, the tobacco still burns slowly.
        if (!HookahBlock.isSomeoneDragging(level, pos) && tobaccoUnits() > 0 && ++idleTicks >= IDLE_BURN_TICKS) {
            idleTicks = 0;
            burnTobacco(1);
        }
        // When the timer reaches 0 a full method_5431 happens either way. With no hose holder or
        // no coal it runs here; otherwise ensureLit takes a coal, restarts at 12000 and syncs
        // itself. Example: burnTime 1 drops to 0 with two holders and a coal stack of 3, leaving 2
        // coal and burnTime 12000.
        if (burnTime == 0 && (HookahBlock.hoseHolders(level, pos) <= 0 || !ensureLit())) method_5431();
    }

    private void markDirty() { if (field_11863 != null) field_11863.method_8524(field_11867); }

    @Override public void method_5431() {
        super.method_5431();
        // World changes happen only when a level is attached and its field_9236 flag is false.
        // TOBACCO is rewritten with flag 3 only if the state has it and it differs. Then
        // method_8413 is called with the state read before that rewrite.
        if (field_11863 != null && !field_11863.field_9236) {
            class_2680 state = field_11863.method_8320(field_11867);
            TobaccoType type = tobaccoType();
            if (state.method_28498(HookahBlock.TOBACCO) && state.method_11654(HookahBlock.TOBACCO) != type) {
                field_11863.method_8652(field_11867, state.method_11657(HookahBlock.TOBACCO, type), 3);
            }
            field_11863.method_8413(field_11867, state, state, 3);
        }
    }

    @Override public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        // Clearing first makes slots absent from the tag load as empty instead of keeping old
        // stacks; missing BurnTime, IdleTicks or Lounge read as 0 or false.
        items.clear();
        class_1262.method_5429(tag, items);
        burnTime = tag.method_10550("BurnTime");
        idleTicks = tag.method_10550("IdleTicks");
        lounge = tag.method_10577("Lounge");
    }

    @Override protected void method_11007(class_2487 tag) {
        super.method_11007(tag);
        class_1262.method_5427(tag, items, true);
        tag.method_10569("BurnTime", burnTime);
        tag.method_10569("IdleTicks", idleTicks);
        // Lounge is written only when true; its absence loads as false in method_11014.
        if (lounge) tag.method_10556("Lounge", true);
    }

    @Nullable @Override public class_2596<class_2602> method_38235() { return class_2622.method_38585(this); }
    @Override public class_2487 method_16887() { return method_38244(); }

    @Override public int method_5439() { return items.size(); }
    @Override public boolean method_5442() {
        for (class_1799 stack : items) if (!stack.method_7960()) return false;
        return true;
    }

    @Override public class_1799 method_5438(int slot) { return items.get(slot); }

    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 out = class_1262.method_5430(items, slot, amount);
        // Only a non-empty removal triggers method_5431; method_5441 below removes without it.
        if (!out.method_7960()) method_5431();
        return out;
    }

    @Override public class_1799 method_5441(int slot) { return class_1262.method_5428(items, slot); }

    @Override public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
        // The count is cut down to method_5444 after the stack is stored, so the stored stack
        // itself is trimmed.
        if (stack.method_7947() > method_5444()) stack.method_7939(method_5444());
        method_5431();
    }

    @Override public boolean method_5437(int slot, class_1799 stack) {
        return switch (slot) {
            case SLOT_COAL -> isCoal(stack);
            // Tobacco only goes into an empty slot.
            case SLOT_TOBACCO -> isTobacco(stack) && tobacco().method_7960();
            // Water likewise only goes into an empty slot; any index other than the three slots is
            // rejected by the default branch.
            case SLOT_WATER -> isWater(stack) && items.get(SLOT_WATER).method_7960();
            default -> false;
        };
    }

    @Override public boolean method_5443(class_1657 player) { return class_1263.method_49105(this, player); }
    /**
     * Clears all slots without calling method_5431, so the blockstate is left as it was.
     */
    @Override public void method_5448() { items.clear(); }

    @Override public void writeScreenOpeningData(class_3222 player, class_2540 buf) {
        // Position is written first, then style; whatever reads this buffer must read them in the
        // same order.
        buf.method_10807(field_11867);
        buf.method_10817(style());
    }

    @Override public class_2561 method_5476() { return method_11010().method_26204().method_9518(); }

    @Nullable @Override
    public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
        // Passes the shared data object, so the menu sees burnTime at index 0 and COAL_BURN_TICKS
        // at index 1.
        return new HookahMenu(id, inventory, this, data, style(), field_11867);
    }
}
