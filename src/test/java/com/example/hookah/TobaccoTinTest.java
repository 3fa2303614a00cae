/*
 * Checks tobacco tins as a stack of up to three: a pack used on a block places a tin block for its
 * tobacco, and further packs used on it fill TIN1 and then TIN2. Using an empty hand returns the
 * tins one by one to the inventory, breaking drops all of them, and removing the block beneath
 * clears the stack. It also covers which packs may be placed, placement beside while sneaking or
 * when the stack is full, and the pack's bar, name and tooltips.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.*;
import net.minecraft.client.main.Main;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.*;

class TobaccoTinTest {
    Main m;
    final class_2338 pos = new class_2338(0, 64, 2);

    @BeforeEach void boot() { m = Main.boot(); }
    @AfterEach void stop() { m.stop(); }

    /**
     * Gives a new one-count stack of the item registered for the tobacco in TOBACCO_ITEMS.
     */
    class_1799 pack(TobaccoType t) { return new class_1799(HookahMod.TOBACCO_ITEMS.get(t)); }

    void useHolding(class_1799 stack, class_2338 at) { useHolding(stack, at, class_2350.field_11036); }

    /**
     * Both overloads put the stack in the main hand first; the shorter one uses the top face.
     */
    void useHolding(class_1799 stack, class_2338 at, class_2350 side) {
        m.player.method_5673(class_1304.field_6173, stack);
        m.useOnBlock(at, side);
    }

    @Test void stacksThreeTinsAndTakesThemBack() {
        // The first pack is used on the block below pos, so FISH's tin block appears at pos and
        // the next two packs fill TIN1 and TIN2.
        useHolding(pack(TobaccoType.FISH), pos.method_10074());
        useHolding(pack(TobaccoType.MELON), pos);
        useHolding(pack(TobaccoType.CHERRY), pos);
        class_2680 st = m.world.method_8320(pos);
        assertSame(HookahMod.TOBACCO_TINS.get(TobaccoType.FISH), st.method_26204());
        assertEquals(TobaccoType.MELON, st.method_11654(TobaccoTinBlock.TIN1));
        assertEquals(TobaccoType.CHERRY, st.method_11654(TobaccoTinBlock.TIN2));
        // With an empty main hand and slot 8 selected, three uses clear pos and put one of each
        // pack into the inventory.
        m.player.method_5673(class_1304.field_6173, class_1799.field_8037);
        m.selectSlot(8);
        for (int i = 0; i < 3; i++) m.useOnBlock(pos, class_2350.field_11036);
        assertTrue(m.world.method_8320(pos).method_26215());
        class_1661 inv = m.player.method_31548();
        for (TobaccoType t : new TobaccoType[]{TobaccoType.FISH, TobaccoType.MELON, TobaccoType.CHERRY})
            assertEquals(1, inv.count(pack(t)));
    }

    class_2680 at(class_2338 p) { return m.world.method_8320(p); }

    @Test void onlyFullPacksPlaceAndAFullStackGetsANewTinBeside() {
        class_1799 used = pack(TobaccoType.FISH);
        // A pack set to 999 units is refused: nothing is placed and its count stays 1. One whose
        // tag holds 1000 in UNITS does place.
        TobaccoItem.setUnits(used, 999);
        useHolding(used, pos.method_10074());
        assertTrue(at(pos).method_26215());
        assertEquals(1, used.method_7947());
        class_1799 tagged = pack(TobaccoType.FISH);
        tagged.method_7948().method_10569(TobaccoItem.UNITS, 1000);
        useHolding(tagged, pos.method_10074());
        assertSame(HookahMod.TOBACCO_TINS.get(TobaccoType.FISH), at(pos).method_26204());
        // The 999-unit pack is not added to the existing tin either, so TIN1 stays NONE.
        useHolding(used, pos);
        assertEquals(TobaccoType.NONE, at(pos).method_11654(TobaccoTinBlock.TIN1));
        // While sneaking, a MELON pack used on the east face starts a new MELON tin east of pos
        // instead of joining the stack.
        m.sneak(true);
        class_2338 east = pos.method_10093(class_2350.field_11034);
        useHolding(pack(TobaccoType.MELON), pos, class_2350.field_11034);
        assertSame(HookahMod.TOBACCO_TINS.get(TobaccoType.MELON), at(east).method_26204());
        m.sneak(false);
        m.world.method_8652(east, class_2246.field_10124.method_9564(), 3);
        // Two FISH packs fill both slots. With the player turned to yaw 90, a GRAPE pack used on
        // the full stack's east face places a new GRAPE tin east of pos, facing east.
        useHolding(pack(TobaccoType.FISH), pos);
        useHolding(pack(TobaccoType.FISH), pos);
        m.look(90, 0);
        useHolding(pack(TobaccoType.GRAPE), pos, class_2350.field_11034);
        assertEquals(TobaccoType.FISH, at(pos).method_11654(TobaccoTinBlock.TIN2));
        class_2680 beside = at(east);
        assertSame(HookahMod.TOBACCO_TINS.get(TobaccoType.GRAPE), beside.method_26204());
        assertEquals(class_2350.field_11034, beside.method_11654(TobaccoTinBlock.FACING));
    }

    @Test void aHeldItemPassesTheTake() {
        useHolding(pack(TobaccoType.FISH), pos.method_10074());
        useHolding(pack(TobaccoType.CHERRY), pos);
        // A different held item takes nothing: TIN1 keeps CHERRY and no CHERRY pack reaches the
        // inventory.
        useHolding(new class_1799(class_1802.field_8687), pos);
        assertEquals(TobaccoType.CHERRY, at(pos).method_11654(TobaccoTinBlock.TIN1));
        assertEquals(0, m.player.method_31548().count(pack(TobaccoType.CHERRY)));
    }

    @Test void breakingDropsEveryTinAndLostSupportClearsTheStack() {
        useHolding(pack(TobaccoType.FISH), pos.method_10074());
        useHolding(pack(TobaccoType.MELON), pos);
        useHolding(pack(TobaccoType.MELON), pos);
        // A FISH tin holding two MELON tins breaks into three item stacks, two of them MELON.
        m.breakBlock(pos);
        List<class_1799> drops = new ArrayList<>();
        for (class_1297 e : m.world.entities) if (e instanceof class_1542 it) drops.add(it.method_6983());
        assertEquals(3, drops.size());
        assertEquals(2, drops.stream().filter(d -> d.method_31574(HookahMod.TOBACCO_ITEMS.get(TobaccoType.MELON))).count());
        useHolding(pack(TobaccoType.FISH), pos.method_10074());
        useHolding(pack(TobaccoType.MELON), pos);
        // Replacing the supporting block with class_2246.field_10124 under a fresh stack must
        // leave pos as air.
        m.world.method_8652(pos.method_10074(), class_2246.field_10124.method_9564(), 3);
        assertTrue(at(pos).method_26215());
    }

    @Test void packBarNameAndTooltips() {
        class_1799 p = pack(TobaccoType.FISH);
        TobaccoItem item = (TobaccoItem) p.method_7909();
        // A fresh pack shows no bar.
        assertFalse(item.method_31567(p));
        assertEquals("Fish Tobacco", p.getName().getString());
        // At 500 units the bar shows with width 7 and colour 0x4FD158. At 0 units its width is 0
        // and the name gains " (Burnt)".
        TobaccoItem.setUnits(p, 500);
        assertTrue(item.method_31567(p));
        assertEquals(7, item.method_31569(p));
        assertEquals(0x4FD158, item.method_31571(p));
        TobaccoItem.setUnits(p, 0);
        assertEquals(0, item.method_31569(p));
        assertEquals("Fish Tobacco (Burnt)", p.getName().getString());
        assertEquals(List.of("Heat it in a coal heater before use"), tooltip(HookahMod.HOOKAH_COAL));
        assertEquals(List.of("Burns in a hookah"), tooltip(HookahMod.HOT_HOOKAH_COAL));
        assertEquals(List.of("Heats hookah coals into hot hookah coals", "Needs redstone power"), tooltip(HookahMod.COAL_HEATER_ITEM));
        assertEquals(List.of("Trade it to the hookah master for an AK-47 hookah"), tooltip(HookahMod.AK47_RECEIPT));
        // The coal tooltip's first line must carry only class_124.field_1080 formatting.
        List<class_2561> lines = new ArrayList<>();
        HookahMod.HOOKAH_COAL.method_7851(new class_1799(HookahMod.HOOKAH_COAL), m.client.field_1687, lines, null);
        assertEquals(List.of(class_124.field_1080), ((class_5250) lines.get(0)).formatting);
    }

    /**
     * Calls method_7851 on a new stack of the item, passing null as the last argument, and returns
     * each line's plain string.
     */
    List<String> tooltip(class_1792 item) {
        List<class_2561> lines = new ArrayList<>();
        item.method_7851(new class_1799(item), m.client.field_1687, lines, null);
        return lines.stream().map(class_2561::getString).toList();
    }
}
