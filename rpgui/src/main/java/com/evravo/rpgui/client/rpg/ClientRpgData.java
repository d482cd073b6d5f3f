/*
 * Caches the character's level, experience, attributes, class, mana, spell cooldowns, unlocked
 * spells, stats and counters as last sent by the server, for client UI to read through static
 * getters. update replaces all of it from one RpgSyncPayload, clamping numbers into valid ranges.
 * Both update and clear bump revision, so readers can spot a change by comparing revisions.
 * Between syncs, tick lowers each cooldown by one tick per call, and startLocalCooldown predicts a
 * cooldown right after a cast request so the display does not wait for the next sync.
 */
package com.evravo.rpgui.client.rpg;

import com.evravo.rpgui.rpg.AttributeType;
import com.evravo.rpgui.rpg.RpgClass;
import com.evravo.rpgui.rpg.RpgSyncPayload;
import com.evravo.rpgui.rpg.spell.Spell;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Latest RPG state received from the server. */
public final class ClientRpgData {
    private static boolean hasData;
    /**
     * Incremented by every update and clear and never reset, so it only grows.
     */
    private static long revision;
    private static long characterXp;
    private static int level = 1;
    private static long xpIntoLevel;
    /**
     * Starts at 1, and update clamps it to at least 1, so it is never 0 here and any ratio against
     * it stays defined.
     */
    private static long xpForNextLevel = 1L;
    private static int attributePoints;

    private static Map<String, Integer> allocations = Map.of();
    private static Map<String, Integer> effectiveAttributes = Map.of();
    private static String classId = "";
    private static double mana;
    private static double maxMana;
    /**
     * Unlike the other maps this one is final and mutable, because tick and startLocalCooldown
     * edit it in place.
     */
    private static final Map<String, Integer> cooldowns = new HashMap<>();
    private static Set<String> unlockedSpells = Set.of();
    private static Map<String, Double> stats = Map.of();
    private static Map<String, Long> counters = Map.of();
    private static boolean inCombat;

    private ClientRpgData() {}

    /** Replaces local state with one server sync payload. */
    public static void update(RpgSyncPayload payload) {
        hasData = true;
        characterXp = Math.max(0L, payload.characterXp());
        level = Math.max(1, payload.level());
        xpIntoLevel = Math.max(0L, payload.xpIntoLevel());
        xpForNextLevel = Math.max(1L, payload.xpForNextLevel());
        attributePoints = Math.max(0, payload.attributePoints());
        allocations = Map.copyOf(payload.allocations());
        effectiveAttributes = Map.copyOf(payload.effectiveAttributes());
        classId = payload.classId() == null ? "" : payload.classId();
        mana = Math.max(0D, payload.mana());
        maxMana = Math.max(0D, payload.maxMana());
        cooldowns.clear();
        // Entries with null or non-positive ticks are dropped, so after a sync the map holds only
        // active cooldowns.
        payload.cooldowns().forEach((spell, ticks) -> {
            if (ticks != null && ticks > 0) {
                cooldowns.put(spell, ticks);
            }
        });
        unlockedSpells = Set.copyOf(new HashSet<>(payload.unlockedSpells()));
        stats = Map.copyOf(payload.stats());
        counters = Map.copyOf(payload.counters());
        inCombat = payload.inCombat();
        revision++;
    }

    /** Advances cooldown display between server syncs. */
    public static void tick() {
        // Each call subtracts one tick, floored at 0, then removes finished entries. For example,
        // a value of 3 reaches 0 and disappears on the third call.
        cooldowns.replaceAll((spell, ticks) -> Math.max(0, ticks - 1));
        cooldowns.values().removeIf(ticks -> ticks <= 0);
    }

    /** Starts a local cooldown immediately after a cast request is sent. */
    public static void startLocalCooldown(Spell spell) {
        // The cooldown_reduction stat is clamped to [0, 0.35], and the result is floored at 20
        // ticks. With cooldownTicks 100 and stat 0.5, reduction is 0.35 and round(65.0) gives 65.
        // With cooldownTicks 25 and stat 0.35, round(16.25) gives 16, which is raised to 20.
        double reduction = Math.max(0D, Math.min(0.35D, stat("cooldown_reduction")));
        int adjusted = Math.max(20, (int) Math.round(spell.cooldownTicks() * (1D - reduction)));
        // Keeps the longer value, so a local prediction never shortens a cooldown already known.
        cooldowns.put(spell.id(), Math.max(cooldown(spell), adjusted));
    }

    public static void clear() {
        hasData = false;
        characterXp = 0;
        level = 1;
        xpIntoLevel = 0;
        xpForNextLevel = 1;
        attributePoints = 0;
        allocations = Map.of();
        effectiveAttributes = Map.of();
        classId = "";
        mana = 0D;
        maxMana = 0D;
        cooldowns.clear();
        unlockedSpells = Set.of();
        stats = Map.of();
        counters = Map.of();
        inCombat = false;
        revision++;
    }

    public static boolean hasData() { return hasData; }
    public static long revision() { return revision; }
    public static long characterXp() { return characterXp; }
    public static int level() { return level; }
    public static long xpIntoLevel() { return xpIntoLevel; }
    public static long xpForNextLevel() { return xpForNextLevel; }
    public static int attributePoints() { return attributePoints; }
    public static int allocated(AttributeType type) { return Math.max(0, allocations.getOrDefault(type.id(), 0)); }
    /**
     * Falls back to the allocated value when the server sent no effective value for this
     * attribute; negative values read as 0.
     */
    public static int effective(AttributeType type) { return Math.max(0, effectiveAttributes.getOrDefault(type.id(), allocated(type))); }

    public static int allocatedTotal() {
        int total = 0;
        for (AttributeType type : AttributeType.values()) total += allocated(type);
        return total;
    }

    public static String classId() { return classId; }
    public static RpgClass rpgClass() { return RpgClass.byId(classId); }
    public static double mana() { return mana; }
    public static double maxMana() { return maxMana; }
    public static int cooldown(Spell spell) { return Math.max(0, cooldowns.getOrDefault(spell.id(), 0)); }
    public static boolean isUnlocked(Spell spell) { return unlockedSpells.contains(spell.id()); }
    /**
     * The 1.0E-7 tolerance lets mana that matches the cost only up to floating-point rounding
     * still pass, for example 9.99999999 against a cost of 10.
     */
    public static boolean canCast(Spell spell) { return hasData && isUnlocked(spell) && cooldown(spell) <= 0 && mana + 1.0E-7D >= spell.manaCost(); }
    public static double stat(String id) { return stats.getOrDefault(id, 0D); }
    public static long counter(String id) { return counters.getOrDefault(id, 0L); }
    public static boolean inCombat() { return inCombat; }
}
