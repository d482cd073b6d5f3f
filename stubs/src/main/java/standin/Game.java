// The stand-in game (part of the host, standing in for the Minecraft client with its integrated
// server): loads the mods, starts a server with one flat overworld saved in a folder, lets one
// player join, and plays the lines it reads: "/..." runs a command as the player, other lines are
// what a player does (see help()).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class Game {
    private static boolean modsLoaded;

    protected final Path worldFolder;
    protected final MinecraftServer server;
    protected final List<String> output = new ArrayList<>();
    protected PrintStream echo;

    protected Game(Path worldFolder, PrintStream echo) {
        this.worldFolder = worldFolder;
        this.echo = echo;
        loadMods();
        this.server = new MinecraftServer(worldFolder, 12345L);
        server.start();
    }

    /** Runs every mod's entrypoints, once for the life of the game. */
    static synchronized void loadMods() {
        if (!modsLoaded) {
            modsLoaded = true;
            Loader.runEntrypoints(false);
        }
    }

    /** Starts the game on a world folder; what the game prints also goes to echo when it is not null. */
    public static Game start(Path worldFolder, PrintStream echo) {
        return new Game(worldFolder, echo);
    }

    public MinecraftServer server() {
        return server;
    }

    /** Everything the game has printed so far. */
    public List<String> output() {
        return output;
    }

    protected void print(String line) {
        output.add(line);
        if (echo != null) echo.println(line);
    }

    /** Saves and stops the server. */
    public void stop() {
        server.stop();
    }

    public static void main(String[] args) throws IOException {
        Path folder = Path.of(args.length > 0 ? args[0] : "run/world");
        Files.createDirectories(folder);
        Game game = start(folder, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            game.print("> " + line);
        }
        game.stop();
    }
}
