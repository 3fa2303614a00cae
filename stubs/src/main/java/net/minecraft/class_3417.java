// Stand-in for Minecraft 1.20.1's SoundEvents (class_3417): only what this mod calls.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14583 = reg("block.glass.hit");
    public static final class_3414 field_14709 = reg("entity.player.levelup");
    public static final class_3414 field_14791 = reg("block.stone_button.click_on");
    public static final class_3414 field_14815 = reg("entity.villager.yes");
    public static final class_3414 field_14843 = reg("block.glass.place");
    public static final class_3414 field_14879 = reg("entity.enderman.teleport");
    public static final class_3414 field_14890 = reg("item.chorus_fruit.teleport");
    public static final class_3414 field_14904 = reg("entity.player.death");
    public static final class_3414 field_14933 = reg("entity.villager.trade");
    public static final class_3414 field_15008 = reg("entity.villager.no");
    public static final class_3414 field_15013 = reg("item.firecharge.use");
    public static final class_3414 field_15115 = reg("entity.player.hurt");
    public static final class_3414 field_15145 = reg("item.flintandsteel.use");
    public static final class_3414 field_15161 = reg("block.bubble_column.upwards_ambient");
    public static final class_3414 field_15184 = reg("entity.leash_knot.break");
    public static final class_3414 field_15197 = reg("entity.item.pickup");
    public static final class_3414 field_15222 = reg("entity.generic.extinguish_fire");
    public static final class_3414 field_17483 = reg("block.campfire.crackle");
    public static final class_3414 field_19344 = reg("block.beacon.deactivate");
    public static final class_3414 field_23060 = reg("particle.soul_escape");
    public static final class_3414 field_24063 = reg("block.chain.place");
    public static final class_3414 field_26980 = reg("block.amethyst_block.chime");

    private static class_3414 reg(String path) {
        class_2960 id = new class_2960("minecraft", path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
