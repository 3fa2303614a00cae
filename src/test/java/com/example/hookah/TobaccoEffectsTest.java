/*
 * Boots a fresh Main before each test, ticks it once and stops it afterwards, then exhales each
 * tobacco and checks the status effects, hunger, health, particles, sounds and block changes that
 * follow. Small helpers read this state back: ticksOf gives a remaining duration, spawns counts
 * recorded particles of one kind, and played searches the recorded sounds. Tests that wait on
 * markers advance the clock with tick(n) and assert on the exact tick where a follow-up is
 * expected.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.*;

/** Each tobacco's effects, reached through an exhale, and the markers' follow-ups as the ticks reach them. */
class TobaccoEffectsTest {
    Main m;
    class_3222 p;

    @BeforeEach void boot() { m = Main.boot(); p = m.player; m.tick(); }
    @AfterEach void stop() { m.stop(); }

    /**
     * Starts the exhale directly through Exhale.start, without a placed hookah, and always passes
     * the same other arguments; only the tobacco varies.
     */
    void exhale(TobaccoType t) { Exhale.start(p, 40, t, 0, true); }

    /**
     * Returns 0 when the effect is absent instead of failing, so asserting 0 also covers absence;
     * method_5584 is read only after method_6059 reports the effect.
     */
    int ticksOf(class_1291 e) { return p.method_6059(e) ? p.method_6112(e).method_5584() : 0; }

    /**
     * Counts by identity over every spawn recorded since boot, so counts add up across a test;
     * checking that a count stays at 1 means no further spawn happened.
     */
    long spawns(class_2394 particle) { return m.world.spawned.stream().filter(s -> s.effect() == particle).count(); }

    boolean played(class_3414 sound) { return m.world.sounds.stream().anyMatch(s -> s.what() == sound); }

    <T extends class_1308> T spawn(class_1299<T> type, double x, double y, double z) {
        // The entity is created, positioned with zero yaw and pitch, and only then added to the
        // world, so it takes part in the ticks that follow.
        T e = type.method_5883(m.world);
        e.method_5808(x, y, z, 0, 0);
        m.world.method_8649(e);
        return e;
    }

    @Test void plainFlavoursGiveTheirEffectsAndHaze() {
        class_2338 pos = new class_2338(0, 64, 2);
        // The first puff goes through the hookah fixture and the hold-and-release input path; the
        // later puffs use exhale(). FISH is expected to give 400 ticks of class_1294.field_5916
        // and its haze effect for HAZE_TICKS.
        HookahFixture.ready(m, pos, TobaccoType.FISH, true, 1);
        m.holdUse(40);
        m.releaseUse();
        assertEquals(400, ticksOf(class_1294.field_5916));
        assertEquals(TobaccoType.HAZE_TICKS, ticksOf(TobaccoType.FISH.hazeEffect()));
        exhale(TobaccoType.AMANITA);
        assertEquals(1200, ticksOf(HookahMod.HALLUCINATION));

        // Starting from food 10 and saturation 0, GREEN_APPLE is expected to raise food by one
        // point to 11, add 0.2 saturation and give 600 ticks of class_1294.field_5898.
        p.method_7344().foodLevel = 10;
        p.method_7344().saturationLevel = 0;
        exhale(TobaccoType.GREEN_APPLE);
        assertEquals(600, ticksOf(class_1294.field_5898));
        assertEquals(11, p.method_7344().foodLevel);
        assertEquals(0.2F, p.method_7344().saturationLevel, 1e-6);

        // Health 10 goes to 14, so GOLDEN_MANGO adds 4, together with class_1294.field_5924 at
        // amplifier 1 and exactly one class_2398.field_11201 particle.
        p.setHealth(10);
        exhale(TobaccoType.GOLDEN_MANGO);
        assertEquals(14, p.getHealth());
        assertEquals(1, p.method_6112(class_1294.field_5924).method_5578());
        assertEquals(1, spawns(class_2398.field_11201));

        // NONE must leave the effect count unchanged. EXTRA_1, the slot TestAddon claims, must add
        // exactly one effect and must run the addon's callback.
        int before = p.method_6026().size();
        exhale(TobaccoType.NONE);
        assertEquals(before, p.method_6026().size());
        exhale(TobaccoType.EXTRA_1);
        assertEquals(before, p.method_6026().size() - 1, "only the haze");
        assertTrue(TestAddon.SMOKED.contains(p), "the addon's own callback");
    }

