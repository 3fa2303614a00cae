// Stand-in for Minecraft 1.20.1's NbtHelper (class_2512): only what this mod calls.
package net.minecraft;

public class class_2512 {
    public static class_2487 method_10692(class_2338 pos) {
        class_2487 t = new class_2487();
        t.method_10569("X", pos.x);
        t.method_10569("Y", pos.y);
        t.method_10569("Z", pos.z);
        return t;
    }

    public static class_2338 method_10691(class_2487 t) { return new class_2338(t.method_10550("X"), t.method_10550("Y"), t.method_10550("Z")); }

    public static class_2487 method_10686(class_2680 state) {
        class_2487 t = new class_2487();
        t.method_10582("Name", class_7923.field_41175.method_10221(state.method_26204()).toString());
        if (!state.entries.isEmpty()) {
            class_2487 props = new class_2487();
            state.entries.forEach((p, v) -> props.method_10582(p.name, v instanceof class_3542 s ? s.method_15434() : v.toString()));
            t.method_10566("Properties", props);
        }
        return t;
    }
}
