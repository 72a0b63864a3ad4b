// Stand-in for Minecraft's Registries: only the recipe-serializer registry.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1865<?>> field_41189 = new class_2378<>();

    private class_7923() {
    }
}