    @Test void markersRunTheirFollowUpWhenTheyExpire() {
        // The CITRUS follow-up is tied to the tick count: at 899 ticks class_1294.field_5909 is
        // still absent, and on tick 900 CITRUS_MARK is gone and 100 ticks of field_5909 are
        // present.
        exhale(TobaccoType.CITRUS);
        m.tick(899);
        assertFalse(p.method_6059(class_1294.field_5909));
        m.tick();
        assertFalse(p.method_6059(HookahMod.CITRUS_MARK));
        assertEquals(100, ticksOf(class_1294.field_5909));

        // The second ENDER exhale comes 150 ticks after the first. DIZZY is expected to be absent
        // 200 ticks after the renewal and present 301 ticks after it.
        exhale(TobaccoType.ENDER);
        m.tick(150);
        exhale(TobaccoType.ENDER); // renewing postpones the expiry
        m.tick(200);
        assertFalse(p.method_6059(HookahMod.DIZZY));
        m.tick(101);
        assertTrue(p.method_6059(HookahMod.DIZZY));
    }

    @Test void grapeSparksOnEachNewJumpOnly() {
        // The jump and the 20 ticks that follow happen before the GRAPE exhale, so the first spark
        // check must ignore that jump.
        m.jump();
        m.tick(20);
        exhale(TobaccoType.GRAPE);
        // GRAPE also gives class_1294.field_5913 at amplifier 1.
        assertEquals(1, p.method_6112(class_1294.field_5913).method_5578());
        m.tick(20);
        assertEquals(0, spawns(class_2398.field_11249), "earlier jumps only set the baseline");
        // A fresh jump is expected to give one of each particle and the sound on the very next
        // tick. Twenty more ticks add nothing, so one jump gives one spark.
        m.jump();
        m.tick();
        assertEquals(1, spawns(class_2398.field_11249));
        assertEquals(1, spawns(class_2398.field_29644));
        assertTrue(played(class_3417.field_26980));
        m.tick(20);
        assertEquals(1, spawns(class_2398.field_11249));
    }

    @Test void frostFreezesStillWaterUnderfootAndCatchesFallingMobs() {
        class_2338 near = new class_2338(1, 63, 0), covered = new class_2338(-1, 63, 0), far = new class_2338(2, 63, 2);
        class_2680 water = class_2246.WATER.method_9564();
        // Water goes at near, covered, far and the block beside near. Stone is then put on top of
        // covered, so after 12 ticks only near is expected to turn into class_2246.field_10110.
        for (class_2338 w : new class_2338[]{near, covered, far, near.method_10069(0, 0, 1)}) m.world.method_8501(w, water);
        m.world.method_8501(covered.method_10084(), class_2246.STONE.method_9564());
        // Only the zombie spawned high up, at y=75, is expected to get class_1294.field_5906; the
        // one standing at y=64 is not.
        class_1642 falling = spawn(class_1299.ZOMBIE, 3, 75, 3), standing = spawn(class_1299.ZOMBIE, -3, 64, -3);
        exhale(TobaccoType.ICE_RASPBERRY);
        m.tick(12);
        assertSame(class_2246.field_10110, m.world.method_8320(near).method_26204());
        assertSame(water, m.world.method_8320(covered));
        assertSame(water, m.world.method_8320(far));
        assertTrue(falling.method_6059(class_1294.field_5906));
        assertFalse(standing.method_6059(class_1294.field_5906));

        // Removing FROST_MARK by hand ends the freeze. Forty ticks later near is water again,
        // while the neighbour, replaced by stone in the meantime, stays stone.
        p.method_6016(HookahMod.FROST_MARK);
        m.world.method_8501(near.method_10069(0, 0, 1), class_2246.STONE.method_9564());
        m.tick(40);
        assertSame(water, m.world.method_8320(near), "melts back after the marker ends");
        assertSame(class_2246.STONE, m.world.method_8320(near.method_10069(0, 0, 1)).method_26204());
    }

    @Test void enderTeleportsToGroundOnceWhileItsMarkerLasts() {
        class_1642 mount = spawn(class_1299.ZOMBIE, 0.5, 64, 0.5);
        // The player starts mounted on a zombie at (0.5, 0.5). ENDER must dismount them and move
        // them 2 to 4 blocks horizontally onto y=64, with both sounds played.
        p.method_5873(mount, true);
        exhale(TobaccoType.ENDER);
        assertFalse(p.method_5765());
        double d = Math.hypot(p.method_23317() - 0.5, p.method_23321() - 0.5);
        assertTrue(d >= 2 && d <= 4, "moved " + d);
        assertEquals(64, p.method_23318());
        assertTrue(played(class_3417.field_14890) && played(class_3417.field_14879));

        double x = p.method_23317();
        // A second exhale while ENDER_MARK lasts must not move the player again.
        exhale(TobaccoType.ENDER);
        assertEquals(x, p.method_23317());

        p.method_6016(HookahMod.ENDER_MARK);
        m.world.method_8501(new class_2338(100, 63, 100), class_2246.STONE.method_9564());
        m.moveTo(100.5, 64, 100.5);
        // Clearing the recorded sounds lets played() see only what this third exhale produces.
        m.world.sounds.clear();
        exhale(TobaccoType.ENDER);
        assertEquals(100.5, p.method_23317(), "no ground anywhere near: stays");
        assertFalse(played(class_3417.field_14890));
    }

