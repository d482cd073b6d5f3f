/*
 * Holds the latest skill XP map received from the server in static fields and derives levels, bar
 * fractions and level-up notices from it through LevelCurve. update swaps in an immutable copy of
 * the payload map, and from the second sync on it queues one SkillType per level gained, which
 * callers drain with pollLevelUp. clear returns to the no-data state, so the next update again
 * queues nothing.
 */
package com.evravo.rpgui.client.progress;

import com.evravo.rpgui.network.ProgressSyncPayload;
import com.evravo.rpgui.progress.LevelCurve;
import com.evravo.rpgui.progress.SkillType;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Client-side cache of the local player's skill XP, kept fresh by
 * {@link ProgressSyncPayload}.
 */
public final class ClientProgressData {
    private static volatile Map<String, Long> skillXp = Map.of();
    private static volatile boolean hasData;
    private static final Queue<SkillType> levelUps = new ConcurrentLinkedQueue<>();

    private ClientProgressData() {
    }

    public static void update(ProgressSyncPayload payload) {
        Map<String, Long> previous = skillXp;
        Map<String, Long> next = Map.copyOf(payload.skillXp());
        // The first sync after start or clear only seeds the cache; without this check every
        // existing level would be reported as a fresh level-up.
        if (hasData) {
            for (SkillType skill : SkillType.values()) {
                int before = LevelCurve.levelForXp(previous.getOrDefault(skill.id(), 0L));
                int after = LevelCurve.levelForXp(next.getOrDefault(skill.id(), 0L));
                // One entry per level gained: going from level 3 to 5 queues the skill twice,
                // while an unchanged or lower level queues nothing.
                for (int lvl = before + 1; lvl <= after; lvl++) {
                    levelUps.add(skill);
                }
            }
        }
        skillXp = next;
        hasData = true;
    }

    public static boolean hasData() {
        return hasData;
    }

    public static long xp(SkillType skill) {
        return skillXp.getOrDefault(skill.id(), 0L);
    }

    public static int level(SkillType skill) {
        return LevelCurve.levelForXp(xp(skill));
    }

    public static float progress(SkillType skill) {
        return LevelCurve.progressFraction(xp(skill));
    }

    public static long xpIntoLevel(SkillType skill) {
        return LevelCurve.xpIntoLevel(xp(skill));
    }

    public static long xpForNextLevel(SkillType skill) {
        return LevelCurve.xpForNextLevel(level(skill));
    }

    /** Sum of every skill's level, shown as the power score. */
    public static int combinedLevel() {
        int total = 0;
        for (SkillType skill : SkillType.values()) {
            total += level(skill);
        }
        return total;
    }

    /** Returns and consumes the next pending level-up notification, or null. */
    public static SkillType pollLevelUp() {
        return levelUps.poll();
    }

    /**
     * Returns a fresh HashMap, so callers can change it without touching the cached immutable map.
     */
    public static Map<String, Long> snapshot() {
        return new HashMap<>(skillXp);
    }

    public static void clear() {
        skillXp = Map.of();
        hasData = false;
        levelUps.clear();
    }
}
