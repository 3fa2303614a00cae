// Stand-in for Minecraft 1.20.1's StructureProcessorList (class_5497): processors are not run.
package net.minecraft;

public class class_5497 {
}
