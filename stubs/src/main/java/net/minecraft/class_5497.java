// Stand-in for Minecraft 1.20.1's StructureProcessorList (class_5497): processors are not run, so it holds their names.
package net.minecraft;

import java.util.List;

public class class_5497 {
    public final List<String> processors;

    public class_5497(List<String> processors) { this.processors = processors; }
}
