// Stand-in for Minecraft 1.20.1's MatrixStack (class_4587): only what this mod calls.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new class_4665(new Matrix4f(), new Matrix3f())); }

    public void method_22903() { class_4665 e = stack.peek(); stack.push(new class_4665(new Matrix4f(e.pos), new Matrix3f(e.normal))); }
    public void method_22909() { stack.pop(); }
    public class_4665 method_23760() { return stack.peek(); }
    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }
    public void method_46416(float x, float y, float z) { stack.peek().pos.translate(x, y, z); }

    public void method_22905(float x, float y, float z) {
        class_4665 e = stack.peek();
        e.pos.scale(x, y, z);
        // For unequal factors Minecraft also multiplies the normal scale by the inverse cube root
        // of the reciprocals' product; this stub applies the bare reciprocals.
        if (x == y && y == z) { if (x < 0) e.normal.scale(-1); } else e.normal.scale(1 / x, 1 / y, 1 / z);
    }

    public void method_22907(Quaternionf q) { stack.peek().pos.rotate(q); stack.peek().normal.rotate(q); }
    public void method_34426() { stack.peek().pos.identity(); stack.peek().normal.identity(); }
    public void method_34425(Matrix4f m) { stack.peek().pos.mul(m); }

    public static final class class_4665 {
        final Matrix4f pos;
        final Matrix3f normal;
        class_4665(Matrix4f pos, Matrix3f normal) { this.pos = pos; this.normal = normal; }
        public Matrix4f method_23761() { return pos; }
        public Matrix3f method_23762() { return normal; }
    }
}
