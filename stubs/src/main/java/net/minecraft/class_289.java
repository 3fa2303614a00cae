// Stand-in for Minecraft 1.20.1's Tessellator (class_289): one buffer; draw() keeps what was drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_289 {
    private static final class_289 INSTANCE = new class_289();
    private final class_287 buffer = new class_287();
    /** Every draw: the vertices it drew. */
    public final List<List<class_287.Vertex>> draws = new ArrayList<>();

    public static class_289 method_1348() { return INSTANCE; }
    public class_287 method_1349() { return buffer; }
    public void method_1350() { draws.add(new ArrayList<>(buffer.vertices)); buffer.vertices.clear(); }
}
