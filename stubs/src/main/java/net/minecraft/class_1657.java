// Stand-in for Minecraft's PlayerEntity: a profile, an inventory, a game mode, dropped stacks and chat.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps a player's profile, inventory, game mode, dropped stacks and chat; in this stub the main
 * hand is always inventory slot 0, not the selected hotbar slot, and dropped stacks are only
 * listed, never spawned into the world.
 */
public abstract class class_1657 extends class_1297 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    private final boolean creative;
    private final List<class_1799> dropped = new ArrayList<>();
    private class_1799 offHand = class_1799.EMPTY;

    protected class_1657(class_3218 world, String name, boolean creative, double x, double y, double z) {
        super(world, UUID.nameUUIDFromBytes(name.getBytes()), x, y, z, 1.62);
        this.profile = new GameProfile(name);
        this.creative = creative;
    }

    /** The main hand holds inventory slot 0. */
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.MAIN_HAND ? inventory.getStack(0) : offHand;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7328(class_1799 stack, boolean retainOwnership) {
        dropped.add(stack);
    }

    /** The stacks this player has dropped. */
    public List<class_1799> dropped() {
        return dropped;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public boolean method_7337() {
        return creative;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[to " + profile.getName() + "] " + message);
    }
}
