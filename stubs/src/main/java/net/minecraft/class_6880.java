// Stand-in for Minecraft 1.20.1's RegistryEntry (class_6880): only what this mod calls.
package net.minecraft;

public interface class_6880<T> {
    boolean method_40225(class_5321<T> key);

    class class_6883<T> implements class_6880<T> {
        public final class_5321<T> key;

        public class_6883(class_5321<T> key) { this.key = key; }

        @Override public boolean method_40225(class_5321<T> k) { return key.equals(k); }
    }
}
