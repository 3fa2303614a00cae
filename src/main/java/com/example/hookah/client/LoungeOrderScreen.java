/*
 * Client screen for ordering at a lounge: the constructor decodes the whole menu and room map from
 * the open packet once, and init builds buttons from those arrays. Style and tobacco buttons and
 * clicks on map cells set three pick indexes, all starting at -1. After each pick, refresh
 * recolours the labels and enables the order button only when all three are set. Ordering sends
 * the lounge position with the three picks back to the server and closes the screen, so the read
 * order here must match the writer's.
 */
package com.example.hookah.client;

import com.example.hookah.HookahStyle;
import com.example.hookah.TobaccoType;
import com.example.hookah.lounge.LoungeBlockEntity;
import com.example.hookah.lounge.LoungeNet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;

/**
 * The lounge menu: hookah styles with their full price on the left, the tobaccos in the
 * middle and a map of the room on the right, where a free table is picked by clicking it.
 */
@Environment(EnvType.CLIENT)
public class LoungeOrderScreen extends class_437 {
    /**
     * Layout: a 400×220 panel with the style column at its left edge, the tobacco column 135 px
     * in, and the 128 px map square flush with the right edge at x+272.
     */
    private static final int PANEL_W = 400, PANEL_H = 220;
    private static final int COL_W = 130, MAP = 128;
    /** Colour of each map cell code (LoungeBlockEntity.OUT .. DECOR); OUT is not drawn. */
    private static final int[] CELL_RGB = {
        0, 0xFF8B6A43, 0xFF4A4A4A, 0xFF9FD6E8, 0xFF6B4A2A,
        0xFF3FA34D, 0xFFA0522D, 0xFF7A4E2D, 0xFFE0B040, 0xFF707070
    };
    private static final int FREE = 0xFF3FA34D, BUSY = 0xFFC0392B, PICKED = 0xFFFFE14D;

    /**
     * Lounge block position, written back first in the order packet so the server can find the
     * stand.
     */
    private final class_2338 pos;
    private final HookahStyle[] styles;
    /**
     * Base price of each style, parallel to styles; the button shows it with both fees added.
     */
    private final int[] prices;
    /** Tobacco ordinals, in menu order. */
    private final int[] tobaccos;
    private final int tobaccoFee, serviceFee;
    /**
     * mapX and mapZ are the world x and z of the map's first cell, subtracted from the world
     * coordinates in tableCells when drawing and hit-testing; mapW and mapH size the row-major
     * cells grid.
     */
    private final int mapX, mapZ, mapW, mapH;
    private final byte[] cells;
    /**
     * Parallel to tableCells: busy[t] marks table t as taken and keeps it from being picked.
     */
    private final boolean[] busy;
    /** Each table's cells as x, z pairs. */
    private final int[][] tableCells;

    /**
     * Each pick is an index into styles, tobaccos or tableCells; -1 means not picked yet and keeps
     * the order button off.
     */
    private int style = -1, tobacco = -1, table = -1;
    /**
     * Created in method_25426, so refresh must not run before the first init.
     */
    private class_4185[] styleButtons, tobaccoButtons;
    private class_4185 orderButton;

    public LoungeOrderScreen(class_2540 buf) {
        super(class_2561.method_43471("gui.hookah.lounge.title"));
        // Read in exactly the order LoungeNet.openOrder writes.
        pos = buf.method_10811();
        // Style count as a varint, then one enum constant plus a varint price per style.
        int n = buf.method_10816();
        styles = new HookahStyle[n];
        prices = new int[n];
        for (int i = 0; i < n; i++) {
            styles[i] = buf.method_10818(HookahStyle.class);
            prices[i] = buf.method_10816();
        }
        tobaccos = new int[buf.method_10816()];
        for (int i = 0; i < tobaccos.length; i++) tobaccos[i] = buf.method_10816();
        tobaccoFee = buf.method_10816();
        serviceFee = buf.method_10816();
        // World coordinates are read as fixed-width ints, since they can be negative; the counts
        // and sizes around them are varints.
        mapX = buf.readInt();
        mapZ = buf.readInt();
        mapW = buf.method_10816();
        mapH = buf.method_10816();
        // A byte array goes over the wire as its varint length followed by the bytes.
        cells = new byte[buf.method_10816()];
        buf.readBytes(cells);
        int tables = buf.method_10816();
        busy = new boolean[tables];
        tableCells = new int[tables][];
        for (int i = 0; i < tables; i++) {
            busy[i] = buf.readBoolean();
            // The varint is the number of cells, so the array holds twice that many ints, x then z
            // for each cell.
            int[] c = new int[buf.method_10816() * 2];
            for (int k = 0; k < c.length; k++) c[k] = buf.readInt();
            tableCells[i] = c;
        }
    }

