/*
 * Drives the mod end to end through a host built on a fresh temporary game directory for each
 * test. Commands go in as text lines through handle or run, and "tick" advances the world. Results
 * are read back from player inventories, dropped stacks, the world's entity list and the recipe
 * and serializer registries. A strike only shows as entities once its delay has passed, so most
 * strike checks pair a command with enough ticks. Entity totals such as 760 and 192 are what one
 * nuke and one stab strike leave in this world.
 */
package com.renvebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvebex.config.OrbitalConfig;
import com.renvebex.item.OrbitalRod;
import com.renvebex.item.WeaponMode;
import com.renvebex.recipe.WeaponRodRecipe;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.class_9694;
import net.minecraft.server.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the mod, started and driven the way the host does it. */
class ModJobsTest {

    /**
     * JUnit makes a new empty directory per test, and the default config file is written inside
     * it, under config/.
     */
    @TempDir
    Path gameDir;

    Main host;

    @BeforeEach
    void start() throws Exception {
        // Constructing the host is enough to start the mod: the first test finds the default
        // config and both serializers with no further call.
        host = new Main(gameDir);
    }

    /**
     * The empty slot is named __ so that each 3 by 3 grid below reads row by row.
     */
    static final class_1799 __ = class_1799.EMPTY;

    /**
     * The recipes accept exactly 64; recipesAreStrict shows that 63 is refused.
     */
    static class_1799 tnt(int count) {
        return new class_1799(class_1802.field_8626, count);
    }

    /**
     * A plain rod ingredient, unlike a rod made by give, which carries ROD_KEY and is refused by
     * the recipes.
     */
    static class_1799 rod() {
        return new class_1799(class_1802.field_8378);
    }

    int entities() {
        return host.world.entities().size();
    }

    @Test
    void startWritesDefaultConfigAndRegistersBothSerializers() throws Exception {
        // Start-up writes configVersion 7, and the config tests treat any other generation as
        // outdated.
        assertTrue(Files.readString(gameDir.resolve("config/renvebex.json")).contains("\"configVersion\": 7"));
        assertSame(WeaponRodRecipe.Serializers.ORBITAL,
                class_7923.field_41189.get(class_2960.method_60655("renvebex", "orbital_rod")));
        assertSame(WeaponRodRecipe.Serializers.STAB,
                class_7923.field_41189.get(class_2960.method_60655("renvebex", "stab_rod")));
        assertEquals(2, host.recipes.size());
    }

    @Test
    void giveInsertsTheRodAndDropsItWhenTheInventoryIsFull() {
        host.handle("orbital give stab Steve");
        class_3222 steve = host.player("Steve");
        // The first rod given to an empty inventory lands in slot 0.
        class_1799 rod = steve.method_31548().getStack(0);
        assertEquals(WeaponMode.STAB, OrbitalRod.modeOf(rod));
        // The given rod's stored data carries ROD_KEY set to true.
        assertTrue(rod.method_57824(class_9334.field_49628).method_57463().method_10577(OrbitalRod.ROD_KEY));
        // Slot 0 already holds the stab rod, so 35 of these 36 nukes fill the remaining slots of a
        // 36-slot inventory and the last one is dropped.
        for (int i = 0; i < 36; i++) {
            host.handle("orbital give nuke Steve");
        }
        assertEquals(1, steve.dropped().size());
        assertEquals(WeaponMode.NUKE, OrbitalRod.modeOf(steve.dropped().get(0)));
    }

    @Test
    void commandsAreRefusedWithoutPlayerPermissionOrSaneTarget() {
        // A source with no player and no name gives give no target, so the command returns 0.
        assertEquals(0, host.run("orbital give nuke", new class_2168(host.world, null, 4)));
        // Both this and the unknown name Nobody must leave every inventory untouched, as checked
        // below.
        host.handle("as Alex orbital give nuke");
        host.handle("orbital give nuke Nobody");
        assertTrue(host.player("Alex").method_31548().getStack(0).method_7960());
        assertTrue(host.player("Steve").method_31548().getStack(0).method_7960());
        // Y 400 is above the world top of 319, so the strike is refused.
        assertEquals(0, host.run("orbital strike stab 20 400 20", new class_2168(host.world, null, 4)));
        host.handle("as Alex orbital strike stab 20 64 20");
        // Ten ticks is the full default delay, so any strike that had been queued would have
        // spawned by now.
        host.handle("tick 10");
        assertEquals(0, entities());
    }

    @Test
    void strikeFiresAfterTheDelayWithTheWholePayload() {
        // Both strikes are queued in the same tick, so both fire on the same later tick.
        host.handle("orbital strike nuke 0 64 0");
        host.handle("orbital strike stab 20 64 20");
        // Nothing is due after 9 ticks, because the default delay is 10.
        host.handle("tick 9");
        assertEquals(0, entities());
        host.handle("tick");
        // The nuke's centre charge and 759 ring charges, then the stab's 192-step column.
        assertEquals(760 + 192, entities());
    }

