// Stand-in for Fabric API's EventFactory: builds an event from a function that folds its listeners into one invoker.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.function.Function;

public final class EventFactory {
    private EventFactory() {}

    /** The invoker is built once over the live listener list, so listeners registered later are seen. */
    public static <T> Event<T> of(Function<List<T>, T> invokerFactory) {
        return new Event<>(invokerFactory);
    }
}
