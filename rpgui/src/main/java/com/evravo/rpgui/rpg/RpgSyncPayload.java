/*
 * Carries one player's RPG snapshot as a single record encoded by CODEC. The snapshot runs from XP
 * and level progress through attributes, class, mana, cooldowns, unlocked spells, stats and
 * counters to the combat flag. ID ties the record to that codec, and method_56479 returns ID's
 * customId.
 */
package com.evravo.rpgui.rpg;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

public record RpgSyncPayload(
    long characterXp,
    int level,
    long xpIntoLevel,
    long xpForNextLevel,
    int attributePoints,
    Map<String, Integer> allocations,
    Map<String, Integer> effectiveAttributes,
    String classId,
    double mana,
    double maxMana,
    Map<String, Integer> cooldowns,
    List<String> unlockedSpells,
    Map<String, Double> stats,
    Map<String, Long> counters,
    boolean inCombat
) implements ModPayload
{
    /**
     * Every key uses fieldOf, so unlike the stored PlayerData codec none has a default, and a
     * payload missing any key fails to decode. Group order must match the record components,
     * because apply passes them positionally. Swapping same-typed neighbours such as allocations
     * and effectiveAttributes, or mana and maxMana, would still compile and exchange their values.
     */
    public static final Codec<RpgSyncPayload> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.LONG.fieldOf("characterXp").forGetter(RpgSyncPayload::characterXp),
        Codec.INT.fieldOf("level").forGetter(RpgSyncPayload::level),
        Codec.LONG.fieldOf("xpIntoLevel").forGetter(RpgSyncPayload::xpIntoLevel),
        Codec.LONG.fieldOf("xpForNextLevel").forGetter(RpgSyncPayload::xpForNextLevel),
        Codec.INT.fieldOf("attributePoints").forGetter(RpgSyncPayload::attributePoints),
        Codec.unboundedMap(Codec.STRING, Codec.INT).fieldOf("allocations").forGetter(RpgSyncPayload::allocations),
        Codec.unboundedMap(Codec.STRING, Codec.INT).fieldOf("effectiveAttributes").forGetter(RpgSyncPayload::effectiveAttributes),
        Codec.STRING.fieldOf("classId").forGetter(RpgSyncPayload::classId),
        Codec.DOUBLE.fieldOf("mana").forGetter(RpgSyncPayload::mana),
        Codec.DOUBLE.fieldOf("maxMana").forGetter(RpgSyncPayload::maxMana),
        Codec.unboundedMap(Codec.STRING, Codec.INT).fieldOf("cooldowns").forGetter(RpgSyncPayload::cooldowns),
        Codec.STRING.listOf().fieldOf("unlockedSpells").forGetter(RpgSyncPayload::unlockedSpells),
        Codec.unboundedMap(Codec.STRING, Codec.DOUBLE).fieldOf("stats").forGetter(RpgSyncPayload::stats),
        Codec.unboundedMap(Codec.STRING, Codec.LONG).fieldOf("counters").forGetter(RpgSyncPayload::counters),
        Codec.BOOL.fieldOf("inCombat").forGetter(RpgSyncPayload::inCombat)
    ).apply(instance, RpgSyncPayload::new));

    /**
     * Identified by "evravo:rpg_sync". The encoding comes from CODEC.
     */
    public static final PayloadId<RpgSyncPayload> ID = PayloadId.of(class_2960.method_60655("evravo", "rpg_sync"), CODEC);

    /**
     * Returns the id held in the static ID, so every instance reports the same payload id.
     */
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
