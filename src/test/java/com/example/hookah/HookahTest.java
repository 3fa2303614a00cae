/*
 * Tests hookahs in a fresh booted world per test, placing on FLOOR so the hookah stands at POS;
 * small helpers set the held stack, read block states, list dropped items and add a second player.
 * Flows run through the player's actions (use, sneak, shift-click, move, break) and check
 * block-state properties, hose data, action-bar message keys and drops.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hookah.client.HookahScreen;
import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Hookahs: placing, loading, the menu, hoses, breaking and saving, through the start and the player's actions. */
class HookahTest {
    static final class_2338 FLOOR = new class_2338(0, 63, 2), POS = FLOOR.method_10084();
    Main m;

    @BeforeEach void boot() { m = Main.boot(); }
    @AfterEach void stop() { m.stop(); }

    /**
     * Replaces the stack in the selected hotbar slot rather than adding to the inventory.
     */
    void hold(class_1792 item, int n) { m.player.method_31548().field_7547.set(m.player.method_31548().selectedSlot, new class_1799(item, n)); }

    class_1799 hand() { return m.player.method_6047(); }

    class_2680 at(class_2338 p) { return m.world.method_8320(p); }

    class_1269 place(class_1792 item) { hold(item, 1); return m.useOnBlock(FLOOR, class_2350.field_11036); }

    static class_1792 pack(TobaccoType t) { return HookahMod.TOBACCO_ITEMS.get(t); }

    /**
     * The translation key of a message; it assumes the text is a mutable translatable component.
     */
    static String key(class_2561 t) { return ((class_5250) t).key; }

    List<String> actionBar(class_1657 p) { return p.actionBar.stream().map(HookahTest::key).toList(); }

    /**
     * Item entities still present, in the world's entity order, which is also the order the drop
     * assertions compare.
     */
    List<class_1799> drops() {
        return m.world.entities.stream().filter(e -> e instanceof class_1542 i && !i.isRemoved()).map(e -> ((class_1542) e).method_6983()).toList();
    }

    /** A second player beside the first; the player's actions act for whoever is m.player. */
    class_3222 join() {
        class_3222 p = new class_3222(m.server, m.world, new GameProfile(UUID.randomUUID(), "Other"));
        p.method_5808(1.5, 64, 0.5, 0, 0);
        // Registered with the server's player list and spawned in the world.
        m.server.method_3760().add(p);
        m.world.method_8649(p);
        return p;
    }

