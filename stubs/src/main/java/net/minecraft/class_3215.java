// Stand-in for Minecraft's ServerChunkManager (not served): the flat generator and its noise
// settings; a new chunk gets the ore features that Fabric's biome modifications added to the
// overworld, read from the data/<namespace>/worldgen resources.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;

/**
 * Unlike the game's chunk manager, which runs the generation steps, this places ores itself: for
 * each overworld chunk first generated, a Random seeded from the world seed and the chunk's key
 * picks count vein centres per ore and then size blocks within one block of each centre, and each
 * of those blocks in a target tag is replaced. The ore data is read once, on first use, by regular
 * expressions from the placed and configured feature JSON.
 */
public class class_3215 {
    private static final Pattern COUNT = Pattern.compile("\"count\"\\s*:\\s*(\\d+)");
    private static final Pattern MIN = Pattern.compile("\"min_inclusive\"\\s*:\\s*\\{\\s*\"absolute\"\\s*:\\s*(-?\\d+)");
    private static final Pattern MAX = Pattern.compile("\"max_inclusive\"\\s*:\\s*\\{\\s*\"absolute\"\\s*:\\s*(-?\\d+)");
    private static final Pattern FEATURE = Pattern.compile("\"feature\"\\s*:\\s*\"([^\"]+)\"");
    private static final Pattern SIZE = Pattern.compile("\"size\"\\s*:\\s*(\\d+)");
    private static final Pattern TARGET = Pattern.compile("\"tag\"\\s*:\\s*\"([^\"]+)\"[^}]*}\\s*,\\s*\"state\"\\s*:\\s*\\{\\s*\"Name\"\\s*:\\s*\"([^\"]+)\"");

    /** An ore feature as placed: veins a chunk, their height range, size, and which block replaces which tag. */
    private record Ore(int count, int minY, int maxY, int size, Map<class_6862<class_2248>, class_2680> targets) {
    }

    private final class_3218 world;
    private final class_2794 generator = new class_2897();
    private final class_7138 noiseConfig = new class_7138();
    private List<Ore> ores;

    static {
        // Each replaceable tag holds one block here, where the game's tags also hold granite,
        // diorite and andesite, or tuff.
        class_7923.field_41175.defineTag(class_2960.method_60656("stone_ore_replaceables"), "minecraft:stone");
        class_7923.field_41175.defineTag(class_2960.method_60656("deepslate_ore_replaceables"), "minecraft:deepslate");
    }

    public class_3215(class_3218 world) {
        this.world = world;
    }

    public class_2794 method_12129() {
        return generator;
    }

    public class_7138 method_41248() {
        return noiseConfig;
    }

    /** Places the overworld's ore features in a newly loaded chunk, the same way for the same seed. */
    void generate(class_2818 chunk) {
        if (world.method_27983() != class_1937.field_25179) return;
        Random random = new Random(world.method_8412() ^ class_1923.method_8331(chunk.method_12004().field_9181, chunk.method_12004().field_9180));
        for (Ore ore : ores()) {
            for (int i = 0; i < ore.count(); i++) {
                int x = chunk.method_12004().method_8326() + random.nextInt(16);
                int z = chunk.method_12004().method_8328() + random.nextInt(16);
                int y = ore.minY() + random.nextInt(ore.maxY() - ore.minY() + 1);
                for (int n = 0; n < ore.size(); n++) {
                    class_2338 pos = new class_2338(x + random.nextInt(3) - 1, y + random.nextInt(3) - 1, z + random.nextInt(3) - 1);
                    class_2680 current = world.method_8320(pos);
                    ore.targets().forEach((tag, state) -> {
                        if (current.method_26164(tag)) world.method_8501(pos, state);
                    });
                }
            }
        }
    }

    private synchronized List<Ore> ores() {
        if (ores != null) return ores;
        ores = new ArrayList<>();
        for (BiomeModifications.Addition addition : BiomeModifications.additions()) {
            if (!addition.selector().test(() -> true)) continue;
            class_2960 placedId = addition.feature().method_29177();
            String placed = read("data/" + placedId.method_12836() + "/worldgen/placed_feature/" + placedId.method_12832() + ".json");
            class_2960 featureId = class_2960.method_60654(find(FEATURE, placed, placedId));
            String feature = read("data/" + featureId.method_12836() + "/worldgen/configured_feature/" + featureId.method_12832() + ".json");
            Map<class_6862<class_2248>, class_2680> targets = new HashMap<>();
            Matcher m = TARGET.matcher(feature);
            while (m.find()) {
                class_2248 block = class_7923.field_41175.method_17966(class_2960.method_60654(m.group(2)))
                        .orElseThrow(() -> new IllegalStateException("Unknown block in " + featureId));
                targets.put(class_6862.method_40092(class_7924.field_41254, class_2960.method_60654(m.group(1))), block.method_9564());
            }
            ores.add(new Ore(Integer.parseInt(find(COUNT, placed, placedId)), Integer.parseInt(find(MIN, placed, placedId)),
                    Integer.parseInt(find(MAX, placed, placedId)), Integer.parseInt(find(SIZE, feature, featureId)), targets));
        }
        return ores;
    }

    private static String find(Pattern pattern, String json, class_2960 id) {
        Matcher m = pattern.matcher(json);
        if (!m.find()) throw new IllegalStateException("Feature " + id + " has no " + pattern.pattern());
        return m.group(1);
    }

    private static String read(String resource) {
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("Missing worldgen resource " + resource);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + resource, e);
        }
    }
}
