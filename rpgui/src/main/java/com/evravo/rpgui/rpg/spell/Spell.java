/*
 * Defines the fixed catalogue of castable spells, each with a lookup id, a display name, an
 * optional class requirement, a minimum level, a mana cost, a cooldown in ticks, a range and a
 * description. Incoming id strings are resolved through byId, which returns null for an unknown,
 * null or overlong id.
 */
package com.evravo.rpgui.rpg.spell;

import com.evravo.rpgui.rpg.RpgClass;

public enum Spell {
    /**
     * Cooldowns are written as seconds times 20, so 5 * 20 stores 100 ticks.
     */
    FIREBALL("fireball", "Fireball", null, 1, 22, 5 * 20, 32, "Detonate a ranged firebolt on the first creature or obstacle in your sights."),
    HEAL("heal", "Mend Wounds", null, 1, 30, 15 * 20, 0, "Restore health. Wisdom and the Cleric path greatly improve the amount."),
    DASH("dash", "Dash", null, 1, 12, 4 * 20, 0, "Surge in your facing direction; Dexterity increases the burst."),
    LIGHTNING_STRIKE("lightning_strike", "Lightning Strike", RpgClass.MAGE, 8, 45, 20 * 20, 24, "Call a cosmetic lightning bolt and arcane damage onto a distant area."),
    FROST_NOVA("frost_nova", "Frost Nova", RpgClass.MAGE, 4, 32, 12 * 20, 6, "Damage and heavily slow nearby enemies."),
    SUNDER("sunder", "Sunder", RpgClass.ASSASSIN, 3, 18, 8 * 20, 0, "Empower the next charged melee strike for bonus damage and slowing."),
    BATTLE_CRY("battle_cry", "Battle Cry", RpgClass.WARRIOR, 3, 25, 25 * 20, 0, "Gain Strength and Resistance for ten seconds."),
    HUNTERS_MARK("hunters_mark", "Hunter's Mark", RpgClass.RANGER, 3, 20, 12 * 20, 24, "Damage, reveal, and weaken the creature in your sights."),
    HOLY_WARD("holy_ward", "Holy Ward", RpgClass.CLERIC, 3, 30, 20 * 20, 0, "Gain absorption and regeneration for twelve seconds."),
    SHADOW_STEP("shadow_step", "Shadow Step", RpgClass.ASSASSIN, 8, 28, 14 * 20, 0, "Vanish briefly and lunge forward with speed and resistance."),
    ARCANE_BARRIER("arcane_barrier", "Arcane Barrier", RpgClass.MAGE, 6, 35, 20 * 20, 0, "Convert mana into a strong short-lived absorption barrier.");

    private final String id;
    private final String displayName;
    /**
     * Null for FIREBALL, HEAL and DASH; every other entry names one class.
     */
    private final RpgClass requiredClass;
    private final int requiredLevel;
    private final int manaCost;
    private final int cooldownTicks;
    /**
     * Stored as a double though each entry passes a whole number; seven entries pass 0 and four
     * give a distance.
     */
    private final double range;
    private final String description;

    Spell(String id, String displayName, RpgClass requiredClass, int requiredLevel, int manaCost, int cooldownTicks, double range, String description) {
        this.id = id;
        this.displayName = displayName;
        this.requiredClass = requiredClass;
        this.requiredLevel = requiredLevel;
        this.manaCost = manaCost;
        this.cooldownTicks = cooldownTicks;
        this.range = range;
        this.description = description;
    }

    public String id() { return id; }
    public String displayName() { return displayName; }
    public RpgClass requiredClass() { return requiredClass; }
    public int requiredLevel() { return requiredLevel; }
    public int manaCost() { return manaCost; }
    public int cooldownTicks() { return cooldownTicks; }
    public double range() { return range; }
    public String description() { return description; }

    public static Spell byId(String id) {
        // The 48-character cap rejects long input before the scan; the longest defined id,
        // "lightning_strike", has 16 characters, so the cap never excludes a real spell.
        if (id == null || id.length() > 48) return null;
        // Exact, case-sensitive match on the id field rather than the enum name, so "heal" finds
        // HEAL but "HEAL" or "Heal" falls through to null.
        for (Spell spell : values()) if (spell.id.equals(id)) return spell;
        return null;
    }
}