    @Test
    void placeLoadOpenTakeHosesSnapAndBreak() {
        assertTrue(place(HookahMod.HOOKAH_ITEM).isAccepted());
        assertSame(HookahMod.HOOKAH_BLOCK, at(POS).method_26204());
        assertEquals(class_2350.field_11043, at(POS).method_11654(HookahBlock.FACING)); // the player looks south, at it
        hold(pack(TobaccoType.FISH), 3);
        m.useOnBlock(POS, class_2350.field_11043);
        assertEquals(TobaccoType.FISH, at(POS).method_11654(HookahBlock.TOBACCO));
        assertEquals(2, hand().method_7947());

        hold(HookahMod.HOT_HOOKAH_COAL, 5);
        m.sneak(true);
        m.useOnBlock(POS, class_2350.field_11043);
        m.sneak(false);
        assertInstanceOf(HookahMenu.class, m.player.currentScreenHandler);
        m.tick();
        assertInstanceOf(HookahScreen.class, m.client.currentScreen);
        HookahMenu shown = assertInstanceOf(HookahMenu.class, m.client.field_1724.currentScreenHandler);
        assertEquals(POS, shown.pos);
        assertEquals(HookahStyle.CLASSIC, shown.style);
        m.shiftClickSlot(30); // hotbar slot 0: the coal goes into the coal slot
        // Two ticks let the slot change sync to the client menu.
        m.tick(2);
        assertEquals(5, shown.field_7761.get(0).method_7677().method_7947());
        m.renderFrame(); // the screen draws the synced coal
        assertTrue(m.client.lastFrame.ops.stream().anyMatch(o -> o.what() instanceof class_1799 st && st.method_31574(HookahMod.HOT_HOOKAH_COAL)));
        assertTrue(hand().method_7960());
        m.closeMenu();
        m.tick();
        assertNull(m.client.currentScreen);

        m.useOnBlock(POS, class_2350.field_11043);
        assertEquals(0, HoseItem.getIndex(hand()));
        assertEquals(POS, HoseItem.getAnchor(hand()));
        assertTrue(at(POS).method_11654(HookahBlock.TAKEN));
        class_3222 me = m.player, other = join();
        m.player = other;
        m.useOnBlock(POS, class_2350.field_11043);
        assertEquals(List.of("message.hookah.no_free_hose"), actionBar(other));
        m.player = me;

        // From the hookah's centre at z 2.5, z 6 is 3.5 blocks away and z 9.5 is 7.
        m.moveTo(0.5, 64, 6);
        m.tick();
        assertFalse(hand().method_7960());
        m.moveTo(0.5, 64, 9.5);
        m.tick();
        assertTrue(hand().method_7960());
        assertTrue(actionBar(me).contains("message.hookah.hose_snapped"));
        assertTrue(m.world.spawned.stream().anyMatch(s -> s.effect() == class_2398.field_11203));
        assertFalse(at(POS).method_11654(HookahBlock.TAKEN));

        m.breakBlock(POS);
        assertTrue(at(POS).method_26215());
        assertNull(m.world.method_8321(POS));
        assertEquals(List.of(HookahMod.HOT_HOOKAH_COAL, pack(TobaccoType.FISH), HookahMod.HOOKAH_ITEM),
                drops().stream().map(class_1799::method_7909).toList());
    }

    @Test
    void tallHookahsNeedRoomPlaceTheirPartsAndBreakWhole() {
        m.world.method_8652(POS.method_10084(), class_2246.GRASS_BLOCK.method_9564(), 3);
        assertFalse(place(HookahMod.HOOKAH_ITEM).isAccepted()); // classic: no air above
        assertFalse(place(HookahMod.HOOKAH_SKULL_ITEM).isAccepted()); // nothing replaceable above
        class_2338 top = new class_2338(0, 318, 2);
        m.world.method_8652(top, class_2246.GRASS_BLOCK.method_9564(), 3);
        hold(HookahMod.HOOKAH_SKULL_ITEM, 1);
        assertFalse(m.useOnBlock(top, class_2350.field_11036).isAccepted()); // its top would be at the build limit
        assertTrue(at(top.method_10084()).method_26215());
        // Clears the space above again so the AK47 can be placed.
        m.world.method_8652(POS.method_10084(), class_2246.field_10124.method_9564(), 3);

        m.look(90, 0); // looking west
        assertTrue(place(HookahMod.HOOKAH_AK47_ITEM).isAccepted());
        for (int i = 0; i < 3; i++) {
            assertEquals(i, at(POS.method_10086(i)).method_11654(TallHookahBlock.PART));
            assertEquals(class_2350.field_11034, at(POS.method_10086(i)).method_11654(HookahBlock.FACING));
        }
        assertNull(m.world.method_8321(POS.method_10086(2)));
        hold(pack(TobaccoType.MELON), 1);
        m.useOnBlock(POS.method_10086(2), class_2350.field_11034); // any part reaches the bowl
        m.useOnBlock(POS.method_10086(1), class_2350.field_11034); // and hoses come from the base
        assertEquals(HookahStyle.AK47, HoseItem.getStyle(hand()));
        assertEquals(POS, HoseItem.getAnchor(hand()));
        assertEquals(TobaccoType.MELON, at(POS.method_10086(2)).method_11654(HookahBlock.TOBACCO));
        assertTrue(at(POS.method_10086(2)).method_11654(HookahBlock.TAKEN));
        m.sneak(true);
        m.useOnBlock(POS.method_10086(2), class_2350.field_11034); // the top part opens the bowl's menu
        m.sneak(false);
        HookahMenu menu = (HookahMenu) m.player.currentScreenHandler;
        assertEquals(POS, menu.pos);
        assertEquals(HookahStyle.AK47, menu.style);
        assertSame(pack(TobaccoType.MELON), menu.tobacco().method_7909());
        m.closeMenu();

        m.breakBlock(POS.method_10086(2));
        for (int i = 0; i < 3; i++) assertTrue(at(POS.method_10086(i)).method_26215());
        assertEquals(List.of(pack(TobaccoType.MELON), HookahMod.HOOKAH_AK47_ITEM), drops().stream().map(class_1799::method_7909).toList());
        m.tick();
        assertTrue(hand().method_7960()); // the hose of a gone hookah disappears

        m.look(0, 0);
        m.player.method_31549().field_7477 = true;
        place(HookahMod.HOOKAH_SKULL_ITEM);
        // Removes leftover item entities so the check sees only this break's drops.
        m.world.entities.removeIf(e -> e instanceof class_1542);
        m.breakBlock(POS.method_10084());
        assertTrue(at(POS).method_26215());
        assertEquals(List.of(), drops());
    }

