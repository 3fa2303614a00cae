// Stand-in for Minecraft 1.20.1's Text (class_2561): only what this mod calls.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public interface class_2561 extends class_5348 {
    class_5250 method_27661();

    static class_5250 method_43471(String key) { return new class_5250(key, null, new Object[0]); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(key, null, args); }
    static class_5250 literal(String s) { return new class_5250(null, s, new Object[0]); }

    /** en_us translations from every assets/NAMESPACE/lang/en_us.json on the class path, read once. */
    static Map<String, String> lang() {
        Map<String, String> m = Lang.MAP;
        // An empty map counts as not yet read, so if no en_us.json is found the class path is
        // scanned again on every call; the game's Text has no such lookup.
        if (m.isEmpty()) {
            try {
                for (URL u : Collections.list(class_2561.class.getClassLoader().getResources("assets"))) {
                    if (u.getProtocol().equals("jar")) {
                        JarFile jar = ((JarURLConnection) u.openConnection()).getJarFile();
                        for (JarEntry e : Collections.list(jar.entries()))
                            if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) Lang.read(jar.getInputStream(e), m);
                    } else {
                        File[] dirs = new File(u.toURI()).listFiles();
                        for (File ns : dirs == null ? new File[0] : dirs) {
                            File f = new File(ns, "lang/en_us.json");
                            if (f.isFile()) Lang.read(f.toURI().toURL().openStream(), m);
                        }
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return m;
    }

    final class Lang {
        static final Map<String, String> MAP = new HashMap<>();

        static void read(InputStream in, Map<String, String> m) throws java.io.IOException {
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> m.put(e.getKey(), e.getValue().getAsString()));
            }
        }
    }

    class class_2562 {
        public static String method_10867(class_2561 text) { return tree(text).toString(); }

        static JsonObject tree(class_2561 text) {
            class_5250 t = (class_5250) text;
            JsonObject o = new JsonObject();
            if (t.key == null) o.addProperty("text", t.literal);
            else {
                o.addProperty("translate", t.key);
                if (t.args.length > 0) {
                    JsonArray with = new JsonArray();
                    // Numeric arguments stay JSON numbers here, while the game's serializer writes
                    // each argument that is not a Text as a string.
                    for (Object a : t.args) with.add(a instanceof class_2561 x ? tree(x) : a instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(a)));
                    o.add("with", with);
                }
            }
            for (class_124 f : t.formatting) {
                if (f.color != null) o.addProperty("color", f.name);
                else o.addProperty(f.name, true);
            }
            return o;
        }
    }
}
