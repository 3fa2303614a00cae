// Stand-in for Fabric API's ServerPlayNetworking: in-process queues between the server and the one client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> HANDLERS = new HashMap<>();
    // host: packets the client sent, not yet delivered
    public static final List<ClientPlayNetworking.Packet> FROM_CLIENT = new ArrayList<>();

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return HANDLERS.putIfAbsent(channel, handler) == null;
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        // The player is ignored and every packet reaches the one client; Fabric sends only to that
        // player.
        ClientPlayNetworking.TO_CLIENT.add(new ClientPlayNetworking.Packet(channel, new class_2540(buf)));
    }

    /** Delivers every queued client packet to its handler, as sent by the server's (one) player. */
    public static void flush(MinecraftServer server) {
        List<ClientPlayNetworking.Packet> now = new ArrayList<>(FROM_CLIENT);
        FROM_CLIENT.clear();
        List<class_3222> players = server.method_3760().method_14571();
        for (ClientPlayNetworking.Packet p : now) {
            PlayChannelHandler h = HANDLERS.get(p.channel());
            if (h != null && !players.isEmpty()) h.receive(server, players.get(0), null, p.buf(), null);
        }
    }

    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, Object handler, class_2540 buf, Object responseSender);
    }
}
