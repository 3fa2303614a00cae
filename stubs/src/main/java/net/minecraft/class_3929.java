// Stand-in for Minecraft 1.20.1's HandledScreens (class_3929): screen factories per menu type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> FACTORIES = new HashMap<>();

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> factory) {
        FACTORIES.put(type, factory);
    }

    /** Host: opens the screen registered for the menu's type on the client; false when none is. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean open(class_3917<?> type, class_1703 handler, class_1661 inventory, class_2561 title) {
        class_3930 f = FACTORIES.get(type);
        if (f != null) class_310.method_1551().method_1507(f.create(handler, inventory, title));
        return f != null;
    }

    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
