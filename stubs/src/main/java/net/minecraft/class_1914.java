// Stand-in for Minecraft 1.20.1's TradeOffer (class_1914): only what this mod calls.
package net.minecraft;

/**
 * Holds no special price or demand bonus, so offers here never change price as Minecraft's do.
 */
public class class_1914 {
    public final class_1799 firstBuy, secondBuy, sell;
    public final int maxUses, merchantExperience;
    public final float priceMultiplier;
    public int uses;
    public boolean rewardingPlayerExperience = true;

    public class_1914(class_1799 firstBuy, class_1799 secondBuy, class_1799 sell, int maxUses, int merchantExperience, float priceMultiplier) {
        this.firstBuy = firstBuy;
        this.secondBuy = secondBuy;
        this.sell = sell;
        this.maxUses = maxUses;
        this.merchantExperience = merchantExperience;
        this.priceMultiplier = priceMultiplier;
    }

    public boolean method_8256() { return rewardingPlayerExperience; }
    public class_1914 copy() {
        class_1914 o = new class_1914(firstBuy.method_7972(), secondBuy.method_7972(), sell.method_7972(), maxUses, merchantExperience, priceMultiplier);
        o.uses = uses;
        return o;
    }
    public boolean isDisabled() { return uses >= maxUses; }
}
