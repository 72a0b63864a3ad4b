// Stand-in for Minecraft's NbtCompound: named boolean and string values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public boolean method_10577(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /** A copy holding the same values. */
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        // Strings are wrapped in double quotes with no escaping of quotes inside them, unlike
        // Minecraft's text form of a compound.
        values.forEach((key, value) -> out.append(out.length() > 1 ? "," : "").append(key).append(':')
                .append(value instanceof Boolean b ? (b ? "1b" : "0b") : "\"" + value + "\""));
        return out.append('}').toString();
    }
}
