// Stand-in for Minecraft's Entity: a position in a world, a look direction, a velocity, and a raycast.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final class_3218 world;
    private final UUID uuid;
    private final double x;
    private final double y;
    private final double z;
    private final double eyeHeight;
    private class_243 look = new class_243(0, 0, 1);
    private class_243 velocity = class_243.field_1353;
    private boolean noGravity;

    protected class_1297(class_3218 world, UUID uuid, double x, double y, double z, double eyeHeight) {
        this.world = world;
        this.uuid = uuid;
        this.x = x;
        this.y = y;
        this.z = z;
        this.eyeHeight = eyeHeight;
    }

    public UUID method_5667() {
        return uuid;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_23320() {
        return y + eyeHeight;
    }

    public class_243 method_5828(float tickDelta) {
        return look;
    }

    /** Turns the entity to look along (dx, dy, dz), made unit length. */
    public void lookAlong(double dx, double dy, double dz) {
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        look = new class_243(dx / length, dy / length, dz / length);
    }

    /** The first non-air block in a loaded chunk along the look, within maxDistance of the eye. */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean fluids) {
        for (double d = 0; d <= maxDistance; d += 0.05) {
            class_2338 pos = new class_2338((int) Math.floor(x + look.field_1352 * d),
                    (int) Math.floor(method_23320() + look.field_1351 * d),
                    (int) Math.floor(z + look.field_1350 * d));
            if (world.method_22340(pos) && world.method_8320(pos).method_26204() != class_2248.AIR) {
                return new class_3965(pos);
            }
        }
        return new class_239(class_239.class_240.MISS);
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }
}
