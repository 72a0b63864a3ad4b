package com.renvebex.strike;

import com.renvebex.config.OrbitalConfig;
import com.renvebex.config.OrbitalConfigData;
import com.renvebex.geometry.StabPattern;

import java.util.List;

import net.minecraft.class_1541;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;

/**
 * Drops TNT down a full vertical column at the strike site.
 *
 * <p>The stepping math lives in {@link StabPattern#fullColumnStepsDown}:
 * charges are placed at every {@code stepSize}-block step from the world's
 * top down toward its bottom.
 *
 * <p>At each step we emit {@code tntPerStep} charges stacked vertically at
 * {@code vOffset} spacing. {@link StabPattern#isStoppingBlock} ends the
 * column once a blast-resistant block is reached.
 */
public final class StabStrike {

	private StabStrike() {}

	/**
	 * Spawn the stab column at {@code target}'s X/Z. Walks downward from
	 * the world's top toward its min Y, stepping
	 * {@link OrbitalConfigData#stabStepSize} blocks per batch (at most
	 * {@link OrbitalConfigData#stabMaxSteps} batches) and emitting
	 * {@link OrbitalConfigData#stabTntPerStep} charges stacked vertically
	 * at {@link OrbitalConfigData#stabVerticalOffset}. Stops after the first
	 * batch whose block is blast-resistant (i.e. {@link StabPattern#isStoppingBlock}
	 * returns true).
	 *
	 * @param world  ServerWorld to spawn into
	 * @param target strike position; only its X and Z are used
	 * @param config live tunables
	 * @return the number of charges actually spawned
	 */
	public static int spawn(class_3218 world, class_2338 target, OrbitalConfigData config) {
		// The column starts one below the top bound and descends toward minY.
		int maxY = world.method_31600() - 1;
		int minY = world.method_31607();

		List<Integer> batchYs = StabPattern.fullColumnStepsDown(
				maxY, minY, config.stabStepSize, config.stabMaxSteps);
		List<Double> offsets = StabPattern.stepOffsets(
				config.stabTntPerStep, config.stabVerticalOffset);

		int spawned = 0;
		int steps = 0;
		for (int batchY : batchYs) {
			class_2338 probe = new class_2338(target.method_10263(), batchY, target.method_10260());
			// Resistance is read before spawning, so the batch at the stopping block still
			// receives its charges.
			float resistance = world.method_8320(probe).method_26204().method_9520();
			boolean stop = StabPattern.isStoppingBlock(resistance, config.blastResistanceStop);
			for (double dy : offsets) {
				class_1541 tnt = new class_1541(world,
						target.method_10263() + 0.5,
						batchY + dy,
						target.method_10260() + 0.5, null);
				tnt.method_6967(config.stabFuseTicks);
				// no gravity: each charge stays at its step height
				tnt.method_5875(true);
				// With zero velocity and no gravity, each charge stays at batchY + dy until its
				// fuse ends.
				tnt.method_18799(class_243.field_1353);
				if (world.method_8649(tnt)) spawned++;
			}
			// Counts batches visited, including any in which the world refused every charge.
			steps++;
			// Break only after this batch is spawned, so the stopping block's step is part of the
			// column.
			if (stop) {
				OrbitalConfig.LOG.info(
						"[RenveBex] stab stopped by blast-resistant block at {}.",
						probe.method_23854());
				break;
			}
		}

		OrbitalConfig.LOG.info(
				"[RenveBex] stab strike at x={} z={} spawned {} charges in {} groups.",
				target.method_10263(), target.method_10260(), spawned, steps);
		return spawned;
	}
}
