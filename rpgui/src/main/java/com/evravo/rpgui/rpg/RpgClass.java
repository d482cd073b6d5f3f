/*
 * Defines the five playable classes. Each has an id, display text, flat attribute bonuses and
 * eight fractional bonuses passed by position to the constructor. bonus returns zero for
 * attributes a class does not list. unlockedSpells filters Spell by requiredClass, and byId maps a
 * stored id back to its constant.
 */
package com.evravo.rpgui.rpg;

import com.evravo.rpgui.rpg.spell.Spell;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public enum RpgClass {
    /**
     * The eight doubles follow the constructor's order: critical chance, dodge, life steal, spell
     * power, healing power, mana regen, health regen, cooldown reduction. For WARRIOR that means
     * 0.02 crit, 0.05 life steal and 0.25 health regen, with the rest zero.
     */
    WARRIOR(
            "warrior",
            "Warrior",
            "A durable frontline fighter with armor, life steal, and a last-stand damage bonus.",
            Map.of(AttributeType.STRENGTH, 5, AttributeType.VITALITY, 3),
            0.02D,
            0.0D,
            0.05D,
            0.0D,
            0.0D,
            0.0D,
            0.25D,
            0.0D
    ),
    RANGER(
            "ranger",
            "Ranger",
            "A swift skirmisher with exceptional dodging, mobility, and quick utility spells.",
            Map.of(AttributeType.DEXTERITY, 4, AttributeType.STRENGTH, 2, AttributeType.LUCK, 2),
            0.03D,
            0.08D,
            0.0D,
            0.0D,
            0.0D,
            0.0D,
            0.05D,
            0.15D
    ),
    MAGE(
            "mage",
            "Mage",
            "An arcane specialist with a deep mana pool, stronger spells, and shorter cooldowns.",
            Map.of(AttributeType.INTELLIGENCE, 5, AttributeType.WISDOM, 3),
            0.0D,
            0.0D,
            0.0D,
            0.25D,
            0.05D,
            1.0D,
            0.05D,
            0.10D
    ),
    CLERIC(
            "cleric",
            "Cleric",
            "A blessed protector with powerful healing, steady regeneration, and defensive wards.",
            Map.of(AttributeType.WISDOM, 4, AttributeType.INTELLIGENCE, 3, AttributeType.VITALITY, 2),
            0.0D,
            0.02D,
            0.01D,
            0.05D,
            0.35D,
            0.75D,
            0.50D,
            0.05D
    ),
    ASSASSIN(
            "assassin",
            "Assassin",
            "A lethal opportunist with high critical chance, life steal, and an execute passive.",
            Map.of(AttributeType.DEXTERITY, 4, AttributeType.LUCK, 3, AttributeType.STRENGTH, 1),
            0.10D,
            0.05D,
            0.03D,
            0.05D,
            0.0D,
            0.25D,
            0.05D,
            0.15D
    );

    private final String id;
    private final String displayName;
    private final String description;
    /**
     * Holds only the attributes the class lists; others are absent and read as zero through bonus.
     */
    private final Map<AttributeType, Integer> attributeBonuses;
    private final double criticalChanceBonus;
    private final double dodgeChanceBonus;
    private final double lifeStealBonus;
    private final double spellPowerBonus;
    private final double healingPowerBonus;
    private final double manaRegenBonus;
    private final double healthRegenBonus;
    private final double cooldownReduction;

    RpgClass(
            String id,
            String displayName,
            String description,
            Map<AttributeType, Integer> attributeBonuses,
            double criticalChanceBonus,
            double dodgeChanceBonus,
            double lifeStealBonus,
            double spellPowerBonus,
            double healingPowerBonus,
            double manaRegenBonus,
            double healthRegenBonus,
            double cooldownReduction
    ) {
        this.id = id;
        this.displayName = displayName;
        this.description = description;
        // Copying into an EnumMap gives iteration in AttributeType order, unlike Map.of, whose
        // order is unspecified.
        this.attributeBonuses = new EnumMap<>(attributeBonuses);
        this.criticalChanceBonus = criticalChanceBonus;
        this.dodgeChanceBonus = dodgeChanceBonus;
        this.lifeStealBonus = lifeStealBonus;
        this.spellPowerBonus = spellPowerBonus;
        this.healingPowerBonus = healingPowerBonus;
        this.manaRegenBonus = manaRegenBonus;
        this.healthRegenBonus = healthRegenBonus;
        this.cooldownReduction = cooldownReduction;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public String description() {
        return description;
    }

    /**
     * The returned map is unmodifiable, so callers cannot alter a class's bonuses, but its
     * iteration order is unspecified again.
     */
    public Map<AttributeType, Integer> attributeBonuses() {
        return Map.copyOf(attributeBonuses);
    }

    /**
     * Example: WARRIOR.bonus(STRENGTH) is 5 and WARRIOR.bonus(LUCK) is 0.
     */
    public int bonus(AttributeType type) {
        return attributeBonuses.getOrDefault(type, 0);
    }

    public double criticalChanceBonus() {
        return criticalChanceBonus;
    }

    public double dodgeChanceBonus() {
        return dodgeChanceBonus;
    }

    public double lifeStealBonus() {
        return lifeStealBonus;
    }

    public double spellPowerBonus() {
        return spellPowerBonus;
    }

    public double healingPowerBonus() {
        return healingPowerBonus;
    }

    public double manaRegenBonus() {
        return manaRegenBonus;
    }

    public double healthRegenBonus() {
        return healthRegenBonus;
    }

    public double cooldownReduction() {
        return cooldownReduction;
    }

    /**
     * Spells with no required class go to every class. The list keeps Spell declaration order, is
     * unmodifiable and is rebuilt on each call.
     */
    public List<Spell> unlockedSpells() {
        List<Spell> spells = new ArrayList<>();
        for (Spell spell : Spell.values()) {
            if (spell.requiredClass() == null || spell.requiredClass() == this) {
                spells.add(spell);
            }
        }
        return List.copyOf(spells);
    }

    /**
     * Exact, case-sensitive match; null for null or unknown ids.
     */
    public static RpgClass byId(String id) {
        if (id == null) return null;
        for (RpgClass rpgClass : values()) {
            if (rpgClass.id.equals(id)) return rpgClass;
        }
        return null;
    }
}
