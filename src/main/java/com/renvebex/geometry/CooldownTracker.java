package com.renvebex.geometry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Per-player cooldown bookkeeping with no Minecraft dependencies, so the "can this player fire
 * again?" logic is unit-testable.
 *
 * <p>Tick-stamps are supplied by the caller (the server tick counter) rather than read from a
 * {@code World}, keeping this class free of world references.</p>
 */
public final class CooldownTracker {

    private final Map<UUID, Long> lastFire = new HashMap<>();

    /**
     * Attempt to register a shot.
     *
     * @param player         the firing player
     * @param nowTick        current server tick
     * @param cooldownTicks  minimum ticks between shots
     * @return {@code true} if the shot is allowed (and the stamp is recorded), {@code false} if the
     *         player is still on cooldown
     */
    public boolean tryFire(UUID player, long nowTick, long cooldownTicks) {
        // A non-positive cooldown always allows the shot but still records the stamp, so a later
        // call with a positive cooldown counts from this shot.
        if (cooldownTicks <= 0) {
            lastFire.put(player, nowTick);
            return true;
        }
        Long last = lastFire.get(player);
        // Firing is allowed once exactly cooldownTicks have passed. With last 100 and cooldown 20,
        // tick 119 is refused and tick 120 is allowed. A refused shot leaves the stamp unchanged.
        if (last != null && (nowTick - last) < cooldownTicks) {
            return false;
        }
        lastFire.put(player, nowTick);
        return true;
    }

    /**
     * Ticks until {@code player} may fire again, or 0 if they are clear right now.
     */
    public long remaining(UUID player, long nowTick, long cooldownTicks) {
        Long last = lastFire.get(player);
        if (last == null) return 0;
        long elapsed = nowTick - last;
        // A player with no recorded shot gets 0 from the check above. Elapsed time at or past the
        // cooldown floors at 0 rather than going negative.
        return Math.max(0, cooldownTicks - elapsed);
    }

    public void clear() {
        lastFire.clear();
    }

    public int size() {
        return lastFire.size();
    }
}
