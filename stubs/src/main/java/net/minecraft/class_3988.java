// Stand-in for Minecraft 1.20.1's MerchantEntity (class_3988): only what this mod calls.
package net.minecraft;

public abstract class class_3988 extends class_1296 implements class_1915 {
    class_1657 customer;
    class_1916 offers;

    protected class_3988(class_1299<? extends class_3988> type, class_1937 world) { super(type, world); }

    protected abstract void method_7237();
    protected abstract void method_18008(class_1914 offer);
    protected abstract class_3414 method_18012(boolean success);

    public void method_8259(class_1657 c) { customer = c; }
    public boolean method_18009() { return customer != null; }

    public class_1916 method_8264() {
        if (offers == null) { offers = new class_1916(); method_7237(); }
        return offers;
    }

    /** Host: the player takes offer i: the costs leave the inventory, the result enters it. */
    public boolean trade(class_1657 player, int i) {
        class_1914 o = method_8264().get(i);
        class_1661 inv = player.method_31548();
        if (o.isDisabled() || inv.count(o.firstBuy) < o.firstBuy.method_7947() || inv.count(o.secondBuy) < o.secondBuy.method_7947()) {
            method_5783(method_18012(false), 1, 1);
            return false;
        }
        inv.take(o.firstBuy);
        inv.take(o.secondBuy);
        if (!inv.method_7394(o.sell.method_7972())) player.method_7328(o.sell.method_7972(), false);
        // The game also resets the ambient sound timer and fires the villager trade criterion for
        // server players, and neither happens here.
        o.uses++;
        method_18008(o);
        method_5783(method_18010(), 1, 1);
        return true;
    }

    @Override public void method_6007() {
        super.method_6007();
        if (customer != null && (!customer.method_5805() || customer.merchant != this || customer.method_5858(this) > 256)) customer = null;
    }
}
