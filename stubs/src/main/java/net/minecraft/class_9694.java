// Stand-in for Minecraft's CraftingRecipeInput: a crafting grid's stacks, row by row.
package net.minecraft;

import java.util.List;

public record class_9694(int width, int height, List<class_1799> stacks) {
    public int method_59991() {
        return width;
    }

    public int method_59992() {
        return height;
    }

    public class_1799 method_59984(int slot) {
        return stacks.get(slot);
    }
}
