// Stand-in for Minecraft 1.20.1's PointOfInterestTypes (class_7477): only what this mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The meeting type lists the bell by block id, where Minecraft's point-of-interest types hold
 * block states.
 */
public class class_7477 {
    public static final Map<class_5321<class_4158>, class_4158> TYPES = new LinkedHashMap<>();
    public static final class_5321<class_4158> field_39292 = add("meeting", "bell");

    private static class_5321<class_4158> add(String name, String block) {
        class_5321<class_4158> key = class_5321.method_29179(class_5321.<class_4158>ofRegistry(new class_2960("point_of_interest_type")), new class_2960(name));
        TYPES.put(key, new class_4158(Set.of(new class_2960(block))));
        return key;
    }
}
