package com.evravo.rpgui.progress;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_3218;
import net.minecraft.class_4284;
import net.minecraft.class_4844;
import net.minecraft.server.MinecraftServer;

/**
 * The whole server's per-player skill progress, persisted in the overworld's data
 * storage.
 *
 * <p>Holds only total XP per skill. Levels and progress into the current level are
 * <em>derived</em> from XP by {@link LevelCurve}.</p>
 */
public class ProgressState extends class_18 {

    public static class PlayerData {
        /**
         * The decoded map is copied into a HashMap so that add() can put into it after loading.
         * Encoding passes the live map through.
         */
        public static final Codec<PlayerData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.unboundedMap(Codec.STRING, Codec.LONG).<Map<String, Long>>xmap(HashMap::new, m -> m)
                        .fieldOf("xp").forGetter(pd -> pd.xp)
        ).apply(instance, PlayerData::new));

        /** Skill id → total XP earned. Mutable. */
        public final Map<String, Long> xp;

        public PlayerData(Map<String, Long> xp) {
            this.xp = xp;
        }

        public long xp(SkillType skill) {
            return xp.getOrDefault(skill.id(), 0L);
        }

        public int level(SkillType skill) {
            return LevelCurve.levelForXp(xp(skill));
        }

        /** Adds XP, treating negative amounts as zero. Returns the new total. */
        public long add(SkillType skill, long amount) {
            // A negative amount adds nothing but still writes the skill's key, so adding 0 to an
            // unseen skill creates an entry of 0.
            long updated = xp(skill) + Math.max(0L, amount);
            xp.put(skill.id(), updated);
            return updated;
        }
    }

    private record PlayerEntry(UUID playerId, PlayerData data) {
        private static final Codec<PlayerEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                class_4844.field_40825.fieldOf("player").forGetter(PlayerEntry::playerId),
                PlayerData.CODEC.fieldOf("skills").forGetter(PlayerEntry::data)
        ).apply(instance, PlayerEntry::new));
    }

    /**
     * Saved as a list of player/skills entries. If a player id appears twice, the first entry
     * wins. The HashMap keeps the result mutable for getOrCreateData.
     */
    private static final Codec<Map<UUID, PlayerData>> PLAYERS_CODEC = PlayerEntry.CODEC.listOf()
            .xmap(
                    list -> list.stream().collect(Collectors.toMap(
                            PlayerEntry::playerId, PlayerEntry::data, (a, b) -> a, HashMap::new)),
                    map -> map.entrySet().stream()
                            .map(e -> new PlayerEntry(e.getKey(), e.getValue()))
                            .toList()
            );

    public static final Codec<ProgressState> CODEC = PLAYERS_CODEC
            .xmap(ProgressState::new, state -> state.players);

    /**
     * "evravo_progress" is the name this data is saved and loaded under. Renaming it leaves
     * data saved under the old name unread.
     */
    public static final class_10741<ProgressState> TYPE = new class_10741<>(
            "evravo_progress",
            ProgressState::new,
            CODEC,
            class_4284.field_45077
    );

    /** Player id → data. Mutable. */
    private final Map<UUID, PlayerData> players;

    private ProgressState() {
        this(new HashMap<>());
    }

    private ProgressState(Map<UUID, PlayerData> players) {
        this.players = players;
    }

    /** Loads (or creates) the progress state from the overworld's data storage. */
    public static ProgressState get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(TYPE);
    }

    /**
     * Resolves through the server, so every world returns the same instance as
     * get(MinecraftServer).
     */
    public static ProgressState get(class_3218 world) {
        return get(world.method_8503());
    }

    /** The player's data, or {@code null} if none is stored. */
    public PlayerData getData(UUID playerId) {
        return players.get(playerId);
    }

    /** The player's data, creating an empty entry if absent. */
    public PlayerData getOrCreateData(UUID playerId) {
        // Creates the entry without calling method_80. reset() is the only method in this class
        // that calls it.
        return players.computeIfAbsent(playerId, id -> new PlayerData(new HashMap<>()));
    }

    /** Convenience: raw XP for a player/skill (0 if none). */
    public long xp(UUID playerId, SkillType skill) {
        // Reads never create an entry, unlike getOrCreateData.
        PlayerData data = players.get(playerId);
        return data == null ? 0L : data.xp.getOrDefault(skill.id(), 0L);
    }

    public int level(UUID playerId, SkillType skill) {
        return LevelCurve.levelForXp(xp(playerId, skill));
    }

    /** Wipes all skill XP for a player, marking the state dirty if there was data to clear. */
    public void reset(UUID playerId) {
        // Resetting a player with no data changes nothing and leaves the dirty flag untouched.
        if (players.remove(playerId) != null) {
            method_80();
        }
    }
}
