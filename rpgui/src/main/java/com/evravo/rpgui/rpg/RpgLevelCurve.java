/*
 * Maps total XP to a level from 1 to 60 using a cumulative table built once at class load. Going
 * from level L to L+1 costs 100·L^1.6, rounded, and costs nothing at the cap.
 */
package com.evravo.rpgui.rpg;

public final class RpgLevelCurve {
    public static final int MAX_LEVEL = 60;
    private static final long[] TOTALS = new long[MAX_LEVEL + 1];

    static {
        // TOTALS[L] is the total XP needed to reach level L; index 0 is unused. Example: TOTALS[2]
        // is 100 and TOTALS[3] is 100 + round(100·2^1.6) = 403.
        long sum = 0L;
        TOTALS[1] = 0L;
        for (int level = 1; level < MAX_LEVEL; level++) {
            sum += xpForNextLevel(level);
            TOTALS[level + 1] = sum;
        }
    }

    private RpgLevelCurve() {
    }

    public static long xpForNextLevel(int level) {
        if (level >= MAX_LEVEL) return 0L;
        return Math.round(100.0D * Math.pow(Math.max(1, level), 1.6D));
    }

    public static long totalXpForLevel(int level) {
        return TOTALS[Math.max(1, Math.min(level, MAX_LEVEL))];
    }

    public static long maxTotalXp() {
        return TOTALS[MAX_LEVEL];
    }

    public static int levelForXp(long totalXp) {
        long clamped = Math.max(0L, Math.min(totalXp, maxTotalXp()));
        int level = 1;
        // Linear scan of the table: 402 XP gives level 2 and 403 gives level 3.
        while (level < MAX_LEVEL && TOTALS[level + 1] <= clamped) {
            level++;
        }
        return level;
    }

    public static long xpIntoLevel(long totalXp) {
        long clamped = Math.max(0L, Math.min(totalXp, maxTotalXp()));
        return clamped - totalXpForLevel(levelForXp(clamped));
    }

    public static float progressFraction(long totalXp) {
        int level = levelForXp(totalXp);
        long span = xpForNextLevel(level);
        // At level 60 the span is 0, so the bar shows full instead of dividing by zero.
        return span <= 0L ? 1.0F : (float) xpIntoLevel(totalXp) / (float) span;
    }
}
