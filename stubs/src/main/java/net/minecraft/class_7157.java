// Stand-in for Minecraft's CommandRegistryAccess: handed to the command callback, never read here.
package net.minecraft;

public final class class_7157 {
}
