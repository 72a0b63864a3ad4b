package com.renvebex.geometry;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The nuke payload geometry, pure math with no Minecraft dependencies.
 *
 * <h2>Concentric rings</h2>
 * This class builds a full circular payload out of concentric rings of TNT around centre (0,0),
 * plus a single centre shot.
 *
 * <h2>Band clamping</h2>
 * A ring at radius R may only stray from R within the midpoints of its neighbouring rings; the
 * outermost ring may stray outwards by at most the misalignment range.
 *
 * <p>Launch velocities are derived from the drag model (vx_new = vx*0.98), so that each TNT
 * travels from the spawn point to its placement over the fuse.</p>
 */
public final class NukePattern {

    private NukePattern() {
    }

    /**
     * Radius of each ring, in blocks from ground zero, innermost first.
     */
    public static final double[] RING_RADII = {6, 11, 16, 21, 26, 31, 36, 41, 46, 51};

    /**
     * Number of TNT on each ring, innermost first.
     */
    public static final int[] RING_COUNTS = {24, 48, 56, 52, 65, 78, 90, 103, 115, 128};

    /**
     * Spawn height of the payload, in blocks.
     */
    public static final double SPAWN_HEIGHT = 72.0;

    /**
     * Fuse length in ticks. The drag series that converts a spawn offset into a required launch
     * velocity is a function of the fuse.
     */
    public static final int FUSE_TICKS = 79;

    /**
     * TNT entity horizontal drag.
     */
    public static final double DRAG = 0.98;

    /**
     * Maximum random offset of a TNT from its ideal ring position, in blocks. Also bounds how far
     * the outermost ring may stray outwards.
     */
    public static final double MISALIGN_RANGE = 0.2;

    /**
     * Angular jitter applied to each TNT on its ring, as a fraction of that ring's spacing.
     *
     * <p>0 gives perfectly even rings.</p>
     */
    public static final double ANGULAR_JITTER = 1.0;

    /**
     * One TNT's placement, in world-relative coordinates (centre at ground zero) plus its required
     * horizontal launch velocity.
     *
     * @param dx X offset from ground zero, blocks
     * @param dz Z offset from ground zero, blocks
     * @param vx horizontal X launch velocity, blocks/tick
     * @param vz horizontal Z launch velocity, blocks/tick
     */
    public record Placement(double dx, double dz, double vx, double vz) {
    }

    /**
     * The total number of TNT in the ring payload, excluding the single centre shot.
     */
    public static int ringTotal() {
        int total = 0;
        for (int count : RING_COUNTS) {
            total += count;
        }
        return total;
    }

    /**
     * The total number of TNT in the whole payload: the centre shot plus every ring.
     */
    public static int totalPayload() {
        // The extra one is the centre shot, which generatePlacements does not produce.
        return ringTotal() + 1;
    }

    /**
     * Geometric drag series (1 - 0.98^n) / 0.02: multiply a single-tick displacement by this to get
     * total displacement over {@code fuse} ticks.
     */
    public static double dragScale(int fuseTicks) {
        // With drag 0.98 over 79 ticks, 0.98^79 is about 0.203, so the scale is about 39.9. The
        // outer ring at 51 blocks then needs about 1.28 blocks/tick. fuseTicks must be positive,
        // because 0 gives a scale of 0 and velocityFor would divide by it.
        return (1.0 - Math.pow(DRAG, fuseTicks)) / (1.0 - DRAG);
    }

    /**
     * The horizontal launch velocity that carries a TNT from origin to an ideal destination
     * {@code (dx, dz)} over {@code fuse} ticks, given {@link #DRAG drag}.
     */
    public static double[] velocityFor(double dx, double dz, int fuseTicks) {
        double scale = dragScale(fuseTicks);
        return new double[]{dx / scale, dz / scale};
    }

