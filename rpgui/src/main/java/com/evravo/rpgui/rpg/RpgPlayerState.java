/*
 * Holds each player's RPG progress in one map from UUID to PlayerData, read and written through
 * CODEC as a list of player/rpg entries and reached through get, which goes through TYPE. Loading
 * builds every PlayerData through its constructor, which runs sanitize to clamp counters, drop
 * unknown attribute, class and spell ids and set the schema. The outer constructor then runs
 * sanitize again and calls method_80 if either pass changed anything. Callers read or create
 * entries with getData and getOrCreateData and then write PlayerData's public fields directly;
 * nothing in this class calls method_80 when those fields change.
 */
package com.evravo.rpgui.rpg;

import com.evravo.rpgui.compat.SaveDataType;
import com.evravo.rpgui.rpg.rune.Purse;
import com.evravo.rpgui.rpg.spell.Spell;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_18;
import net.minecraft.class_3218;
import net.minecraft.class_4844;
import net.minecraft.server.MinecraftServer;

/**
 * Persistent store of per-player RPG data, keyed by player UUID and saved under the name
 * "evravo_rpg".
 */
public class RpgPlayerState extends class_18
{
    /**
     * Any loaded entry whose schema differs is rewritten to this value by sanitize and counted as
     * changed, so method_80 runs on load. This includes older entries without the key, which
     * decode as 0.
     */
    public static final int CURRENT_SCHEMA = 4;

    // Duplicate player entries keep the first one read.
    private static final Codec<Map<UUID, PlayerData>> PLAYERS_CODEC =
        PlayerEntry.CODEC.listOf().xmap(
            entries -> entries.stream().collect(Collectors.toMap(PlayerEntry::playerId, PlayerEntry::data, (a, b) -> a, HashMap::new)),
            map -> map.entrySet().stream().map(entry -> new PlayerEntry(entry.getKey(), entry.getValue())).toList());

    /**
     * Decoding hands the HashMap built by PLAYERS_CODEC to the private constructor, so the map
     * stays mutable for getOrCreateData and reset. Encoding reads that same map, so entries are
     * written in HashMap iteration order.
     */
    public static final Codec<RpgPlayerState> CODEC = PLAYERS_CODEC.xmap(RpgPlayerState::new, state -> state.players);

    /**
     * Both constructors are private, so instances come only from CODEC and from TYPE's factory;
     * get reaches the shared instance through TYPE.getOrCreate.
     */
    public static final SaveDataType<RpgPlayerState> TYPE = SaveDataType.of("evravo_rpg", RpgPlayerState::new, CODEC, SaveDataType.DEFAULT_FIXES);

    private final Map<UUID, PlayerData> players;

    private RpgPlayerState() {
        this(new HashMap<>());
    }

    private RpgPlayerState(Map<UUID, PlayerData> players) {
        this.players = players;

        boolean migrated = false;
        for (PlayerData data : players.values()) {
            // Each PlayerData already ran sanitize in its own constructor. The single bars do not
            // short-circuit, so sanitize runs again for every entry and its result is combined
            // with the constructor's flag instead of replacing it.
            migrated |= data.sanitize() | data.changedByConstructor;
        }
        if (migrated) {
            method_80();
        }
    }

    public static RpgPlayerState get(MinecraftServer server) {
        return TYPE.getOrCreate(server);
    }

    /**
     * Resolves through world.method_8503() into the MinecraftServer overload above.
     */
    public static RpgPlayerState get(class_3218 world) {
        return get(world.method_8503());
    }

    /**
     * Returns null for a player with no entry; unlike getOrCreateData it neither adds one nor
     * calls method_80.
     */
    public PlayerData getData(UUID playerId) {
        return players.get(playerId);
    }

    public PlayerData getOrCreateData(UUID playerId) {
        PlayerData data = players.get(playerId);
        // method_80 is called only when a new entry is added, never on a lookup of an existing
        // one.
        if (data == null) {
            data = PlayerData.fresh();
            players.put(playerId, data);
            method_80();
        }
        return data;
    }

    public void reset(UUID playerId) {
        // Calls method_80 only if an entry was actually removed, so resetting an unknown UUID
        // changes nothing. The next getOrCreateData for that player starts again from
        // PlayerData.fresh().
        if (players.remove(playerId) != null) {
            method_80();
        }
    }

