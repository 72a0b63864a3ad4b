// Stand-in for Minecraft's TntEntity: a primed charge with a fuse (explosions are not simulated).
package net.minecraft;

import java.util.UUID;

public final class class_1541 extends class_1297 {
    private int fuse;

    public class_1541(class_3218 world, double x, double y, double z, class_1297 igniter) {
        super(world, UUID.randomUUID(), x, y, z, 0);
    }

    public void method_6967(int fuse) {
        this.fuse = fuse;
    }
}