    /**
     * Centres the panel; with a screen 854 wide this gives (854 - 400) / 2 = 227.
     */
    private int left() { return (field_22789 - PANEL_W) / 2; }
    private int top() { return (field_22790 - PANEL_H) / 2; }

    /** Map cell size in pixels, so the whole room fits into the MAP square. */
    private int cell() { return Math.max(1, Math.min(8, Math.min(MAP / mapW, MAP / mapH))); }
    /**
     * Centres the drawn map inside the square: 20 cells of 6 px take 120 px, so it starts (128 -
     * 120) / 2 = 4 px in.
     */
    private int mapLeft() { return left() + PANEL_W - MAP + (MAP - mapW * cell()) / 2; }
    /**
     * The map square starts 24 px below the panel top, under the column headings drawn at y+13.
     */
    private int mapTop() { return top() + 24 + (MAP - mapH * cell()) / 2; }

    @Override
    public void method_25426() {
        // Rebuilds every button from the arrays; the picks stay in fields, so the refresh at the
        // end restores highlights and the order button after a rebuild.
        int x = left(), y = top();
        styleButtons = new class_4185[styles.length];
        for (int i = 0; i < styles.length; i++) {
            // A copy of i, because the lambda needs an effectively final value and must select its
            // own row.
            int k = i;
            styleButtons[i] = button(styleLabel(i), () -> { style = k; refresh(); }, x, y + 24 + i * 20, COL_W, 18);
        }
        tobaccoButtons = new class_4185[tobaccos.length];
        for (int i = 0; i < tobaccos.length; i++) {
            int k = i;
            tobaccoButtons[i] = button(tobaccoLabel(i), () -> { tobacco = k; refresh(); },
                    x + COL_W + 5, y + 24 + i * 15, COL_W, 14);
        }
        orderButton = button(class_2561.method_43471("gui.hookah.lounge.order"), this::order,
                x + PANEL_W - MAP, y + PANEL_H - 20, MAP, 20);
        refresh();
    }

    /**
     * Registers the widget with method_37063 so it is drawn and receives clicks, and returns it so
     * refresh can relabel it later.
     */
    private class_4185 button(class_2561 label, Runnable action, int x, int y, int w, int h) {
        class_4185 b = class_4185.method_46430(label, p -> action.run()).method_46434(x, y, w, h).method_46431();
        method_37063(b);
        return b;
    }

    private class_5250 styleLabel(int i) {
        // Example: base price 10 with a tobacco fee of 3 and a service fee of 2 shows 15.
        int full = prices[i] + tobaccoFee + serviceFee;
        return class_2561.method_43469("gui.hookah.lounge.style",
                LoungeBlockEntity.styleBlock(styles[i]).method_9518(), full);
    }

    private class_5250 tobaccoLabel(int i) {
        // tobaccos holds ordinals, so the type is looked up in TobaccoType.values() to get its
        // item's name key.
        return class_2561.method_43471(TobaccoType.values()[tobaccos[i]].item().method_7876());
    }

    /** Marks the picked style and tobacco in yellow; ordering needs all three picks. */
    private void refresh() {
        for (int i = 0; i < styleButtons.length; i++) {
            class_5250 t = styleLabel(i);
            // The label is built fresh each time, so a button that loses the pick goes back to
            // plain text.
            styleButtons[i].method_25355(i == style ? t.method_27692(class_124.field_1054) : t);
        }
        for (int i = 0; i < tobaccoButtons.length; i++) {
            class_5250 t = tobaccoLabel(i);
            tobaccoButtons[i].method_25355(i == tobacco ? t.method_27692(class_124.field_1054) : t);
        }
        // field_22763 switches the button's active state.
        orderButton.field_22763 = style >= 0 && tobacco >= 0 && table >= 0;
    }

