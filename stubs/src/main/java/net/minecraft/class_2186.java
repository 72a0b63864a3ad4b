// Stand-in for Minecraft's EntityArgumentType: a player argument, given by name.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Deque;

public final class class_2186 implements ArgumentType<String> {
    private class_2186() {
    }

    public static class_2186 method_9305() {
        return new class_2186();
    }

    @Override
    public String parse(Deque<String> words) {
        // Takes one word as the player's name; Minecraft's own type also parses target selectors
        // and UUIDs.
        return words.removeFirst();
    }

    /** The online player whose name the argument holds. */
    public static class_3222 method_9315(CommandContext<class_2168> context, String name)
            throws CommandSyntaxException {
        String wanted = context.getArgument(name, String.class);
        class_3222 player = context.getSource().method_9225().method_8503().player(wanted);
        if (player == null) {
            throw new CommandSyntaxException("No player named " + wanted + " is online.");
        }
        return player;
    }
}
