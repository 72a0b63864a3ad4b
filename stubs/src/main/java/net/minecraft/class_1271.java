// Stand-in for Minecraft's TypedActionResult: the kind of result of a use, and the stack it holds.
package net.minecraft;

public record class_1271<T>(String kind, T value) {
    public static <T> class_1271<T> method_22427(T value) {
        return new class_1271<>("success", value);
    }

    public static <T> class_1271<T> method_22428(T value) {
        return new class_1271<>("consume", value);
    }

    public static <T> class_1271<T> method_22430(T value) {
        return new class_1271<>("pass", value);
    }

    public static <T> class_1271<T> method_22431(T value) {
        return new class_1271<>("fail", value);
    }
}
