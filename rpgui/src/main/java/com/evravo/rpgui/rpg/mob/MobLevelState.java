/*
 * Keeps per-mob level profiles keyed by mob UUID and defines how they are saved. Entries are
 * written as a list of mob/profile pairs and read back into a mutable map, which get, put and
 * remove then change in place. put and remove call method_80 after changing the map. MobData
 * normalizes every profile as it is built, so decoded and newly created values follow the same
 * level, rank and list rules.
 */
package com.evravo.rpgui.rpg.mob;

import com.evravo.rpgui.compat.ModCodecs;
import com.evravo.rpgui.compat.SaveDataType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_18;
import net.minecraft.class_2561;
import net.minecraft.class_4844;
import net.minecraft.server.MinecraftServer;

public final class MobLevelState extends class_18 {
    /**
     * Decoding collapses the list into a HashMap, and when one UUID appears twice the first entry
     * wins. The map has to stay mutable because put and remove change it in place.
     */
    private static final Codec<Map<UUID, MobData>> MOBS_CODEC = MobEntry.CODEC.listOf()
        .xmap(
            entries -> entries.stream().collect(Collectors.toMap(
                MobEntry::mobId,
                MobEntry::data,
                (first, ignored) -> first,
                HashMap::new
            )),
            mobs -> mobs.entrySet().stream()
                .map(entry -> new MobEntry(entry.getKey(), entry.getValue()))
                .toList()
        );

    public static final Codec<MobLevelState> CODEC = MOBS_CODEC.xmap(MobLevelState::new, state -> state.mobs);

    /**
     * The no-argument constructor supplies an empty state when nothing has been stored yet, and
     * CODEC handles loading and saving.
     */
    public static final SaveDataType<MobLevelState> TYPE = SaveDataType.of(
        "evravo_mob_levels",
        MobLevelState::new,
        CODEC,
        SaveDataType.DEFAULT_FIXES
    );

    private final Map<UUID, MobData> mobs;

    private MobLevelState() {
        this(new HashMap<>());
    }

    private MobLevelState(Map<UUID, MobData> mobs) {
        this.mobs = mobs;
    }

    public static MobLevelState get(MinecraftServer server) {
        return TYPE.getOrCreate(server);
    }

    public MobData get(UUID mobId) {
        return this.mobs.get(mobId);
    }

    public void put(UUID mobId, MobData data) {
        this.mobs.put(mobId, data);
        this.method_80();
    }

    public MobData remove(UUID mobId) {
        // method_80 runs only when an entry existed, so removing an unknown UUID returns null and
        // triggers nothing.
        MobData removed = this.mobs.remove(mobId);
        if (removed != null) {
            this.method_80();
        }
        return removed;
    }

    public int size() {
        return this.mobs.size();
    }

    private record MobEntry(UUID mobId, MobData data) {
        private static final Codec<MobEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_4844.field_40825.fieldOf("mob").forGetter(MobEntry::mobId),
            MobData.CODEC.fieldOf("profile").forGetter(MobEntry::data)
        ).apply(instance, MobEntry::new));
    }

    public record MobData(int level, String rankId, List<String> affixIds, Optional<class_2561> originalName,
                          boolean originalNameVisible, long createdAt) {
        public static final Codec<MobData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("level").forGetter(MobData::level),
            Codec.STRING.fieldOf("rank").forGetter(MobData::rankId),
            Codec.STRING.listOf().optionalFieldOf("affixes", List.of()).forGetter(MobData::affixIds),
            ModCodecs.TEXT.optionalFieldOf("original_name").forGetter(MobData::originalName),
            Codec.BOOL.optionalFieldOf("original_name_visible", false).forGetter(MobData::originalNameVisible),
            Codec.LONG.optionalFieldOf("created_at", 0L).forGetter(MobData::createdAt)
        ).apply(instance, MobData::new));

        /**
         * Normalizes every profile, including ones read from disk. A level outside
         * MIN_LEVEL..MAX_LEVEL is clamped to the nearer bound, and an unknown rank id becomes
         * normal. A null affix list becomes an empty, unmodifiable copy, and a null element makes
         * List.copyOf throw. A rank id in another case, such as ELITE, passes byId and is kept as
         * written.
         */
        public MobData {
            level = Math.max(MobLevelSystem.MIN_LEVEL, Math.min(level, MobLevelSystem.MAX_LEVEL));
            rankId = MobRank.byId(rankId) == null ? MobRank.NORMAL.id() : rankId;
            affixIds = List.copyOf(affixIds == null ? List.of() : new ArrayList<>(affixIds));
            originalName = originalName == null ? Optional.empty() : originalName.map(class_2561::method_27661);
        }

        public MobRank rank() {
            MobRank rank = MobRank.byId(this.rankId);
            return rank == null ? MobRank.NORMAL : rank;
        }

        /**
         * Unknown affix ids are skipped and repeats collapse, keeping the order in which each id
         * first appears.
         */
        public List<MobAffix> affixes() {
            return this.affixIds.stream()
                .map(MobAffix::byId)
                .filter(Objects::nonNull)
                .distinct()
                .toList();
        }
    }
}
