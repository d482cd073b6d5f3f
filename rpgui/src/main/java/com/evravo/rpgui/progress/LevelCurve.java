package com.evravo.rpgui.progress;

/**
 * The XP -> level curve. Pure functions, no game state.
 *
 * <p>Polynomial curve: with k = {@value #BASE}, the cumulative XP to <em>reach</em>
 * level L is {@code k*(L-1)*L}. Level 1 starts at 0 XP, level 2 costs k, and going
 * from level L to L+1 costs k*2L (quadratic growth). Level progress is measured from
 * the <em>start</em> of the current level, so 0 XP reads as a clean level 1.</p>
 */
public final class LevelCurve {

    /** Hard level cap, applied uniformly to every skill. */
    public static final int MAX_LEVEL = 50;

    // Scale factor of the curve.
    private static final long BASE = 30L;

    private LevelCurve() {
    }

    /** Total XP a player must have accumulated to be at the {@code level}'s start. */
    public static long totalXpForLevel(int level) {
        // Levels below 1 read as 1 and above MAX_LEVEL as 50. So totalXpForLevel(0) is 0, and
        // totalXpForLevel(60) equals totalXpForLevel(50) = 30*49*50 = 73500.
        int l = Math.max(1, Math.min(level, MAX_LEVEL));
        return BASE * (long) (l - 1) * l; // k*(l-1)*l ; 0 for level 1
    }

    /** Level a given total XP corresponds to, clamped to {@link #MAX_LEVEL}. */
    public static int levelForXp(long totalXp) {
        int level = 1;
        // Takes at most 49 steps. Example: 100 XP passes level 2 (60) but not level 3 (180),
        // giving level 2.
        while (level < MAX_LEVEL && totalXpForLevel(level + 1) <= totalXp) {
            level++;
        }
        return level;
    }

    /** XP accumulated since the current level started. */
    public static long xpIntoLevel(long totalXp) {
        return totalXp - totalXpForLevel(levelForXp(totalXp));
    }

    /** XP needed for {@code level} → {level+1} (the width of the current level's bar). */
    public static long xpForNextLevel(int level) {
        if (level >= MAX_LEVEL) {
            return 0L;
        }
        // Each level L spans 60*L XP, e.g. level 2 spans 180 - 60 = 120.
        return totalXpForLevel(level + 1) - totalXpForLevel(level);
    }

    /** Progress fraction [0..1] into the current level. */
    public static float progressFraction(long totalXp) {
        int level = levelForXp(totalXp);
        long span = xpForNextLevel(level);
        // At MAX_LEVEL the span is 0, so the bar reads full however far XP goes past 73500.
        if (span <= 0) {
            return 1F;
        }
        // Example: 100 XP gives (100 - 60) / 120 = 0.33.
        return (float) xpIntoLevel(totalXp) / (float) span;
    }
}
