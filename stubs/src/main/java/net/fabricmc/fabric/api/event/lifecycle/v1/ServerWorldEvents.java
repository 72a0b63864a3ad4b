// Stand-in for Fabric API's ServerWorldEvents: fired when a world unloads.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Unlike Fabric's, this class has no world load event.
 */
public final class ServerWorldEvents {
    public static final Event<Unload> UNLOAD = new Event<>(listeners -> (server, world) ->
            listeners.forEach(listener -> listener.onWorldUnload(server, world)));

    private ServerWorldEvents() {
    }

    @FunctionalInterface
    public interface Unload {
        void onWorldUnload(MinecraftServer server, class_3218 world);
    }
}
