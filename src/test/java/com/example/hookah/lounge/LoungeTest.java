/*
 * Tests the lounge at L. A master entity is bound to it, and players order through
 * LoungeOrderScreen or raw ORDER packets. The lounge cooks, the master carries the hookah to a
 * table and serves it, later refills it and picks it up. Refusals, closing after the master dies,
 * and closing when the room is wrecked are covered too. room builds one fixed layout that every
 * test starts from. order drives the real screen, while send skips it to reach server checks the
 * screen would block. reload saves the block entity and loads it again to show that state
 * survives.
 */
package com.example.hookah.lounge;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hookah.HookahBlockEntity;
import com.example.hookah.HookahMasterEntity;
import com.example.hookah.HookahMod;
import com.example.hookah.TobaccoType;
import com.example.hookah.client.LoungeOrderScreen;
import java.util.List;
import net.minecraft.*;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LoungeTest {
    /**
     * Lounge block position; masters and tagged both search a box grown by 30 around it.
     */
    static final class_2338 L = new class_2338(0, 63, 0);
    // table 0 (farthest): two cells along z with a seat to the east; table 1: one cell
    static final class_2338 T0 = new class_2338(5, 65, 0), T1 = new class_2338(-3, 65, 0);
    Main m;

    @BeforeEach void boot() { m = Main.boot(); }
    @AfterEach void stop() { m.stop(); }

    /** The room: floor, a roof at y 67, a bar north of home, two tables, the farther one with a stairs seat. */
    void room() {
        // Roofs x -6 to 7 and z -4 to 4, the same area order maps, so cell (-6, -4) is its corner.
        for (int x = -6; x <= 7; x++)
            for (int z = -4; z <= 4; z++) set(new class_2338(x, 67, z), class_2246.STONE.method_9564());
        set(new class_2338(0, 64, -2), class_2246.field_37577.method_9564());
        // This state tops three table cells: (5,64,-1) and (5,64,0) for table 0, with stairs east
        // of it, and (-3,64,0) for table 1.
        class_2680 top = class_2246.field_10601.method_9564().method_11657(class_2482.field_11501, class_2771.field_12679);
        set(new class_2338(5, 64, -1), top);
        set(new class_2338(5, 64, 0), top);
        set(new class_2338(6, 64, 0), class_2246.OAK_STAIRS.method_9564());
        set(new class_2338(-3, 64, 0), top);
        set(L, HookahMod.LOUNGE.method_9564());
        m.moveTo(2.5, 64, 2.5);
        // Gives 64 of field_8687; the tests check prices against this count.
        m.player.method_31548().method_7394(new class_1799(class_1802.field_8687, 64));
        m.tick();
    }

    void set(class_2338 p, class_2680 s) { m.world.method_8652(p, s, 3); }

    LoungeBlockEntity lounge() { return (LoungeBlockEntity) m.world.method_8321(L); }

    List<HookahMasterEntity> masters() {
        // Only living masters are returned, so a killed one drops out of the list.
        return m.world.method_8390(HookahMasterEntity.class, new class_238(L).method_1014(30), e -> e.method_5805());
    }

    /** Right-clicks the master; the OPEN packet opens the screen on the next tick. */
    LoungeOrderScreen open() {
        m.interact(masters().get(0));
        m.tick();
        return (LoungeOrderScreen) m.client.currentScreen;
    }

    void click(class_437 s, double x, double y) { s.method_25402(x, y, 0); }

    void clickButton(class_437 s, int i) {
        // Casts child i to a button and clicks one pixel inside its corner.
        class_4185 b = (class_4185) s.children.get(i);
        click(s, b.x + 1, b.y + 1);
    }

    /** Picks style, tobacco and the table cell at world (x, z) on the map drawn by a frame, then orders. */
    void order(int style, int tobacco, int x, int z) {
        LoungeOrderScreen s = open();
        clickButton(s, style);
        // Tobacco buttons come after the MENU.length style buttons.
        clickButton(s, LoungeBlockEntity.MENU.length + tobacco);
        m.renderFrame();
        List<class_332.Op> ops = m.client.lastFrame.ops;
        // Skips to the first op in colour 0xC0000000; the map cells start right after it.
        int i = 0;
        while (ops.get(i).color() != 0xC0000000) i++;
        // The cell size is the corner cell's width. Cell (5, 0) is clicked 11 cells right and 4
        // down from the corner.
        class_332.Op first = ops.get(i + 1); // the room's corner cell (-6, -4)
        float cs = first.x2() - first.x1();
        click(s, first.x1() + (x + 6) * cs + 1, first.y1() + (z + 4) * cs + 1);
        // The order button is the screen's last child.
        clickButton(s, s.children.size() - 1);
        m.tick();
    }

    /** What the screen's order button sends, with any values. */
    void send(int menu, int tobacco, int table) {
        // Writes the lounge position, menu index, tobacco ordinal and table index, in that order.
        ClientPlayNetworking.send(LoungeNet.ORDER, PacketByteBufs.create().method_10807(L).method_10804(menu).method_10804(tobacco).method_10804(table));
        m.tick();
    }

    String bar() {
        List<class_2561> ms = m.player.actionBar;
        // Returns the translation key of the newest action-bar message, or null when there is
        // none.
        return ms.isEmpty() ? null : ((class_5250) ms.get(ms.size() - 1)).key;
    }

    /** Saves the lounge, loads it back into the world and checks it writes the same again. */
    LoungeBlockEntity reload() {
        class_2487 tag = lounge().method_38244();
        m.world.addBlockEntity(class_2586.load(L, m.world.method_8320(L), tag));
        // Saving the reloaded entity must give the same tag, so nothing is lost or changed on
        // load.
        assertEquals(tag, lounge().method_38244());
        return lounge();
    }

    List<class_1297> tagged(String tag) {
        return m.world.method_8333(null, new class_238(L).method_1014(30), e -> e.method_5805() && e.method_5752().contains(tag));
    }

    String said() {
        List<class_2561> ms = m.player.messages;
        // Returns the key of the second argument of the last chat message.
        return ((class_5250) ((class_5250) ms.get(ms.size() - 1)).args[1]).key;
    }

    @Test void wholeOrder() {
        room();
        LoungeBlockEntity be = lounge();
        // T0, which the room comment calls the farther table, is listed before T1.
        assertEquals(List.of(T0, T1), be.tables().stream().map(LoungeBlockEntity.Table::spot).toList());
        assertEquals(class_2350.field_11034, be.tables().get(0).facing());
        HookahMasterEntity master = masters().get(0);
        assertEquals(L, master.lounge());
        assertTrue(master.persistent);
        assertEquals(new class_2338(0, 64, 0), master.method_24515());
        assertEquals(180f, master.method_36454()); // facing the bar to the north
        assertTrue(master.method_6047().method_7960());

        order(0, 0, 5, 0);
        assertNull(m.client.currentScreen);
        // Exactly the price of menu 0 is taken from the 64 given.
        assertEquals(64 - LoungeBlockEntity.price(0), m.player.method_31548().count(new class_1799(class_1802.field_8687)));
        assertEquals("message.hookah.lounge.ordered", said());
        assertTrue(be.isTableBusy(0));

        // After COOK_TICKS the master holds the HOOKAH_HEART item; 60 ticks later it has served
        // and is empty-handed.
        m.tick(LoungeBlockEntity.COOK_TICKS);
        assertEquals(HookahMod.HOOKAH_HEART.method_8389(), master.method_6047().method_7909());
        m.tick(60);
        assertEquals("message.hookah.lounge.served", said());
        assertTrue(master.method_6047().method_7960());
        HookahBlockEntity h = (HookahBlockEntity) m.world.method_8321(T0);
        assertTrue(h.isLounge());
        assertTrue(h.hasWater());
        assertEquals(HookahMod.HOT_HOOKAH_COAL, h.method_5438(0).method_7909());
        assertEquals(LoungeBlockEntity.menuTobaccos().get(0), h.tobaccoType());
    }

    @Test void stuckMasterIsMovedToTheTable() {
        room();
        // Blocks every path from home to table 0. After cooking plus 850 ticks, the master is
        // still at (2,64,0) west of the wall, holding the order, and 60 ticks later it stands at
        // (4,64,-1) beside the table.
        for (int z = -4; z <= 4; z++) // a wall across the room between home and table 0
            for (int y = 64; y <= 66; y++) set(new class_2338(3, y, z), class_2246.STONE.method_9564());
        order(0, 0, 5, 0);
        HookahMasterEntity master = masters().get(0);
        m.tick(LoungeBlockEntity.COOK_TICKS + 850);
        assertEquals(new class_2338(2, 64, 0), master.method_24515());
        assertEquals(HookahMod.HOOKAH_HEART.method_8389(), master.method_6047().method_7909());
        assertEquals("message.hookah.lounge.ordered", said());
        m.tick(60);
        assertEquals(new class_2338(4, 64, -1), master.method_24515());
        assertEquals("message.hookah.lounge.served", said());
        assertTrue(((HookahBlockEntity) m.world.method_8321(T0)).isLounge());
    }

    @Test void refusals() {
        room();
        int tob = LoungeBlockEntity.menuTobaccos().get(0).ordinal();
        // Menu 4, tobacco NONE and table 2 are each refused as bad_order.
        send(4, tob, 0);
        assertEquals("message.hookah.lounge.bad_order", bar());
        send(0, TobaccoType.NONE.ordinal(), 0);
        assertEquals("message.hookah.lounge.bad_order", bar());
        send(0, tob, 2);
        assertEquals("message.hookah.lounge.bad_order", bar());
        m.player.actionBar.clear();
        // An unknown tobacco ordinal gets no reply at all.
        send(0, 999, 0); // unknown tobacco: dropped
        assertNull(bar());
        // With an empty inventory, menu 3 is refused with a message naming 40.
        m.player.method_31548().method_5448();
        send(3, tob, 1);
        assertEquals("message.hookah.lounge.no_money", bar());
        assertEquals("You need 40 emeralds", m.player.actionBar.get(m.player.actionBar.size() - 1).getString());
        // With field_7477 set, the same order goes through without payment and table 1 becomes
        // busy.
        m.player.method_31549().field_7477 = true;
        send(3, tob, 1);
        assertTrue(lounge().isTableBusy(1));
        m.player.method_31549().field_7477 = false;
        m.player.method_31548().method_7394(new class_1799(class_1802.field_8687, 64));
        // Picking the busy table on the screen sends nothing, so the screen stays open. A raw send
        // gets table_busy.
        order(0, 0, -3, 0); // the screen does not let a busy table be picked: nothing is sent
        assertNotNull(m.client.currentScreen);
        send(0, tob, 1);
        assertEquals("message.hookah.lounge.table_busy", bar());
        // Sent from x 33, an order is ignored: no table is taken, no message appears and all 64
        // items stay.
        m.moveTo(33, 64, 0.5);
        m.player.actionBar.clear();
        send(0, tob, 0);
        assertFalse(lounge().isTableBusy(0));
        assertNull(bar());
        assertEquals(64, m.player.method_31548().count(new class_1799(class_1802.field_8687)));
    }

    @Test void masterDeathClosesForTenMinutes() {
        room();
        HookahMasterEntity master = masters().get(0);
        // Kills the master with 1000 damage from the player.
        master.method_5643(master.method_48923().method_48802(m.player), 1000);
        m.tick();
        assertEquals("message.hookah.lounge.closed_sign", bar());
        class_1297 sign = tagged("hookah_lounge_sign").get(0);
        assertEquals("{\"translate\":\"message.hookah.lounge.closed_sign\",\"color\":\"red\",\"bold\":true}",
                ((class_1299.Plain) sign).data.method_10558("text"));
        // The closed sign hangs at y 66.2, above the lounge.
        assertEquals(66.2, sign.method_23318(), 1e-9);
        assertTrue(lounge().isClosed());
        // The closed state survives reload, and orders are refused as closed.
        reload();
        send(0, LoungeBlockEntity.menuTobaccos().get(0).ordinal(), 0);
        assertEquals("message.hookah.lounge.closed", bar());
        // After CLOSED_TICKS the lounge reopens, removes the sign and binds a new master that
        // opens the order screen.
        m.tick(LoungeBlockEntity.CLOSED_TICKS);
        assertFalse(lounge().isClosed());
        assertTrue(tagged("hookah_lounge_sign").isEmpty());
        HookahMasterEntity next = masters().get(0);
        assertNotSame(master, next);
        assertEquals(L, next.lounge());
        m.player.actionBar.clear();
        m.interact(next);
        m.tick();
        assertInstanceOf(LoungeOrderScreen.class, m.client.currentScreen);
    }

    @Test void servedRefillPickupDamageAndBreak() {
        // A block on table 1 stops serving: 100 ticks after cooking the last message is still
        // "ordered". Once the block is cleared, serving happens within 300 ticks.
        room();
        set(T1, class_2246.field_10033.method_9564()); // something stands on the table
        order(1, 0, -3, 0);
        m.tick(LoungeBlockEntity.COOK_TICKS + 100);
        assertEquals("message.hookah.lounge.ordered", said());
        set(T1, class_2246.field_10124.method_9564());
        m.tick(300);
        assertEquals("message.hookah.lounge.served", said());
        // Serving adds one glow-tagged entity, which is gone 200 ticks after a reload.
        assertEquals(1, tagged("hookah_lounge_glow").size());
        reload();
        m.tick(200);
        assertTrue(tagged("hookah_lounge_glow").isEmpty());
        HookahBlockEntity h = (HookahBlockEntity) m.world.method_8321(T1);
        // With slot 0 emptied, the master refills it with 4 within 300 ticks.
        h.method_5447(0, class_1799.field_8037); // the coal burnt out
        m.tick(300);
        assertEquals("message.hookah.lounge.refill", said());
        assertEquals(4, h.method_5438(0).method_7947());
        // After SERVE_TICKS the hookah is picked up: the table cell is empty and free, and the
        // master is home empty-handed.
        m.tick(LoungeBlockEntity.SERVE_TICKS);
        assertEquals("message.hookah.lounge.pickup", said());
        assertTrue(m.world.method_8320(T1).method_26215());
        assertFalse(lounge().isTableBusy(1));
        HookahMasterEntity master = masters().get(0);
        assertTrue(master.method_6047().method_7960());
        assertEquals(new class_2338(0, 64, 0), master.method_24515());

        // a second order served, then the room is wrecked: more than 10 % of it gone
        order(0, 0, -3, 0);
        // Breaking roof rows z -4 and -3 removes 28 of the 126 roof blocks, about 22 %. This
        // closes the lounge, removes the master and clears the table.
        m.tick(LoungeBlockEntity.COOK_TICKS + 100);
        for (int x = -6; x <= 7; x++)
            for (int z = -4; z <= -3; z++) m.breakBlock(new class_2338(x, 67, z));
        m.tick(100);
        assertTrue(lounge().isClosed());
        assertTrue(masters().isEmpty());
        assertTrue(m.world.method_8320(T1).method_26215());
        assertFalse(lounge().isTableBusy(1));
        reload();
        // Rebuilding the roof reopens the lounge within 100 ticks and a master returns.
        for (int x = -6; x <= 7; x++)
            for (int z = -4; z <= -3; z++) set(new class_2338(x, 67, z), class_2246.STONE.method_9564());
        m.tick(100);
        assertFalse(lounge().isClosed());
        master = masters().get(0);
        // Breaking the lounge block unbinds the master, so its lounge() becomes null.
        m.breakBlock(L);
        assertNull(master.lounge());
    }
}