    @Test
    void loadingSwapsPacksReturnsTheOldOneAndIgnoresTheSame() {
        place(HookahMod.HOOKAH_ITEM);
        hold(pack(TobaccoType.FISH), 1);
        m.useOnBlock(POS, class_2350.field_11043);
        hold(pack(TobaccoType.FISH), 4);
        assertEquals(class_1269.field_21466, m.useOnBlock(POS, class_2350.field_11043)); // same pack: nothing
        assertEquals(4, hand().method_7947());
        hold(pack(TobaccoType.MELON), 1);
        m.useOnBlock(POS, class_2350.field_11043);
        assertSame(pack(TobaccoType.FISH), hand().method_7909()); // the old pack comes back
        assertEquals(TobaccoType.MELON, at(POS).method_11654(HookahBlock.TOBACCO));

        // Fills every slot, so after the cherry pack replaces the selected stack, the returned
        // melon pack has nowhere to go.
        for (int i = 0; i < 36; i++) m.player.method_31548().field_7547.set(i, new class_1799(HookahMod.TOBACCO_LEAF, 64));
        hold(pack(TobaccoType.CHERRY), 2);
        m.useOnBlock(POS, class_2350.field_11043);
        assertEquals(List.of(pack(TobaccoType.MELON)), drops().stream().map(class_1799::method_7909).toList()); // no room: dropped
        m.player.method_31549().field_7477 = true;
        hold(pack(TobaccoType.GRAPE), 1);
        m.useOnBlock(POS, class_2350.field_11043);
        assertEquals(1, hand().method_7947());
        assertEquals(TobaccoType.GRAPE, at(POS).method_11654(HookahBlock.TOBACCO));
    }

    @Test
    void menuSlotsTakeOnlyTheirItems() {
        place(HookahMod.HOOKAH_ITEM);
        class_1661 inv = m.player.method_31548();
        class_1799 water = class_1844.method_8061(new class_1799(class_1802.field_8574), class_1847.field_8991);
        inv.field_7547.set(0, new class_1799(HookahMod.HOT_HOOKAH_COAL, 64));
        inv.field_7547.set(1, new class_1799(HookahMod.HOT_HOOKAH_COAL, 10));
        inv.field_7547.set(2, new class_1799(pack(TobaccoType.FISH), 2));
        inv.field_7547.set(3, water);
        inv.field_7547.set(4, water.method_7972());
        inv.field_7547.set(5, new class_1799(HookahMod.HOOKAH_COAL, 3)); // cold coal
        inv.field_7547.set(9, new class_1799(class_1802.field_8574)); // a bottle that holds no water
        m.sneak(true);
        m.useOnBlock(POS, class_2350.field_11043);
        m.sneak(false);
        HookahMenu menu = (HookahMenu) m.player.currentScreenHandler;
        for (int i = 30; i < 36; i++) m.shiftClickSlot(i);
        m.shiftClickSlot(3);
        HookahBlockEntity be = HookahBlock.entity(m.world, POS);
        assertEquals(64, be.method_5438(0).method_7947());
        assertEquals(1, be.method_5438(1).method_7947());
        assertTrue(be.hasWater());
        // what no hookah slot takes goes from the hotbar to the main inventory, and back
        assertEquals(10, inv.field_7547.get(10).method_7947());
        assertSame(pack(TobaccoType.FISH), inv.field_7547.get(11).method_7909());
        assertEquals(1, inv.field_7547.get(11).method_7947());
        assertTrue(HookahBlockEntity.isWater(inv.field_7547.get(12)));
        assertSame(HookahMod.HOOKAH_COAL, inv.field_7547.get(13).method_7909());
        assertSame(class_1802.field_8574, inv.field_7547.get(0).method_7909());
        // 54 of the 64 coals fill slot 10 up to 64; the remaining 10 land in hotbar slot 8.
        m.shiftClickSlot(0); // out of the hookah: merged first, then into the last free slot
        assertTrue(be.method_5438(0).method_7960());
        assertEquals(64, inv.field_7547.get(10).method_7947());
        assertEquals(10, inv.field_7547.get(8).method_7947());
        assertSame(menu, m.player.currentScreenHandler);
    }

