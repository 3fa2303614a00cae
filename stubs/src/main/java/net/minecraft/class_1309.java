// Stand-in for Minecraft 1.20.1's LivingEntity (class_1309): only what this mod calls.
package net.minecraft;

import java.util.*;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1309 extends class_1297 {
    public final class_5132 attributes;
    public final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    public class_1799 mainHand = class_1799.field_8037, offHand = class_1799.field_8037;
    class_1799 activeItem = class_1799.field_8037;
    class_1268 activeHand = class_1268.field_5808;
    int useTimeLeft;
    float health;
    public boolean dead;
    public int toolBreaks;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 a = FabricDefaultAttributeRegistry.get(type);
        attributes = a != null ? a : new class_5132.class_5133().build();
        health = getMaxHealth();
    }

    public double getAttributeValue(class_1320 a) { return attributes.get(a); }
    public float getMaxHealth() { return (float) getAttributeValue(class_5134.field_23716); }
    public float getHealth() { return health; }
    public void setHealth(float h) { health = Math.max(0, Math.min(getMaxHealth(), h)); }
    public void method_6025(float amount) { if (health > 0) setHealth(health + amount); }
    @Override public boolean method_5805() { return super.method_5805() && health > 0; }
    public boolean method_6109() { return false; }
    public class_5819 method_6051() { return field_5974; }

    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : offHand; }
    public class_1799 method_6047() { return mainHand; }
    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }
    @Override public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) mainHand = stack; else offHand = stack;
    }

    public Collection<class_1293> method_6026() { return effects.values(); }
    public boolean method_6059(class_1291 e) { return effects.containsKey(e); }
    public class_1293 method_6112(class_1291 e) { return effects.get(e); }
    public boolean method_6016(class_1291 e) { return effects.remove(e) != null; }
    public boolean method_6092(class_1293 inst) {
        class_1293 old = effects.get(inst.method_5579());
        if (old == null) { effects.put(inst.method_5579(), inst); return true; }
        return old.upgrade(inst);
    }

    public void method_6019(class_1268 hand) {
        class_1799 s = method_5998(hand);
        if (s.method_7960() || method_6115()) return;
        activeItem = s;
        activeHand = hand;
        useTimeLeft = s.method_7909().method_7881(s);
    }
    public boolean method_6115() { return !activeItem.method_7960(); }
    public class_1799 method_6030() { return activeItem; }
    public class_1268 method_6058() { return activeHand; }
    public int method_6048() { return method_6115() ? activeItem.method_7909().method_7881(activeItem) - useTimeLeft : 0; }
    public void method_6021() { activeItem = class_1799.field_8037; useTimeLeft = 0; }
    /** Host: releasing use. */
    public void stopUsingItem() {
        if (method_6115()) activeItem.method_7909().method_7840(activeItem, world, this, useTimeLeft);
        method_6021();
    }

    @Override public void method_5773() {
        super.method_5773();
        if (!world.field_9236) for (class_1293 e : List.copyOf(effects.values()))
            if (!e.update(this) && effects.get(e.method_5579()) == e) effects.remove(e.method_5579());
        if (method_6115()) {
            if (!method_5998(activeHand).method_31574(activeItem.method_7909())) method_6021();
            else {
                activeItem = method_5998(activeHand);
                activeItem.method_7909().method_7852(world, this, activeItem, useTimeLeft);
                // When the use time runs out, this stub simply ends the use, whereas the real
                // entity calls the item's finish-using step, such as eating or drinking, unless
                // the item acts on release.
                if (--useTimeLeft <= 0) method_6021();
            }
        }
        method_6007();
        // A dead entity that is not a player is removed on the tick it dies, where the real entity
        // first waits twenty ticks of death animation.
        if (dead && !(this instanceof class_1657)) method_31472();
    }

    /** Plain movement: gravity, the velocity, landing on the first block with a collision shape. */
    public void method_6007() {
        if (vehicle != null || field_5960) return;
        double vy = (velocity.field_1351 - 0.08) * 0.98;
        double nx = x + velocity.field_1352, ny = y + vy, nz = z + velocity.field_1350;
        class_2338 feet = class_2338.method_49637(nx, ny, nz);
        onGround = vy <= 0 && !world.method_8320(feet).method_26220(world, feet).method_1110();
        if (onGround) { ny = feet.method_10264() + 1; vy = 0; }
        setPosition(nx, ny, nz);
        double f = onGround ? 0.55 : 0.91;
        velocity = new class_243(velocity.field_1352 * f, vy, velocity.field_1350 * f);
    }

    @Override public boolean method_5643(class_1282 source, float amount) {
        if (world.field_9236 || !method_5805() || method_5679(source)) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        // Health falls by the full amount here, with none of the real entity's reductions for
        // armour, resistance, blocking or the hurt cooldown.
        setHealth(health - amount);
        class_3414 s = health > 0 ? method_6011(source) : method_6002();
        if (s != null) method_5783(s, 1, 1);
        if (health <= 0) method_6078(source);
        return true;
    }

    public void method_6078(class_1282 source) { dead = true; }
    protected class_3414 method_6011(class_1282 source) { return null; }
    protected class_3414 method_6002() { return null; }
    public void method_20236(class_1268 hand) { toolBreaks++; }

    /**
     * The particles flag is ignored here, while the real method sends a teleport-particle status
     * when it is set.
     */
    public boolean method_6082(double x, double y, double z, boolean particles) {
        class_2338 p = class_2338.method_49637(x, y, z);
        while (p.y > world.method_31607() && world.method_8320(p.method_10074()).method_26220(world, p.method_10074()).method_1110()) p = p.method_10074();
        if (p.y <= world.method_31607() || !world.method_8320(p).method_26215() || !world.method_8320(p.method_10084()).method_26215()) return false;
        method_5859(x, p.y, z);
        return true;
    }

    @Override public void method_5652(class_2487 tag) { tag.method_10566("Health", new NbtValue(5, health)); }
    @Override public void method_5749(class_2487 tag) {
        if (tag.entries.get("Health") instanceof NbtValue v) health = ((Number) v.value).floatValue();
    }
    @Override protected void method_5693() {}
}
