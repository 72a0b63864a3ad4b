package com.renvebex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads, validates, and exposes the tunable configuration for RenveBex.
 *
 * <p>Lives at {@code config/renvebex.json}. A missing or malformed file is replaced
 * with safe defaults rather than crashing the server.</p>
 */
public final class OrbitalConfig {

    /**
     * Also the stem of the config file name and of its backup and quarantine copies.
     */
    public static final String MOD_ID = "renvebex";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_ID);

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Holds defaults until load() runs, so get() before loading returns the field defaults.
     */
    private static OrbitalConfigData instance = new OrbitalConfigData();

    private OrbitalConfig() {
    }

    public static OrbitalConfigData get() {
        return instance;
    }

    /** Installs a config for tests; has no filesystem or logging side effects. */
    static void setForTests(OrbitalConfigData data) {
        instance = data;
    }

    public static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(MOD_ID + ".json");
    }

    /** Loads the config from disk (creating defaults if absent) and installs it. */
    public static void load() {
        // A missing file gets defaults written out. Validation is skipped because the field
        // defaults are already in range.
        Path path = configPath();
        if (!Files.exists(path)) {
            instance = new OrbitalConfigData();
            save();
            return;
        }
        try {
            String json = Files.readString(path);
            // Checked before the Gson parse. An outdated file moves to ".json.v1.bak", overwriting
            // any earlier backup.
            if (OrbitalConfigData.needsMigration(json)) {
                LOG.warn("[RenveBex] config predates generation {}, backing up and regenerating defaults.",
                        OrbitalConfigData.CURRENT_CONFIG_VERSION);
                Files.move(path, path.resolveSibling(MOD_ID + ".json.v1.bak"),
                        StandardCopyOption.REPLACE_EXISTING);
                instance = new OrbitalConfigData();
                save();
                return;
            }
            OrbitalConfigData parsed = GSON.fromJson(json, OrbitalConfigData.class);
            // A null result is turned into an exception so it goes through the quarantine path
            // below.
            if (parsed == null) {
                throw new JsonParseException("config parsed to null");
            }
            // Installed before validate(), which clamps fields in place on this live instance.
            instance = parsed;
            // Only warn on clamps; missing fields already fall back to field defaults.
            for (String warning : instance.validate()) {
                LOG.warn("[RenveBex] config: {}", warning);
            }
        } catch (IOException | RuntimeException e) {
            LOG.error("[RenveBex] Failed to load config, keeping safe defaults", e);
            // Quarantine the bad file.
            try {
                Files.move(path, path.resolveSibling(MOD_ID + ".json.invalid"),
                        StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException moveError) {
                LOG.error("[RenveBex] Could not quarantine malformed config", moveError);
            }
            // Defaults are not saved here. The next load finds no file and writes fresh defaults.
            instance = new OrbitalConfigData();
        }
    }

    public static void save() {
        try {
            Path path = configPath();
            Files.createDirectories(path.getParent());
            // Writes the current instance, including any values that validate() clamped.
            Files.writeString(path, GSON.toJson(instance));
        } catch (IOException e) {
            LOG.error("[RenveBex] Failed to save config", e);
        }
    }

    public static void reload() {
        load();
    }
}
