// Stand-in for Minecraft 1.20.1's Framebuffer (class_276): remembers which one is bound for writing.
package net.minecraft;

public class class_276 {
    public static class_276 bound;
    public final String name;

    public class_276(String name) { this.name = name; }

    /**
     * Ignores setViewport and only records the buffer as bound; Minecraft binds it in GL.
     */
    public void method_1235(boolean setViewport) { bound = this; }
}
