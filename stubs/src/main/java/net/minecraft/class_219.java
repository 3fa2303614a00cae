// Stand-in for Minecraft 1.20.1's RandomChanceLootCondition (class_219): only what this mod calls.
package net.minecraft;

public class class_219 implements class_5341 {
    public final float chance;

    class_219(float chance) { this.chance = chance; }

    public static class_5341.class_210 method_932(float chance) { return () -> new class_219(chance); }

    public boolean test(class_5819 random, class_2680 state) { return random.method_43057() < chance; }
}
