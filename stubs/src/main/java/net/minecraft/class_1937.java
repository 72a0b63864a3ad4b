// Stand-in for Minecraft's World: only the client-side flag; the server world is class_3218.
package net.minecraft;

public abstract class class_1937 {
    public boolean method_8608() {
        return false;
    }
}
