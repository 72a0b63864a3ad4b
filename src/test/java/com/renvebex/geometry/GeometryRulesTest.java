/*
 * Checks the pure geometry helpers with plain numbers and no world. NukePattern keeps each ring
 * charge inside its ring's band and scales its launch velocity. TargetRay approximates a target
 * when a ray leaves the loaded chunks. StrikeValidator bounds range and target coordinates.
 */
package com.renvebex.geometry;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import java.util.Random;

import org.junit.jupiter.api.Test;

class GeometryRulesTest {

    @Test
    void clampToBandSlidesAPointAlongItsBearingIntoItsRingsBand() {
        double[] radii = NukePattern.RING_RADII;
        // Only the distance changes, never the bearing: (1, 0) on ring 1 moves out to 8.5 along
        // +x, (0, 20) moves in to 13.5 along +z, and (-80, 0) on ring 9 moves to -51.2.
        assertArrayEquals(new double[]{8.5, 0}, NukePattern.clampToBand(1, 0, 1, radii, 0.2), 1e-9);
        assertArrayEquals(new double[]{0, 13.5}, NukePattern.clampToBand(0, 20, 1, radii, 0.2), 1e-9);
        assertArrayEquals(new double[]{-51.2, 0}, NukePattern.clampToBand(-80, 0, 9, radii, 0.2), 1e-9);
        // A point at the origin has no bearing, so it stays at (0, 0).
        assertArrayEquals(new double[]{0, 0}, NukePattern.clampToBand(0, 0, 0, radii, 0.2), 1e-9);
    }

    @Test
    void everyPlacementLandsInItsRingsBandAndIsLaunchedThere() {
        // The fixed seed 3 keeps the random placements repeatable from run to run.
        List<NukePattern.Placement> placements = NukePattern.generatePlacements(new Random(3),
                NukePattern.RING_RADII, NukePattern.RING_COUNTS, 4.0, 79, 1.0);
        assertEquals(NukePattern.ringTotal(), placements.size());
        int index = 0;
        double[] radii = NukePattern.RING_RADII;
        for (int ring = 0; ring < radii.length; ring++) {
            // A ring's band runs between the midpoints to its neighbours. Ring 0 starts at the
            // centre, and the last ring reaches 4.0 past its radius, the value passed to
            // generatePlacements.
            double inner = ring == 0 ? 0 : (radii[ring - 1] + radii[ring]) / 2;
            double outer = ring == radii.length - 1 ? radii[ring] + 4.0 : (radii[ring] + radii[ring + 1]) / 2;
            for (int k = 0; k < NukePattern.RING_COUNTS[ring]; k++) {
                NukePattern.Placement p = placements.get(index++);
                double distance = Math.hypot(p.dx(), p.dz());
                assertTrue(distance >= inner - 1e-9 && distance <= outer + 1e-9, "ring " + ring);
                // Each launch velocity times dragScale(79) must equal the charge's offset, so the
                // charge lands exactly on its placement.
                assertEquals(p.dx(), p.vx() * NukePattern.dragScale(79), 1e-9);
            }
        }
    }

    @Test
    void theApproximateTargetIsTheLastLoadedBlockPastWhichTheRayLeavesTheLoadedWorld() {
        TargetRay.ChunkView loadedBelowX10 = (x, y, z) -> x < 10;
        // Starting at x 0.5 and stepping along +x, the last loaded block is X 9; a non-unit
        // direction (2, 0, 0) is accepted.
        assertEquals(Optional.of(new TargetRay.Target(9, 65, 0, true)),
                TargetRay.approximate(0.5, 65.5, 0.5, 2, 0, 0, 100, -64, 319, loadedBelowX10));
        // The ray climbs past the ceiling before it leaves the loaded world: Y is clamped.
        assertEquals(319, TargetRay.approximate(0.5, 318.5, 0.5, 1, 1, 0, 100, -64, 319, loadedBelowX10)
                .orElseThrow().y());
    }

    @Test
    void thereIsNoApproximateTargetWithoutUnloadedTerrainOrALoadedAnchor() {
        // If every chunk is loaded, nothing unloaded is reached; if none is loaded, there is no
        // anchor block; and a zero direction never moves. Each case gives empty.
        assertEquals(Optional.empty(), TargetRay.approximate(0.5, 65, 0.5, 1, 0, 0, 100, -64, 319, (x, y, z) -> true));
        assertEquals(Optional.empty(), TargetRay.approximate(0.5, 65, 0.5, 1, 0, 0, 100, -64, 319, (x, y, z) -> false));
        assertEquals(Optional.empty(), TargetRay.approximate(0.5, 65, 0.5, 0, 0, 0, 100, -64, 319, (x, y, z) -> x < 10));
    }

    @Test
    void rangeIsInclusiveAndANonPositiveRangeRefusesAll() {
        // (3, 4, 12) lies exactly 13 away, since 9 + 16 + 144 = 169, so a distance equal to the
        // limit counts as in range.
        assertTrue(StrikeValidator.withinRange(0, 0, 0, 3, 4, 12, 13));
        assertFalse(StrikeValidator.withinRange(0, 0, 0, 3, 4, 12.001, 13));
        // A range of 0 refuses even the caster's own position.
        assertFalse(StrikeValidator.withinRange(0, 0, 0, 0, 0, 0, 0));
    }

    @Test
    void aSaneTargetLiesInTheWorldsHeightAndWithinThirtyMillionBlocks() {
        // Both ±30,000,000 and the world's height limits of -64 and 319 are inclusive.
        assertTrue(StrikeValidator.saneTarget(30_000_000, -64, -30_000_000, -64, 319));
        assertTrue(StrikeValidator.saneTarget(0, 319, 0, -64, 319));
        assertFalse(StrikeValidator.saneTarget(0, 320, 0, -64, 319));
        assertFalse(StrikeValidator.saneTarget(0, -65, 0, -64, 319));
        assertFalse(StrikeValidator.saneTarget(30_000_001, 64, 0, -64, 319));
        // Integer.MIN_VALUE must be refused; Math.abs of it is still negative, so a bare abs
        // comparison would pass it.
        assertFalse(StrikeValidator.saneTarget(0, 64, Integer.MIN_VALUE, -64, 319));
    }
}
