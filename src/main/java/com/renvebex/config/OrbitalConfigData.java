package com.renvebex.config;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.renvebex.geometry.NukePattern;
import com.renvebex.geometry.StabPattern;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain data holder for every tunable. Gson reads/writes this class directly; defaults live
 * in the field initializers, so a partial or hand-edited file still produces a valid config
 * after {@code load()}. Validation lives in {@link #validate()}.
 */
public final class OrbitalConfigData {

    /** Current config generation; files with any other generation are backed up and regenerated. */
    public static final int CURRENT_CONFIG_VERSION = 7;

    // Generation marker: a config without "configVersion": CURRENT_CONFIG_VERSION gets backed up
    // and regenerated on load.
    public int configVersion = CURRENT_CONFIG_VERSION;

    // --- Delivery / gameplay ---
    public double targetingRange = 200.0;
    public int strikeDelayTicks = 10;
    public long playerCooldownTicks = 0L;
    public int maxActiveStrikes = 4;

    // --- Nuke ---
    public int nukePayloadLimit = 800;
    public int nukeRingCount = 10;
    public double nukeSpawnHeight = NukePattern.SPAWN_HEIGHT;
    public int nukeFuseTicks = NukePattern.FUSE_TICKS;
    public double nukeMisalignRange = NukePattern.MISALIGN_RANGE;
    public double nukeAngularJitter = NukePattern.ANGULAR_JITTER;

    // --- Stab ---
    public int stabMaxSteps = 192;
    public int stabTntPerStep = StabPattern.TNT_PER_STEP;
    public int stabStepSize = StabPattern.STEP_SIZE;
    public double stabVerticalOffset = StabPattern.VERTICAL_OFFSET;
    public int stabFuseTicks = StabPattern.FUSE_TICKS;

    // --- Destruction ---
    public float blastResistanceStop = StabPattern.STOP_RESISTANCE;
    public boolean terrainDestruction = true;
    public boolean reduceBlockDrops = false;

    // --- Misc ---
    public boolean consumeInCreative = false;

    /** Clamps out-of-range values back to field defaults, returning a warning per clamped field. */
    public List<String> validate() {
        // An out-of-range value resets to its default, not to the nearest bound. For example,
        // targetingRange 600 becomes 200, not 512.
        List<String> warnings = new ArrayList<>();
        targetingRange = clampDouble(warnings, "targetingRange", targetingRange, 16.0, 512.0, 200.0);
        strikeDelayTicks = clampInt(warnings, "strikeDelayTicks", strikeDelayTicks, 0, 1200, 10);
        playerCooldownTicks = clampLong(warnings, "playerCooldownTicks", playerCooldownTicks, 0L, 72000L, 0L);
        maxActiveStrikes = clampInt(warnings, "maxActiveStrikes", maxActiveStrikes, 1, 32, 4);
        nukePayloadLimit = clampInt(warnings, "nukePayloadLimit", nukePayloadLimit, 1, 8000, 800);
        // The upper bound equals the default, so 10 is the largest ring count accepted.
        nukeRingCount = clampInt(warnings, "nukeRingCount", nukeRingCount, 1, 10, 10);
        nukeSpawnHeight = clampDouble(warnings, "nukeSpawnHeight", nukeSpawnHeight, 8.0, 320.0, NukePattern.SPAWN_HEIGHT);
        nukeFuseTicks = clampInt(warnings, "nukeFuseTicks", nukeFuseTicks, 1, Short.MAX_VALUE, NukePattern.FUSE_TICKS);
        nukeMisalignRange = clampDouble(warnings, "nukeMisalignRange", nukeMisalignRange, 0.0, 8.0, NukePattern.MISALIGN_RANGE);
        nukeAngularJitter = clampDouble(warnings, "nukeAngularJitter", nukeAngularJitter, 0.0, 2.0, NukePattern.ANGULAR_JITTER);
        stabMaxSteps = clampInt(warnings, "stabMaxSteps", stabMaxSteps, 1, 512, 192);
        stabTntPerStep = clampInt(warnings, "stabTntPerStep", stabTntPerStep, 1, 16, StabPattern.TNT_PER_STEP);
        stabStepSize = clampInt(warnings, "stabStepSize", stabStepSize, 1, 16, StabPattern.STEP_SIZE);
        stabVerticalOffset = clampDouble(warnings, "stabVerticalOffset", stabVerticalOffset, 0.0, 4.0, StabPattern.VERTICAL_OFFSET);
        stabFuseTicks = clampInt(warnings, "stabFuseTicks", stabFuseTicks, 1, Short.MAX_VALUE, StabPattern.FUSE_TICKS);
        // This field has only a lower bound, so positive infinity passes. NaN fails every
        // comparison, hence the explicit isNaN check.
        if (blastResistanceStop < 0 || Float.isNaN(blastResistanceStop)) {
            warnings.add("blastResistanceStop out of range, reset to 1200.0");
            blastResistanceStop = StabPattern.STOP_RESISTANCE;
        }
        return warnings;
    }

    /**
     * True when a config file is not of the current generation and must be regenerated.
     * Any parseable file missing the marker qualifies, as do files claiming any other
     * generation, and null or blank input. Malformed JSON returns false and is left for
     * {@code load()}'s own recovery path.
     */
    public static boolean needsMigration(String json) {
        // An empty or blank file counts as outdated, so it is backed up and regenerated rather
        // than parsed.
        if (json == null || json.isBlank()) {
            return true;
        }
        final JsonObject root;
        try {
            // getAsJsonObject throws IllegalStateException when the top level is an array or
            // primitive. Returning false sends such input on to the Gson parse.
            root = JsonParser.parseString(json).getAsJsonObject();
        } catch (JsonSyntaxException | IllegalStateException e) {
            return false;
        }
        // A non-numeric configVersion makes getAsInt throw out of this method. load() catches that
        // and quarantines the file. A value of 7.0 reads as 7 and passes.
        return !root.has("configVersion")
                || root.get("configVersion").getAsInt() != CURRENT_CONFIG_VERSION;
    }

    /**
     * Bounds are inclusive. The fallback is returned as given and is not itself checked against
     * min and max.
     */
    private static int clampInt(List<String> warnings, String key, int value, int min, int max, int fallback) {
        if (value < min || value > max) {
            warnings.add(key + " out of range [" + min + ", " + max + "], reset to " + fallback);
            return fallback;
        }
        return value;
    }

    /**
     * Same rule as clampInt, for long fields.
     */
    private static long clampLong(List<String> warnings, String key, long value, long min, long max, long fallback) {
        if (value < min || value > max) {
            warnings.add(key + " out of range [" + min + ", " + max + "], reset to " + fallback);
            return fallback;
        }
        return value;
    }

    private static double clampDouble(List<String> warnings, String key, double value, double min, double max, double fallback) {
        // NaN needs its own test because NaN < min and NaN > max are both false.
        if (Double.isNaN(value) || value < min || value > max) {
            warnings.add(key + " out of range [" + min + ", " + max + "], reset to " + fallback);
            return fallback;
        }
        return value;
    }
}
