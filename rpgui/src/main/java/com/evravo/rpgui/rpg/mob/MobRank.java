/*
 * Defines the five mob ranks in ascending strength. Each rank carries a lowercase id used for
 * saving, a display name and color, an affix count, stat bonuses and a reward multiplier. Rank
 * checks compare ordinals, so the constants must stay sorted from weakest to strongest.
 */
package com.evravo.rpgui.rpg.mob;

import java.util.Locale;

import net.minecraft.class_124;

public enum MobRank {
    /**
     * Arguments follow the constructor order: id, name, color, affix count, then the health,
     * damage, armor, speed and knockback resistance bonuses, then the reward multiplier. NORMAL
     * adds nothing and pays 1.0.
     */
    NORMAL("normal", "Normal", class_124.field_1080, 0, 0.00D, 0.00D, 0.0D, 0.0D, 0.0D, 1.00D),
    VETERAN("veteran", "Veteran", class_124.field_1060, 1, 0.25D, 0.15D, 2.0D, 0.03D, 0.08D, 1.25D),
    ELITE("elite", "Elite", class_124.field_1075, 2, 0.60D, 0.35D, 5.0D, 0.07D, 0.18D, 1.75D),
    CHAMPION("champion", "Champion", class_124.field_1076, 3, 1.10D, 0.65D, 9.0D, 0.12D, 0.30D, 2.50D),
    MYTHIC("mythic", "Mythic", class_124.field_1065, 4, 2.00D, 1.00D, 14.0D, 0.20D, 0.45D, 4.00D);

    private final String id;
    private final String displayName;
    private final class_124 color;
    private final int affixCount;
    private final double healthBonus;
    private final double damageBonus;
    private final double armorBonus;
    private final double speedBonus;
    private final double knockbackResistanceBonus;
    private final double rewardMultiplier;

    MobRank(String id, String displayName, class_124 color, int affixCount, double healthBonus,
            double damageBonus, double armorBonus, double speedBonus, double knockbackResistanceBonus,
            double rewardMultiplier) {
        this.id = id;
        this.displayName = displayName;
        this.color = color;
        this.affixCount = affixCount;
        this.healthBonus = healthBonus;
        this.damageBonus = damageBonus;
        this.armorBonus = armorBonus;
        this.speedBonus = speedBonus;
        this.knockbackResistanceBonus = knockbackResistanceBonus;
        this.rewardMultiplier = rewardMultiplier;
    }

    public String id() {
        return this.id;
    }

    public String displayName() {
        return this.displayName;
    }

    public class_124 color() {
        return this.color;
    }

    public int affixCount() {
        return this.affixCount;
    }

    public double healthBonus() {
        return this.healthBonus;
    }

    public double damageBonus() {
        return this.damageBonus;
    }

    public double armorBonus() {
        return this.armorBonus;
    }

    public double speedBonus() {
        return this.speedBonus;
    }

    public double knockbackResistanceBonus() {
        return this.knockbackResistanceBonus;
    }

    public double rewardMultiplier() {
        return this.rewardMultiplier;
    }

    /**
     * Relies on declaration order, so this is true for ELITE, CHAMPION and MYTHIC and false for
     * NORMAL and VETERAN.
     */
    public boolean isEliteOrBetter() {
        return this.ordinal() >= ELITE.ordinal();
    }

    /**
     * Matching ignores case by lowercasing with Locale.ROOT, so "Elite" finds ELITE. A null or
     * unknown id returns null, leaving any fallback to the caller.
     */
    public static MobRank byId(String id) {
        if (id == null) return null;
        String normalized = id.toLowerCase(Locale.ROOT);
        for (MobRank rank : values()) {
            if (rank.id.equals(normalized)) return rank;
        }
        return null;
    }
}
