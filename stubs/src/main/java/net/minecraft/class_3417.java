// Stand-in for Minecraft's SoundEvents: the two sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    /** The launch sound. */
    public static final class_3414 field_15079 = new class_3414("launch");
    /** The item-break sound. */
    public static final class_3414 field_15075 = new class_3414("item_break");

    private class_3417() {
    }
}