    @Test
    void loungeHookahRefusesTheMenuAndTobaccoAndDropsNothing() {
        place(HookahMod.HOOKAH_ITEM);
        HookahBlockEntity be = HookahBlock.entity(m.world, POS);
        be.setLounge(true);
        be.method_5447(0, new class_1799(HookahMod.HOT_HOOKAH_COAL, 3));
        m.sneak(true);
        m.useOnBlock(POS, class_2350.field_11043);
        m.sneak(false);
        hold(pack(TobaccoType.FISH), 1);
        m.useOnBlock(POS, class_2350.field_11043);
        assertNull(m.player.currentScreenHandler);
        assertEquals(List.of("message.hookah.lounge.own_hookah", "message.hookah.lounge.own_hookah"), actionBar(m.player));
        assertEquals(1, hand().method_7947());
        assertTrue(be.tobacco().method_7960());
        m.breakBlock(POS);
        assertEquals(List.of(), drops());
    }

    @Test
    void hosesOutOfHandDroppedOrStuckReleaseTheHookah() {
        place(HookahMod.HOOKAH_ITEM);
        m.useOnBlock(POS, class_2350.field_11043);
        m.selectSlot(1);
        m.tick();
        assertTrue(m.player.method_31548().field_7547.get(0).method_7960()); // not in the selected slot
        assertFalse(at(POS).method_11654(HookahBlock.TAKEN));
        m.useOnBlock(POS, class_2350.field_11043);
        class_1799 hose = hand().method_7972();
        hand().method_7939(0);
        m.player.method_7328(hose, false);
        assertTrue(drops().isEmpty()); // a dropped hose is gone at once
        assertFalse(at(POS).method_11654(HookahBlock.TAKEN));
        m.world.method_8652(POS, at(POS).method_11657(HookahBlock.TAKEN, true), 3);
        m.tick(20);
        assertFalse(at(POS).method_11654(HookahBlock.TAKEN)); // the scheduled tick clears it
    }

    @Test
    void blockEntitySurvivesSaveAndLoad() {
        place(HookahMod.HOOKAH_ITEM);
        HookahBlockEntity be = HookahBlock.entity(m.world, POS);
        be.method_5447(0, new class_1799(HookahMod.HOT_HOOKAH_COAL, 7));
        be.method_5447(1, new class_1799(pack(TobaccoType.CITRUS)));
        be.ensureLit();
        be.setLounge(true);
        class_2487 nbt = be.method_38244();
        HookahBlockEntity back = (HookahBlockEntity) class_2586.load(POS, at(POS), nbt);
        assertEquals(6, back.method_5438(0).method_7947());
        assertSame(pack(TobaccoType.CITRUS), back.tobacco().method_7909());
        assertTrue(back.isLit() && back.isLounge());
        assertEquals(nbt, back.method_38244());
    }
}
