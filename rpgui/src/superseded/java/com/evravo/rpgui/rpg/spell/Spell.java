/*
 * Six spells, each with an id, a display name, an optional class lock, a mana cost and a cooldown
 * in ticks. SpellCastingSystem resolves the id with byId, rejects casters whose class differs from
 * requiredClass, charges manaCost, and stores the cooldown as an expiry time at 50 ms per tick.
 */
package com.evravo.rpgui.rpg.spell;

import com.evravo.rpgui.rpg.RpgClass;

/**
 * Castable spells. Class-locked spells carry a required class; basic spells
 * (no lock) are open to anyone.
 */
public enum Spell {
    // Open / universal
    FIREBALL("fireball", "Fireball", null, 25, 160,
        "Hurl a blazing fireball in the direction you face."),
    /**
     * 400 ticks * 50 ms = 20 seconds between casts.
     */
    HEAL("heal", "Heal", null, 40, 400,
        "Knit your wounds closed. Clerics restore the full 6 hearts; other classes restore 3.5."),
    DASH("dash", "Dash", null, 15, 80,
        "Surge forward with a burst of speed. Favored by rangers and assassins."),

    // Class-specific
    LIGHTNING_STRIKE("lightning_strike", "Lightning Strike", RpgClass.MAGE, 50, 600,
        "Call a bolt of lightning down on the spot you are looking at."),
    FROST_NOVA("frost_nova", "Frost Nova", RpgClass.MAGE, 35, 300,
        "Freeze the air around you, slowing and burning nearby foes with cold."),
    /**
     * 200 ticks = 10 seconds of cooldown; the 5-second window is SpellCastingSystem's 100-tick
     * buff.
     */
    SUNDER("sunder", "Sunder", RpgClass.ASSASSIN, 20, 200,
        "Empower your next melee strike within 5 seconds: +50% damage and grievous slowing.");

    /**
     * Must be unique: byId, the cooldown map and executeSpell's switch all key on it.
     */
    private final String id;
    private final String displayName;
    private final RpgClass requiredClass;
    private final int manaCost;
    /**
     * Game ticks, not milliseconds; the cast path multiplies by 50.
     */
    private final int cooldownTicks;
    private final String description;

    Spell(String id, String displayName, RpgClass requiredClass, int manaCost, int cooldownTicks, String description) {
        this.id = id;
        this.displayName = displayName;
        this.requiredClass = requiredClass;
        this.manaCost = manaCost;
        this.cooldownTicks = cooldownTicks;
        this.description = description;
    }

    public String id() { return id; }
    public String displayName() { return displayName; }

    /** Null = available to every class. */
    public RpgClass requiredClass() { return requiredClass; }

    public int manaCost() { return manaCost; }
    public int cooldownTicks() { return cooldownTicks; }
    public String description() { return description; }

    /**
     * Linear scan of all constants. An unknown or null id matches nothing, because
     * String.equals(null) is false, so it returns null and callers must check for it.
     */
    public static Spell byId(String id) {
        for (var s : values()) {
            if (s.id.equals(id)) return s;
        }
        return null;
    }
}
