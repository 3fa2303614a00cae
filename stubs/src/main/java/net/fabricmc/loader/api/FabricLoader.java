// Stand-in for Fabric Loader's FabricLoader: the entrypoints the start read from fabric.mod.json files.
package net.fabricmc.loader.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    // host: entrypoint key -> class names read from every fabric.mod.json, then their instances once first asked for
    public final Map<String, List<Object>> entrypoints = new HashMap<>();

    public static FabricLoader getInstance() { return INSTANCE; }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<Object> eps = entrypoints.getOrDefault(key, new ArrayList<>());
        List<T> out = new ArrayList<>();
        for (int i = 0; i < eps.size(); i++) {
            try {
                // Only class names work here; Fabric also accepts Class::member references.
                if (eps.get(i) instanceof String cls) eps.set(i, Class.forName(cls).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("entrypoint " + eps.get(i), e);
            }
            out.add(type.cast(eps.get(i)));
        }
        return out;
    }
}
