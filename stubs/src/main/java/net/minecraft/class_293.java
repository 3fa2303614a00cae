// Stand-in for Minecraft 1.20.1's VertexFormat (class_293): a named format.
package net.minecraft;

public class class_293 {
    public final String name;

    public class_293(String name) { this.name = name; }

    public enum class_5596 { field_27382 }
}
