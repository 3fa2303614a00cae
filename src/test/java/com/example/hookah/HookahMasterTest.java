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
        return m.world.entities.stream().filter(e -> e instanceof HookahMasterEntity).map(e -> (HookahMasterEntity) e).findFirst().orElse(null);
    }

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
        m.selectSlot(1);
        assertTrue(m.interact(master).isAccepted());
        assertSame(master, m.player.merchant);
        assertEquals(5, master.method_8264().size());
        assertTrue(master.trade(m.player, 0));
        class_1661 inv = m.player.method_31548();
        assertEquals(4, inv.count(new class_1799(class_1802.field_8687)));
        assertEquals(0, inv.count(new class_1799(class_1802.field_8186)));
        assertEquals(1, inv.count(new class_1799(HookahMod.HOOKAH_HEART_ITEM)));
        int xp = m.world.entities.stream().filter(e -> e instanceof class_1303).mapToInt(e -> ((class_1303) e).amount).sum();
        assertTrue(xp >= 3 && xp <= 6, "xp " + xp);
    }
}
