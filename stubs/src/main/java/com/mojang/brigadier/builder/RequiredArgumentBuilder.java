// Stand-in for brigadier's RequiredArgumentBuilder: a node that parses a named argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Deque;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    /**
     * Here a parse failure is a RuntimeException turned into false; brigadier's parse throws
     * CommandSyntaxException.
     */
    @Override
    public boolean accepts(Deque<String> words, CommandContext<S> context) {
        try {
            context.putArgument(name, type.parse(words));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
