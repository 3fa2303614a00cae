// Stand-in for Minecraft 1.20.1's ShaderProgram (class_5944): a registered shader's id and format.
package net.minecraft;

public class class_5944 {
    public final class_2960 id;
    public final class_293 format;

    public class_5944(class_2960 id, class_293 format) { this.id = id; this.format = format; }
}
