// Stand-in for Minecraft 1.20.1's ClientPlayPacketListener (class_2602): the client side that takes packets.
package net.minecraft;

public interface class_2602 {
}
