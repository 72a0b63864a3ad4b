// Stand-in for Minecraft's RegistryByteBuf: a packet buffer (no network here).
package net.minecraft;

public final class class_9129 {
}
