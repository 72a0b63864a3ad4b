// Stand-in for Minecraft's ServerCommandSource: who runs a command, with what permission, in which world.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

/**
 * Describes who runs a command and with what permission; in this stub feedback and errors only go
 * to standard output, and broadcastToOps is ignored, whereas Minecraft also relays such feedback
 * to operators.
 */
public final class class_2168 {
    private final class_3218 world;
    private final class_1297 entity;
    private final int permissionLevel;

    /** entity is null for the server console. */
    public class_2168(class_3218 world, class_1297 entity, int permissionLevel) {
        this.world = world;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) {
            return player;
        }
        throw new CommandSyntaxException("A player is needed to run this command.");
    }

    public class_1297 method_9228() {
        return entity;
    }

    public class_3218 method_9225() {
        return world;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        System.out.println("[feedback] " + feedback.get());
    }

    public void method_9213(class_2561 message) {
        System.out.println("[error] " + message);
    }
}
