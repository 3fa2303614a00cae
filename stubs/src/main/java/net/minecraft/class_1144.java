// Stand-in for Minecraft 1.20.1's SoundManager (class_1144): plays nothing, records every sound played.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    public final List<class_1113> played = new ArrayList<>();

    public void method_4873(class_1113 sound) { played.add(sound); }
}
