// Stand-in for Minecraft's Block: a named block with a blast resistance; the three of the flat world.
package net.minecraft;

public record class_2248(String id, float blastResistance) {
    public static final class_2248 AIR = new class_2248("air", 0.0f);
    public static final class_2248 STONE = new class_2248("stone", 6.0f);
    public static final class_2248 BEDROCK = new class_2248("bedrock", 3_600_000.0f);

    public float method_9520() {
        return blastResistance;
    }
}
