// Stand-in for Minecraft 1.20.1's Potion (class_1842): only what this mod calls.
package net.minecraft;

public class class_1842 {
    public final String name;

    public class_1842(String name) { this.name = name; }
}
