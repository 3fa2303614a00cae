// Stand-in for Fabric API's WorldRenderEvents: the stages of a world render pass.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public final class WorldRenderEvents {
    public static final Event<Start> START = EventFactory.of(ls -> c -> { for (Start l : ls) l.onStart(c); });
    public static final Event<AfterEntities> AFTER_ENTITIES = EventFactory.of(ls -> c -> { for (AfterEntities l : ls) l.afterEntities(c); });
    public static final Event<AfterTranslucent> AFTER_TRANSLUCENT = EventFactory.of(ls -> c -> { for (AfterTranslucent l : ls) l.afterTranslucent(c); });

    public interface Start { void onStart(WorldRenderContext context); }
    public interface AfterEntities { void afterEntities(WorldRenderContext context); }
    public interface AfterTranslucent { void afterTranslucent(WorldRenderContext context); }
}
