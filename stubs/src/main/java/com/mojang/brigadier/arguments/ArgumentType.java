// Stand-in for brigadier's ArgumentType: parses an argument from the words it needs.
package com.mojang.brigadier.arguments;

import java.util.Deque;

public interface ArgumentType<T> {
    /** Takes the argument's words off the front of words; throws a RuntimeException when they don't parse. */
    T parse(Deque<String> words);
}
