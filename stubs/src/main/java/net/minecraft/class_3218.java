// Stand-in for Minecraft's ServerWorld (not served): ticks its entities, loads the chunks around its
// players (firing Fabric's chunk and entity load events), and keeps its saved data.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    /** Chunks loaded around each player, in each direction. */
    public static final int VIEW_DISTANCE = 2;

    private final MinecraftServer server;
    private final long seed;
    private final class_26 persistentStateManager;
    private final class_1928 gameRules = new class_1928();
    private final class_3215 chunkManager;
    private final Set<Long> loadedChunks = new HashSet<>();
    private final Set<Long> generatedChunks = new HashSet<>();
    private final Path regionFile;
    private class_5217.class_12064 spawnPoint;
    private boolean pvp = true;

    /** A world saved in the folder; the grass is at surfaceY when the world is new. */
    public class_3218(MinecraftServer server, class_5321<class_1937> key, long seed, Path dataFolder, int surfaceY) {
        super(key, false, seed);
        this.server = server;
        this.seed = seed;
        this.persistentStateManager = new class_26(dataFolder);
        this.regionFile = dataFolder.resolveSibling("region.dat");
        this.chunkManager = new class_3215(this);
        this.surfaceY = surfaceY;
    }

    public class_3215 method_14178() {
        return chunkManager;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    public List<class_3222> method_18456() {
        return method_18766(player -> true);
    }

    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : allEntities()) {
            if (entity instanceof class_3222 player && !player.method_31481() && predicate.test(player)) players.add(player);
        }
        return players;
    }

    public Iterable<class_1297> method_27909() {
        return allEntities();
    }

    public boolean method_37116(long chunkPos) {
        return loadedChunks.contains(chunkPos);
    }

    @Override
    public boolean method_8393(int chunkX, int chunkZ) {
        return loadedChunks.contains(class_1923.method_8331(chunkX, chunkZ));
    }

    public class_1928 method_64395() {
        return gameRules;
    }

    public <T extends class_2394> int method_65096(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return method_18456().isEmpty() ? 0 : count;
    }

    public class_5217.class_12064 method_74854() {
        return spawnPoint;
    }

    public void setSpawnPoint(class_5217.class_12064 spawnPoint) {
        this.spawnPoint = spawnPoint;
    }

    public boolean method_74999() {
        return pvp;
    }

    public void setPvp(boolean pvp) {
        this.pvp = pvp;
    }

    public long method_75260() {
        return time;
    }

    @Override
    public long method_8412() {
        return seed;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    /** Adds the entity and fires Fabric's entity load event. */
    @Override
    public boolean method_8649(class_1297 entity) {
        super.method_8649(entity);
        for (var listener : ServerEntityEvents.ENTITY_LOAD.listeners()) listener.onLoad(entity, this);
        return true;
    }

    /** An item entity's stack went into a player's inventory. */
    public void onItemPickedUp(class_1542 item, class_3222 player, int count) {
        server.onItemPickedUp(item, player, count);
    }

    /** One tick: time, entities, then the chunks around the players. */
    public void tick() {
        time++;
        timeOfDay++;
        for (class_1297 entity : allEntities()) {
            if (!entity.method_31481()) entity.tick();
        }
        for (class_3222 player : method_18456()) loadChunksAround(player);
    }

    /** Loads the chunks within the view distance of the player, firing the chunk load event for each new one. */
    public void loadChunksAround(class_1297 entity) {
        int cx = entity.method_31477() >> 4;
        int cz = entity.method_31479() >> 4;
        for (int dx = -VIEW_DISTANCE; dx <= VIEW_DISTANCE; dx++) {
            for (int dz = -VIEW_DISTANCE; dz <= VIEW_DISTANCE; dz++) {
                if (loadedChunks.add(class_1923.method_8331(cx + dx, cz + dz))) {
                    class_2818 chunk = new class_2818(this, new class_1923(cx + dx, cz + dz));
                    if (generatedChunks.add(class_1923.method_8331(cx + dx, cz + dz))) chunkManager.generate(chunk);
                    for (var listener : ServerChunkEvents.CHUNK_LOAD.listeners()) listener.onChunkLoad(this, chunk);
                }
            }
        }
    }

    public Set<Long> loadedChunks() {
        return loadedChunks;
    }

    /** Writes the saved data, the ground's height, the blocks set on it and which chunks were generated. */
    public void save() {
        persistentStateManager.save();
        class_2487 region = new class_2487();
        region.method_10566("surfaceY", new class_2497(surfaceY));
        region.method_10566("blocks", writeBlocks());
        class_2499 chunks = new class_2499();
        for (long chunk : generatedChunks) chunks.add(new class_2503(chunk));
        region.method_10566("generated", chunks);
        region.method_10566("time", new class_2503(time));
        region.method_10566("dayTime", new class_2503(timeOfDay));
        try {
            class_2507.write(region, regionFile);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException("Could not write " + regionFile, e);
        }
    }

    /** Reads back what save wrote, when the world was saved before, and puts the spawn on the ground. */
    public void load() {
        if (java.nio.file.Files.exists(regionFile)) read();
        spawnPoint = class_5217.class_12064.method_74895(method_27983(), new class_2338(0, surfaceY + 1, 0), 0, 0);
    }

    private void read() {
        try {
            class_2487 region = class_2507.read(regionFile);
            // A world saved before it kept its ground's height has the default.
            surfaceY = region.method_10580("surfaceY") instanceof class_2497 height ? height.value() : SURFACE_Y;
            readBlocks((class_2499) region.method_10580("blocks"));
            for (class_2520 chunk : (class_2499) region.method_10580("generated")) generatedChunks.add(((class_2503) chunk).value());
            time = ((class_2503) region.method_10580("time")).value();
            timeOfDay = ((class_2503) region.method_10580("dayTime")).value();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException("Could not read " + regionFile, e);
        }
    }
}
