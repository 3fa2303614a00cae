// Stand-in for Minecraft 1.20.1's ScreenHandlerType (class_3917): only what this mod calls.
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final class_3918<T> factory;

    /**
     * The feature set is ignored here, while the game stores it on the type.
     */
    public class_3917(class_3918<T> factory, class_7699 features) { this.factory = factory; }

    // host: builds the menu on the side that opens it.
    public T create(int syncId, class_1661 inventory) { return factory.create(syncId, inventory); }

    // host: the client's menu, from the opening packet (only extended types read it).
    public T create(int syncId, class_1661 inventory, class_2540 buf) { return create(syncId, inventory); }

    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 inventory);
    }
}
