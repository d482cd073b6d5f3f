package com.evravo.rpgui.skilltree;

import com.evravo.rpgui.progress.SkillType;

import java.util.function.ToIntFunction;

/**
 * The skill-tree point currency, derived from skill levels.
 */
public final class SkillPoints {
    private SkillPoints() {
    }

    /** Points a fresh character starts with, before any leveling brings in more. */
    public static final int STARTING_POINTS = 2;

    /**
     * Total points earned at the given skill levels: {@link #STARTING_POINTS} plus one per level
     * gained above 1 on every skill.
     */
    public static int earned(ToIntFunction<SkillType> levelOf) {
        // Each skill adds its level minus one, clamped at 0 so a level below 1 never subtracts.
        // All skills at level 1 give 2 points. One skill at 5 with the rest at 1 gives 6.
        int total = STARTING_POINTS;
        for (SkillType skill : SkillType.values()) {
            total += Math.max(0, levelOf.applyAsInt(skill) - 1);
        }
        return total;
    }
}
