// Stand-in for Minecraft 1.20.1's ItemGroup (class_1761): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
    private final class_7914 collector;

    class_1761(class_7914 collector) { this.collector = collector; }

    // host: the tab's entries: its own collector's, then those added through ItemGroupEvents for its id.
    public List<class_1799> entries() {
        List<class_1799> list = new ArrayList<>();
        class_7704 out = item -> list.add(new class_1799(item));
        if (collector != null) collector.accept(null, out);
        ItemGroupEvents.modifyEntriesEvent(class_5321.method_29179(class_7706.REGISTRY, class_7923.field_44687.method_10221(this)))
                .invoker().modifyEntries(out);
        return list;
    }

    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    public interface class_7914 {
        void accept(Object displayContext, class_7704 entries);
    }

    public static class class_7913 {
        private class_7914 collector;

        /**
         * This step and the icon step below both drop their argument, while Minecraft's builder
         * keeps the name and icon for the tab.
         */
        public class_7913 method_47321(class_2561 name) { return this; }
        public class_7913 method_47320(Supplier<class_1799> icon) { return this; }
        public class_7913 method_47317(class_7914 collector) { this.collector = collector; return this; }
        public class_1761 method_47324() { return new class_1761(collector); }
    }
}