    private record PlayerEntry(UUID playerId, PlayerData data) {
        /**
         * Each entry stores the UUID under "player" and the data under "rpg". Both are required
         * fields, so an entry missing either one fails to decode.
         */
        private static final Codec<PlayerEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_4844.field_40825.fieldOf("player").forGetter(PlayerEntry::playerId),
            PlayerData.CODEC.fieldOf("rpg").forGetter(PlayerEntry::data)
        ).apply(instance, PlayerEntry::new));
    }

    public static class PlayerData
    {
        private static final Codec<Map<String, Integer>> ATTRIBUTES_CODEC = Codec.unboundedMap(Codec.STRING, Codec.INT);

        /**
         * Every key is optional with a default, so an entry missing any of them still loads, and
         * sanitize then repairs the values. Getters must stay in constructor parameter order,
         * because apply passes them positionally. Many neighbours share a type, such as killStreak
         * and bestKillStreak or deaths and respecs, so swapping two would still compile and
         * silently exchange their values. The purse getter always wraps the purse in Optional.of,
         * so a purse is always written, and an absent one loads as Purse.empty().
         */
        public static final Codec<PlayerData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.LONG.optionalFieldOf("characterXp", 0L).forGetter(data -> data.characterXp),
            Codec.INT.optionalFieldOf("attributePoints", 0).forGetter(data -> data.attributePoints),
            ATTRIBUTES_CODEC.optionalFieldOf("attributes", Map.of()).forGetter(data -> data.attributes),
            Codec.STRING.optionalFieldOf("classId", "").forGetter(data -> data.classId),
            Codec.DOUBLE.optionalFieldOf("mana", -1.0D).forGetter(data -> data.mana),
            Codec.LONG.optionalFieldOf("restedXp", 0L).forGetter(data -> data.restedXp),
            Codec.LONG.optionalFieldOf("lastSeenEpochMillis", 0L).forGetter(data -> data.lastSeenEpochMillis),
            Codec.INT.optionalFieldOf("killStreak", 0).forGetter(data -> data.killStreak),
            Codec.INT.optionalFieldOf("bestKillStreak", 0).forGetter(data -> data.bestKillStreak),
            Codec.LONG.optionalFieldOf("lastKillEpochMillis", 0L).forGetter(data -> data.lastKillEpochMillis),
            Codec.LONG.optionalFieldOf("totalKills", 0L).forGetter(data -> data.totalKills),
            Codec.INT.optionalFieldOf("deaths", 0).forGetter(data -> data.deaths),
            Codec.INT.optionalFieldOf("respecs", 0).forGetter(data -> data.respecs),
            Codec.unboundedMap(Codec.STRING, Codec.LONG).optionalFieldOf("spellCooldowns", Map.of()).forGetter(data -> data.spellCooldowns),
            Purse.CODEC.optionalFieldOf("purse").forGetter(data -> Optional.of(data.purse)),
            Codec.INT.optionalFieldOf("schema", 0).forGetter(data -> data.schema)
        ).apply(instance, PlayerData::new));

        public long characterXp;
        public int attributePoints;
        public final Map<String, Integer> attributes;
        public String classId;
        public double mana;
        public long restedXp;
        public long lastSeenEpochMillis;
        public int killStreak;
        public int bestKillStreak;
        public long lastKillEpochMillis;
        public long totalKills;
        public int deaths;
        public int respecs;
        public final Map<String, Long> spellCooldowns;
        public final Purse purse;
        public int schema;
        /**
         * True when the constructor's sanitize pass or the purse's own constructor flag reported a
         * change. RpgPlayerState reads it at load to decide whether to call method_80.
         */
        private final boolean changedByConstructor;

        /**
         * Both maps are copied into HashMaps so sanitize can remove entries even when given an
         * immutable map such as Map.of(). The result of sanitize is kept in changedByConstructor.
         */
        public PlayerData(long characterXp, int attributePoints, Map<String, Integer> attributes, String classId, double mana, long restedXp, long lastSeenEpochMillis, int killStreak, int bestKillStreak, long lastKillEpochMillis, long totalKills, int deaths, int respecs, Map<String, Long> spellCooldowns, Optional<Purse> purse, int schema) {
            this.characterXp = characterXp;
            this.attributePoints = attributePoints;
            this.attributes = new HashMap<>(attributes);
            this.classId = classId;
            this.mana = mana;
            this.restedXp = restedXp;
            this.lastSeenEpochMillis = lastSeenEpochMillis;
            this.killStreak = killStreak;
            this.bestKillStreak = bestKillStreak;
            this.lastKillEpochMillis = lastKillEpochMillis;
            this.totalKills = totalKills;
            this.deaths = deaths;
            this.respecs = respecs;
            this.spellCooldowns = new HashMap<>(spellCooldowns);
            this.purse = purse.orElseGet(Purse::empty);
            this.schema = schema;
            // Both sides of the single bar are evaluated, so sanitize always runs before the
            // instance is returned.
            this.changedByConstructor = sanitize() | this.purse.changedByConstructor;
        }

        /**
         * Starts at CURRENT_SCHEMA with no class, mana of -1.0 and an empty purse. This matches
         * the codec's defaults for every field except schema.
         */
        public static PlayerData fresh() {
            return new PlayerData(0L, 0, Map.of(), "", -1.0D, 0L, 0L, 0, 0, 0L, 0L, 0, 0, Map.of(), Optional.empty(), CURRENT_SCHEMA);
        }

        /**
         * Repairs fields in place and returns true if any value moved, and callers OR that result
         * into their own change flags. The checks are independent except for the kill streaks,
         * where killStreak is clamped before bestKillStreak is raised to it.
         */
        public boolean sanitize() {
            boolean changed = false;

            // Clamps into the range 0 to RpgLevelCurve.maxTotalXp(): -5 becomes 0, and anything
            // above the maximum becomes the maximum.
            long clampedXp = Math.max(0L, Math.min(characterXp, RpgLevelCurve.maxTotalXp()));
            if (characterXp != clampedXp) {
                characterXp = clampedXp;
                changed = true;
            }

            if (attributePoints < 0) {
                attributePoints = 0;
                changed = true;
            }

            // Unknown or non-positive allocations are dropped; each allocation is capped at 50.
            Iterator<Map.Entry<String, Integer>> attributeIterator = attributes.entrySet().iterator();
            while (attributeIterator.hasNext()) {
                Map.Entry<String, Integer> entry = attributeIterator.next();
                // Null values are removed too. A zero allocation is removed rather than stored,
                // and allocated still reports it as 0 through getOrDefault.
                if (AttributeType.byId(entry.getKey()) == null || entry.getValue() == null || entry.getValue() <= 0) {
                    attributeIterator.remove();
                    changed = true;
                } else if (entry.getValue() > CharacterLevelSystem.MAX_POINTS_PER_ATTRIBUTE) {
                    entry.setValue(CharacterLevelSystem.MAX_POINTS_PER_ATTRIBUTE);
                    changed = true;
                }
            }

            // An empty classId is the no-class value that rpgClass maps to null, and a null or
            // unrecognised id is reset to it.
            if (classId == null || (!classId.isEmpty() && RpgClass.byId(classId) == null)) {
                classId = "";
                changed = true;
            }

            // NaN and infinities become -1.0, the same value that fresh and the codec default use.
            if (!Double.isFinite(mana)) {
                mana = -1.0D;
                changed = true;
            }

            if (restedXp < 0L) {
                restedXp = 0L;
                changed = true;
            }

            if (lastSeenEpochMillis < 0L) {
                lastSeenEpochMillis = 0L;
                changed = true;
            }

            if (killStreak < 0) {
                killStreak = 0;
                changed = true;
            }

            // With killStreak 7 and bestKillStreak 4, best becomes 7. Because killStreak was
            // clamped first, a stored streak of -3 with a best of -1 ends with both at 0.
            if (bestKillStreak < killStreak) {
                bestKillStreak = killStreak;
                changed = true;
            }

            if (lastKillEpochMillis < 0L) {
                lastKillEpochMillis = 0L;
                changed = true;
            }

            if (totalKills < 0L) {
                totalKills = 0L;
                changed = true;
            }

            if (deaths < 0) {
                deaths = 0;
                changed = true;
            }

            if (respecs < 0) {
                respecs = 0;
                changed = true;
            }

            Iterator<Map.Entry<String, Long>> cooldownIterator = spellCooldowns.entrySet().iterator();
            while (cooldownIterator.hasNext()) {
                Map.Entry<String, Long> entry = cooldownIterator.next();
                // Only cooldowns whose ids Spell.byId knows and whose values are positive survive;
                // null, zero and negative values are removed.
                if (Spell.byId(entry.getKey()) == null || entry.getValue() == null || entry.getValue() <= 0L) {
                    cooldownIterator.remove();
                    changed = true;
                }
            }

            // Runs the purse's own repair. Its result is folded into the same flag, and the
            // single-bar OR makes it run even when changed is already true.
            changed |= purse.sanitize();

            if (schema != CURRENT_SCHEMA) {
                schema = CURRENT_SCHEMA;
                changed = true;
            }

            return changed;
        }

        public int level() {
            return RpgLevelCurve.levelForXp(characterXp);
        }

        public int allocated(AttributeType type) {
            // Keys are attribute ids, and a missing key reads as 0.
            return attributes.getOrDefault(type.id(), 0);
        }

        public int allocatedTotal() {
            int total = 0;
            // Sums over AttributeType.values(), so only the types listed there contribute to the
            // total.
            for (AttributeType type : AttributeType.values()) {
                total += allocated(type);
            }
            return total;
        }

        public RpgClass rpgClass() {
            // Returns null when no class is chosen, and also when RpgClass.byId finds no match for
            // the stored id.
            return classId.isEmpty() ? null : RpgClass.byId(classId);
        }

        public int effective(AttributeType type) {
            RpgClass chosenClass = rpgClass();
            // For example, 10 allocated points with a class bonus of 3 give 13; with no class the
            // result is just the allocation.
            return allocated(type) + (chosenClass == null ? 0 : chosenClass.bonus(type));
        }
    }
}
