// Stand-in for Minecraft 1.20.1's ServerStatHandler (class_3442): a server player's stats.
package net.minecraft;

public class class_3442 extends class_3469 {}
