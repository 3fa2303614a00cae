// Stand-in for Fabric Loader's FabricLoader: the entrypoints the start read from fabric.mod.json files.
package net.fabricmc.loader.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    // host: entrypoint key -> instances, in class-path order
    public final Map<String, List<Object>> entrypoints = new HashMap<>();

    public static FabricLoader getInstance() { return INSTANCE; }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Object o : entrypoints.getOrDefault(key, List.of())) out.add(type.cast(o));
        return out;
    }
}
