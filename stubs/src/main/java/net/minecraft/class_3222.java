// Stand-in for Minecraft's ServerPlayerEntity: a player online on the server, with a permission level.
package net.minecraft;

public final class class_3222 extends class_1657 {
    private final int permissionLevel;

    public class_3222(class_3218 world, String name, int permissionLevel, boolean creative,
                      double x, double y, double z) {
        super(world, name, creative, x, y, z);
        this.permissionLevel = permissionLevel;
    }

    public int permissionLevel() {
        return permissionLevel;
    }
}
