/*
 * Lists the six attributes a player can put points into. Each has a lowercase id used for lookups
 * and payloads, a display name and a description. The per-point effects appear only as description
 * text; nothing here computes them.
 */
package com.evravo.rpgui.rpg;

public enum AttributeType {
    STRENGTH("strength", "Strength", "Raw physical power. +3% attack damage and a small amount of life steal per point."),
    DEXTERITY("dexterity", "Dexterity", "Speed and precision. +1% movement speed, +1.5% attack speed, and +0.4% dodge chance per point."),
    INTELLIGENCE("intelligence", "Intelligence", "Arcane capacity. +8 max mana, +2.5% spell power, and faster mana regeneration per point."),
    VITALITY("vitality", "Vitality", "Toughness of body. +2 max health and stronger out-of-combat health regeneration per point."),
    WISDOM("wisdom", "Wisdom", "Insight from experience. +3% skill XP, +2.5% healing power, mana regeneration, and cooldown recovery per point."),
    LUCK("luck", "Luck", "Fortune favors you. +0.75% critical strike chance and +0.5 vanilla luck per point.");

    private final String id;
    private final String displayName;
    private final String description;

    AttributeType(String id, String displayName, String description) {
        this.id = id;
        this.displayName = displayName;
        this.description = description;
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
     * Matches the id exactly and case-sensitively with a linear scan. It returns null for null or
     * unknown input instead of throwing, so callers must check; byId("Strength") is null.
     */
    public static AttributeType byId(String id) {
        if (id == null) return null;
        for (AttributeType type : values()) {
            if (type.id.equals(id)) return type;
        }
        return null;
    }
}
