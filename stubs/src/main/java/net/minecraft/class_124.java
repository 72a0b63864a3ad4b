// Stand-in for Minecraft's Formatting: the colours and styles the mod names (cosmetic here).
package net.minecraft;

public enum class_124 {
    /** Green. */
    field_1060,
    /** Red. */
    field_1061,
    /** Gold. */
    field_1065,
    /** Aqua. */
    field_1075,
    /** Gray. */
    field_1080,
    /** Italic. */
    field_1056
}
