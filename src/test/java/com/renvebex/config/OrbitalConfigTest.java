/*
 * Checks how the config loader treats the file under the game directory. Values out of range fall
 * back to their defaults one field at a time. A file that does not parse is moved aside to
 * renvebex.json.invalid. A file with an older or missing configVersion is copied to
 * renvebex.json.v1.bak and replaced with defaults. Each test points the loader at a fresh
 * temporary directory first.
 */
package com.renvebex.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OrbitalConfigTest {

    @TempDir
    Path gameDir;

    Path file;

    @BeforeEach
    void useGameDir() throws Exception {
        // configPath is resolved through FabricLoader, so the game directory must be set before it
        // is called.
        FabricLoader.getInstance().setGameDir(gameDir);
        file = OrbitalConfig.configPath();
        Files.createDirectories(file.getParent());
    }

    /** Loads a file that sets strikeDelayTicks to 5, so that a fall back to defaults shows. */
    void loadCustom() throws Exception {
        Files.writeString(file, "{\"configVersion\": 7, \"strikeDelayTicks\": 5}");
        OrbitalConfig.load();
        assertEquals(5, OrbitalConfig.get().strikeDelayTicks);
    }

    @Test
    void outOfRangeValuesResetToTheirDefaultsAndTheRestStay() throws Exception {
        // Three fields are out of range, while stabStepSize 3 is valid and must survive.
        Files.writeString(file, "{\"configVersion\": 7, \"targetingRange\": 600.0, \"maxActiveStrikes\": 0,"
                + " \"blastResistanceStop\": -1.0, \"stabStepSize\": 3}");
        OrbitalConfig.load();
        OrbitalConfigData config = OrbitalConfig.get();
        assertEquals(200.0, config.targetingRange);
        assertEquals(4, config.maxActiveStrikes);
        assertEquals(1200.0f, config.blastResistanceStop);
        assertEquals(3, config.stabStepSize);
    }

    @Test
    void aMalformedFileIsQuarantinedAndDefaultsKept() throws Exception {
        // Truncated JSON, an array in place of an object and a string version are all malformed.
        for (String bad : new String[]{"{\"configVersion\": 7, ", "[7]", "{\"configVersion\": \"seven\"}"}) {
            loadCustom();
            Files.writeString(file, bad);
            OrbitalConfig.load();
            // A value of 10 rather than the 5 just loaded proves the defaults came back.
            assertEquals(10, OrbitalConfig.get().strikeDelayTicks, bad);
            // The bad file is moved rather than copied: the original path is gone and its exact
            // text is in the .invalid file.
            assertFalse(Files.exists(file), bad);
            assertEquals(bad, Files.readString(file.resolveSibling("renvebex.json.invalid")));
        }
    }

    @Test
    void anOutdatedGenerationIsBackedUpAndDefaultsWritten() throws Exception {
        // A missing version, version 6 and a blank file all count as outdated rather than
        // malformed.
        for (String old : new String[]{"{\"strikeDelayTicks\": 5}", "{\"configVersion\": 6, \"strikeDelayTicks\": 5}", " "}) {
            loadCustom();
            Files.writeString(file, old);
            OrbitalConfig.load();
            assertEquals(10, OrbitalConfig.get().strikeDelayTicks, old);
            // The old text is kept verbatim in the backup, and fresh defaults are then written to
            // the original path.
            assertEquals(old, Files.readString(file.resolveSibling("renvebex.json.v1.bak")));
            assertTrue(Files.readString(file).contains("\"configVersion\": 7"), old);
        }
    }
}
