/*
 * Tests the hookah master in a booted world: spawning from the egg with its held item and
 * attribute values, trading, the natural spawner's conditions around a bell, saving and loading
 * lounge and home, and its periodic smoke. Each test starts from a fresh world.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.*;

class HookahMasterTest {
    Main m;

    @BeforeEach void boot() { m = Main.boot(); }
    @AfterEach void stop() { m.stop(); }

    HookahMasterEntity master() {
        // The first master in the world's entity list, or null when there is none.
        return m.world.entities.stream().filter(e -> e instanceof HookahMasterEntity).map(e -> (HookahMasterEntity) e).findFirst().orElse(null);
    }

    /**
     * The egg is used on the top face of a block at y 63, so the master stands at y 64. The first
     * of the five offers takes 16 of the 20 items of one kind plus the single other item, gives
     * the heart hookah, and leaves 3 to 6 experience in orbs.
     */
    @Test void eggSpawnsMasterWhoTradesTheHeartHookah() {
        m.player.method_31548().method_7394(new class_1799(HookahMod.HOOKAH_MASTER_SPAWN_EGG));
        m.useOnBlock(new class_2338(2, 63, 2), class_2350.field_11036);
        HookahMasterEntity master = master();
        assertTrue(master.method_6047().method_31574(HookahMod.HOOKAH_ITEM));
        assertEquals(20, master.getMaxHealth());
        assertEquals(0.5, master.getAttributeValue(class_5134.field_23719));
        assertEquals(48, master.getAttributeValue(class_5134.field_23717));
        m.player.method_31548().method_7394(new class_1799(class_1802.field_8687, 20));
        m.player.method_31548().method_7394(new class_1799(class_1802.field_8186));
        assertTrue(m.interact(master).isAccepted());
        assertSame(master, m.player.merchant);
        assertEquals(1, m.player.statHandler.method_15025(class_3468.field_15419.method_14956(class_3468.field_15384)));
        // The offers reach the client only after a tick.
        m.tick();
        assertEquals(5, m.client.field_1724.merchantOffers.size());
        assertTrue(master.trade(m.player, 0));
        class_1661 inv = m.player.method_31548();
        assertEquals(4, inv.count(new class_1799(class_1802.field_8687)));
        assertEquals(0, inv.count(new class_1799(class_1802.field_8186)));
        assertEquals(1, inv.count(new class_1799(HookahMod.HOOKAH_HEART_ITEM)));
        int xp = m.world.entities.stream().filter(e -> e instanceof class_1303).mapToInt(e -> ((class_1303) e).amount).sum();
        assertTrue(xp >= 3 && xp <= 6, "xp " + xp);
    }

    /**
     * Spawns a master directly at pos through the entity type, without the egg.
     */
    HookahMasterEntity spawn(class_2338 pos) {
        return (HookahMasterEntity) HookahMod.HOOKAH_MASTER.method_47821(m.world, pos, class_3730.field_16467);
    }

    long masters() { return m.world.entities.stream().filter(e -> e instanceof HookahMasterEntity).count(); }

    /** At tick 2400 each pass of the spawner rolls 1 in 4 to go on: 100 passes. */
    void runSpawner() {
        // Stops as soon as one master exists, so a single call spawns at most one.
        for (int i = 0; i < 100 && masters() == 0; i++) HookahMasterSpawner.tick(m.world);
    }

    /**
     * With no bell nothing spawns; with a bell but game rule field_19390 off, still nothing; with
     * the rule on, one persistent master appears with the bell as home and radius 16. A hundred
     * more passes add no second master near the first.
     */
    @Test void spawnerNeedsRuleBellAndNoMasterNear() {
        m.tick(2400);
        runSpawner();
        assertEquals(0, masters());
        class_2338 bell = new class_2338(20, 64, 20);
        m.world.method_8652(bell, class_2246.BELL.method_9564(), 3);
        m.world.method_8450().set(class_1928.field_19390, false);
        runSpawner();
        assertEquals(0, masters());
        m.world.method_8450().set(class_1928.field_19390, true);
        runSpawner();
        HookahMasterEntity master = master();
        assertTrue(master.persistent);
        assertEquals(bell, master.method_18412());
        assertEquals(16, master.method_18413());
        class_2338 at = master.method_24515();
        assertTrue(Math.abs(at.method_10263() - 20) <= 8 && Math.abs(at.method_10260() - 20) <= 8);
        // A master that lands on the bell's own column stands on top of it, one block higher.
        assertEquals(at.method_10263() == 20 && at.method_10260() == 20 ? 65 : 64, at.method_10264());
        for (int i = 0; i < 100; i++) HookahMasterSpawner.tick(m.world);
        assertEquals(1, masters());
    }

    @Test void saveAndLoadKeepLoungeAndHome() {
        HookahMasterEntity master = spawn(new class_2338(3, 64, 3));
        master.setLounge(new class_2338(5, 63, 5));
        master.method_18408(new class_2338(7, 64, 7), 12);
        // The loaded master reports method_6109 as false despite the -2000 set here.
        master.method_5614(-2000);
        var saved = m.world.saveEntities();
        m.stop();
        m = Main.boot();
        // Each saved tag is recreated as an entity in the fresh world before the checks.
        for (class_2487 tag : saved) m.world.method_8649(class_1299.method_17842(tag, m.world, e -> e));
        HookahMasterEntity loaded = master();
        assertEquals(new class_2338(5, 63, 5), loaded.lounge());
        assertEquals(new class_2338(7, 64, 7), loaded.method_18412());
        assertEquals(12, loaded.method_18413());
        assertFalse(loaded.method_6109());
        // bound to a lounge (none stands there): the click is taken, but no trade opens
        assertTrue(m.interact(loaded).isAccepted());
        assertNull(m.player.merchant);
    }

    /**
     * The first puff comes at tick 200: ten spawned effects and a sound. After the player
     * interacts, 600 more ticks add nothing.
     */
    @Test void puffsSmokeEveryFewHundredTicksButNotWhileTrading() {
        HookahMasterEntity master = spawn(new class_2338(3, 64, 3));
        m.tick(199);
        assertTrue(m.world.spawned.isEmpty());
        m.tick();
        assertEquals(10, m.world.spawned.size());
        assertTrue(m.world.sounds.stream().anyMatch(s -> s.what() == class_3417.field_15161));
        m.interact(master);
        m.tick(600);
        assertEquals(10, m.world.spawned.size());
    }
}
