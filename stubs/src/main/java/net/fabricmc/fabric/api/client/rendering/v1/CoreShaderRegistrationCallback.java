// Stand-in for Fabric API's CoreShaderRegistrationCallback: fired when the client loads its shaders.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_5944;

public interface CoreShaderRegistrationCallback {
    Event<CoreShaderRegistrationCallback> EVENT = EventFactory.of(ls -> c -> { for (CoreShaderRegistrationCallback l : ls) l.registerShaders(c); });

    void registerShaders(RegistrationContext context);

    interface RegistrationContext {
        void register(class_2960 id, class_293 format, Consumer<class_5944> loadCallback);
    }
}
