// Stand-in for Minecraft 1.20.1's Tameable (class_6025): only what this mod calls.
package net.minecraft;

import java.util.UUID;

public interface class_6025 {
    UUID method_6139();
}
