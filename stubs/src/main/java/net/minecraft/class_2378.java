// Stand-in for Minecraft's Registry: values kept under their ids, in registration order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.entries.put(id, value);
        return value;
    }

    /** The value under {@code id}, or null. */
    public T get(class_2960 id) {
        return entries.get(id);
    }
}
