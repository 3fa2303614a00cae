// Stand-in for Minecraft 1.20.1's CommandOutput (class_2165): only what this mod calls.
package net.minecraft;

public interface class_2165 {
    void method_43496(class_2561 message);
}
