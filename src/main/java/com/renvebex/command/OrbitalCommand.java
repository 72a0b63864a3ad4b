/*
 * Turns the /orbital command tree into calls on the shared scheduler, the rod factory and the
 * config loader. register builds the tree once, and each leaf hands its parsed arguments to give,
 * strike or reload. Each of these returns 1 on success and 0 on rejection, which the command
 * system treats as the result count. The same StrikeScheduler instance is captured by every strike
 * leaf.
 */
package com.renvebex.command;

import com.renvebex.config.OrbitalConfig;
import com.renvebex.geometry.StrikeValidator;
import com.renvebex.item.OrbitalRod;
import com.renvebex.item.WeaponMode;
import com.renvebex.strike.StrikeScheduler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

/**
 * The {@code /orbital} command.
 *
 * <pre>
 * /orbital give nuke|stab [player]     give a rod (no player target =&gt; yourself)  (op, perm level 2)
 * /orbital strike nuke|stab &lt;xyz&gt;      schedule a strike                          (op, perm level 2)
 * /orbital reload                      reload the config                          (op, perm level 2)
 * </pre>
 *
 * All module logic stays in {@link StrikeScheduler} and {@link OrbitalRod}; this class is a thin
 * argument dispatcher.
 */
public final class OrbitalCommand {

    private OrbitalCommand() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher,
                                class_7157 access,
                                class_2170.class_5364 environment,
                                StrikeScheduler scheduler) {
        // The nuke and stab branches are built separately under both give and strike, so a new
        // mode has to be added in both places. Each subcommand carries its own level-2 requires
        // check, while the bare root has none.
        dispatcher.register(class_2170.method_9247("orbital")
                .then(class_2170.method_9247("give")
                        // /orbital give — hand out rods.
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9247("nuke")
                                .executes(ctx -> give(ctx, scheduler, WeaponMode.NUKE, null))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> give(ctx, scheduler, WeaponMode.NUKE,
                                                class_2186.method_9315(ctx, "player")))))
                        .then(class_2170.method_9247("stab")
                                .executes(ctx -> give(ctx, scheduler, WeaponMode.STAB, null))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> give(ctx, scheduler, WeaponMode.STAB,
                                                class_2186.method_9315(ctx, "player")))))
                )

                .then(class_2170.method_9247("strike")
                        // /orbital strike — schedule a strike at coordinates.
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9247("nuke")
                                .then(class_2170.method_9244("pos", class_2262.method_9698())
                                        .executes(ctx -> strike(ctx, scheduler, WeaponMode.NUKE))))
                        .then(class_2170.method_9247("stab")
                                .then(class_2170.method_9244("pos", class_2262.method_9698())
                                        .executes(ctx -> strike(ctx, scheduler, WeaponMode.STAB)))))

                .then(class_2170.method_9247("reload")
                        .requires(src -> src.method_9259(2))
                        .executes(OrbitalCommand::reload))
        );
    }

    /**
     * The scheduler parameter is passed through but not read here.
     */
    private static int give(CommandContext<class_2168> ctx, StrikeScheduler scheduler,
                            WeaponMode mode, class_3222 target) throws CommandSyntaxException {
        class_2168 source = ctx.getSource();
        // With no player argument the rod goes to the command source itself, and a non-player
        // source such as the console makes this throw the CommandSyntaxException declared above.
        class_3222 player = target != null ? target : source.method_9207();
        class_1799 rod = OrbitalRod.create(mode);
        // Inserting into the inventory shrinks the stack in place, so a partial insert leaves a
        // non-empty remainder. Both a failed and a partial insert fall through to dropping
        // whatever is left, so the rod is never lost.
        if (!player.method_31548().method_7394(rod) || !rod.method_7960()) {
            // Keep the command reliable even if the player's inventory is full.
            player.method_7328(rod, false);
        }
        // The message is built lazily by the supplier, and true also broadcasts it to other
        // operators.
        source.method_9226(() -> class_2561.method_43470("Gave " + mode.displayName() + " to "
                + player.method_7334().getName()).method_27692(class_124.field_1060), true);
        return 1;
    }

    private static int strike(CommandContext<class_2168> ctx, StrikeScheduler scheduler,
                              WeaponMode mode) {
        class_2168 source = ctx.getSource();
        class_3218 world = source.method_9225();
        class_2338 target = class_2262.method_48299(ctx, "pos");

        // Height is checked against the world's bottom Y and top Y minus one, inclusive. For
        // example, with a bottom of -64 and a top of 320, Y may range from -64 to 319.
        if (!StrikeValidator.saneTarget(target.method_10263(), target.method_10264(), target.method_10260(),
                world.method_31607(), world.method_31600() - 1)) {
            source.method_9213(class_2561.method_43470("Invalid strike coordinates.").method_27692(class_124.field_1061));
            return 0;
        }

        class_1297 caster = source.method_9228();
        // A command block or console caster yields a null UUID, which is passed on as is.
        UUID casterUuid = caster instanceof class_3222 player ? player.method_5667() : null;
        // The config is read at call time, so a reload applies to strikes scheduled afterwards.
        StrikeScheduler.ScheduleResult result =
                scheduler.schedule(world, target, mode, casterUuid, OrbitalConfig.get());
        if (result == StrikeScheduler.ScheduleResult.QUEUED) {
            source.method_9226(() -> class_2561.method_43470(mode.displayName() + " inbound at " + target.method_23854())
                    .method_27692(class_124.field_1065), true);
            return 1;
        }
        // Any result other than QUEUED is reported by its enum constant name in lower case, and 0
        // marks the command as failed.
        source.method_9213(class_2561.method_43470("Strike rejected: " + result.name().toLowerCase())
                .method_27692(class_124.field_1061));
        return 0;
    }

    private static int reload(CommandContext<class_2168> ctx) {
        // Reload re-runs the full load path, so a malformed file is quarantined and defaults are
        // installed. This success message is sent either way.
        OrbitalConfig.reload();
        ctx.getSource().method_9226(() -> class_2561.method_43470("RenveBex config reloaded.")
                .method_27692(class_124.field_1060), true);
        return 1;
    }
}
