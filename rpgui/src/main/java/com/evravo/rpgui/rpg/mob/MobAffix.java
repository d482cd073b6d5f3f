package com.evravo.rpgui.rpg.mob;

import java.util.Locale;

import net.minecraft.class_124;

/**
 * A mob affix. An affix is not just flavor — it carries a behavior consumed by {@link MobAffixRuntime}: it
 * changes how the mob fights, what it projects, or what it does when it dies. Each affix has a group, a
 * weight and a lowest rank it may appear on.
 */
public enum MobAffix {

    // --- Sustain: the mob recovers or drains life ----------------------------------------------
    REGENERATING("regenerating", "Regenerating", class_124.field_1060, "sustain", 12, MobRank.VETERAN),
    VAMPIRIC    ("vampiric",     "Vampiric",     class_124.field_1079, "sustain",  9, MobRank.VETERAN),

    // --- Damage over time: it poisons, withers or burns the target ------------------------------
    VENOMOUS    ("venomous",     "Venomous",     class_124.field_1077, "damage_over_time", 11, MobRank.VETERAN),
    WITHERING   ("withering",    "Withering",    class_124.field_1063, "damage_over_time",  7, MobRank.ELITE),
    BLAZING     ("blazing",      "Blazing",      class_124.field_1065, "damage_over_time", 10, MobRank.VETERAN),

    // --- Crowd control: it slows, hexes, or drags the target ------------------------------------
    FROSTBOUND  ("frostbound",   "Frostbound",   class_124.field_1075, "control", 11, MobRank.VETERAN),
    HEXING      ("hexing",       "Hexing",       class_124.field_1064, "control",  9, MobRank.VETERAN),
    GRAVITIC    ("gravitic",     "Gravitic",     class_124.field_1078, "control",  6, MobRank.ELITE),

    // --- Defense: it dodges, shrugs off, or punishes hits ---------------------------------------
    THORNED     ("thorned",      "Thorned",      class_124.field_1077, "defense", 10, MobRank.VETERAN),
    BULWARK     ("bulwark",      "Bulwark",      class_124.field_1062, "defense",  9, MobRank.ELITE),
    ELUSIVE     ("elusive",      "Elusive",      class_124.field_1076, "defense",  6, MobRank.ELITE),

    // --- Arcane: storm strikes and blinks -------------------------------------------------------
    STORMCHARGED("stormcharged", "Stormcharged", class_124.field_1054, "arcane",  8, MobRank.ELITE),
    BLINKING    ("blinking",     "Blinking",     class_124.field_1076, "arcane",  7, MobRank.VETERAN),

    // --- Fury and death: it rages at low health or explodes when it dies ------------------------
    BERSERKER   ("berserker",    "Berserker",    class_124.field_1061, "fury", 10, MobRank.VETERAN),
    /**
     * EXPLOSIVE has no combat effect. It acts only through MobAffixRuntime.onDeath.
     */
    EXPLOSIVE   ("explosive",    "Explosive",    class_124.field_1079, "death",  8, MobRank.ELITE);

    /**
     * Ids must stay lowercase. byId lowercases its input before comparing, so an id containing
     * capitals could never be found.
     */
    private final String id;
    private final String displayName;
    private final class_124 color;
    private final String group;
    private final int weight;
    /** Lowest rank tier this affix may appear on. */
    private final MobRank minimumRank;

    /**
     * Arguments in order: id, display name, color, group, weight, lowest rank. The group is a
     * free-form string and is not checked against any list.
     */
    MobAffix(String id, String displayName, class_124 color,
             String group, int weight, MobRank minimumRank) {
        this.id = id;
        this.displayName = displayName;
        this.color = color;
        this.group = group;
        this.weight = weight;
        this.minimumRank = minimumRank;
    }

    public String id() { return id; }
    public String displayName() { return displayName; }
    public class_124 color() { return color; }
    public String group() { return group; }
    public int weight() { return weight; }
    public MobRank minimumRank() { return minimumRank; }

    /** Whether this affix is eligible to roll on a mob of the given rank. */
    public boolean canRollFor(MobRank rank) {
        // The comparison uses ordinals, so MobRank's declaration order defines the tiers, and
        // reordering MobRank changes eligibility. A rank equal to the minimum passes.
        return rank.ordinal() >= minimumRank.ordinal();
    }

    /** Resolves an affix by id, or {@code null} if unknown. */
    public static MobAffix byId(String id) {
        if (id == null) return null;
        // Locale.ROOT keeps the lowercasing independent of the server's default locale.
        String normalized = id.toLowerCase(Locale.ROOT);
        for (MobAffix affix : values()) {
            if (affix.id.equals(normalized)) return affix;
        }
        return null;
    }
}
