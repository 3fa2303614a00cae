// Stand-in for Fabric API's HudRenderCallback: fired once per client frame with the HUD's draw context.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_332;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = EventFactory.of(ls -> (g, d) -> { for (HudRenderCallback l : ls) l.onHudRender(g, d); });

    void onHudRender(class_332 drawContext, float tickDelta);
}
