/*
 * Handles a right-click with the rod on the server side. It reads the weapon mode from the stack
 * and resolves a target block by raycast or, on a miss, by TargetRay's march through unloaded
 * terrain. It then checks the target with StrikeValidator and hands it to StrikeScheduler. A
 * QUEUED result plays a sound and breaks the rod; every other result only sends a chat message
 * through tell, which nuke mode suppresses.
 */
package com.renvebex.handler;

import com.renvebex.config.OrbitalConfig;
import com.renvebex.config.OrbitalConfigData;
import com.renvebex.geometry.StrikeValidator;
import com.renvebex.geometry.TargetRay;
import com.renvebex.item.OrbitalRod;
import com.renvebex.item.WeaponMode;
import com.renvebex.strike.StrikeScheduler;

import java.util.Optional;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_124;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;

/**
 * Routes right-click use of the rod to the {@link StrikeScheduler}.
 *
 * <p>{@code UseItemCallback} fires for every right-click regardless of target. The handler raycasts
 * the player's view to resolve the target block, falling back to an approximate target through
 * unloaded terrain.</p>
 */
public final class RodUseHandler {

    private RodUseHandler() {
    }

    /**
     * Registers the callback against {@code scheduler}.
     */
    public static void register(StrikeScheduler scheduler) {
        // Each right-click goes through activate with the stack that method_5998 returns for the
        // used hand, whatever the click targets.
        UseItemCallback.EVENT.register((player, world, hand) ->
                activate(player, world, player.method_5998(hand), scheduler));
    }

    /**
     * Resolve target, launch or notify, and consume stack.
     */
    static class_1271<class_1799> activate(class_1657 player, class_1937 world, class_1799 stack,
                                           StrikeScheduler scheduler) {
        // Not a rod
        WeaponMode mode = OrbitalRod.modeOf(stack);
        // A null mode from modeOf marks a stack that is not a rod, so the handler returns at once
        // and touches nothing.
        if (mode == null) {
            return class_1271.method_22430(stack);
        }

        // Client side
        if (world.method_8608()) {
            // Only the server continues past here, so targeting, scheduling and rod consumption
            // all run server-side.
            return class_1271.method_22427(stack);
        }

        // Nuke strikes send no chat feedback
        boolean silenced = mode == WeaponMode.NUKE;
        // The same config object supplies the targeting range, the scheduler settings and
        // consumeInCreative for this one use.
        OrbitalConfigData config = OrbitalConfig.get();

        // Targeting
        class_2338 target;
        class_239 hit = player.method_5745(config.targetingRange, 1.0F, false);
        // Only a block hit gives an exact target; every other hit type falls back to TargetRay.
        if (hit.method_17783() == class_239.class_240.field_1332) {
            // Block hit
            target = ((class_3965) hit).method_17777();
        } else {
            // Miss: approximate a target through unloaded terrain
            class_3218 serverWorld = (class_3218) world;
            class_243 look = player.method_5828(1.0F);
            // The ray marches config.targetingRange blocks from the same position used by the
            // range check. The value from method_31600 minus one is passed as the inclusive
            // ceiling.
            Optional<TargetRay.Target> approx = TargetRay.approximate(
                    player.method_23317(), player.method_23320(), player.method_23321(),
                    look.field_1352, look.field_1351, look.field_1350,
                    config.targetingRange,
                    serverWorld.method_31607(), serverWorld.method_31600() - 1,
                    (tx, ty, tz) -> serverWorld.method_22340(new class_2338(tx, ty, tz)));

            // Empty means the ray either never crossed unloaded terrain or never passed a loaded
            // block, so the use ends with a message and the rod is kept.
            if (approx.isEmpty()) {
                tell(player, silenced, class_2561.method_43470("No target in range ("
                        + (int) config.targetingRange + " blocks).").method_27692(class_124.field_1080));
                return class_1271.method_22431(stack);
            }
            TargetRay.Target t = approx.get();

            // Only the coordinates go on; the approximate flag is dropped.
            target = new class_2338(t.x(), t.y(), t.z());
        }

        // Range check from the eye to the centre of the block
        if (!StrikeValidator.withinRange(player.method_23317(), player.method_23320(), player.method_23321(),
                target.method_10263() + 0.5, target.method_10264() + 0.5, target.method_10260() + 0.5,
                config.targetingRange + 1.0)) {
            // The check measures to the block centre and allows one block beyond targetingRange.
            // An unclamped approximate target lies within about 0.87 blocks of a ray sample, so it
            // passes. With a range of 100, the squared limit is 10201.
            tell(player, silenced, class_2561.method_43470("Target out of range.").method_27692(class_124.field_1080));
            return class_1271.method_22431(stack);
        }

        // Queue the Strike
        class_3218 serverWorld = (class_3218) world;
        StrikeScheduler.ScheduleResult result =
                scheduler.schedule(serverWorld, target, mode, player.method_5667(), config);

        // Every result except QUEUED reaches the final return, so the rod is broken only after a
        // successful queue.
        switch (result) {
            case QUEUED -> {
                serverWorld.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_15079, class_3419.field_15248, 1.0F, 1.0F);
                breakRod(player, serverWorld, stack, config);
                return class_1271.method_22428(stack);
            }
            case COOLDOWN -> tell(player, silenced,
                    class_2561.method_43470("Orbital cannon recharging.").method_27692(class_124.field_1080));
            case TOO_MANY -> tell(player, silenced,
                    class_2561.method_43470("Too many strikes in flight.").method_27692(class_124.field_1061));
            case DUPLICATE -> tell(player, silenced,
                    class_2561.method_43470("Strike already inbound on that target.").method_27692(class_124.field_1080));
            case INVALID -> tell(player, silenced,
                    class_2561.method_43470("Invalid target.").method_27692(class_124.field_1061));
            default -> {
            }
        }
        return class_1271.method_22431(stack);
    }

    /**
     * tell is the only message path, so a nuke use sends no chat from this handler.
     */
    private static void tell(class_1657 player, boolean silenced, class_2561 message) {
        if (!silenced) {
            player.method_7353(message, false);
        }
    }

    /**
     * Break one rod, unless the player is in creative and consumption in creative is disabled,
     * and play the break sound.
     */
    private static void breakRod(class_1657 player, class_3218 world, class_1799 stack,
                                 OrbitalConfigData config) {
        // With consumeInCreative false, a player for whom method_7337 holds gets no damage, no
        // count change and no break sound.
        if (player.method_7337() && !config.consumeInCreative) {
            return;
        }
        if (player instanceof class_3222 serverPlayer) {
            // The damage call runs only for class_3222 players. The count reduction below still
            // runs for any player, unless method_7960 is true after the damage.
            stack.method_7956(stack.method_7936(), world, serverPlayer, item -> {});
        }
        if (!stack.method_7960()) {
            stack.method_7934(1);
        }
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15075, class_3419.field_15248, 1.0F, 1.0F);
    }
}