    @Test void soulWaveHurtsHostilesAndTheAttackerNeverPets() {
        class_1642 near = spawn(class_1299.ZOMBIE, 3.5, 64, 0.5), corner = spawn(class_1299.ZOMBIE, 3.8, 64, 3.8);
        // Only pet gets an owner; attacker is the source of the hit and bystander is neither, and
        // both must stay unhurt unless they are the attacker.
        class_1299.Wolf attacker = spawn(class_1299.WOLF, 0.5, 64, 2.5), pet = spawn(class_1299.WOLF, -1.5, 64, 0.5),
                bystander = spawn(class_1299.WOLF, 0.5, 64, -1.5);
        pet.owner = p.method_5667();
        float full = near.getHealth();
        exhale(TobaccoType.NETHER_SOUL);
        class_8109 src = p.method_48923();
        // Three damage from the attacker leaves the player at 17. The wave takes 2 from near and
        // from the attacker, but nothing from corner, the pet or the bystander, and 40
        // class_2398.field_22246 particles are expected.
        assertTrue(m.damage(src.of("mob_attack", attacker), 3));
        assertEquals(17, p.getHealth());
        assertEquals(full - 2, near.getHealth());
        assertEquals(attacker.getMaxHealth() - 2, attacker.getHealth());
        assertEquals(full, corner.getHealth());
        assertEquals(pet.getMaxHealth(), pet.getHealth());
        assertEquals(bystander.getMaxHealth(), bystander.getHealth());
        assertEquals(40, m.world.spawned.stream().filter(s -> s.effect() == class_2398.field_22246).count());

        // Another hit at once gives no wave. Even after 10 ticks, fire damage and damage blocked
        // by field_7477 give none, while a hit from the pet does and still leaves the pet whole.
        m.damage(src.of("mob_attack", attacker), 1);
        assertEquals(full - 2, near.getHealth(), "one wave per 10 ticks");
        m.tick(10);
        assertTrue(m.damage(src.of("on_fire", null), 1));
        assertEquals(full - 2, near.getHealth(), "none for fire");
        p.method_31549().field_7477 = true;
        m.damage(src.of("mob_attack", attacker), 1);
        assertEquals(full - 2, near.getHealth(), "none for damage the player is immune to");
        p.method_31549().field_7477 = false;
        m.damage(src.of("mob_attack", pet), 1);
        assertEquals(full - 4, near.getHealth());
        assertEquals(pet.getMaxHealth(), pet.getHealth(), "even when the pet is the attacker");

        m.stop();
        // A fresh Main with full reused from the first zombie: a zombie at the same spot must lose
        // 2, so a wave timed on the old server must not block the first wave on the new one.
        m = Main.boot();
        p = m.player;
        class_1642 next = spawn(class_1299.ZOMBIE, 3.5, 64, 0.5);
        exhale(TobaccoType.NETHER_SOUL);
        m.damage(p.method_48923().of("mob_attack", null), 1);
        assertEquals(full - 2, next.getHealth(), "a new server, its clock behind the last wave's");
    }

    @Test void mixCrashRemovesEveryBeneficialEffect() {
        p.method_6092(new class_1293(class_1294.field_5916, 2000, 0));
        // After ABSOLUTE_MIX a class_2390 particle is expected by tick 10. class_1294.field_5925,
        // added at tick 10, is still present at tick 399 and field_5911 is absent.
        exhale(TobaccoType.ABSOLUTE_MIX);
        m.tick(10);
        assertTrue(m.world.spawned.stream().anyMatch(s -> s.effect() instanceof class_2390));
        p.method_6092(new class_1293(class_1294.field_5925, 2000, 0));
        m.tick(389);
        assertTrue(p.method_6059(class_1294.field_5925));
        assertFalse(p.method_6059(class_1294.field_5911));
        // On tick 400, field_5925 and field_5910 are gone, field_5916 stays, field_5911 appears at
        // amplifier 1, and the sound is played.
        m.tick();
        assertFalse(p.method_6059(class_1294.field_5925));
        assertFalse(p.method_6059(class_1294.field_5910));
        assertTrue(p.method_6059(class_1294.field_5916));
        assertEquals(1, p.method_6112(class_1294.field_5911).method_5578());
        assertTrue(played(class_3417.field_19344));
    }
}
