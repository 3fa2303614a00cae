// Stand-in for Minecraft 1.20.1's NbtElement (class_2520): only what this mod calls.
package net.minecraft;

public interface class_2520 {
    /** Type ids: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array, 12 long array. */
    byte getType();
    String method_10714();
    class_2520 copy();
}
