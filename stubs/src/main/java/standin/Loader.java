// The stand-in game's mod loader (part of the host, standing in for Fabric Loader): reads every
// fabric.mod.json on the class path and runs the mods' entrypoints, as the game does at start.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Loader {
    private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]+)\"");
    private static final Pattern VERSION = Pattern.compile("\"version\"\\s*:\\s*\"([^\"]+)\"");

    /** One mod found on the class path. */
    public record Mod(String id, String version, List<String> main, List<String> client) {
    }

    private static final List<Mod> MODS = new ArrayList<>();

    private Loader() {
    }

    /** Finds the mods; each is read once however often this is called. */
    public static synchronized List<Mod> mods() {
        if (MODS.isEmpty()) {
            try {
                var urls = Thread.currentThread().getContextClassLoader().getResources("fabric.mod.json");
                for (URL url : Collections.list(urls)) {
                    try (InputStream in = url.openStream()) {
                        MODS.add(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Could not read fabric.mod.json", e);
            }
        }
        return MODS;
    }

    static Mod parse(String json) {
        return new Mod(first(ID, json), first(VERSION, json), entrypoints(json, "main"), entrypoints(json, "client"));
    }

    private static String first(Pattern pattern, String json) {
        Matcher m = pattern.matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static List<String> entrypoints(String json, String side) {
        Matcher list = Pattern.compile("\"" + side + "\"\\s*:\\s*\\[([^\\]]*)]").matcher(json);
        List<String> classes = new ArrayList<>();
        if (list.find()) {
            Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1));
            while (name.find()) classes.add(name.group(1));
        }
        return classes;
    }

    /** Runs every mod's main entrypoints, then (on a client) every client entrypoint. */
    public static void runEntrypoints(boolean client) {
        for (Mod mod : mods()) {
            for (String name : mod.main()) ((ModInitializer) instantiate(name)).onInitialize();
        }
        if (!client) return;
        for (Mod mod : mods()) {
            for (String name : mod.client()) ((ClientModInitializer) instantiate(name)).onInitializeClient();
        }
    }

    private static Object instantiate(String name) {
        try {
            return Class.forName(name, true, Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create entrypoint " + name, e);
        }
    }
}
