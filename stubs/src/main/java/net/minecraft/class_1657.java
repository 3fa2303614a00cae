// Stand-in for Minecraft 1.20.1's PlayerEntity (class_1657): only what this mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.*;

public abstract class class_1657 extends class_1309 {
    final GameProfile profile;
    final class_1661 inventory = new class_1661(this);
    final class_1702 hunger = new class_1702();
    final class_1656 abilities = new class_1656();
    final class_1796 cooldowns = new class_1796();
    public final class_3442 statHandler = new class_3442();
    public final List<class_2561> chat = new ArrayList<>(), actionBar = new ArrayList<>();
    public int field_7520;
    public boolean spectator;
    public class_1703 currentScreenHandler;
    public class_1915 merchant;
    public class_1916 merchantOffers;
    int syncId;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.PLAYER, world);
        this.profile = profile;
        uuid = profile.getId();
    }

    public GameProfile method_7334() { return profile; }
    public class_1661 method_31548() { return inventory; }
    public class_1702 method_7344() { return hunger; }
    public class_1656 method_31549() { return abilities; }
    public class_1796 method_7357() { return cooldowns; }
    public boolean method_7337() { return abilities.field_7477; }
    @Override public boolean method_7325() { return spectator; }
    public boolean method_21823() { return sneaking; }
    @Override public boolean method_5679(class_1282 source) { return super.method_5679(source) || abilities.field_7477 || spectator; }
    @Override public class_3419 soundCategory() { return class_3419.field_15248; }
    @Override public float method_5751() { return sneaking ? 1.27F : 1.62F; }

    @Override public class_1799 method_6047() { return inventory.method_7391(); }
    @Override public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) inventory.field_7547.set(inventory.selectedSlot, stack); else offHand = stack;
    }

    public void method_7281(class_2960 stat) { statHandler.increase(class_3468.field_15419.method_14956(stat), 1); }

    public void method_7353(class_2561 message, boolean overlay) { (overlay ? actionBar : chat).add(message); }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 e = new class_1542(world, x, method_23320() - 0.3, z, stack);
        e.pickupDelay = 40;
        // The item flies straight along the look direction and retainOwnership is ignored, whereas
        // the real player adds a random spread and, when retaining, records itself as the thrower.
        e.setVelocity(method_5720().method_1021(0.3));
        if (!world.field_9236) world.method_8649(e);
        return e;
    }

    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        syncId = syncId % 100 + 1;
        class_1703 menu = factory.createMenu(syncId, inventory, this);
        if (menu == null) return OptionalInt.empty();
        // Any menu already open is replaced without its close step; the real server player closes
        // the current screen first.
        currentScreenHandler = menu;
        return OptionalInt.of(syncId);
    }

    /** Host: closing whatever menu or trade screen is open. */
    public void closeHandledScreen() {
        if (currentScreenHandler != null) currentScreenHandler.method_7595(this);
        currentScreenHandler = null;
        merchant = null;
    }

    @Override public void method_5773() {
        // sneaking gets a rider off (server side)
        if (sneaking && vehicle != null && !world.field_9236) { method_5848(); sneaking = false; }
        super.method_5773();
        cooldowns.tick();
        for (int i = 0; i < inventory.field_7547.size(); i++) {
            class_1799 st = inventory.field_7547.get(i);
            if (!st.method_7960()) st.method_7909().method_7888(st, world, this, i, i == inventory.selectedSlot);
        }
        if (currentScreenHandler != null && !currentScreenHandler.method_7597(this)) closeHandledScreen();
    }
}
