// Stand-in for Minecraft 1.20.1's Packet (class_2596): something a listener applies.
package net.minecraft;

/**
 * Declares no write or apply, unlike Minecraft's Packet.
 */
public interface class_2596<T> {
}
