// Stand-in for Minecraft's PlayerInventory: 36 slots.
package net.minecraft;

import java.util.Arrays;

public final class class_1661 {
    private final class_1799[] slots = new class_1799[36];

    public class_1661() {
        Arrays.fill(slots, class_1799.EMPTY);
    }

    /** Moves the stack into the first empty slot, leaving it empty; false when every slot is full. */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].method_7960()) {
                slots[i] = stack.copy();
                stack.method_7934(stack.method_7947());
                return true;
            }
        }
        return false;
    }

    public class_1799 getStack(int slot) {
        return slots[slot];
    }

    public int size() {
        return slots.length;
    }
}
