// Stand-in for Fabric API's ClientTickEvents: fired by the client at the start and end of its tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event<StartTick> START_CLIENT_TICK = EventFactory.of(ls -> c -> { for (StartTick l : ls) l.onStartTick(c); });
    public static final Event<EndTick> END_CLIENT_TICK = EventFactory.of(ls -> c -> { for (EndTick l : ls) l.onEndTick(c); });

    public interface StartTick { void onStartTick(class_310 client); }
    public interface EndTick { void onEndTick(class_310 client); }
}