    private void order() {
        class_2540 out = PacketByteBufs.create();
        out.method_10807(pos);
        // The style goes out as its index in this menu's list, not as an enum, while the tobacco
        // goes out as its ordinal and the table as its index, so the server must read them in the
        // same sense.
        out.method_10804(style);
        out.method_10804(tobaccos[tobacco]);
        out.method_10804(table);
        ClientPlayNetworking.send(LoungeNet.ORDER, out);
        method_25419();
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // Background first; super.method_25394 at the end draws the buttons over everything drawn
        // here.
        method_25420(g);
        int x = left(), y = top();
        g.method_27534(field_22793, field_22785, field_22789 / 2, y, 0xFFFFFF);
        g.method_51439(field_22793, class_2561.method_43471("gui.hookah.lounge.styles"), x, y + 13, 0xE0E0E0, true);
        g.method_51439(field_22793, class_2561.method_43471("gui.hookah.lounge.tobaccos"), x + COL_W + 5, y + 13, 0xE0E0E0, true);
        // Each style's price on its button already includes both fees.
        int fy = y + 28 + styles.length * 20;
        g.method_51439(field_22793, class_2561.method_43469("gui.hookah.lounge.tobacco_fee", tobaccoFee), x, fy, 0xA0A0A0, false);
        g.method_51439(field_22793, class_2561.method_43469("gui.hookah.lounge.service_fee", serviceFee), x, fy + 11, 0xA0A0A0, false);
        // the room, cell by cell
        int cs = cell(), mx = mapLeft(), my = mapTop();
        // A dark frame one pixel wider than the map square on each side.
        g.method_25294(x + PANEL_W - MAP - 1, y + 23, x + PANEL_W + 1, y + 25 + MAP, 0xC0000000);
        for (int j = 0; j < mapH; j++)
            for (int i = 0; i < mapW; i++) {
                // Row-major lookup; code 0 and any code outside CELL_RGB are left undrawn, so
                // stray bytes cannot index past the table.
                int c = cells[j * mapW + i];
                if (c > 0 && c < CELL_RGB.length)
                    g.method_25294(mx + i * cs, my + j * cs, mx + (i + 1) * cs, my + (j + 1) * cs, CELL_RGB[c]);
            }
        // tables on top: free, busy or picked
        for (int t = 0; t < tableCells.length; t++) {
            // Picked is tested first; since a busy table cannot be picked, a table shows either
            // picked, busy or free.
            int rgb = t == table ? PICKED : busy[t] ? BUSY : FREE;
            int[] c = tableCells[t];
            for (int k = 0; k < c.length; k += 2) {
                // Example: a table cell at world x 105 with mapX 100 and 6 px cells lands at mx +
                // 30.
                int cx = mx + (c[k] - mapX) * cs, cy = my + (c[k + 1] - mapZ) * cs;
                g.method_25294(cx, cy, cx + cs, cy + cs, rgb);
                if (t == table) g.method_49601(cx, cy, cs, cs, 0xFF000000);
            }
        }
        int ly = y + 28 + MAP;
        class_2561 picked = table < 0 ? class_2561.method_43471("gui.hookah.lounge.pick_table")
                : class_2561.method_43469("gui.hookah.lounge.table", table + 1);
        g.method_51439(field_22793, picked, x + PANEL_W - MAP, ly, 0xFFFFFF, true);
        g.method_25294(x + PANEL_W - MAP, ly + 13, x + PANEL_W - MAP + 8, ly + 21, FREE);
        g.method_51439(field_22793, class_2561.method_43471("gui.hookah.lounge.free"), x + PANEL_W - MAP + 11, ly + 13, 0xC0C0C0, false);
        g.method_25294(x + PANEL_W - MAP / 2, ly + 13, x + PANEL_W - MAP / 2 + 8, ly + 21, BUSY);
        g.method_51439(field_22793, class_2561.method_43471("gui.hookah.lounge.busy"), x + PANEL_W - MAP / 2 + 11, ly + 13, 0xC0C0C0, false);
        super.method_25394(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Widgets get the click first, so a button lying over a map cell wins.
        if (super.method_25402(mouseX, mouseY, button)) return true;
        int cs = cell(), mx = mapLeft(), my = mapTop();
        for (int t = 0; t < tableCells.length; t++) {
            int[] c = tableCells[t];
            for (int k = 0; k < c.length; k += 2) {
                int cx = mx + (c[k] - mapX) * cs, cy = my + (c[k + 1] - mapZ) * cs;
                if (mouseX >= cx && mouseX < cx + cs && mouseY >= cy && mouseY < cy + cs) {
                    // A busy table cannot be picked.
                    if (busy[t]) return false;
                    table = t;
                    refresh();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game from pausing while the menu is open.
        return false;
    }
}
