package com.renvebex.geometry;

import java.util.Optional;

/**
 * Pure approximate-targeting core for the "aim off the loaded world" edge case, with no Minecraft
 * dependencies (so it is unit-testable without the game).
 *
 * <p>A vanilla raycast cannot resolve a hit in unloaded chunks. We instead march a ray in fixed
 * steps and report the last <em>loaded</em> block the ray crossed, provided the ray also crossed
 * unloaded terrain. Returns empty if the ray never leaves the loaded region.</p>
 */
public final class TargetRay {

    private TargetRay() {
    }

    /**
     * The last loaded block the ray crossed.
     *
     * @param x X
     * @param y Y
     * @param z Z
     * @param approximate whether the target was approximated
     */
    public record Target(int x, int y, int z, boolean approximate) {
    }

    /**
     * Chunk-load predicate over integer block coordinates.
     */
    public interface ChunkView {
        boolean isLoaded(int x, int y, int z);
    }

    /**
     * March a ray and return the target approximation.
     *
     * @param ex          eye world X
     * @param ey          eye world Y
     * @param ez          eye world Z
     * @param dx          view direction X
     * @param dy          view direction Y
     * @param dz          view direction Z
     * @param maxDist     how far to trace before giving up
     * @param minY        world floor height
     * @param maxYInclusive world ceiling height
     * @param chunks      which positions are loaded
     * @return the approximate target, or empty if no loaded anchor along the ray
     */
    public static Optional<Target> approximate(double ex, double ey, double ez,
                                               double dx, double dy, double dz,
                                               double maxDist, int minY, int maxYInclusive,
                                               ChunkView chunks) {
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // A zero-length direction cannot be normalised, and a non-positive distance would take no
        // samples.
        if (len <= 0 || maxDist <= 0) {
            return Optional.empty();
        }
        double ux = dx / len;
        double uy = dy / len;
        double uz = dz / len;

        int[] lastLoaded = null;
        boolean sawUnloaded = false;

        // Sampling starts one STEP out, so the eye's own block is never tested. With maxDist 100
        // this takes 200 samples, and the last one lands exactly at 100. A half-block step can
        // skip a block the ray only clips at a corner.
        for (double d = STEP; d <= maxDist; d += STEP) {
            int bx = (int) Math.floor(ex + ux * d);
            int by = (int) Math.floor(ey + uy * d);
            int bz = (int) Math.floor(ez + uz * d);
            if (chunks.isLoaded(bx, by, bz)) {
                // This is overwritten on every loaded sample, so the result is the farthest loaded
                // sample, even one past an unloaded stretch.
                lastLoaded = new int[]{bx, by, bz};
            } else {
                sawUnloaded = true;
            }
        }

        // Only approximate when the ray crossed unloaded terrain and had a loaded anchor.
        if (!sawUnloaded || lastLoaded == null) {
            return Optional.empty();
        }

        // Only Y is clamped, since the march is not bounded vertically. X and Z stay as sampled.
        int clampedY = Math.max(minY, Math.min(maxYInclusive, lastLoaded[1]));
        return Optional.of(new Target(lastLoaded[0], clampedY, lastLoaded[2], true));
    }

    static final double STEP = 0.5;
}
