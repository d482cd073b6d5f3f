package com.evravo.rpgui.rpg;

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
 * Per-world persistent store of every player's character progression:
 * character XP, allocated attribute points, class id and mana.
 * <p>
 * Lives on the overworld's {@code PersistentStateManager} so it follows the
 * world save. Serialized as a list of {@link PlayerEntry} records; the
 * in-memory representation is the map.
 */
public class RpgPlayerState extends class_18 {

    /**
     * The live store; CODEC encodes straight from this map.
     */
    private final Map<UUID, PlayerData> players;

    private RpgPlayerState() {
        // Factory used by TYPE when the world has no saved data yet.
        this(new HashMap<>());
    }

    /**
     * Keeps the given map as-is; the decode path passes a HashMap, so later edits work.
     */
    private RpgPlayerState(Map<UUID, PlayerData> players) {
        this.players = players;
    }

    public static RpgPlayerState get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(TYPE);
    }

    /**
     * Only the server is taken from the world, so every world yields the same store.
     */
    public static RpgPlayerState get(class_3218 world) {
        return get(world.method_8503());
    }

    /** Returns the player's record, or null if they've never interacted with the RPG yet. */
    public PlayerData getData(UUID playerId) {
        return players.get(playerId);
    }

    /** Returns the player's record, creating an empty one if missing. */
    public PlayerData getOrCreateData(UUID playerId) {
        // New players start with 0 XP, 0 points, no attributes, no class (empty id) and 20.0 mana.
        // Creating a record does not call method_80.
        return players.computeIfAbsent(playerId, id -> new PlayerData(0L, 0, new HashMap<>(), "", 20.0));
    }

    /** Drop all RPG progress for the player (character XP, attributes, class). */
    public void reset(UUID playerId) {
        // method_80 runs only when a record was actually removed; resetting an unknown player does
        // nothing.
        if (players.remove(playerId) != null) {
            this.method_80();
        }
    }

    /**
     * If the saved list holds the same player twice, the first entry wins. Decoding builds a
     * HashMap so it can be edited afterwards.
     */
    private static final Codec<Map<UUID, PlayerData>> PLAYERS_CODEC =
        PlayerEntry.CODEC.listOf().xmap(
            entries -> entries.stream().collect(Collectors.toMap(
                PlayerEntry::playerId,
                PlayerEntry::data,
                (a, b) -> a,
                HashMap::new
            )),
            map -> map.entrySet().stream()
                .map(e -> new PlayerEntry(e.getKey(), e.getValue()))
                .toList()
        );

    public static final Codec<RpgPlayerState> CODEC = PLAYERS_CODEC.xmap(
        RpgPlayerState::new,
        state -> state.players
    );

    /**
     * "evravo_rpg" is the name data is saved under; changing it leaves existing saves unread.
     */
    public static final class_10741<RpgPlayerState> TYPE = new class_10741<>(
        "evravo_rpg",
        RpgPlayerState::new,
        CODEC,
        class_4284.field_45077
    );

    /** Player character data. Mutable — callers edit fields in place. */
    public static class PlayerData {
        /**
         * Plain public fields; edits here change the stored state directly.
         */
        public long characterXp;
        public int attributePoints;
        /** attribute id -> points allocated by the player. */
        public final Map<String, Integer> attributes;
        /** Empty string == no class yet. */
        public String classId;
        /** Persisted current mana pool. */
        public double mana;

        /**
         * Every field is required on load. Attributes are copied into a HashMap so they can be
         * edited in place after decoding.
         */
        public static final Codec<PlayerData> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.LONG.fieldOf("characterXp").forGetter(p -> p.characterXp),
            Codec.INT.fieldOf("attributePoints").forGetter(p -> p.attributePoints),
            Codec.unboundedMap(Codec.STRING, Codec.INT)
                .<Map<String, Integer>>xmap(HashMap::new, m -> m)
                .fieldOf("attributes").forGetter(p -> p.attributes),
            Codec.STRING.fieldOf("classId").forGetter(p -> p.classId),
            Codec.DOUBLE.fieldOf("mana").forGetter(p -> p.mana)
        ).apply(inst, PlayerData::new));

        public PlayerData(long characterXp, int attributePoints, Map<String, Integer> attributes, String classId,
                          double mana) {
            this.characterXp = characterXp;
            this.attributePoints = attributePoints;
            this.attributes = attributes;
            this.classId = classId;
            this.mana = mana;
        }

        public int level() {
            return RpgLevelCurve.levelForXp(characterXp);
        }

        public int allocated(AttributeType attr) {
            return attributes.getOrDefault(attr.id(), 0);
        }

        public RpgClass rpgClass() {
            // An empty id means no class, and then effective() adds no bonus.
            return classId.isEmpty() ? null : RpgClass.byId(classId);
        }

        /** Effective attribute value (allocated + class bonus). */
        public int effective(AttributeType attr) {
            RpgClass cls = rpgClass();
            return allocated(attr) + (cls == null ? 0 : cls.bonus(attr));
        }
    }

    /** Serialization helper. */
    private record PlayerEntry(UUID playerId, PlayerData data) {
        /**
         * "player" and "rpg" are the saved key names; renaming them breaks loading of existing
         * saves.
         */
        private static final Codec<PlayerEntry> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            class_4844.field_40825.fieldOf("player").forGetter(PlayerEntry::playerId),
            PlayerData.CODEC.fieldOf("rpg").forGetter(PlayerEntry::data)
        ).apply(inst, PlayerEntry::new));
    }
}
