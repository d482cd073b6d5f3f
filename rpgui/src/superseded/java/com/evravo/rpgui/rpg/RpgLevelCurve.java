package com.evravo.rpgui.rpg;

/**
 * Character XP curve and parameters.
 */
public final class RpgLevelCurve {
    private RpgLevelCurve() {}

    /** Maximum character level. */
    public static final int MAX_LEVEL = 60;

    /**
     * Indexed by level, so index 0 is unused and TOTAL[MAX_LEVEL] is the last entry. TOTAL[n] is
     * the XP total at which level n starts.
     */
    private static final long[] TOTAL = new long[MAX_LEVEL + 1];
    static {
        long acc = 0;
        TOTAL[1] = 0;
        // Each step adds the cost of the level below. Level 1 costs 100 and level 2 costs
        // round(100 * 2^1.6) = 303, so TOTAL[2] = 100 and TOTAL[3] = 403.
        for (int lvl = 1; lvl < MAX_LEVEL; lvl++) {
            acc += xpForNextLevel(lvl);
            TOTAL[lvl + 1] = acc;
        }
    }

    /** XP needed to advance from {@code level} to {@code level + 1}. */
    public static long xpForNextLevel(int level) {
        if (level >= MAX_LEVEL) return 0;
        // 100 * level^1.6 — keeps early levels small, ramps later.
        return Math.round(100.0 * Math.pow(Math.max(1, level), 1.6));
    }

    /** Total XP required to reach (and enter) {@code level}. */
    public static long totalXpForLevel(int level) {
        // Clamps to 1..MAX_LEVEL: zero or negative levels give 0, and levels above the cap give
        // the cap's total.
        return TOTAL[Math.max(1, Math.min(level, MAX_LEVEL))];
    }

    /** Character level for a given total XP. Capped at {@link #MAX_LEVEL}. */
    public static int levelForXp(long totalXp) {
        // Linear scan, at most 59 steps. Negative XP stays at level 1.
        int lvl = 1;
        while (lvl < MAX_LEVEL && TOTAL[lvl + 1] <= totalXp) lvl++;
        return lvl;
    }

    /** XP accumulated within the current level. */
    public static long xpIntoLevel(long totalXp) {
        int level = levelForXp(totalXp);
        return totalXp - totalXpForLevel(level);
    }

    /** 0..1 fraction toward the next level. */
    public static float progressFraction(long totalXp) {
        int level = levelForXp(totalXp);
        long into = xpIntoLevel(totalXp);
        long need = xpForNextLevel(level);
        // At MAX_LEVEL the cost is 0, so this returns a full bar instead of dividing by zero.
        if (need <= 0) return 1f;
        return (float) into / (float) need;
    }
}
