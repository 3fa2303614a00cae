// Stand-in for Minecraft 1.20.1's Util (class_156): only what this mod calls.
package net.minecraft;

import java.util.function.LongSupplier;

public class class_156 {
    /** The measuring clock in ms; runs and tests may replace it. */
    public static LongSupplier clock = () -> System.nanoTime() / 1_000_000L;

    public static long method_658() { return clock.getAsLong(); }
}
