// Stand-in for Minecraft 1.20.1's ItemEntry (class_77): only what this mod calls.
package net.minecraft;

import java.util.function.Consumer;

public class class_77 extends class_85 {
    public final class_1792 item;

    class_77(class_1792 item) { this.item = item; }

    public static class_85.class_86 method_411(class_1935 item) {
        return new class_85.class_86() {
            public class_79 build() { return new class_77(item.method_8389()); }
        };
    }

    public void roll(class_5819 random, Consumer<class_1799> out) { out.accept(new class_1799(item)); }
}
