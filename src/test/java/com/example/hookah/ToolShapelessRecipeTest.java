/*
 * Tests the server-loaded tool_shapeless recipe: it is found by id and has the TOOL_SHAPELESS
 * serializer, crafting consumes one of each ingredient and returns the pickaxe with more damage,
 * some tool pairs craft nothing, and writing the recipe to a buffer and reading it back gives the
 * same recipe. Each test boots a fresh Main and stops it afterwards, so no world or inventory
 * state carries from one test to the next.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.*;

class ToolShapelessRecipeTest {
    Main m;
    /**
     * Shared by every test; the recipe registered under namespace "hookah" and path
     * "leaf_cutting".
     */
    final class_2960 id = new class_2960("hookah", "leaf_cutting");

    @BeforeEach void boot() { m = Main.boot(); }
    @AfterEach void stop() { m.stop(); }

    /**
     * Looks the item up in class_7923.field_41178 by its id string and wraps it in a stack of the
     * given count.
     */
    static class_1799 stack(String id, int count) {
        return new class_1799(class_7923.field_41178.method_10223(new class_2960(id)), count);
    }

    /**
     * Fills only slots 1 and 7 of a nine-slot class_1277, so the assertions can read those two
     * slots back after crafting.
     */
    class_1277 grid(class_1799 at1, class_1799 at7) {
        class_1277 g = new class_1277(9);
        g.method_5447(1, at1);
        g.method_5447(7, at7);
        return g;
    }

    // A hookah:tool_shapeless file the server loads crafts its result and leaves the pickaxe
    // damaged by 2 (the recipes are src/test/resources/data/hookah/recipes/leaf_cutting.json and leaf_shearing.json).
    @Test void craftsAndKeepsThePickaxeDamaged() {
        class_1860 r = m.server.recipes.get(id);
        assertInstanceOf(ToolShapelessRecipe.class, r);
        assertSame(HookahMod.TOOL_SHAPELESS, r.method_8119());
        class_1799 pick = stack("iron_pickaxe", 1);
        pick.method_7948().method_10569("Damage", 5);
        class_1277 g = grid(stack("coal", 3), pick);
        class_1799 out = m.craft(g);
        assertEquals("2 tobacco_leaf", out.toString());
        assertEquals(2, m.player.method_31548().count(out));
        // Slot 1 held 3 coal and keeps 2, so the craft takes one ingredient, not the whole stack.
        assertEquals(2, g.method_5438(1).method_7947());
        assertEquals("1 iron_pickaxe", g.method_5438(7).toString());
        assertEquals(7, g.method_5438(7).method_7919());
    }

    @Test void brokenPickaxeLeavesNothingAndOtherToolsAreConsumed() {
        class_1799 pick = stack("golden_pickaxe", 1);
        pick.method_7948().method_10569("Damage", 30);
        class_1277 g = grid(stack("shears", 1), pick);
        assertEquals(2, m.craft(g).method_7947());
        // Starting from 30 damage, neither tool is expected to remain, so the grid ends up empty.
        assertTrue(g.method_5442());
        g = grid(stack("shears", 1), stack("shears", 1));
        // Two of the same tool must not match: the recipe needs one tool of each kind.
        assertTrue(m.craft(g).method_7960(), "two shears are no pickaxe");
        g = grid(stack("wooden_pickaxe", 1), stack("netherite_pickaxe", 1));
        assertTrue(m.craft(g).method_7960(), "two pickaxes are no shears");
    }

    @Test void bufferRoundTripGivesTheSameRecipe() {
        ToolShapelessRecipe r = (ToolShapelessRecipe) m.server.recipes.get(id);
        class_2540 buf = PacketByteBufs.create();
        HookahMod.TOOL_SHAPELESS.method_8124(buf, r);
        byte[] first = new byte[buf.readableBytes()];
        buf.getBytes(buf.readerIndex(), first);
        ToolShapelessRecipe back = HookahMod.TOOL_SHAPELESS.method_8122(id, buf);
        // The read has to consume exactly what the write produced; leftover bytes would mean the
        // two sides disagree on the layout.
        assertEquals(0, buf.readableBytes());
        assertEquals(id, back.method_8114());
        assertEquals(r.method_8110(null).toString(), back.method_8110(null).toString());
        class_2540 again = PacketByteBufs.create();
        HookahMod.TOOL_SHAPELESS.method_8124(again, back);
        byte[] second = new byte[again.readableBytes()];
        again.getBytes(again.readerIndex(), second);
        // Writing the decoded recipe again must give identical bytes, so no field is lost or
        // changed by one round trip.
        assertArrayEquals(first, second);
        // The pickaxe is now in slot 1 and the coal in slot 7, the reverse of the first test, so
        // matching does not depend on slot position.
        class_1277 g = grid(stack("diamond_pickaxe", 1), stack("coal", 1));
        assertTrue(back.matches(g, m.world));
        // An undamaged pickaxe in slot 1 comes back with damage 2, which is 0 plus the per-craft
        // wear.
        assertEquals(2, back.getRemainingItems(g).get(1).method_7919());
    }
}
