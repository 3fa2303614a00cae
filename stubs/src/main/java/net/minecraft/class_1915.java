// Stand-in for Minecraft 1.20.1's Merchant (class_1915): only what this mod calls.
package net.minecraft;

public interface class_1915 {
    void method_8259(class_1657 customer);
    class_1916 method_8264();
    class_3414 method_18010();
    boolean method_19270();

    /** Sends the offers to the customer: the player keeps which merchant it trades with; the client's player gets a copy of the offers. */
    default void method_17449(class_1657 player, class_2561 title, int level) {
        // Opens no trading screen, unlike Minecraft's sendOffers.
        player.merchant = this;
        class_310 c = class_310.method_1551();
        class_1916 sent = new class_1916();
        for (class_1914 o : method_8264()) sent.add(o.copy());
        if (player instanceof class_3222) c.execute(() -> c.field_1724.merchantOffers = sent);
    }
}
