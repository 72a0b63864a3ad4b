// Stand-in for Minecraft's server: its tick count and its online players.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_3222;

public class MinecraftServer {
    private int ticks;
    private final List<class_3222> players = new ArrayList<>();

    public int method_3780() {
        return ticks;
    }

    /** Counts one more tick. */
    public void advanceTick() {
        ticks++;
    }

    public List<class_3222> players() {
        return players;
    }

    /** The online player of that name, or null. */
    public class_3222 player(String name) {
        return players.stream().filter(p -> p.method_7334().getName().equals(name)).findFirst().orElse(null);
    }
}
