// Stand-in for Minecraft's RegistryWrapper; the mod only hands its lookup through.
package net.minecraft;

public interface class_7225 {
    /** Stand-in for RegistryWrapper.WrapperLookup. */
    interface class_7874 {
    }
}
