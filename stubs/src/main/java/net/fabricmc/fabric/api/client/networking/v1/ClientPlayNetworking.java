// Stand-in for Fabric API's ClientPlayNetworking: in-process queues between the one client and the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> HANDLERS = new HashMap<>();
    // host: packets the server sent, not yet delivered
    public static final List<Packet> TO_CLIENT = new ArrayList<>();

    public record Packet(class_2960 channel, class_2540 buf) {}

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return HANDLERS.putIfAbsent(channel, handler) == null;
    }

    public static void send(class_2960 channel, class_2540 buf) { ServerPlayNetworking.FROM_CLIENT.add(new Packet(channel, new class_2540(buf))); }

    /** Delivers every queued server packet to its handler. */
    public static void flush() {
        List<Packet> now = new ArrayList<>(TO_CLIENT);
        TO_CLIENT.clear();
        for (Packet p : now) {
            PlayChannelHandler h = HANDLERS.get(p.channel());
            // Handler and sender are null here; Fabric always passes both, so listeners must not
            // use them.
            if (h != null) h.receive(class_310.method_1551(), null, p.buf(), null);
        }
    }

    public interface PlayChannelHandler {
        void receive(class_310 client, Object handler, class_2540 buf, Object responseSender);
    }
}
