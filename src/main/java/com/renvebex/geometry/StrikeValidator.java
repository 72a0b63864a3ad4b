package com.renvebex.geometry;

/**
 * Server-side validation for a strike request, with no Minecraft dependencies.
 */
public final class StrikeValidator {

    private StrikeValidator() {
    }

    /**
     * True if {@code target} is within {@code maxRange} of {@code player}. Uses squared distance
     * against squared range to avoid a sqrt.
     */
    public static boolean withinRange(double px, double py, double pz,
                                      double tx, double ty, double tz, double maxRange) {
        // A zero or negative range rejects every target, even one at the player's own position.
        if (maxRange <= 0) {
            return false;
        }
        double dx = tx - px;
        double dy = ty - py;
        double dz = tz - pz;
        // The boundary is inclusive, so a target exactly maxRange away passes.
        return (dx * dx + dy * dy + dz * dz) <= (maxRange * maxRange);
    }

    /**
     * True if the target's Y is within the given band, and its horizontal coordinates are within
     * 30,000,000 blocks of the origin.
     */
    public static boolean saneTarget(int x, int y, int z, int minY, int maxYInclusive) {
        return y >= minY
                && y <= maxYInclusive
                && Math.abs((long) x) <= 30_000_000L
                && Math.abs((long) z) <= 30_000_000L;
    }
}
