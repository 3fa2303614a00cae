// Stand-in for Minecraft 1.20.1's BlockSoundGroup (class_2498): only what this mod calls.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11533 = new class_2498("metal", 1.0f, 1.5f);
    public static final class_2498 field_11537 = new class_2498("glass", 1.0f, 1.0f);
    public static final class_2498 field_11544 = new class_2498("stone", 1.0f, 1.0f);
    /**
     * Only a name is kept here; in the game, only this group's break sound is block.crop.break,
     * and its other sounds come from grass and from the crop item.
     */
    public static final class_2498 field_17580 = new class_2498("crop", 1.0f, 1.0f);
    public static final class_2498 field_17734 = new class_2498("lantern", 1.0f, 1.0f);
    public static final class_2498 field_22149 = new class_2498("bone_block", 1.0f, 1.0f);
    public static final class_2498 field_22150 = new class_2498("netherite_block", 1.0f, 1.0f);
    public static final class_2498 field_27197 = new class_2498("amethyst_block", 1.0f, 1.0f);
    public static final class_2498 field_27204 = new class_2498("copper", 1.0f, 1.0f);
    public static final class_2498 field_29036 = new class_2498("polished_deepslate", 1.0f, 1.0f);

    // the sound events are block.<name>.break, .step, .place, .hit and .fall
    public final String name;
    public final float volume, pitch;

    public class_2498(String name, float volume, float pitch) {
        this.name = name;
        this.volume = volume;
        this.pitch = pitch;
    }
}
