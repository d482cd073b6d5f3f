/*
 * Keeps the server's arenas in a map keyed by the 16-block column that holds each centre, so any
 * position in that column finds its arena through at(). Entries are immutable records: register
 * adds one only when the column is empty, and setReadyAt swaps in a copy with a new readyAt; both
 * then call method_80(). CODEC writes the map's values as a list and reads them back through the
 * list constructor, which rebuilds the keys. get() returns the instance held by TYPE for the
 * server.
 */
package com.evravo.rpgui.world.arena;

import com.evravo.rpgui.compat.SaveDataType;
import com.evravo.rpgui.rpg.boss.BossType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_18;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.server.MinecraftServer;

/**
 * The raised arenas of a world. Each arena keeps its centre, its boss, and the
 * world time at which it may next be summoned.
 */
public class ArenaState extends class_18 {
    public record Arena(int x, int y, int z, String boss, long readyAt) {
        /**
         * A saved arena without readyAt decodes with 0, so it can be summoned at once.
         */
        public static final Codec<Arena> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("x").forGetter(Arena::x),
                Codec.INT.fieldOf("y").forGetter(Arena::y),
                Codec.INT.fieldOf("z").forGetter(Arena::z),
                Codec.STRING.fieldOf("boss").forGetter(Arena::boss),
                Codec.LONG.optionalFieldOf("readyAt", 0L).forGetter(Arena::readyAt)).apply(i, Arena::new));

        public class_2338 centre() {
            return new class_2338(x, y, z);
        }

        public BossType bossType() {
            return BossType.byId(boss);
        }

        /**
         * x >> 4 floors toward negative infinity, so x = -1 gives column -1 and x = 33 gives
         * column 2; y plays no part in the key.
         */
        long chunkKey() {
            return class_1923.method_8331(x >> 4, z >> 4);
        }
    }

    /**
     * Encoding copies the map's values into a list whose order follows the HashMap and carries no
     * meaning.
     */
    public static final Codec<ArenaState> CODEC = RecordCodecBuilder.create(i -> i.group(
            Arena.CODEC.listOf().optionalFieldOf("arenas", java.util.List.of())
                    .forGetter(s -> new ArrayList<>(s.arenas.values()))).apply(i, ArenaState::new));

    public static final SaveDataType<ArenaState> TYPE = SaveDataType.of(
            "evravo_arenas", ArenaState::new, CODEC, SaveDataType.DEFAULT_FIXES);

    /** Keyed by the chunk containing the arena's centre. */
    private final Map<Long, Arena> arenas = new HashMap<>();

    private ArenaState() {
        this(java.util.List.of());
    }

    private ArenaState(java.util.List<Arena> loaded) {
        // Two loaded arenas in the same column collapse into one, and the later one in the list
        // wins.
        for (Arena a : loaded) arenas.put(a.chunkKey(), a);
    }

    public static ArenaState get(MinecraftServer server) {
        return TYPE.getOrCreate(server);
    }

    /** Idempotent: raising the same ring twice never resets a cooldown already earned. */
    public void register(class_2338 centre, BossType boss) {
        long key = class_1923.method_8331(centre.method_10263() >> 4, centre.method_10260() >> 4);
        // Any arena already in the column wins, even one with another centre or boss.
        if (arenas.containsKey(key)) return;
        arenas.put(key, new Arena(centre.method_10263(), centre.method_10264(), centre.method_10260(),
                boss.id(), 0L));
        method_80();
    }

    /** The arena registered for the chunk containing this position, or null. */
    public Arena at(class_2338 pos) {
        // Only x and z are used, so every height in the column matches.
        return arenas.get(class_1923.method_8331(pos.method_10263() >> 4, pos.method_10260() >> 4));
    }

    public void setReadyAt(Arena arena, long time) {
        // A record can't change, so a copy replaces the entry under the same key; callers still
        // holding the old record keep seeing the old readyAt.
        arenas.put(arena.chunkKey(), new Arena(arena.x(), arena.y(), arena.z(), arena.boss(), time));
        method_80();
    }

    public int count() {
        return arenas.size();
    }
}
