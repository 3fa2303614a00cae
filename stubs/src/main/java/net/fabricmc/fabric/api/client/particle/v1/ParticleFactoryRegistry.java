// Stand-in for Fabric API's ParticleFactoryRegistry: a factory per particle type, each with a sprite provider.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1058;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_4002;
import net.minecraft.class_5819;
import net.minecraft.class_707;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();
    public final Map<class_2396<?>, class_707<?>> factories = new HashMap<>();
    /** Each factory's sprite provider; the particle manager fills it from the type's description when a client starts. */
    public final Map<class_2396<?>, Sprites> sprites = new HashMap<>();

    public static ParticleFactoryRegistry getInstance() { return INSTANCE; }

    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> factory) {
        Sprites s = new Sprites();
        sprites.put(type, s);
        // Built at once on an empty provider; Fabric builds the factory only after the sprites are
        // loaded.
        factories.put(type, factory.create(s));
    }

    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(FabricSpriteProvider provider);
    }

    public interface FabricSpriteProvider extends class_4002 {
    }

    /** Hands out one of the sprites its type's description lists, picked at random; with none it throws. */
    public static final class Sprites implements FabricSpriteProvider {
        public final List<class_1058> list = new ArrayList<>();

        @Override public class_1058 getSprite(class_5819 random) { return list.get(random.method_43048(list.size())); }
    }
}
