// Stand-in for Minecraft's ServerWorld: a flat world (bedrock at the bottom, stone up to Y 63, air
// above) whose chunks are loaded in a square around 0,0, holding the entities spawned into it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public final class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final int loadedHalfWidth;
    private final List<class_1297> entities = new ArrayList<>();

    /** Chunks are loaded where |x| and |z| are both below loadedHalfWidth. */
    public class_3218(MinecraftServer server, int loadedHalfWidth) {
        this.server = server;
        this.loadedHalfWidth = loadedHalfWidth;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public int method_31607() {
        return -64;
    }

    public int method_31600() {
        return 320;
    }

    public boolean method_22340(class_2338 pos) {
        return Math.abs(pos.method_10263()) < loadedHalfWidth && Math.abs(pos.method_10260()) < loadedHalfWidth;
    }

    public class_2680 method_8320(class_2338 pos) {
        int y = pos.method_10264();
        class_2248 block = y == method_31607() ? class_2248.BEDROCK
                : y > method_31607() && y <= 63 ? class_2248.STONE : class_2248.AIR;
        return new class_2680(block);
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public List<class_1297> entities() {
        return entities;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound,
                             class_3419 category, float volume, float pitch) {
        System.out.println("[sound] " + sound.id() + " at " + x + ", " + y + ", " + z);
    }
}
