/*
 * Defines the fixed roster of bosses as enum constants, each bundling an id, display name, base
 * mob type, health and damage multipliers, bar and name colors, a rune reward, an epitaph and an
 * ordered ability list. The constructor copies the ability list, abilitiesFor narrows it by each
 * ability's minimum phase, and byId maps a stored id string back to its constant. No field changes
 * after class loading.
 */
package com.evravo.rpgui.rpg.boss;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1299;
import net.minecraft.class_1308;

/**
 * The named bosses. Each carries a display name, health/damage multipliers over a base mob, a health-bar
 * color, a name color, a rune reward, an epitaph, and the ability pool it draws from. This enum is just data.
 */
public enum BossType {

    /**
     * Arguments run: id, display name, base type, health multiplier, damage multiplier, bar color,
     * name color, rune reward, epitaph, abilities; ENRAGE needs phase 3, so this boss draws from
     * three abilities until then.
     */
    GRAFTED_SOVEREIGN(
            "grafted_sovereign", "The Grafted Sovereign", class_1299.field_6051, 14.0, 3.2,
            class_1259.class_1260.field_5784, class_124.field_1079, 12000L,
            "Its arms are not all its own.",
            List.of(BossAbility.GROUND_SLAM, BossAbility.SUMMON_ADDS, BossAbility.BLEED_FLURRY, BossAbility.ENRAGE)
    ),
    /**
     * VANISH and MEND need phase 2, so in phase 1 this boss can use only ARCANE_BARRAGE and
     * FROST_NOVA.
     */
    MOONVEILED_QUEEN(
            "moonveiled_queen", "Rennlaia, Moonveiled", class_1299.field_6145, 9.0, 2.4,
            class_1259.class_1260.field_5783, class_124.field_1076, 14000L,
            "She reads a page you cannot see.",
            List.of(BossAbility.ARCANE_BARRAGE, BossAbility.FROST_NOVA, BossAbility.VANISH, BossAbility.MEND)
    ),
    ASHEN_WYRM(
            "ashen_wyrm", "The Ashen Wyrm", class_1299.field_6099, 11.0, 2.8,
            class_1259.class_1260.field_5782, class_124.field_1065, 13000L,
            "It survived the fire that made it.",
            List.of(BossAbility.FIRE_NOVA, BossAbility.METEOR, BossAbility.ARCANE_BARRAGE, BossAbility.ENRAGE)
    ),
    ROT_HERALD(
            "rot_herald", "Herald of the Scarlet Rot", class_1299.field_6071, 13.0, 2.6,
            class_1259.class_1260.field_5785, class_124.field_1077, 15000L,
            "Everything it has touched is still dying.",
            List.of(BossAbility.ROT_AURA, BossAbility.GROUND_SLAM, BossAbility.SUMMON_ADDS, BossAbility.MEND)
    ),
    STORMVEIL_SENTINEL(
            "stormveil_sentinel", "Sentinel of the Stormveil", class_1299.field_6147, 18.0, 3.0,
            class_1259.class_1260.field_5780, class_124.field_1075, 16000L,
            "It has not moved from this spot in an age.",
            List.of(BossAbility.CHARGE, BossAbility.GROUND_SLAM, BossAbility.LIGHTNING_CALL, BossAbility.ENRAGE)
    ),
    NIGHTBLADE(
            "nightblade", "The Nightblade", class_1299.field_6117, 8.0, 3.6,
            class_1259.class_1260.field_5786, class_124.field_1064, 14500L,
            "You will hear it once.",
            List.of(BossAbility.VANISH, BossAbility.BLEED_FLURRY, BossAbility.CHARGE, BossAbility.SUMMON_ADDS)
    ),
    /**
     * LIGHTNING_CALL and METEOR need phase 2, so phase 1 leaves CHARGE and FROST_NOVA.
     */
    VALE_DEATHBIRD(
            "vale_deathbird", "Deathbird of the Vale", class_1299.field_6078, 10.0, 2.9,
            class_1259.class_1260.field_5788, class_124.field_1078, 13500L,
            "It circles where the dying are thickest.",
            List.of(BossAbility.CHARGE, BossAbility.FROST_NOVA, BossAbility.LIGHTNING_CALL, BossAbility.METEOR)
    );

    /** Health fraction at which a boss enters its second phase. */
    public static final double PHASE_2_THRESHOLD = 0.66;
    /** Health fraction at which a boss enters its third phase. */
    public static final double PHASE_3_THRESHOLD = 0.33;

    /**
     * Key that byId matches against; ids must differ across constants, since the first match in
     * declaration order wins.
     */
    private final String id;
    private final String displayName;
    private final class_1299<? extends class_1308> base;
    private final double healthMultiplier;
    private final double damageMultiplier;
    private final class_1259.class_1260 barColor;
    private final class_124 nameColor;
    private final long runeReward;
    private final String epitaph;
    private final List<BossAbility> abilities;

    BossType(String id, String displayName, class_1299<? extends class_1308> base,
             double healthMultiplier, double damageMultiplier,
             class_1259.class_1260 barColor, class_124 nameColor,
             long runeReward, String epitaph, List<BossAbility> abilities) {
        this.id = id;
        this.displayName = displayName;
        this.base = base;
        this.healthMultiplier = healthMultiplier;
        this.damageMultiplier = damageMultiplier;
        this.barColor = barColor;
        this.nameColor = nameColor;
        this.runeReward = runeReward;
        this.epitaph = epitaph;
        // List.copyOf gives an unmodifiable list and throws on null elements, so abilities()
        // cannot be used to alter a boss's pool.
        this.abilities = List.copyOf(abilities);
    }

    public String id() { return id; }
    public String displayName() { return displayName; }
    public class_1299<? extends class_1308> base() { return base; }
    public double healthMultiplier() { return healthMultiplier; }
    public double damageMultiplier() { return damageMultiplier; }
    public class_1259.class_1260 barColor() { return barColor; }
    public class_124 nameColor() { return nameColor; }
    public long runeReward() { return runeReward; }
    public String epitaph() { return epitaph; }
    public List<BossAbility> abilities() { return abilities; }

    /** The abilities available in a given phase (boss phases gate the heavier moves). */
    public List<BossAbility> abilitiesFor(int phase) {
        // Keeps declaration order and returns an unmodifiable list; for GRAFTED_SOVEREIGN, phase 1
        // or 2 yields GROUND_SLAM, SUMMON_ADDS and BLEED_FLURRY, phase 3 adds ENRAGE, and phase 0
        // yields an empty list.
        return abilities.stream().filter(ability -> ability.minPhase() <= phase).toList();
    }

    public static BossType byId(String id) {
        // The longest declared id, stormveil_sentinel, has 18 characters, so the 48-character
        // limit rejects only strings that could never match.
        if (id == null || id.length() > 48) return null;
        for (BossType type : values()) {
            // Matching is exact and case-sensitive, unlike MobAffix.byId, which lowercases its
            // input first.
            if (type.id.equals(id)) return type;
        }
        // Unknown ids give null, so callers must check before use.
        return null;
    }
}
