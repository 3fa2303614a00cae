// Stand-in for Minecraft 1.20.1's PlayerAbilities (class_1656): only what this mod calls.
package net.minecraft;

public class class_1656 {
    /**
     * Only this flag; vanilla's invulnerable and flying abilities are absent.
     */
    public boolean field_7477;
}
