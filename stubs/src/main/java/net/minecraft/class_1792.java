// Stand-in for Minecraft's Item: an id and a maximum damage.
package net.minecraft;

public record class_1792(String id, int maxDamage) {
    @Override
    public String toString() {
        return id;
    }
}
