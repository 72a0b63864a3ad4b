package com.renvebex.strike;

import com.renvebex.config.OrbitalConfig;
import com.renvebex.config.OrbitalConfigData;
import com.renvebex.geometry.CooldownTracker;
import com.renvebex.geometry.StrikeValidator;
import com.renvebex.item.WeaponMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Server-wide queue of pending orbital strikes. Each schedule call checks
 * the target with {@link StrikeValidator}, the pending limit and the
 * caster's cooldown, tags the request with the firing player's UUID, and
 * {@link #tick} drains due entries.
 *
 * <p><b>Thread model.</b> All queue operations take the instance's own
 * monitor via {@code synchronized} on the public methods, serializing the
 * {@link #tick} drain against any concurrent schedule call.
 */
public final class StrikeScheduler {

	/** Outcome of a {@link #schedule} call. */
	public enum ScheduleResult {
		/** The strike was accepted and is waiting for its fire tick. */
		QUEUED,
		/** Rejected — the caster is still on cooldown. */
		COOLDOWN,
		/** Rejected — there are already too many pending strikes. */
		TOO_MANY,
		/** Rejected — a required argument was null or the target failed validation. */
		INVALID,
		/** Rejected — a duplicate of the same pending strike exists. */
		DUPLICATE
	}

	/** One queued strike waiting for its scheduled fire tick. */
	private record Request(class_3218 world, class_2338 pos, WeaponMode mode, UUID caster, long fireAt) {
	}

	private final List<Request> pending = new ArrayList<>();
	private final CooldownTracker cooldowns = new CooldownTracker();
	private final Random random = new Random();

	/**
	 * Validate and enqueue an orbital strike at {@code pos} for {@code mode}.
	 *
	 * @param world  ServerWorld to detonate in
	 * @param pos    target position
	 * @param mode   {@link WeaponMode#NUKE} or {@link WeaponMode#STAB}
	 * @param caster UUID of the firing player for cooldown + dedupe, or null
	 * @param config live tunables
	 * @return a {@link ScheduleResult} describing the outcome
	 */
	public synchronized ScheduleResult schedule(class_3218 world, class_2338 pos, WeaponMode mode,
												UUID caster, OrbitalConfigData config) {
		if (world == null || pos == null || mode == null) return ScheduleResult.INVALID;

		// Targets outside the world's vertical range are rejected before the queue or cooldowns
		// are touched.
		if (!StrikeValidator.saneTarget(pos.method_10263(), pos.method_10264(), pos.method_10260(),
				world.method_31607(), world.method_31600() - 1)) {
			OrbitalConfig.LOG.warn("[RenveBex] rejected strike: insane target {}.",
					pos.method_23854());
			return ScheduleResult.INVALID;
		}

		// The limit counts every pending strike on the server, not per caster.
		if (pending.size() >= config.maxActiveStrikes) {
			OrbitalConfig.LOG.warn(
					"[RenveBex] rejected strike: {} strikes already pending (max {}).",
					pending.size(), config.maxActiveStrikes);
			return ScheduleResult.TOO_MANY;
		}

		long now = world.method_8503().method_3780();
		// A null caster skips both the cooldown and the duplicate checks; such strikes are limited
		// only by maxActiveStrikes.
		if (caster != null) {
			// Cooldown is checked before the duplicate scan, so a caster on cooldown gets COOLDOWN
			// even for a duplicate request; the stamp is recorded only once the request is accepted.
			if (cooldowns.remaining(caster, now, config.playerCooldownTicks) > 0) {
				return ScheduleResult.COOLDOWN;
			}
			// same mode + same pos + same caster already pending — reject
			for (Request r : pending) {
				if (mode == r.mode() && pos.equals(r.pos()) && caster.equals(r.caster())) {
					return ScheduleResult.DUPLICATE;
				}
			}
			cooldowns.tryFire(caster, now, config.playerCooldownTicks);
		}

		// fireAt uses the same server tick counter tick reads; example: now 1000 and delay 60 fire
		// on the first tick at or after 1060.
		pending.add(new Request(world, pos.method_10062(), mode, caster,
				now + config.strikeDelayTicks));
		return ScheduleResult.QUEUED;
	}

	/**
	 * Fire every request whose {@code fireAt} has arrived. Meant to be called
	 * once per server tick.
	 */
	public synchronized void tick(MinecraftServer server) {
		if (pending.isEmpty()) return;
		long now = server.method_3780();
		List<Request> due = new ArrayList<>();
		for (Request r : pending) if (r.fireAt() <= now) due.add(r);
		// Due entries are removed before firing, so each strike fires at most once.
		pending.removeAll(due);

		// Config is read at fire time, so changes made after scheduling still apply to the strike.
		OrbitalConfigData config = OrbitalConfig.get();
		for (Request r : due) fire(r, config);
	}

	/** Dispatch a single due {@link Request} to the nuke or stab entry point. */
	private void fire(Request r, OrbitalConfigData config) {
		class_3218 world = r.world();
		class_2338 pos = r.pos();
		// A strike whose position is not loaded when due is dropped, not requeued.
		if (!world.method_22340(pos)) {
			OrbitalConfig.LOG.warn("[RenveBex] dropped {} strike: chunk unloaded at {}.",
					r.mode().id(), pos.method_23854());
			return;
		}
		if (r.mode() == WeaponMode.NUKE) {
			NukeStrike.spawn(world, pos, config, random);
		} else {
			StabStrike.spawn(world, pos, config);
		}
	}

	/**
	 * Drop every queued request for {@code world}.
	 *
	 * @return the number of strikes removed
	 */
	public synchronized int prune(class_3218 world) {
		int before = pending.size();
		// Worlds are compared by identity, not equals.
		pending.removeIf(r -> r.world() == world);
		return before - pending.size();
	}

	/**
	 * Drop all pending strikes and reset per-player cooldowns.
	 *
	 * @return the number of strikes removed
	 */
	public synchronized int clear() {
		int n = pending.size();
		pending.clear();
		// Unlike prune, clear also resets every caster's cooldown.
		cooldowns.clear();
		return n;
	}

	public synchronized int pendingCount() {
		return pending.size();
	}
}
