package com.example.hookah.lounge;

import com.example.hookah.HookahBlock;
import com.example.hookah.HookahBlockEntity;
import com.example.hookah.HookahMasterEntity;
import com.example.hookah.HookahMod;
import com.example.hookah.HookahStyle;
import com.example.hookah.TallHookahBlock;
import com.example.hookah.TobaccoType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_11;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2389;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2482;
import net.minecraft.class_2487;
import net.minecraft.class_2494;
import net.minecraft.class_2499;
import net.minecraft.class_2504;
import net.minecraft.class_2510;
import net.minecraft.class_2512;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2533;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2771;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The bar keeper's workplace. The block entity is the shop: it remembers the
 *  orders, the furniture of the room and what the mascot should be doing. */
public class LoungeBlockEntity extends class_2586 {
    private static final Logger LOG = LoggerFactory.getLogger("hookah");

    /** How long an order cooks before it can be delivered (180 s). */
    public static final int COOK_TICKS = 60 * 60;
    /** How long a served hookah stays on the table before it is picked up (15 min). */
    public static final int SERVE_TICKS = 15 * 60 * 20;
    /** How long the lounge stays closed after the master died (10 min). */
    public static final int CLOSED_TICKS = 10 * 60 * 20;
    /** How long the delivered hookah shows through the walls. */
    private static final int GLOW_TICKS = 10 * 20;
    /** Ticks without arriving after which the master is moved next to the table. */
    private static final int TASK_TIMEOUT = 900;
    /** The master's walking speed. */
    private static final double WALK_SPEED = 0.42;
    /** How far around the lounge block tables are searched. */
    private static final int SCAN_RADIUS = 14;

    /** The menu, cheapest first. */
    public static final HookahStyle[] MENU = {
        HookahStyle.HEART, HookahStyle.SKULL, HookahStyle.ORIENTAL, HookahStyle.AK47
    };
    /** The price of each style in emeralds, indexed like MENU. */
    public static final int[] MENU_PRICE = { 3, 8, 10, 25 };

    /** Flat tobacco fee added to every order. */
    public static final int TOBACCO_PRICE = 5;
    /** Flat service fee added to every order. */
    public static final int SERVICE_PRICE = 10;

    /** What a player pays for a menu item, tobacco and service included. */
    public static int price(int menuIndex) {
        // A worked price: the cheapest style costs 3 + 5 + 10 = 18 emeralds and the dearest 25 + 5
        // + 10 = 40; menuIndex must already be within MENU, or the array lookup throws.
        return MENU_PRICE[menuIndex]
            + TOBACCO_PRICE
            + SERVICE_PRICE;
    }

    /**
     * The tobacco flavors sold in the menu (everything but NONE, ABSOLUTE_MIX and
     * the extra types).
     */
    public static List<TobaccoType> menuTobaccos() {
        // A fresh list is built on every call, so callers may change it freely; placeOrder uses it
        // to reject a tobacco that is not on the menu.
        List<TobaccoType> out = new ArrayList<>();
        for (TobaccoType t : TobaccoType.values())
            if (t != TobaccoType.NONE
                && t != TobaccoType.ABSOLUTE_MIX
                && !t.isExtra()) out.add(t);
        return out;
    }

    /** One order: who, what, where, and how far along the master got. */
    static final class Order {
        /**
         * Order ids are compared instead of object identity when the current task is looked up
         * again, because the task survives as taskOrder across ticks.
         */
        int id;
        UUID player;
        String playerName;
        HookahStyle style;
        TobaccoType tobacco;
        /**
         * An index into tables; it only stays meaningful as long as the table list is not rebuilt
         * in a different order, which is why table(o) checks the range.
         */
        int table;
        Stage stage = Stage.COOKING;
        /** When the hookah is ready (in world ticks). */
        long readyAt;
        /** When the hookah was served (in world ticks). */
        long servedAt;
        /** The master is due to bring fresh coals. */
        boolean refill;
        /** The glowing display entity that shows the delivered hookah through the walls. */
        @Nullable UUID glow;
        /**
         * Checked each tick against the world time; once passed, the glow entity is removed and
         * glow is cleared.
         */
        long glowUntil;
    }

    enum Stage { COOKING, SERVED }
    enum Task { DELIVER, REFILL, PICKUP }

    public record Table(List<class_2338> cells, class_2338 spot, class_2350 facing) {}

    private final List<Table> tables = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    /** Whether the room has been scanned for tables yet. */
    private boolean scanned;
    /** The next order number. */
    private int nextOrderId = 1;
    @Nullable private UUID masterId;
    private int masterMissing;
    private long closedUntil;
    @Nullable private UUID signId;
    /** The way the master faces while idle at home. */
    private class_2350 front = class_2350.field_11035;

    /**
     * -1 means no task; it must be reset together with task, because work() treats either one
     * being empty as idle.
     */
    private int taskOrder = -1;
    @Nullable private Task task;
    private long taskStart;
    /**
     * Set after a pickup so the master keeps holding the hookah until he is back home; idle()
     * clears it there.
     */
    private boolean carryingBack;

    /** The snapshot of the overall interior: where and what the blocks were in a
     *  33×33×10 box. Every five seconds it is compared with reality: if at least
     *  10 % does not match, the lounge closes. */
    private long[] buildingPos = new long[0];
    /**
     * Parallel to buildingPos: entry i is an index into buildingPalette for the block that stood
     * at buildingPos[i]. Loading drops both arrays if their lengths differ, so the snapshot is
     * taken again.
     */
    private int[] buildingBlock = new int[0];
    private final List<String> buildingPalette = new ArrayList<>();
    private boolean broken;
    /** Share of changed blocks at which the lounge closes. */
    private static final double BROKEN_SHARE = 0.10;

    /**
     * Cell codes of the map grid returned by map(); OUT is 0 so that a new byte array starts out
     * as all OUT.
     */
    public static final byte OUT = 0, FLOOR = 1, WALL = 2, WINDOW = 3, DOOR = 4,
        TABLE = 5, SOFA = 6, BAR = 7, MASTER = 8, DECOR = 9;