    @Test
    void reloadAppliesAChangedValue() throws Exception {
        // A delay of 3 replaces the default 10; without the reload the stab would not have fired
        // by tick 3.
        Files.writeString(OrbitalConfig.configPath(), "{\"configVersion\": 7, \"strikeDelayTicks\": 3}");
        host.handle("orbital reload");
        host.handle("orbital strike stab 0 64 0");
        host.handle("tick 3");
        assertEquals(192, entities());
    }

    @Test
    void rightClickStrikesTheBlockLookedAtAndBreaksTheRod() {
        host.handle("orbital give nuke Steve");
        // Steve looks straight down along (0, -1, 0), so the target is the first non-air block
        // beneath his eye.
        host.handle("use Steve 0 -1 0");
        // The strike uses the rod up and leaves slot 0 empty.
        assertTrue(host.player("Steve").method_31548().getStack(0).method_7960());
        host.handle("tick 10");
        assertEquals(760, entities());
        // Launched from 72 blocks above the block hit, Y 63.
        assertEquals(63 + 0.5 + 72, host.world.entities().get(0).method_23318());
    }

    @Test
    void rightClickApproximatesPastTheLoadedWorldAndFailsWithNothingToTarget() {
        host.handle("orbital give stab Steve");
        class_3222 steve = host.player("Steve");
        // Looking straight up meets no block and no unloaded chunk, so the use fails and the rod
        // stays.
        host.handle("use Steve 0 1 0");
        assertFalse(steve.method_31548().getStack(0).method_7960());
        // Along +x the ray leaves the loaded chunks before it hits a block, so the target is
        // approximated and the rod is used.
        host.handle("use Steve 1 0 0");
        assertTrue(steve.method_31548().getStack(0).method_7960());
        host.handle("tick 10");
        // The last loaded block along +x is at X 159.
        assertEquals(192, entities());
        // The column is centred on the block, so X 159 becomes 159.5.
        assertEquals(159.5, host.world.entities().get(0).method_23317());
    }

    @Test
    void aCreativePlayerKeepsTheRodAndCannotRepeatAStrikeInbound() {
        host.handle("orbital give nuke Alex");
        // The second use comes before any tick, while the first strike is still pending at the
        // same target, so only one nuke's 760 charges appear.
        host.handle("use Alex 0 -1 0");
        host.handle("use Alex 0 -1 0");
        // Alex still holds the rod after using it twice.
        assertEquals(WeaponMode.NUKE, OrbitalRod.modeOf(host.player("Alex").method_31548().getStack(0)));
        host.handle("tick 10");
        assertEquals(760, entities());
    }

    @Test
    void recipesCraftTheirRods() {
        // The nuke recipe puts 64 TNT directly above the rod in the middle slot; the stab recipe
        // puts it directly below.
        assertEquals(WeaponMode.NUKE, OrbitalRod.modeOf(craft(__, tnt(64), __, __, rod(), __, __, __, __)));
        assertEquals(WeaponMode.STAB, OrbitalRod.modeOf(craft(__, __, __, __, rod(), __, __, tnt(64), __)));
    }

    /** What the first matching recipe crafts from the nine slots, row by row, or null. */
    class_1799 craft(class_1799... slots) {
        // The slots fill a 3 by 3 grid row by row, matching the layout written in each call.
        return host.craft(new class_9694(3, 3, List.of(slots)));
    }

    @Test
    void recipesAreStrict() {
        host.handle("orbital give nuke Steve");
        class_1799 arsenalRod = host.player("Steve").method_31548().getStack(0);
        // Each grid is one change away from the nuke recipe: 63 TNT, extra TNT below, a second
        // rod, or a given rod in place of a plain one; all must give null.
        assertNull(craft(__, tnt(63), __, __, rod(), __, __, __, __));
        assertNull(craft(__, tnt(64), __, __, rod(), __, __, tnt(64), __));
        assertNull(craft(__, tnt(64), rod(), __, rod(), __, __, __, __));
        assertNull(craft(__, tnt(64), __, __, arsenalRod, __, __, __, __));
    }

    @Test
    void unloadDropsTheWorldsStrikesAndStopClearsTheRest() {
        host.handle("orbital strike stab 0 64 0");
        // Unloading drops the queued strike, so 20 ticks, twice the default delay, spawn nothing.
        host.handle("unload");
        host.handle("tick 20");
        assertEquals(0, entities());
        host.handle("orbital strike stab 0 64 0");
        // Stopping clears the strike queued just before it, so again nothing spawns.
        assertFalse(host.handle("stop"));
        host.handle("tick 20");
        assertEquals(0, entities());
    }
}
