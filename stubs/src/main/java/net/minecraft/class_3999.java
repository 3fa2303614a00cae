// Stand-in for Minecraft 1.20.1's ParticleTextureSheet (class_3999): a named sheet particles are drawn through.
package net.minecraft;

public class class_3999 {
    public static final class_3999 field_17829 = new class_3999("PARTICLE_SHEET_TRANSLUCENT");
    public static final class_3999 field_17831 = new class_3999("CUSTOM");
    public final String name;

    public class_3999(String name) { this.name = name; }

    public String toString() { return name; }
}
