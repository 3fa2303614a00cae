// Stand-in for Fabric API's ServerTickEvents: only what this mod and the start use.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK = EventFactory.of(ls -> s -> { for (EndTick l : ls) l.onEndTick(s); });
    public static final Event<EndWorldTick> END_WORLD_TICK = EventFactory.of(ls -> w -> { for (EndWorldTick l : ls) l.onEndTick(w); });

    public interface EndTick { void onEndTick(MinecraftServer server); }

    public interface EndWorldTick { void onEndTick(class_3218 world); }
}
