package com.renvebex.strike;

import com.renvebex.config.OrbitalConfig;
import com.renvebex.config.OrbitalConfigData;
import com.renvebex.geometry.NukePattern;

import java.util.List;
import java.util.Random;

import net.minecraft.class_1541;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;

/**
 * Spawns the ringed TNT nuke pattern: one central charge plus one charge
 * per ring placement, all from a single point above the target.
 *
 * <p><b>Payload cap.</b> The central charge counts against
 * {@link OrbitalConfigData#nukePayloadLimit}; ring charges beyond the
 * remaining budget are skipped and a warning is logged.
 *
 * <p>Called from {@link StrikeScheduler}.
 */
public final class NukeStrike {

	private NukeStrike() {}

	/**
	 * Spawn a ringed strike at {@code target}.
	 *
	 * <ol>
	 *   <li>Spawns one center charge with no velocity.</li>
	 *   <li>For each generated ring placement (up to the payload cap), spawns
	 *       one charge at the same point with that placement's horizontal velocity.</li>
	 * </ol>
	 *
	 * <p>Every charge uses {@code fuse = config.nukeFuseTicks} and spawns at
	 * the target X/Z lifted by {@code nukeSpawnHeight}, clamped below the
	 * world's top.
	 *
	 * @param world  ServerWorld to spawn into
	 * @param target impact center
	 * @param config live tunables
	 * @param random source for the pattern's misalignment and jitter
	 * @return the number of charges actually spawned
	 */
	public static int spawn(class_3218 world, class_2338 target, OrbitalConfigData config, Random random) {
		// clamp the requested ring count
		int rings = Math.min(config.nukeRingCount, NukePattern.RING_RADII.length);
		// rings is at most RING_RADII.length, so only the first rings entries are copied and both
		// arrays share that length.
		double[] radii = new double[rings];
		int[] counts = new int[rings];
		for (int i = 0; i < rings; i++) {
			radii[i] = NukePattern.RING_RADII[i];
			counts[i] = NukePattern.RING_COUNTS[i];
		}
		List<NukePattern.Placement> placements = NukePattern.generatePlacements(
				random, radii, counts,
				config.nukeMisalignRange,
				config.nukeFuseTicks,
				config.nukeAngularJitter);

		// payload cap — the central charge takes one slot of the limit
		int allowed = config.nukePayloadLimit;
		// Example: limit 10 with 24 placements spawns the center plus 9 ring charges; a limit of 0
		// or 1 still spawns the center alone.
		int ringChargesToSpawn = Math.min(placements.size(), Math.max(0, allowed - 1));
		// Warn only when ring placements are actually dropped.
		if (ringChargesToSpawn < placements.size()) {
			OrbitalConfig.LOG.warn(
					"[RenveBex] nuke payload capped: {} of {} ring charges (limit {}). "
							+ "Raise nukePayloadLimit for the full pattern.",
					ringChargesToSpawn, placements.size(), allowed);
		}

		// impact shape sits centered on target X/Z; spawn column lifts vertically
		double spawnX = target.method_10263() + 0.5;
		double spawnZ = target.method_10260() + 0.5;
		// Example: target Y 100 and spawn height 300 give 400.5, which is clamped to the top bound
		// minus one.
		double spawnY = Math.min(target.method_10264() + 0.5 + config.nukeSpawnHeight,
				world.method_31600() - 1.0);

		int spawned = 0;

		// central charge — always spawned, no velocity
		class_1541 center = new class_1541(world, spawnX, spawnY, spawnZ, null);
		center.method_6967(config.nukeFuseTicks);
		center.method_18799(class_243.field_1353);
		// Only charges the world accepts are counted, so the result can be below 1 + ringChargesToSpawn.
		if (world.method_8649(center)) spawned++;

		// ring charges — horizontal velocity only, no downward push
		for (int i = 0; i < ringChargesToSpawn; i++) {
			// Placements are taken in generated order, so the cap drops the tail of the list.
			NukePattern.Placement p = placements.get(i);
			class_1541 tnt = new class_1541(world, spawnX, spawnY, spawnZ, null);
			tnt.method_6967(config.nukeFuseTicks);
			// With no vertical component, every ring charge fans out horizontally from the shared
			// spawn point.
			tnt.method_18799(new class_243(p.vx(), 0.0, p.vz()));
			if (world.method_8649(tnt)) spawned++;
		}

		OrbitalConfig.LOG.info(
				"[RenveBex] nuke strike at {} spawned {} charges ({} rings).",
				target.method_23854(), spawned, rings);
		return spawned;
	}
}
