package com.renvebex;

import com.renvebex.command.OrbitalCommand;
import com.renvebex.config.OrbitalConfig;
import com.renvebex.handler.RodUseHandler;
import com.renvebex.recipe.WeaponRodRecipe;
import com.renvebex.strike.StrikeScheduler;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Common entrypoint for RenveBex.
 *
 * <p>Wires the config, the weapon-rod recipe serializers, the {@code /orbital} command,
 * the right-click interaction, the server-tick strike scheduler, and a flush of pending
 * strikes when a world unloads or the server stops.</p>
 */
public class RenveBexMod implements ModInitializer {

    /**
     * Aliases the config's id so registered ids and the config file name share one namespace.
     */
    public static final String MOD_ID = OrbitalConfig.MOD_ID;

    /** One scheduler for the whole server. */
    private final StrikeScheduler scheduler = new StrikeScheduler();

    @Override
    public void onInitialize() {
        // Load first so the first command, tick or right-click reads the file's values instead of
        // bare field defaults.
        OrbitalConfig.load();

        // Ids are prefixed with MOD_ID, e.g. "renvebex:orbital_rod"; changing the path
        // strings changes the registered ids.
        class_2378.method_10230(
                class_7923.field_41189,
                class_2960.method_60655(MOD_ID, "orbital_rod"),
                WeaponRodRecipe.Serializers.ORBITAL);
        class_2378.method_10230(
                class_7923.field_41189,
                class_2960.method_60655(MOD_ID, "stab_rod"),
                WeaponRodRecipe.Serializers.STAB);

        // The same scheduler goes to the command, the tick hook and the right-click handler, so
        // every path feeds one queue.
        CommandRegistrationCallback.EVENT.register(
                (dispatcher, access, environment) -> OrbitalCommand.register(dispatcher, access, environment, scheduler));

        ServerTickEvents.END_SERVER_TICK.register(scheduler::tick);

        RodUseHandler.register(scheduler);

        // Drop a dimension's pending strikes when its world unloads.
        ServerWorldEvents.UNLOAD.register((server, world) -> scheduler.prune(world));

        // Discard anything still queued on full server shutdown.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            // clear() returns how many strikes it dropped; nothing is logged when the queue was
            // already empty.
            int dropped = scheduler.clear();
            if (dropped > 0) {
                OrbitalConfig.LOG.info("[RenveBex] cleared {} pending strikes on shutdown.", dropped);
            }
        });

        OrbitalConfig.LOG.info("[RenveBex] initialized.");
    }
}
