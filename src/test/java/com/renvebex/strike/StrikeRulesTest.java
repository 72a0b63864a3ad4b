/*
 * Tests the strike scheduler and the two strike spawners directly against a stub server and world,
 * with no host. Each simulated tick advances the server clock and then runs one scheduler pass, in
 * that order. The config is a fresh OrbitalConfigData per test, edited in place before the calls
 * that should see the change. Every schedule call is handed that same object.
 */
package com.renvebex.strike;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renvebex.config.OrbitalConfigData;
import com.renvebex.item.WeaponMode;
import com.renvebex.strike.StrikeScheduler.ScheduleResult;

import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class StrikeRulesTest {

    final MinecraftServer server = new MinecraftServer();
    final class_3218 world = new class_3218(server, 160);
    final StrikeScheduler scheduler = new StrikeScheduler();
    final OrbitalConfigData config = new OrbitalConfigData();
    final UUID steve = UUID.randomUUID();
    final class_2338 target = new class_2338(0, 64, 0);

    ScheduleResult schedule(class_2338 pos, WeaponMode mode, UUID caster) {
        return scheduler.schedule(world, pos, mode, caster, config);
    }

    /**
     * Advances the server clock first, then runs one scheduler pass, once per tick.
     */
    void ticks(int n) {
        for (int i = 0; i < n; i++) {
            server.advanceTick();
            scheduler.tick(server);
        }
    }

    @Test
    void aCasterOnCooldownIsRefusedUntilItHasPassed() {
        config.playerCooldownTicks = 20;
        class_2338 other = new class_2338(5, 64, 5);
        assertEquals(ScheduleResult.QUEUED, schedule(target, WeaponMode.STAB, steve));
        // After 19 ticks Steve is still inside his 20-tick cooldown, while a strike with no caster
        // is never held back by it.
        ticks(19);
        assertEquals(ScheduleResult.COOLDOWN, schedule(other, WeaponMode.STAB, steve));
        assertEquals(ScheduleResult.QUEUED, schedule(other, WeaponMode.STAB, null));
        // The twentieth tick ends the cooldown.
        ticks(1);
        assertEquals(ScheduleResult.QUEUED, schedule(other, WeaponMode.STAB, steve));
        // A refused duplicate does not restart the cooldown.
        config.strikeDelayTicks = 60;
        // With a delay of 60 the nuke is still pending 20 ticks later, so the same target and mode
        // counts as a duplicate. One tick later, 21 ticks after the last accepted cast, Steve can
        // cast again.
        ticks(20);
        assertEquals(ScheduleResult.QUEUED, schedule(target, WeaponMode.NUKE, steve));
        ticks(20);
        assertEquals(ScheduleResult.DUPLICATE, schedule(target, WeaponMode.NUKE, steve));
        ticks(1);
        assertEquals(ScheduleResult.QUEUED, schedule(new class_2338(9, 64, 9), WeaponMode.NUKE, steve));
    }

    @Test
    void theQueueRefusesDuplicatesTooManyAndInvalidTargets() {
        config.maxActiveStrikes = 2;
        assertEquals(ScheduleResult.QUEUED, schedule(target, WeaponMode.STAB, steve));
        // The same target and mode is a duplicate, but the same target with another mode is not.
        assertEquals(ScheduleResult.DUPLICATE, schedule(target, WeaponMode.STAB, steve));
        assertEquals(ScheduleResult.QUEUED, schedule(target, WeaponMode.NUKE, steve));
        assertEquals(ScheduleResult.TOO_MANY, schedule(new class_2338(5, 64, 5), WeaponMode.STAB, null));
        // The queue is already full here, yet this still reports INVALID, so validity is judged
        // before capacity.
        assertEquals(ScheduleResult.INVALID, schedule(new class_2338(0, 320, 0), WeaponMode.STAB, null));
        assertEquals(ScheduleResult.INVALID, schedule(target, null, steve));
        // Refused strikes are never queued, which leaves only the two accepted ones.
        assertEquals(2, scheduler.pendingCount());
    }

    @Test
    void aStrikeWhoseChunkIsUnloadedWhenDueIsDropped() {
        config.strikeDelayTicks = 0;
        // A delay of 0 makes the strike due on the first scheduler pass, and its chunk is not
        // loaded, so it is dropped without spawning anything.
        assertEquals(ScheduleResult.QUEUED, schedule(new class_2338(1000, 64, 1000), WeaponMode.NUKE, null));
        scheduler.tick(server);
        assertEquals(0, scheduler.pendingCount());
        assertEquals(0, world.entities().size());
    }

    @Test
    void theNukePayloadCapCountsTheCentreCharge() {
        config.nukePayloadLimit = 10;
        // The limit of 10 includes the centre charge, which leaves room for 9 ring charges.
        assertEquals(10, NukeStrike.spawn(world, target, config, new Random(1)));
        assertEquals(10, world.entities().size());
    }

    @Test
    void theStabColumnStopsAtTheFirstBlastResistantStep() {
        config.blastResistanceStop = 6.0f;
        // Steps of 2 from Y 319 down to the first stone, Y 63.
        assertEquals(129, StabStrike.spawn(world, target, config));
        class_1297 last = world.entities().get(128);
        assertEquals(63.5, last.method_23318());
    }
}
