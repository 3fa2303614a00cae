// Stand-in for Minecraft 1.20.1's MobEntity (class_1308): only what this mod calls.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    public final class_1355 field_6201 = new class_1355();
    final class_1408 navigation = new class_1408(this);
    final class_1333 lookControl = new class_1333(this);
    final float[] dropChances = {0.085F, 0.085F};
    public boolean persistent;
    class_2338 positionTarget = new class_2338(0, 0, 0);
    float positionTargetRange = -1;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        if (world != null && !world.field_9236) method_5959();
    }

    public static class_5132.class_5133 method_26828() { return new class_5132.class_5133().method_26868(class_5134.field_23717, 16); }

    protected void method_5959() {}
    public class_1408 method_5942() { return navigation; }
    public class_1333 method_5988() { return lookControl; }
    public void method_5946(class_1304 slot, float chance) { dropChances[slot.ordinal()] = chance; }
    public void method_5971() { persistent = true; }
    public boolean method_5974(double distance) { return true; }
    public class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    @Override public class_1269 interact(class_1657 player, class_1268 hand) { return method_5992(player, hand); }
    protected class_3414 method_5994() { return null; }

    public void method_18408(class_2338 pos, int range) { positionTarget = pos; positionTargetRange = range; }
    public boolean method_18410() { return positionTargetRange != -1; }
    public class_2338 method_18412() { return positionTarget; }
    public float method_18413() { return positionTargetRange; }

    @Override public void method_6007() {
        if (!world.field_9236) {
            field_6201.tick();
            navigation.tick();
            lookControl.tick();
        }
        super.method_6007();
    }

    @Override public void method_6078(class_1282 source) {
        super.method_6078(source);
        // Only the main-hand item can drop here, and only by its own chance, whereas the real mob
        // also drops the off hand and armour and applies looting.
        if (!world.field_9236 && !mainHand.method_7960() && field_5974.method_43057() < dropChances[0]) {
            world.method_8649(new class_1542(world, x, y, z, mainHand));
            mainHand = class_1799.field_8037;
        }
    }

    @Override public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10556("PersistenceRequired", persistent);
        // The real mob saves both hands as a HandItems list along with their drop chances; this
        // stub saves only the main hand under HandItem.
        tag.method_10566("HandItem", mainHand.writeNbt(new class_2487()));
    }
    @Override public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        persistent = tag.method_10577("PersistenceRequired");
        if (tag.method_10545("HandItem")) mainHand = class_1799.fromNbt(tag.method_10562("HandItem"));
    }
}
