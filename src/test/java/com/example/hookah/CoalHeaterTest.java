package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.*;

class CoalHeaterTest {
    Main m;
    final class_2338 pos = new class_2338(0, 64, 2);

    @BeforeEach void boot() { m = Main.boot(); }
    @AfterEach void stop() { m.stop(); }

    CoalHeaterBlockEntity placeHeater() {
        m.player.method_31548().method_7394(new class_1799(HookahMod.COAL_HEATER_ITEM));
        m.useOnBlock(pos.method_10074(), class_2350.field_11036);
        return (CoalHeaterBlockEntity) m.world.method_8321(pos);
    }

    @Test void poweredHeaterTurnsThreeCoalsHot() {
        CoalHeaterBlockEntity be = placeHeater();
        m.world.method_8652(pos.method_10093(class_2350.field_11034), class_2246.REDSTONE_BLOCK.method_9564(), 3);
        m.player.method_31548().method_7394(new class_1799(HookahMod.HOOKAH_COAL, 3));
        m.useOnBlock(pos, class_2350.field_11043);
        CoalHeaterMenu menu = (CoalHeaterMenu) m.player.currentScreenHandler;
        m.shiftClickSlot(5 + 27);
        assertEquals(3, menu.coals());
        m.closeMenu();
        m.tick(1200);
        assertEquals(0, be.coals());
        assertTrue(be.method_5438(4).method_31574(HookahMod.HOT_HOOKAH_COAL));
        assertEquals(3, be.method_5438(4).method_7947());
    }
}
