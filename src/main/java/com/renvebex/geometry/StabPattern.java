package com.renvebex.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * The stab payload geometry, pure math with no Minecraft dependencies.
 *
 * <p>These functions operate on plain integer y extents, and the stop condition is a
 * blast-resistance threshold checked against a block the caller measures in the live game.</p>
 */
public final class StabPattern {

    private StabPattern() {
    }

    /**
     * Default descent: blocks descended per step.
     */
    public static final int STEP_SIZE = 2;

    /**
     * Default descent: TNT per step.
     */
    public static final int TNT_PER_STEP = 1;

    /**
     * Vertical offset between consecutive TNT within a step.
     */
    public static final double VERTICAL_OFFSET = 0.75;

    /**
     * Fuse length for the column payload, in ticks.
     */
    public static final int FUSE_TICKS = 1;

    /**
     * Minimum blast resistance that counts as a stopping block.
     */
    public static final float STOP_RESISTANCE = 1200.0f;

    /**
     * Y offsets of each TNT in a step, {@code verticalOffset} apart, the first at 0.5.
     */
    public static List<Double> stepOffsets(int perStep, double verticalOffset) {
        List<Double> offsets = new ArrayList<>(perStep);
        for (int k = 0; k < perStep; k++) {
            // Offsets fall from 0.5. With perStep 3 and verticalOffset 0.75 they are 0.5, -0.25 and -1.0.
            // perStep 0 gives an empty list, and a negative perStep makes the ArrayList
            // constructor throw.
            offsets.add(0.5 - k * verticalOffset);
        }
        return offsets;
    }

    /**
     * True if a block of this resistance stops the descent column.
     */
    public static boolean isStoppingBlock(float blastResistance, float stopResistance) {
        // The comparison is inclusive, so a block of exactly 1200 stops the column.
        return blastResistance >= stopResistance;
    }

    /**
     * The descent walked down the column in {@code stepSize}-block straight steps to
     * {@code minY}, for at most {@code maxSteps} steps.
     *
     * @param maxYInclusive landing height of the column's first TNT
     * @param minY          lowest height a step may start at
     * @param stepSize      blocks per step
     * @param maxSteps      maximum number of steps
     * @return the top Y of each step, top first
     */
    public static List<Integer> fullColumnStepsDown(int maxYInclusive,
                                                    int minY,
                                                    int stepSize,
                                                    int maxSteps) {
        List<Integer> tops = new ArrayList<>();
        int y = maxYInclusive;
        int taken = 0;
        // For maxY 64, minY 60 and step 2, the tops are 64, 62, 60. A start below minY or a
        // maxSteps of 0 or less returns an empty list. stepSize must be positive, since 0 repeats
        // the same y until maxSteps runs out.
        while (y >= minY && taken < maxSteps) {
            tops.add(y);
            y -= stepSize;
            taken++;
        }
        return tops;
    }

    /**
     * The mirrored walk for an upward column, counting up from {@code minY} to a ceiling at
     * {@code maxYInclusive}.
     *
     * @param minY          column base
     * @param maxYInclusive highest height a step may start at
     * @param stepSize      blocks per step
     * @param maxSteps      maximum number of steps
     * @return the bottom Y of each step, bottom first
     */
    public static List<Integer> fullColumnStepsUp(int minY,
                                                  int maxYInclusive,
                                                  int stepSize,
                                                  int maxSteps) {
        List<Integer> bases = new ArrayList<>();
        int y = minY;
        int taken = 0;
        // This mirrors the downward walk: minY 60, ceiling 64 and step 2 give 60, 62, 64.
        while (y <= maxYInclusive && taken < maxSteps) {
            bases.add(y);
            y += stepSize;
            taken++;
        }
        return bases;
    }

    /**
     * Total TNT for a given number of steps.
     */
    public static int countForSteps(int steps, int perStep) {
        return steps * perStep;
    }
}
