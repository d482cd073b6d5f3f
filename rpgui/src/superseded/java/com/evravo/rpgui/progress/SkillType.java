package com.evravo.rpgui.progress;

import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

/**
 * The trainable skills and their data-driven definition (display name, icon, passive
 * description, attribute perks and level-threshold effects).
 */
public enum SkillType {

    // --- Combat line ----------------------------------------------------
    COMBAT("combat", "Combat", "icons/skills",
          "Melee damage and attack speed. Gates weapon use.",
          List.of(
                  new AttrPerk(class_5134.field_23721, 0.02, class_1322.class_1323.field_6330),
                  new AttrPerk(class_5134.field_23723, 0.006, class_1322.class_1323.field_6330)),
          List.of(), false),

    DEFENSE("defense", "Defense", "icons/gem",
          "Armor, toughness and max health. Gates armor use.",
          List.of(
                  new AttrPerk(class_5134.field_23724, 0.12, class_1322.class_1323.field_6328),
                  new AttrPerk(class_5134.field_23725, 0.08, class_1322.class_1323.field_6328),
                  new AttrPerk(class_5134.field_23716, 0.2, class_1322.class_1323.field_6328),
                  new AttrPerk(class_5134.field_23718, 0.004, class_1322.class_1323.field_6328)),
          List.of(), false),

    // --- Gathering line -------------------------------------------------
    MINING("mining", "Mining", "icons/inventory",
          "Faster mining. Gates pickaxe use.",
          List.of(
                  new AttrPerk(class_5134.field_49076, 0.02, class_1322.class_1323.field_6330)),
          List.of(), false),

    /**
     * The only constant that passes true for the log-drop flag, which is what hasLogDropBonus()
     * reports.
     */
    WOODCUTTING("woodcutting", "Woodcutting", "icons/coin",
          "Faster chopping and a chance for bonus logs. Gates axe use.",
          List.of(
                  new AttrPerk(class_5134.field_49076, 0.008, class_1322.class_1323.field_6330)),
          List.of(), true),

    FARMING("farming", "Farming", "icons/sun",
          "A green thumb — better harvest luck. Gates hoe use.",
          List.of(
                  new AttrPerk(class_5134.field_23726, 0.03, class_1322.class_1323.field_6328)),
          List.of(), false),

    FORAGING("foraging", "Foraging", "icons/moon",
          "Sharper eyes — more luck when gathering the wild.",
          List.of(
                  new AttrPerk(class_5134.field_23726, 0.03, class_1322.class_1323.field_6328),
                  new AttrPerk(class_5134.field_47758, 0.01, class_1322.class_1323.field_6328)),
          List.of(), false),

    // --- Utility line ---------------------------------------------------
    AGILITY("agility", "Agility", "icons/character",
          "Movement speed, step height and stamina.",
          List.of(
                  new AttrPerk(class_5134.field_23719, 0.003, class_1322.class_1323.field_6330),
                  new AttrPerk(class_5134.field_47761, 0.01, class_1322.class_1323.field_6328)),
          List.of(), false),

    /**
     * Grants no attribute perks; its only bonuses are the two threshold effects, unlocked at
     * levels 15 and 30 with amplifier 0.
     */
    MAGIC("magic", "Magic", "icons/journal",
          "Arcane insight — grows your mana pool and unlocks sight and breath.",
          List.of(),
          List.of(
                  new ThresholdEffect(class_1294.field_5925, 15, 0),
                  new ThresholdEffect(class_1294.field_5923, 30, 0)),
          false);

    private final String id;
    private final String displayName;
    private final class_2960 icon;
    private final String passive;
    private final List<AttrPerk> perks;
    private final List<ThresholdEffect> effects;
    private final boolean logDropBonus;

    SkillType(String id, String displayName, String iconPath, String passive,
            List<AttrPerk> perks, List<ThresholdEffect> effects, boolean logDropBonus) {
        this.id = id;
        this.displayName = displayName;
        // Resolved once per constant, e.g. "icons/gem" becomes
        // evravo:textures/gui/icons/gem.png, so icon() never builds a new identifier.
        this.icon = class_2960.method_60655("evravo", "textures/gui/" + iconPath + ".png");
        this.passive = passive;
        // Lists are stored as given; the constants pass List.of, so perks() and effects() return
        // lists that cannot be modified.
        this.perks = perks;
        this.effects = effects;
        this.logDropBonus = logDropBonus;
    }

    public String id() { return id; }
    public String displayName() { return displayName; }
    public class_2960 icon() { return icon; }
    public String passive() { return passive; }
    public List<AttrPerk> perks() { return perks; }
    public List<ThresholdEffect> effects() { return effects; }

    /** True for Woodcutting, the skill that carries the bonus-log drop. */
    public boolean hasLogDropBonus() { return logDropBonus; }

    /**
     * Linear scan over all constants. Returns null for an unknown id and for a null id, so callers
     * must handle null.
     */
    public static SkillType byId(String id) {
        for (SkillType skill : values()) {
            if (skill.id.equals(id)) {
                return skill;
            }
        }
        return null;
    }

    /**
     * One attribute modifier granted by a skill: {@code perLevel} added/scaled per level
     * via {@code operation}.
     */
    public record AttrPerk(class_6880<class_1320> attribute, double perLevel, class_1322.class_1323 operation) {
        /**
         * The id includes both the skill and the attribute key, so skills that share an attribute
         * (MINING and WOODCUTTING, FARMING and FORAGING) get separate modifiers that do not
         * replace each other. The ':' in the key becomes '.', e.g. key "ns:name" on COMBAT gives
         * evravo:skill.combat.ns.name.
         */
        public class_2960 modifierId(SkillType skill) {
            return class_2960.method_60655("evravo",
                    "skill." + skill.id() + "." + attribute.method_55840().replace(':', '.'));
        }
    }

    /**
     * A status effect a skill grants once its level reaches {@code minLevel}.
     */
    public record ThresholdEffect(class_6880<class_1291> effect, int minLevel, int amplifier) {
    }
}
