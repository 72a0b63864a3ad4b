// Stand-in for Fabric Loader's FabricLoader: where the game directory and its config/ are.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("run");

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** Set by the host before the mods start. */
    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }
}
