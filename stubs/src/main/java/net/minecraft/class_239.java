// Stand-in for Minecraft's HitResult: what a raycast hit, a block or nothing.
package net.minecraft;

public class class_239 {
    /** Stand-in for HitResult.Type. */
    public enum class_240 {
        MISS,
        /** A block was hit. */
        field_1332
    }

    private final class_240 type;

    public class_239(class_240 type) {
        this.type = type;
    }

    public class_240 method_17783() {
        return type;
    }
}
