// Stand-in for Minecraft 1.20.1's TypedActionResult (class_1271): only what this mod calls.
package net.minecraft;

public class class_1271<T> {
    public final class_1269 result;
    public final T value;

    public class_1271(class_1269 result, T value) { this.result = result; this.value = value; }

    public static <T> class_1271<T> method_22430(T value) { return new class_1271<>(class_1269.field_5811, value); }
    public static <T> class_1271<T> method_22428(T value) { return new class_1271<>(class_1269.field_21466, value); }
    public static <T> class_1271<T> method_22431(T value) { return new class_1271<>(class_1269.field_5814, value); }
}
