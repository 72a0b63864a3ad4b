// Stand-in for Minecraft's ComponentType: the named key of one data component.
package net.minecraft;

public record class_9331<T>(String name) {
    @Override
    public String toString() {
        return name;
    }
}
