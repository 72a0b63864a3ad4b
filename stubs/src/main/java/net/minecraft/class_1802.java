// Stand-in for Minecraft's Items: the two items the mod uses.
package net.minecraft;

public final class class_1802 {
    /** Carrot on a stick. */
    public static final class_1792 field_8378 = new class_1792("carrot_on_a_stick", 25);
    /** TNT. */
    public static final class_1792 field_8626 = new class_1792("tnt", 0);

    private class_1802() {
    }
}
