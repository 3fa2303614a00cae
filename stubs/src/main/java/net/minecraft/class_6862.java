// Stand-in for Minecraft 1.20.1's TagKey (class_6862): a tag's members are ids kept in MEMBERS.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class class_6862<T> {
    /** Members of each tag, filled by the host (items, damage types; block tags are kept in class_2248.TAGS). */
    public static final Map<class_6862<?>, Set<class_2960>> MEMBERS = new HashMap<>();

    public final class_2960 registry, id;

    public class_6862(class_2960 registry, class_2960 id) { this.registry = registry; this.id = id; }

    public Set<class_2960> members() { return MEMBERS.computeIfAbsent(this, t -> new HashSet<>()); }
    public boolean contains(class_2960 member) { return members().contains(member); }

    @Override public String toString() { return "TagKey[" + registry + " / " + id + "]"; }
    @Override public boolean equals(Object o) { return o instanceof class_6862<?> t && t.registry.equals(registry) && t.id.equals(id); }
    @Override public int hashCode() { return 31 * registry.hashCode() + id.hashCode(); }
}
