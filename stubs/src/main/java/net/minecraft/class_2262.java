// Stand-in for Minecraft's BlockPosArgumentType: three integer coordinates.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Deque;

/**
 * Parses only three plain integers in this stub, while Minecraft also accepts relative ~ and local
 * ^ coordinates.
 */
public final class class_2262 implements ArgumentType<class_2338> {
    private class_2262() {
    }

    public static class_2262 method_9698() {
        return new class_2262();
    }

    @Override
    public class_2338 parse(Deque<String> words) {
        return new class_2338(Integer.parseInt(words.removeFirst()), Integer.parseInt(words.removeFirst()),
                Integer.parseInt(words.removeFirst()));
    }

    public static class_2338 method_48299(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2338.class);
    }
}
