// Stand-in for Minecraft's SpecialCraftingRecipe: a crafting recipe whose matching is its own code.
package net.minecraft;

public abstract class class_1852 implements class_3955 {
    private final class_7710 category;

    protected class_1852(class_7710 category) {
        this.category = category;
    }
}
