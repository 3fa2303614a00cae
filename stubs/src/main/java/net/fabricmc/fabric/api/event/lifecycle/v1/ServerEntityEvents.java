// Stand-in for Fabric API's ServerEntityEvents: only what this mod uses.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1297;
import net.minecraft.class_3218;

public final class ServerEntityEvents {
    public static final Event<Load> ENTITY_LOAD = EventFactory.of(ls -> (e, w) -> { for (Load l : ls) l.onLoad(e, w); });

    public interface Load { void onLoad(class_1297 entity, class_3218 world); }
}
