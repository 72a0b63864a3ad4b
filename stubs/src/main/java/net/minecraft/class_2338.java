// Stand-in for Minecraft's BlockPos: integer block coordinates, compared by value.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public String method_23854() {
        return x + ", " + y + ", " + z;
    }

    public class_2338 method_10062() {
        return this;
    }
}
