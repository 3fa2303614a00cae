package com.example.hookah.lounge;

import com.example.hookah.TobaccoType;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/** Delivery-tablet traffic: the menu payload sent on open and the order sent back. */
public final class LoungeNet {
    public static final class_2960 OPEN  = new class_2960("hookah", "lounge_open");
    public static final class_2960 ORDER = new class_2960("hookah", "lounge_order");

    private LoungeNet() {}

    public static void init() {
        ServerPlayNetworking.registerGlobalReceiver(ORDER, (server, player, handler, buf, sender) -> {
            // Fields are read on the network thread in the order the client writes them: position,
            // then menu, tobacco and table indices as varints.
            class_2338 pos = buf.method_10811();
            int menu = buf.method_10816(), tobacco = buf.method_10816(), table = buf.method_10816();
            // Handling is moved onto the server thread because the world and block entity are
            // touched there.
            server.execute(() -> order(player, pos, menu, tobacco, table));
        });
    }

    public static void openOrder(class_3222 player, LoungeBlockEntity be) {
        // A closed stand sends only the red action-bar message and never opens the screen.
        if (be.isClosed()) {
            player.method_7353(
                class_2561.method_43471("message.hookah.lounge.closed_sign").method_27692(class_124.field_1061),
                true);
            return;
        }
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(be.method_11016());
        // Menu entries go out as count, then style and price pairs; the two arrays are read with
        // the same index, so MENU_PRICE must be at least as long as MENU.
        buf.method_10804(LoungeBlockEntity.MENU.length);
        for (int i = 0; i < LoungeBlockEntity.MENU.length; i++) {
            buf.method_10817(LoungeBlockEntity.MENU[i]);
            buf.method_10804(LoungeBlockEntity.MENU_PRICE[i]);
        }
        List<TobaccoType> tobaccos = LoungeBlockEntity.menuTobaccos();
        buf.method_10804(tobaccos.size());
        // Tobacco is sent by enum ordinal, so client and server must share the same TobaccoType
        // order.
        for (TobaccoType t : tobaccos) buf.method_10804(t.ordinal());

        buf.method_10804(LoungeBlockEntity.TOBACCO_PRICE);
        buf.method_10804(LoungeBlockEntity.SERVICE_PRICE);

        // Map bounds (two ints, two varints) followed by the map bytes.
        int[] b = new int[4];
        // map fills b with the bounds while returning the bytes; all four ints are written after
        // the call.
        byte[] colors = be.map(b);
        buf.writeInt(b[0]);
        buf.writeInt(b[1]);
        buf.method_10804(b[2]);
        buf.method_10804(b[3]);
        buf.method_10813(colors);

        List<LoungeBlockEntity.Table> tables = be.tables();
        buf.method_10804(tables.size());
        for (int i = 0; i < tables.size(); i++) {
            LoungeBlockEntity.Table t = tables.get(i);
            // Table index i doubles as the id the client sends back in an order.
            buf.writeBoolean(be.isTableBusy(i));
            buf.method_10804(t.cells().size());
            // Cells send only x and z; height is not part of the payload.
            for (class_2338 c : t.cells()) { buf.writeInt(c.method_10263()); buf.writeInt(c.method_10260()); }
        }
        ServerPlayNetworking.send(player, OPEN, buf);
    }

    /** Ignores orders from players more than 32 blocks (1024 = 32²) from the stand. */
    private static void order(class_3222 player, class_2338 pos, int menu, int tobacco, int table) {
        // Squared distance to the top centre of the stand, so no square root is
        // needed.
        if (player.method_5649(pos.method_10263() + .5, pos.method_10264() + 1, pos.method_10260() + .5) > 1024) return;
        if (!(player.method_37908().method_8321(pos) instanceof LoungeBlockEntity be)) return;
        TobaccoType[] all = TobaccoType.values();
        // The ordinal comes from the client, so out-of-range values are dropped before indexing
        // values().
        if (tobacco < 0 || tobacco >= all.length) return;

        // A non-null result is the reason the order failed and is shown to the player in red.
        class_2561 error = be.placeOrder(player, menu, all[tobacco], table);
        if (error != null)
            player.method_7353(error.method_27661().method_27692(class_124.field_1061), true);
    }
}
