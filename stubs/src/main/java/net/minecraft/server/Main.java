// Stand-in for the Minecraft dedicated server with Fabric Loader: starts the mods named in
// fabric.mod.json, makes one flat world with two online players, loads the mods' recipes, and
// takes console lines from standard input until "stop" or the end of input.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1865;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3955;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.class_9694;

/**
 * Runs a console-driven server; in this stub tick events fire only on "tick" lines rather than
 * twenty times a second, and only the "main" entrypoints of fabric.mod.json start, while Fabric
 * Loader on a dedicated server also starts "server" ones.
 */
public final class Main {
    private static final Map<String, class_1792> ITEMS = Map.of(
            "tnt", class_1802.field_8626, "carrot_on_a_stick", class_1802.field_8378);

    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = new class_3218(server, 160);
    public final List<class_3955> recipes = new ArrayList<>();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Starts the mods with their config under gameDir/config, then the server. */
    public Main(Path gameDir) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        // A new game process: no listener of an earlier start is left.
        CommandRegistrationCallback.EVENT.clear();
        ServerTickEvents.END_SERVER_TICK.clear();
        ServerWorldEvents.UNLOAD.clear();
        ServerLifecycleEvents.SERVER_STOPPED.clear();
        UseItemCallback.EVENT.clear();

        Path modRoot = Path.of(Main.class.getClassLoader().getResource("fabric.mod.json").toURI()).getParent();
        JsonObject mod = JsonParser.parseString(Files.readString(modRoot.resolve("fabric.mod.json"))).getAsJsonObject();
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitialize();
        }

        server.players().add(new class_3222(world, "Steve", 4, false, 0.5, 64, 0.5));
        server.players().add(new class_3222(world, "Alex", 0, true, 0.5, 64, 0.5));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.DEDICATED);

        // Recipes come only from the mod's own data folder, from any folder named recipe, and
        // craft takes the first match in sorted path order, whereas Minecraft gathers recipes from
        // every data pack.
        try (Stream<Path> files = Files.walk(modRoot.resolve("data"))) {
            for (Path file : files.filter(f -> f.getParent().getFileName().toString().equals("recipe")
                    && f.toString().endsWith(".json")).sorted().toList()) {
                JsonObject recipe = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                String[] type = recipe.get("type").getAsString().split(":", 2);
                class_1865<?> serializer = class_7923.field_41189.get(class_2960.method_60655(type[0], type[1]));
                recipes.add((class_3955) serializer.method_53736().decode(recipe));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        // The mod's log lines go with the console's own output, at info level even under mvn -q.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        Main host = new Main(Path.of("run"));
        System.out.println("[server] ready. Players: Steve (op, survival), Alex (creative). Lines: <command>,"
                + " as <player> <command>, use <player> <dx> <dy> <dz>, tick [n], inv <player>,"
                + " craft <nine slots>, unload, stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && host.handle(line)) {
            // each line is handled in the loop's condition
        }
        if (line == null) {
            host.handle("stop");
        }
    }

    /** Handles one console line; false once the server has stopped. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> {
                }
                // Only SERVER_STOPPED fires here; a real server first fires SERVER_STOPPING and,
                // while shutting down, unloads its worlds with ServerWorldEvents.UNLOAD, which
                // here comes only from an unload line.
                case "stop" -> {
                    ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
                    System.out.println("[server] stopped");
                    return false;
                }
                case "as" -> {
                    class_3222 player = player(words[1]);
                    run(line.trim().split("\\s+", 3)[2], new class_2168(world, player, player.permissionLevel()));
                }
                // Listeners of UseItemCallback are called directly and only their result kind is
                // printed; Minecraft would go on to the held item's own use when they all pass.
                case "use" -> {
                    class_3222 player = player(words[1]);
                    player.lookAlong(Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                            Double.parseDouble(words[4]));
                    System.out.println("[use] " + UseItemCallback.EVENT.invoker()
                            .interact(player, world, class_1268.MAIN_HAND).kind());
                }
                case "tick" -> {
                    int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                    for (int i = 0; i < ticks; i++) {
                        server.advanceTick();
                        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
                    }
                    System.out.println("[tick] " + server.method_3780() + " ticks, "
                            + world.entities().size() + " entities");
                }
                case "inv" -> {
                    class_3222 player = player(words[1]);
                    for (int i = 0; i < player.method_31548().size(); i++) {
                        class_1799 stack = player.method_31548().getStack(i);
                        if (!stack.method_7960()) {
                            System.out.println("[inv] slot " + i + ": " + stack);
                        }
                    }
                    player.dropped().forEach(stack -> System.out.println("[inv] dropped: " + stack));
                }
                case "craft" -> {
                    class_1799 crafted = craft(grid(words));
                    System.out.println("[craft] " + (crafted == null ? "no recipe" : crafted));
                }
                case "unload" -> ServerWorldEvents.UNLOAD.invoker().onWorldUnload(server, world);
                default -> run(line, new class_2168(world, null, 4));
            }
        } catch (RuntimeException e) {
            System.out.println("[error] bad line: " + e.getMessage());
        }
        return true;
    }

    /** Runs a command, with or without its leading slash, as source; 0 when it cannot run. */
    public int run(String command, class_2168 source) {
        String trimmed = command.trim();
        try {
            return dispatcher.execute(trimmed.startsWith("/") ? trimmed.substring(1) : trimmed, source);
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
            return 0;
        }
    }

    public class_3222 player(String name) {
        class_3222 player = server.player(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    /** Reads "craft" and nine slots, each "-" or an item with an optional ":count", into a 3x3 grid. */
    private static class_9694 grid(String[] words) {
        if (words.length != 10) {
            throw new IllegalArgumentException("craft takes nine slots");
        }
        List<class_1799> slots = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            String[] slot = words[i].split(":");
            class_1792 item = ITEMS.get(slot[0]);
            if (item == null && !slot[0].equals("-")) {
                throw new IllegalArgumentException("unknown item " + slot[0]);
            }
            slots.add(item == null ? class_1799.EMPTY : new class_1799(item, slot.length > 1 ? Integer.parseInt(slot[1]) : 1));
        }
        return new class_9694(3, 3, slots);
    }

    /** What the first loaded recipe that matches the grid crafts, or null. */
    public class_1799 craft(class_9694 input) {
        for (class_3955 recipe : recipes) {
            if (recipe.method_8115(input, world)) {
                return recipe.method_8116(input, null);
            }
        }
        return null;
    }
}