    public LoungeBlockEntity(class_2338 pos, class_2680 state) {
        super(HookahMod.LOUNGE_BLOCK_ENTITY, pos, state);
    }

    public class_2338 home() {
        return field_11867.method_10084();
    }

    public boolean isClosed() {
        return broken || (field_11863 != null && closedUntil > field_11863.method_8510());
    }

    public List<Table> tables() {
        return tables;
    }

    public boolean isTableBusy(int table) {
        for (Order o : orders) if (o.table == table) return true;
        return false;
    }

    /** Ticker entry point; only does work on the server. */
    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, LoungeBlockEntity be) {
        // Client-side block entities never get past this check, so all order and mascot logic runs
        // on the server only.
        if (level instanceof class_3218 sl) be.tick(sl);
    }

    private void tick(class_3218 level) {
        long now = level.method_8510();
        // The room is scanned once, on the first server tick; the flag is saved, so a reload keeps
        // the tables found earlier instead of rescanning.
        if (!scanned) {
            scanned = true;
            scan(level);
            method_5431();
            LOG.info("Hookah lounge opened at {} ({} tables)",
                field_11867.method_23854(), tables.size());
        }

        // Fade out the glow of the delivered hookah.
        for (Order o : orders) {
            // Runs every tick, so a glow lasts GLOW_TICKS (10 s = 200 ticks) give or take one
            // tick.
            if (o.glow != null && now >= o.glowUntil) {
                class_1297 e = level.method_14190(o.glow);
                if (e != null) e.method_31472();
                o.glow = null;
                method_5431();
            }
        }

        // Once a second: flag served hookahs that ran out of coal and drop orders
        // whose hookah is gone.
        if (now % 20 == 0L) checkServed(level, now);

        // Take the building snapshot if there is none yet.
        if (buildingPos.length == 0) snapshot(level);
        // Every 100 ticks (5 s) the room is compared with the snapshot; the snapshot itself is
        // taken only while none exists, so it is the state of the room when the lounge first ran.
        if (now % 100L == 0L) checkDamage(level);
        // A destroyed lounge does nothing until it is repaired.
        if (broken) {
            return;
        }

        // After the master died the lounge stays closed for a while; a missing
        // master is spawned again.
        if (closedUntil > 0L) {
            // While closed, the master is neither looked up nor respawned; reopen() spawns the new
            // one and resets closedUntil to 0 so this branch is skipped afterwards.
            if (now < closedUntil) return;
            reopen(level);
        }
        HookahMasterEntity master = master(level);
        if (master == null) {
            masterMissing++;
            // A fresh spawn happens at once when no master was ever bound; otherwise the loss is
            // tolerated for 200 ticks (10 s), which gives master() chances every 40 ticks to find
            // and adopt the existing entity, for instance after chunk loading.
            if (masterId == null || masterMissing > 200) spawnMaster(level);
            return;
        }
        masterMissing = 0;
        work(level, master, now);
    }

    /** Takes the snapshot of the overall interior: everything in the 33×33×10 box
     *  above the floor that is not just air and not a hookah either (those come
     *  and go with the orders). */
    private void snapshot(class_3218 level) {
        // r = 16 gives the 33 × 33 columns; only columns under a roof (cell not OUT) are recorded,
        // and for each of them the ten heights 0 to 9 from the floor level up.
        int r = 16;
        List<Long> pos = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        buildingPalette.clear();
        for (int dx = -r; dx <= r; dx++)
            for (int dz = -r; dz <= r; dz++) {
                class_2338 floor = field_11867.method_10069(dx, 0, dz);
                if (cell(floor) == OUT) continue;
                for (int dy = 0; dy <= 9; dy++) {
                    class_2338 p = floor.method_10086(dy);
                    class_2680 st = level.method_8320(p);
                    // Air is left out, so blocks placed into empty space do not count as damage;
                    // only recorded blocks that change or disappear do.
                    if (st.method_26215()) continue;
                    if (st.method_26204() instanceof HookahBlock) continue;
                    String name = class_7923.field_41175.method_10221(st.method_26204()).toString();
                    int idx = buildingPalette.indexOf(name);
                    // The palette keeps each block name once; indexOf is linear, which stays cheap
                    // because a room holds few distinct block types.
                    if (idx < 0) { idx = buildingPalette.size(); buildingPalette.add(name); }
                    pos.add(p.method_10063());
                    ids.add(idx);
                }
            }
        buildingPos = pos.stream().mapToLong(Long::longValue).toArray();
        buildingBlock = ids.stream().mapToInt(Integer::intValue).toArray();
        method_5431();
    }

    /** How much of the overall interior has changed, as a fraction. */
    private double damage(class_3218 level) {
        if (buildingPos.length == 0) return 0.0;
        int missing = 0;
        for (int i = 0; i < buildingPos.length; i++) {
            class_2680 st = level.method_8320(class_2338.method_10092(buildingPos[i]));
            String name = class_7923.field_41175.method_10221(st.method_26204()).toString();
            // A position counts as changed when its block name differs from the recorded one; the
            // block state itself (facing, slab half) is not compared.
            if (!name.equals(buildingPalette.get(buildingBlock[i]))) missing++;
        }
        // For example, 60 changed of 500 recorded blocks gives 0.12, which is at or above
        // BROKEN_SHARE and breaks the lounge; 49 of 500 (0.098) does not.
        return (double) missing / buildingPos.length;
    }

    /** Compares reality with the snapshot: past the limit the lounge is destroyed,
     *  the master is removed and all orders are dropped until it is repaired. */
    private void checkDamage(class_3218 level) {
        boolean brokenNow = damage(level) >= BROKEN_SHARE;
        // Only a change of state does anything, so the master is removed once when the lounge
        // breaks and spawned once when it is repaired.
        if (brokenNow == broken) return;
        broken = brokenNow;
        method_5431();
        if (broken) {
            HookahMasterEntity m = master(level);
            if (m != null) {
                level.method_14199(class_2398.field_11203, m.method_23317(), m.method_23318() + 1, m.method_23321(),
                    20, 0.3, 0.5, 0.3, 0.02);
                // The master is unbound before removal so that no entity still claiming this
                // lounge remains to be adopted by master().
                m.setLounge(null);
                m.method_31472();
            }
            masterId = null;
            task = null;
            taskOrder = -1;
            closedUntil = 0L;
            removeSign(level);
            // A copy is iterated because finish() removes from orders.
            for (Order o : List.copyOf(orders)) {
                Table t = table(o);
                // Served hookahs are taken off the tables before the orders go; cooking orders
                // have nothing placed yet.
                if (o.stage == Stage.SERVED && t != null) removeHookah(level, t);
                finish(level, o);
            }
            LOG.info("Hookah lounge at {} is destroyed and closed", field_11867.method_23854());
        } else {
            spawnMaster(level);
            LOG.info("Hookah lounge at {} is repaired and open again", field_11867.method_23854());
        }
    }

    @Nullable
    private HookahMasterEntity master(class_3218 level) {
        // The stored id only counts while it resolves to a living HookahMasterEntity; a dead or
        // missing one falls through to the adoption search.
        if (masterId != null
            && level.method_14190(masterId) instanceof HookahMasterEntity m && m.method_5805()) {
            // Only one master per lounge: every 100 ticks other masters bound to
            // this lounge are removed.
            if (level.method_8510() % 100L == 0L) {
                // Any other master within 24 blocks that claims this lounge is removed, so
                // duplicates from adoption or respawns do not build up.
                for (HookahMasterEntity other : level.method_8390(HookahMasterEntity.class,
                    new class_238(field_11867).method_1014(24.0),
                    o -> o != m && field_11867.equals(o.lounge())))
                    other.method_31472();
            }
            return m;
        }
        // The id is lost: adopt a nearby master that belongs to this lounge.
        if (level.method_8510() % 40L == 0L) {
            for (HookahMasterEntity m : level.method_8390(HookahMasterEntity.class,
                new class_238(field_11867).method_1014(24.0),
                p -> field_11867.equals(p.lounge()))) {
                masterId = m.method_5667();
                method_5431();
                return m;
            }
        }
        return null;
    }

    private void spawnMaster(class_3218 level) {
        HookahMasterEntity m = HookahMod.HOOKAH_MASTER.method_5883(level);
        if (m == null) return;
        class_2338 h = home();
        // The master is placed in the middle of the home block, the one above the lounge block,
        // turned toward front.
        m.method_5808(h.method_10263() + 0.5, h.method_10264(), h.method_10260() + 0.5, front.method_10144(), 0f);
        m.method_5847(front.method_10144());
        m.setLounge(field_11867);
        m.method_5971();
        // The main hand starts empty; task items are put into it by startTask.
        m.method_5673(class_1304.field_6173, class_1799.field_8037);
        level.method_8649(m);
        masterId = m.method_5667();
        masterMissing = 0;
        task = null;
        taskOrder = -1;
        carryingBack = false;
        method_5431();
    }

    /** Reads out the furniture of the room within SCAN_RADIUS blocks around the
     *  lounge block. */
    private void scan(class_3218 level) {
        tables.clear();
        // Table legs are looked for at the level above the lounge block, and the table top one
        // block higher still; tops at other heights are not found.
        int y = field_11867.method_10264() + 1;
        List<class_2338> tops = new ArrayList<>();
        for (int dx = -SCAN_RADIUS; dx <= SCAN_RADIUS; dx++)
            for (int dz = -SCAN_RADIUS; dz <= SCAN_RADIUS; dz++) {
                class_2338 leg = new class_2338(field_11867.method_10263() + dx, y, field_11867.method_10260() + dz);
                class_2680 st = level.method_8320(leg);
                if (isTableTop(st)) tops.add(leg.method_10084());
            }

        // Top slabs sharing a side form one table.
        List<List<class_2338>> groups = new ArrayList<>();
        // Grouping is greedy in scan order: a slab joins the first group holding a neighbour at
        // distance 1. Two groups that only become connected through a later slab are not merged.
        for (class_2338 p : tops) {
            List<class_2338> g = null;
            for (List<class_2338> other : groups) {
                for (class_2338 q : other)
                    if (p.method_19455(q) == 1) { g = other; break; }
                if (g != null) break;
            }
            if (g == null) {
                g = new ArrayList<>();
                groups.add(g);
            }
            g.add(p);
        }

        // Order: farthest from the lounge block first, then by X. Within a table
        // the cell closest to the lounge block is the spot.
        groups.sort(Comparator.<List<class_2338>>comparingDouble(
            group -> -group.get(0).method_10262(field_11867))
            .thenComparingInt(group -> group.get(0).method_10263()));
        for (List<class_2338> g : groups) {
            // The cell nearest to the lounge block becomes the spot, where the hookah is placed
            // and the master walks to.
            g.sort(Comparator.comparingDouble(pos -> pos.method_10262(field_11867)));
            class_2338 spot = g.get(0);
            tables.add(new Table(List.copyOf(g), spot, facingFor(level, spot, g)));
        }

        // The master faces the first side with a bar block within two blocks.
        class_2338 h = home();
        // Directions are tried in the order of the horizontal list and for each at distances 1
        // then 2; the first bar block hit sets front. With none, front keeps its previous value.
        for (class_2350 d : class_2350.class_2353.field_11062)
            for (int k = 1; k <= 2; k++)
                if (level.method_8320(h.method_10079(d, k)).method_27852(class_2246.field_37577)) {
                    front = d;
                    return;
                }
    }

    public static boolean isTableTop(class_2680 st) {
        // Only a top-half slab of that one block type counts as a table top.
        return st.method_27852(class_2246.field_10601) && st.method_11654(class_2482.field_11501) == class_2771.field_12679;
    }

    /** The way a table faces: toward a stairs seat beside it, across the table's length. */
    private static class_2350 facingFor(class_3218 level, class_2338 spot, List<class_2338> cells) {
        // The table's length axis is read from its first two cells; a single-cell table has no
        // axis and may face any side.
        boolean alongX = cells.size() > 1 && cells.get(0).method_10263() != cells.get(1).method_10263();
        boolean alongZ = cells.size() > 1 && !alongX;
        for (class_2350 d : class_2350.class_2353.field_11062) {
            if (alongX && d.method_10166() == class_2350.class_2351.field_11048) continue;
            if (alongZ && d.method_10166() == class_2350.class_2351.field_11051) continue;
            // The seat is looked for beside the spot one block lower, at the leg level, and must
            // be a stairs block; without one the table faces the default direction.
            if (level.method_8320(spot.method_10074().method_10093(d)).method_26204() instanceof class_2510) return d;
        }
        return class_2350.field_11035;
    }

    // ---------------------------------------------------------------------
    // Order lifecycle
    // ---------------------------------------------------------------------

    /**
     * Takes an order, or returns why that is not possible.
     */
    @Nullable
    public class_2561 placeOrder(class_3222 player, int menuIndex,
                                TobaccoType tobacco, int table) {
        // Off the server no order can be taken and null is returned, the same value that means
        // success.
        if (!(field_11863 instanceof class_3218 server)) return null;
        if (isClosed() || master(server) == null) return class_2561.method_43471("message.hookah.lounge.closed");
        if (menuIndex < 0 || menuIndex >= MENU.length
            || !menuTobaccos().contains(tobacco)
            || table < 0 || table >= tables.size())
            return class_2561.method_43471("message.hookah.lounge.bad_order");
        // One order per table at a time: an order blocks its table until it is finished, served or
        // not.
        if (isTableBusy(table)) return class_2561.method_43469("message.hookah.lounge.table_busy", table + 1);
        int cost = price(menuIndex);
        // Creative players are neither checked nor charged; everyone else must hold the full price
        // in the main inventory list before anything is taken.
        if (!player.method_31549().field_7477 && countEmeralds(player) < cost)
            return class_2561.method_43469("message.hookah.lounge.no_money", cost);

        if (!player.method_31549().field_7477) takeEmeralds(player, cost);
        Order o = new Order();
        o.id = nextOrderId++;
        o.player = player.method_5667();
        o.playerName = player.method_7334().getName();
        o.style = MENU[menuIndex];
        o.tobacco = tobacco;
        o.table = table;
        o.readyAt = server.method_8510() + COOK_TICKS;
        orders.add(o);
        method_5431();
        server.method_8396(null, field_11867.method_10084(), class_3417.field_14815, class_3419.field_15254, 0.8f, 1.0f);
        // The 3 is the cooking time in minutes shown to the player; it matches COOK_TICKS (3600
        // ticks = 180 s).
        say(server, o.player, class_2561.method_43469("message.hookah.lounge.ordered", table + 1, 3));
        return null;
    }

    private static int countEmeralds(class_1657 player) {
        int n = 0;
        for (class_1799 s : player.method_31548().field_7547)
            if (s.method_31574(class_1802.field_8687)) n += s.method_7947();
        return n;
    }

    private static void takeEmeralds(class_1657 player, int n) {
        for (class_1799 s : player.method_31548().field_7547) {
            if (n <= 0) break;
            if (s.method_31574(class_1802.field_8687)) {
                // Stacks are drained in inventory order; countEmeralds beforehand makes sure n
                // reaches 0.
                int k = Math.min(n, s.method_7947());
                s.method_7934(k);
                n -= k;
            }
        }
        player.method_31548().method_5431();
    }

    /** Sends a chat line to the player in the master's name. */
    private void say(class_3218 level, UUID player, class_2561 line) {
        class_3222 p = level.method_8503().method_3760().method_14602(player);
        // Players who are offline get no message; the order goes on regardless.
        if (p == null) return;
        HookahMasterEntity m = master(level);
        // Without a master, the entity type's name stands in as the speaker.
        class_2561 name = m != null ? m.method_5476() : HookahMod.HOOKAH_MASTER.method_5897();
        p.method_43496(class_2561.method_43469("chat.type.text",
            name, line.method_27661().method_27692(class_124.field_1065)));
    }

    /** Hot coals the master brings on a refill. */
    private static final int REFILL_COALS = 4;

    /**
     * Watches over the served hookahs: an order whose hookah is gone is dropped,
     * a hookah that is out and has no coal left gets a refill.
     */
    private void checkServed(class_3218 level, long now) {
        for (Order o : List.copyOf(orders)) {
            if (o.stage != Stage.SERVED) continue;
            Table t = table(o);
            HookahBlockEntity be = t == null ? null : HookahBlock.entity(level, t.spot());
            // A served order whose table vanished, or whose hookah was broken or replaced by one
            // not flagged as a lounge hookah, is dropped without a pickup.
            if (be == null || !be.isLounge()) {
                finish(level, o);
                continue;
            }
            // Out of coal: send the master with fresh ones.
            if (!o.refill && !be.isLit() && !HookahBlockEntity.isCoal(be.method_5438(HookahBlockEntity.SLOT_COAL))) {
                o.refill = true;
                method_5431();
            }
        }
    }

    @Nullable
    private Table table(Order o) {
        // Null when the index is out of range, for example after the stored table list shrank.
        return o.table >= 0 && o.table < tables.size() ? tables.get(o.table) : null;
    }

    /** Removes an order and its glow entity. */
    private void finish(class_3218 level, Order o) {
        if (o.glow != null) {
            class_1297 e = level.method_14190(o.glow);
            if (e != null) e.method_31472();
        }
        orders.remove(o);
        // If the master was working on this order, his task is cleared so work() does not act on a
        // removed order.
        if (taskOrder == o.id) {
            task = null;
            taskOrder = -1;
        }
        method_5431();
    }

    // ---------------------------------------------------------------------
    // The mascot's day
    // ---------------------------------------------------------------------

    private void work(class_3218 level, HookahMasterEntity m, long now) {
        // The current task is found again by id each tick; if the order is gone the master picks a
        // new task.
        Order o = taskOrder < 0 ? null
            : orders.stream().filter(x -> x.id == taskOrder).findFirst().orElse(null);
        if (o == null || task == null) {
            o = pickTask(now);
            if (o != null) startTask(m, o, now);
        }
        if (o == null || task == null) {
            idle(m, now);
            return;
        }
        Table t = table(o);
        if (t == null) {
            finish(level, o);
            return;
        }
        class_243 target = class_243.method_24955(t.spot());
        double dx = m.method_23317() - target.field_1352;
        double dz = m.method_23321() - target.field_1350;
        // Near means within 2.6 blocks horizontally of the spot and with the feet within 1.5 of
        // the leg level one block below the spot, where a standing master is.
        boolean near = dx * dx + dz * dz <= 2.6 * 2.6
            && Math.abs(m.method_23318() - (t.spot().method_10264() - 1)) < 1.5;
        // Stuck: after 45 seconds without arriving the master is moved next to
        // the table.
        if (!near && now - taskStart > TASK_TIMEOUT) {
            class_2338 stand = standNear(level, t);
            if (stand != null) {
                m.method_5859(stand.method_10263() + 0.5, stand.method_10264(), stand.method_10260() + 0.5);
                near = true;
            }
        }
        if (near) {
            m.method_5942().method_6340();
            m.method_5988().method_20248(target.field_1352, target.field_1351 + 0.5, target.field_1350);
            // The task ends right after performing, whatever the outcome; a failed delivery is
            // retried through the new readyAt.
            perform(level, m, o, t, now);
            task = null;
            taskOrder = -1;
            return;
        }
        // Re-path every half second or whenever the path has run out.
        if (now % 10L == 0L || m.method_5942().method_6357()) {
            class_11 path = m.method_5942().method_6348(t.spot().method_10074(), 1);
            if (path != null) m.method_5942().method_6334(path, WALK_SPEED);
        }
    }

    /** Picks the order with the earliest due time: deliveries once cooked,
     *  pickups SERVE_TICKS after serving, and pending refills. */
    @Nullable
    private Order pickTask(long now) {
        Order best = null;
        Task bestTask = null;
        long bestDue = Long.MAX_VALUE;
        for (Order o : orders) {
            Task t;
            long due;
            // Due times: a delivery is due at readyAt, a pickup at servedAt + SERVE_TICKS, a
            // refill at servedAt. The earliest wins, so refills for early-served hookahs come
            // before later deliveries.
            if (o.stage == Stage.COOKING) {
                if (now < o.readyAt) continue;
                t = Task.DELIVER;
                due = o.readyAt;
            } else if (now >= o.servedAt + SERVE_TICKS) {
                t = Task.PICKUP;
                due = o.servedAt + SERVE_TICKS;
            } else if (o.refill) {
                due = o.servedAt;
                t = Task.REFILL;
            } else continue;
            if (due < bestDue) {
                bestDue = due;
                best = o;
                bestTask = t;
            }
        }
        // task is set here as a side effect, also to null when nothing is due.
        task = bestTask;
        return best;
    }

    /** Hands the mascot the object for the task. */
    private void startTask(HookahMasterEntity m, Order o, long now) {
        taskOrder = o.id;
        taskStart = now;
        carryingBack = false;
        // The master carries the item that matches the task: the hookah to deliver, four hot coals
        // to refill, or nothing on the way to a pickup.
        class_1799 hand = switch (task) {
            case DELIVER -> new class_1799(styleItem(o.style));
            case REFILL -> new class_1799(HookahMod.HOT_HOOKAH_COAL, REFILL_COALS);
            case PICKUP -> class_1799.field_8037;
        };
        m.method_5673(class_1304.field_6173, hand);
    }

    private void perform(class_3218 level, HookahMasterEntity m, Order o, Table t, long now) {
        switch (task) {
            case DELIVER -> {
                // Delivery fails when the spot or any block of the hookah's height above it is not
                // air.
                if (placeHookah(level, o, t)) {
                    o.stage = Stage.SERVED;
                    o.servedAt = now;
                    o.glowUntil = now + GLOW_TICKS;
                    o.glow = glow(level, t.spot());
                    say(level, o.player, class_2561.method_43469("message.hookah.lounge.served", o.table + 1));
                } else {
                    // No space: try again in 10 seconds.
                    o.readyAt = now + 200;
                }
                m.method_5673(class_1304.field_6173, class_1799.field_8037);
            }
            case REFILL -> {
                HookahBlockEntity be = HookahBlock.entity(level, t.spot());
                if (be != null) {
                    class_1799 coal = be.method_5438(HookahBlockEntity.SLOT_COAL);
                    // The refill adds to coals already in slot 0; anything else there is replaced
                    // by four hot coals.
                    int have = HookahBlockEntity.isCoal(coal) ? coal.method_7947() : 0;
                    be.method_5447(HookahBlockEntity.SLOT_COAL, new class_1799(HookahMod.HOT_HOOKAH_COAL, have + REFILL_COALS));
                    level.method_8396(null, t.spot(), class_3417.field_15013,
                        class_3419.field_15245, 0.4f, 1.4f);
                    say(level, o.player, class_2561.method_43469("message.hookah.lounge.refill", REFILL_COALS));
                }
                // Cleared even when the hookah entity is missing, so a failed refill does not
                // repeat; checkServed then drops the order.
                o.refill = false;
                m.method_5673(class_1304.field_6173, class_1799.field_8037);
            }
            case PICKUP -> {
                removeHookah(level, t);
                m.method_5673(class_1304.field_6173,
                    new class_1799(styleItem(o.style)));
                carryingBack = true;
                say(level, o.player, class_2561.method_43471("message.hookah.lounge.pickup"));
                // Finishing last is needed because finish() clears task and taskOrder; work()
                // clears them again afterwards anyway.
                finish(level, o);
            }
        }
        method_5431();
    }

    /** No task: walk back home and face the front. */
    private void idle(HookahMasterEntity m, long now) {
        class_2338 h = home();
        double dx = m.method_23317() - (h.method_10263() + 0.5);
        double dz = m.method_23321() - (h.method_10260() + 0.5);
        // Home is reached within 0.35 blocks horizontally and 0.6 vertically.
        if (dx * dx + dz * dz > 0.35 * 0.35 || Math.abs(m.method_23318() - h.method_10264()) > 0.6) {
            if (now % 20L == 0L || m.method_5942().method_6357()) {
                class_11 path = m.method_5942().method_6348(h, 0);
                if (path != null) m.method_5942().method_6334(path, WALK_SPEED);
                else if (now % 200L == 0L) m.method_5859(h.method_10263() + 0.5, h.method_10264(), h.method_10260() + 0.5);
            }
        } else {
            m.method_5942().method_6340();
            // Back home: put away the hookah carried back from the table.
            if (carryingBack) {
                carryingBack = false;
                m.method_5673(class_1304.field_6173, class_1799.field_8037);
            }
            // The master turns to face front only every 2 s and only when no player is within 6
            // blocks, so he can keep looking at nearby players.
            if (now % 40L == 0L && m.method_37908().method_18460(m, 6.0) == null) {
                m.method_36456(front.method_10144());
                m.method_5636(front.method_10144());
                m.method_5847(front.method_10144());
            }
        }
    }

    /** A free place with solid ground near the table. */
    @Nullable
    private class_2338 standNear(class_3218 level, Table t) {
        // The search centre is two blocks below the spot, on the floor under the table; candidates
        // are one block above that floor.
        class_2338 floor = t.spot().method_10087(2);
        for (int r = 1; r <= 2; r++)
            for (int dx = -r; dx <= r; dx++)
                for (int dz = -r; dz <= r; dz++) {
                    class_2338 p = floor.method_10069(dx, 1, dz);
                    // A place needs two free blocks for the body and a solid top face below; the
                    // first match in the search order is used.
                    if (level.method_8320(p).method_26215()
                        && level.method_8320(p.method_10084()).method_26215()
                        && level.method_8320(p.method_10074()).method_26216(level, p.method_10074()))
                        return p;
                }
        return null;
    }

    // ---------------------------------------------------------------------
    // The hookah on the table
    // ---------------------------------------------------------------------

    public static class_2248 styleBlock(HookahStyle style) {
        return switch (style) {
            case HEART -> HookahMod.HOOKAH_HEART;
            case SKULL -> HookahMod.HOOKAH_SKULL;
            case ORIENTAL -> HookahMod.HOOKAH_ORIENTAL;
            case AK47 -> HookahMod.HOOKAH_AK47;
            // Any style not on the menu maps to the plain hookah block.
            default -> HookahMod.HOOKAH_BLOCK;
        };
    }

    public static class_1792 styleItem(HookahStyle style) {
        return styleBlock(style).method_8389();
    }

    /** Places the ordered hookah on the table, from the bottom part upwards,
     *  filled with a water potion, one hot coal and the ordered tobacco. */
    private boolean placeHookah(class_3218 level, Order o, Table t) {
        class_2338 spot = t.spot();
        if (!level.method_8320(spot).method_26215()) return false;
        // style.height blocks are checked from the spot up; a height of 1 checks only the spot.
        for (int i = 1; i < o.style.height; i++)
            if (!level.method_8320(spot.method_10086(i)).method_26215()) return false;
        var block = styleBlock(o.style);
        class_2680 base = block.method_9564()
            .method_11657(HookahBlock.FACING, t.facing());
        if (block instanceof TallHookahBlock)
            base = base.method_11657(TallHookahBlock.PART, 0);
        level.method_8652(spot, base, 3);
        for (int i = 1; i < o.style.height; i++)
            level.method_8652(spot.method_10086(i), base.method_11657(
                TallHookahBlock.PART, i), 3);
        HookahBlockEntity be = HookahBlock.entity(level, spot);
        if (be != null) {
            // The lounge flag is what checkServed relies on to know the hookah is still the
            // delivered one.
            be.setLounge(true);
            // Slot 2 gets a water potion, slot 0 one hot coal and slot 1 the ordered tobacco.
            be.method_5447(HookahBlockEntity.SLOT_WATER, class_1844.method_8061(new class_1799(class_1802.field_8574), class_1847.field_8991));
            be.method_5447(HookahBlockEntity.SLOT_COAL, new class_1799(HookahMod.HOT_HOOKAH_COAL));
            be.method_5447(HookahBlockEntity.SLOT_TOBACCO, new class_1799(o.tobacco.item()));
        }
        level.method_8396(null, spot, class_3417.field_14843, class_3419.field_15245, 0.8f, 1.0f);
        return true;
    }

    private static void removeHookah(class_3218 level, Table t) {
        class_2338 spot = t.spot();
        // Only a hookah block gets removed, never whatever was built in its place.
        if (level.method_8320(spot).method_26204() instanceof HookahBlock) {
            level.method_8652(spot, class_2246.field_10124.method_9564(), 35);
            level.method_8396(null, spot, class_3417.field_14583, class_3419.field_15245, 0.8f, 1.0f);
        }
    }

    // ---------------------------------------------------------------------
    // Glow
    // ---------------------------------------------------------------------

    /** Outlines the delivered hookah: a glowing block display copying its block
     *  state, tagged "hookah_lounge_glow". */
    @Nullable
    private static UUID glow(class_3218 level, class_2338 spot) {
        class_2487 tag = new class_2487();
        tag.method_10582("id", "minecraft:block_display");
        tag.method_10566("block_state", class_2512.method_10686(level.method_8320(spot)));
        tag.method_10556("Glowing", true);
        // Yellow outline.
        tag.method_10569("glow_color_override", 0xFFD84A);
        // Slightly oversized, so the faces do not share one plane with the block.
        class_2487 tr = new class_2487();
        tr.method_10566("left_rotation", floats(0, 0, 0, 1));
        tr.method_10566("right_rotation", floats(0, 0, 0, 1));
        tr.method_10566("translation", floats(-0.01f, -0.01f, -0.01f));
        tr.method_10566("scale", floats(1.02f, 1.02f, 1.02f));
        tag.method_10566("transformation", tr);
        tag.method_10566("Tags", tagList("hookah_lounge_glow"));
        // The display is placed at the block's corner, since a block display is drawn from its own
        // origin.
        class_1297 e = class_1299.method_17842(tag, level, ent -> {
            ent.method_5808(spot.method_10263(), spot.method_10264(), spot.method_10260(), 0, 0);
            return ent;
        });
        // If the entity cannot be created, the order simply has no glow.
        if (e == null) return null;
        level.method_8649(e);
        return e.method_5667();
    }

    private static class_2499 floats(float... v) {
        class_2499 l = new class_2499();
        for (float f : v) l.add(class_2494.method_23244(f));
        return l;
    }

    private static class_2499 tagList(String s) {
        class_2499 l = new class_2499();
        l.add(class_2519.method_23256(s));
        return l;
    }

    // ---------------------------------------------------------------------
    // Lifecycle of the mascot
    // ---------------------------------------------------------------------

    /** The master died: the lounge closes for CLOSED_TICKS and puts up a sign. */
    public void onMasterDied(HookahMasterEntity m) {
        if (!(field_11863 instanceof class_3218 server)) return;
        // Only the death of the bound master closes the lounge; deaths of stray masters are
        // ignored.
        if (!m.method_5667().equals(masterId)) return;
        masterId = null;
        task = null;
        taskOrder = -1;
        carryingBack = false;
        closedUntil = server.method_8510() + CLOSED_TICKS;
        removeSign(server);

        // The sign: a text display above the master's place, red and bold.
        class_2487 tag = new class_2487();
        tag.method_10582("id", "minecraft:text_display");
        tag.method_10582("text", class_2561.class_2562.method_10867(
            class_2561.method_43471("message.hookah.lounge.closed_sign")
                .method_27695(class_124.field_1061, class_124.field_1067)));
        tag.method_10582("billboard", "center");
        tag.method_10569("line_width", 160);
        // The colour value is ARGB, so 0xB0 is a mostly opaque black background.
        tag.method_10569("background", 0xB0000000);
        tag.method_10566("Tags", tagList("hookah_lounge_sign"));
        class_2338 h = home();
        class_1297 e = class_1299.method_17842(tag, server, ent -> {
            ent.method_5808(h.method_10263() + 0.5, h.method_10264() + 2.2, h.method_10260() + 0.5, 0, 0);
            return ent;
        });
        if (e != null) {
            server.method_8649(e);
            signId = e.method_5667();
        }
        // Tell the players within 24 blocks in their action bar.
        for (class_3222 p : server.method_18467(class_3222.class,
            new class_238(field_11867).method_1014(24.0)))
            p.method_7353(class_2561.method_43471("message.hookah.lounge.closed_sign")
                .method_27692(class_124.field_1061), true);
        method_5431();
    }

    /** Reopens: removes the sign and spawns a new master. */
    private void reopen(class_3218 level) {
        closedUntil = 0;
        removeSign(level);
        spawnMaster(level);
        method_5431();
    }

    private void removeSign(class_3218 level) {
        if (signId != null) {
            class_1297 e = level.method_14190(signId);
            if (e != null) e.method_31472();
            signId = null;
        }
        // Also remove stray signs nearby.
        for (class_1297 e : level.method_8333(null,
            new class_238(field_11867).method_1014(6.0),
            other -> other.method_5752().contains("hookah_lounge_sign")))
            e.method_31472();
    }

    /** Closes up shop: removes the sign, releases the master and drops all orders. */
    void shutdown() {
        if (!(field_11863 instanceof class_3218 server)) return;
        removeSign(server);
        HookahMasterEntity m = master(server);
        if (m != null) m.setLounge(null);
        for (Order o : List.copyOf(orders)) finish(server, o);
    }

    // ---------------------------------------------------------------------
    // The map
    // ---------------------------------------------------------------------

    /** The cells of the 33×33 grid around the lounge block, cropped to the roofed
     *  room. bounds receives x, z, width and height of the cropped area. */
    public byte[] map(int[] bounds) {
        int r = 16;
        int y = field_11867.method_10264();
        int size = 2 * r + 1;
        byte[] grid = new byte[size * size];
        // minX and minZ start above any index and maxX, maxZ below, so any non-OUT cell sets all
        // four.
        int minX = size, minZ = size, maxX = -1, maxZ = -1;
        for (int i = 0; i < size; i++)
            for (int j = 0; j < size; j++) {
                class_2338 floor = new class_2338(field_11867.method_10263() - r + i, y, field_11867.method_10260() - r + j);
                byte c = cell(floor);
                // The grid is stored row by row along Z: index = j * size + i with i along X.
                grid[j * size + i] = c;
                if (c != OUT) {
                    minX = Math.min(minX, i);
                    maxX = Math.max(maxX, i);
                    minZ = Math.min(minZ, j);
                    maxZ = Math.max(maxZ, j);
                }
            }
        // With no roofed cell at all, a 1 × 1 map of OUT is returned at the origin.
        if (maxX < 0) {
            bounds[0] = bounds[1] = 0;
            bounds[2] = bounds[3] = 1;
            return new byte[1];
        }
        int w = maxX - minX + 1, h = maxZ - minZ + 1;
        byte[] out = new byte[w * h];
        for (int j = 0; j < h; j++)
            System.arraycopy(grid, (minZ + j) * size + minX, out, j * w, w);
        bounds[0] = field_11867.method_10263() - r + minX;
        bounds[1] = field_11867.method_10260() - r + minZ;
        bounds[2] = w;
        bounds[3] = h;
        return out;
    }

    /** What sits on a floor tile, judged from the blocks above it; OUT where
     *  there is no roof. */
    private byte cell(class_2338 floor) {
        class_1937 world = field_11863;
        class_2680 above = world.method_8320(floor.method_10084());
        class_2680 twoAbove = world.method_8320(floor.method_10086(2));
        boolean roof = false;
        // A roof is any non-air block 3 to 9 above the floor; lower blocks count as furniture, not
        // roof.
        for (int k = 3; k <= 9 && !roof; k++) roof = !world.method_8320(floor.method_10086(k)).method_26215();
        if (!roof) return OUT;
        if (floor.equals(field_11867)) return MASTER;
        if (isTableTop(above)) return TABLE;
        if (above.method_26204() instanceof class_2510
            || above.method_26204() instanceof class_2533)
            return SOFA;
        if (above.method_26204() instanceof class_2323) return DOOR;
        if (above.method_27852(class_2246.field_37577) || above.method_27852(class_2246.field_16328)) return BAR;
        if (twoAbove.method_26204() instanceof class_2389
            || twoAbove.method_27852(class_2246.field_10033)
            || twoAbove.method_26204() instanceof class_2504) return WINDOW;
        // An empty cell above air is OUT even under a roof, so holes in the floor do not show as
        // floor.
        if (above.method_26215()) return world.method_8320(floor).method_26215() ? OUT : FLOOR;
        if (above.method_26216(world, floor.method_10084())) return WALL;
        return DECOR;
    }

    // ---------------------------------------------------------------------
    // Persistence
    // ---------------------------------------------------------------------

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        scanned = tag.method_10577("Scanned");
        // An absent or zero counter starts again at 1, so order ids stay positive.
        nextOrderId = Math.max(1, tag.method_10550("NextOrder"));
        masterId = tag.method_25928("Master") ? tag.method_25926("Master") : null;
        signId = tag.method_25928("Sign") ? tag.method_25926("Sign") : null;
        closedUntil = tag.method_10537("ClosedUntil");
        // Directions are stored by their horizontal index; a missing entry reads as 0.
        front = class_2350.method_10139(tag.method_10550("Front"));
        broken = tag.method_10577("Broken");
        buildingPos = tag.method_10565("BuildingPos");
        buildingBlock = tag.method_10561("BuildingBlock");
        buildingPalette.clear();
        for (class_2520 t : tag.method_10554("BuildingPalette", 8))
            buildingPalette.add(t.method_10714());
        if (buildingBlock.length != buildingPos.length) {
            buildingPos = new long[0];
            buildingBlock = new int[0];
        }

        tables.clear();
        for (class_2520 t : tag.method_10554("Tables", 10)) {
            class_2487 c = (class_2487) t;
            List<class_2338> cells = new ArrayList<>();
            // Tables are restored from the saved cells, spot and facing as they were when scanned,
            // without checking the world again.
            for (long l : c.method_10565("Cells")) cells.add(class_2338.method_10092(l));
            tables.add(new Table(cells, class_2338.method_10092(c.method_10537("Spot")),
                class_2350.method_10139(c.method_10550("Facing"))));
        }

        orders.clear();
        for (class_2520 t : tag.method_10554("Orders", 10)) {
            class_2487 c = (class_2487) t;
            Order o = new Order();
            o.id = c.method_10550("Id");
            o.player = c.method_25926("Player");
            o.playerName = c.method_10558("Name");
            try {
                o.style = HookahStyle.valueOf(c.method_10558("Style"));
                o.tobacco = TobaccoType.valueOf(c.method_10558("Tobacco"));
            } catch (IllegalArgumentException e) {
                continue; // unknown style or tobacco: the order is dropped
            }
            o.table = c.method_10550("Table");
            // Only two stages exist, so a boolean is enough to store the stage.
            o.stage = c.method_10577("Served") ? Stage.SERVED : Stage.COOKING;
            o.readyAt = c.method_10537("ReadyAt");
            o.servedAt = c.method_10537("ServedAt");
            o.refill = c.method_10577("Refill");
            o.glow = c.method_25928("Glow") ? c.method_25926("Glow") : null;
            o.glowUntil = c.method_10537("GlowUntil");
            orders.add(o);
        }
    }

    @Override
    protected void method_11007(class_2487 tag) {
        super.method_11007(tag);
        tag.method_10556("Scanned", scanned);
        tag.method_10569("NextOrder", nextOrderId);
        if (masterId != null) tag.method_25927("Master", masterId);
        if (signId != null) tag.method_25927("Sign", signId);
        tag.method_10544("ClosedUntil", closedUntil);
        tag.method_10569("Front", front.method_10161());
        tag.method_10556("Broken", broken);
        tag.method_10564("BuildingPos", buildingPos);
        tag.method_10539("BuildingBlock", buildingBlock);
        class_2499 bp = new class_2499();
        for (String n : buildingPalette) bp.add(class_2519.method_23256(n));
        tag.method_10566("BuildingPalette", bp);

        class_2499 tl = new class_2499();
        for (Table t : tables) {
            class_2487 c = new class_2487();
            c.method_10564("Cells", t.cells().stream().mapToLong(class_2338::method_10063).toArray());
            c.method_10544("Spot", t.spot().method_10063());
            c.method_10569("Facing", t.facing().method_10161());
            tl.add(c);
        }
        tag.method_10566("Tables", tl);

        class_2499 ol = new class_2499();
        for (Order o : orders) {
            class_2487 c = new class_2487();
            c.method_10569("Id", o.id);
            c.method_25927("Player", o.player);
            c.method_10582("Name", o.playerName);
            c.method_10582("Style", o.style.name());
            c.method_10582("Tobacco", o.tobacco.name());
            c.method_10569("Table", o.table);
            c.method_10556("Served", o.stage == Stage.SERVED);
            c.method_10544("ReadyAt", o.readyAt);
            c.method_10544("ServedAt", o.servedAt);
            c.method_10556("Refill", o.refill);
            if (o.glow != null) c.method_25927("Glow", o.glow);
            c.method_10544("GlowUntil", o.glowUntil);
            ol.add(c);
        }
        tag.method_10566("Orders", ol);
    }
}
