// Stand-in for Fabric API's ParticleFactoryRegistry: a factory per particle type, each with a sprite provider.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1059;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4002;
import net.minecraft.class_707;
import net.minecraft.class_7923;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();
    public final Map<class_2396<?>, class_707<?>> factories = new HashMap<>();

    public static ParticleFactoryRegistry getInstance() { return INSTANCE; }

    /** The sprite provider hands out the particle atlas sprite named after the type's id. */
    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> factory) {
        FabricSpriteProvider sprites = random -> {
            class_2960 id = class_7923.field_41180.method_10221(type);
            return ((class_1059) class_310.method_1551().method_1531().method_4619(class_1059.field_17898)).method_4608(id);
        };
        factories.put(type, factory.create(sprites));
    }

    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(FabricSpriteProvider provider);
    }

    public interface FabricSpriteProvider extends class_4002 {
    }
}