    /**
     * Clamps a ring's target position to its allowed band: between the midpoints to its
     * neighbouring rings, from the centre for the innermost ring, and up to {@code halfBand}
     * beyond the radius for the outermost ring.
     *
     * @param x         target X
     * @param z         target Z
     * @param ringIndex which ring this TNT belongs to
     * @param radii     ring radii
     * @param halfBand  how far the outermost ring may stray outwards
     * @return {x, z} clamped to the band, on the same bearing
     */
    public static double[] clampToBand(double x, double z, int ringIndex, double[] radii, double halfBand) {
        double radius = radii[ringIndex];
        // Ring 0 may reach the centre. Ring 1 at radius 11 is bounded inside by (6 + 11) / 2 =
        // 8.5.
        double innerBound = (ringIndex == 0) ? 0 : (radii[ringIndex - 1] + radius) / 2.0;
        // The outermost ring has no neighbour, so halfBand caps it: 51 + 0.2 = 51.2. Ring 1 is
        // capped at (11 + 16) / 2 = 13.5.
        double outerBound = (ringIndex == radii.length - 1) ? radius + halfBand
                : (radius + radii[ringIndex + 1]) / 2.0;
        double dist = Math.sqrt(x * x + z * z);
        // Points already inside the band come back unchanged. Clamping only slides a point along
        // its bearing, never sideways.
        if (dist < innerBound || dist > outerBound) {
            double clamped = Math.max(innerBound, Math.min(outerBound, dist));
            // A point exactly at the centre has no bearing to scale along, so it stays at the
            // origin.
            double scale = (dist == 0) ? 0 : clamped / dist;
            return new double[]{x * scale, z * scale};
        }
        return new double[]{x, z};
    }

    /**
     * Generates every ring placement.
     *
     * <p>For each ring, ideal positions are scattered irregularly around a polygon. Each ideal
     * position is then clamped to the band, and its launch velocity is computed from the clamped
     * position.</p>
     *
     * @param ringRandom the RNG that scatters the rings
     * @param radii      ring radii
     * @param counts     TNT per ring
     * @param halfBand   maximum random offset, also used for clamping
     * @param fuseTicks  drag-model fuse used to convert position to launch velocity
     * @param jitter     angular jitter fraction (see {@link #ANGULAR_JITTER})
     * @return every ring placement, ring-major
     */
    public static List<Placement> generatePlacements(Random ringRandom,
                                                     double[] radii, int[] counts, double halfBand,
                                                     int fuseTicks, double jitter) {
        List<Placement> out = new ArrayList<>();
        // counts must have at least radii.length entries.
        for (int ring = 0; ring < radii.length; ring++) {
            double radius = radii[ring];
            int ringCount = counts[ring];
            double spacing = 2.0 * Math.PI / ringCount;
            for (int k = 0; k < ringCount; k++) {
                // Each TNT draws three nextDouble values in a fixed order: angle jitter, offset
                // angle, offset distance. Reordering the draws changes the pattern a seeded Random
                // yields. With jitter 1.0 a TNT may move up to a full spacing either way (15
                // degrees on the 24-TNT ring), so neighbours can swap or overlap.
                double angle = spacing * k + (ringRandom.nextDouble() * 2.0 - 1.0) * jitter * spacing;
                // Each TNT gets a random offset, uniform over a disc of radius halfBand
                double offsetAngle = ringRandom.nextDouble() * 2.0 * Math.PI;
                // The square root spreads points evenly over the disc's area instead of bunching
                // them near its centre.
                double offsetDist = Math.sqrt(ringRandom.nextDouble()) * halfBand;
                double idealX = radius * Math.cos(angle);
                double idealZ = radius * Math.sin(angle);

                // Get destination for TNT
                double ox = idealX + offsetDist * Math.cos(offsetAngle);
                double oz = idealZ + offsetDist * Math.sin(offsetAngle);

                // Clamp to sane band
                double[] pos = clampToBand(ox, oz, ring, radii, halfBand);

                // Launch velocity that carries the TNT to its clamped position
                double[] vel = velocityFor(pos[0], pos[1], fuseTicks);
                out.add(new Placement(pos[0], pos[1], vel[0], vel[1]));
            }
        }
        return out;
    }
}
