package com.evravo.rpgui.rpg.ailment;

import net.minecraft.class_124;

/**
 * The three ailments. Each has a buildup meter (filled by attacks), a full-ailment threshold,
 * a slow passive decay, and a distinct proc effect.
 */
public enum Ailment {
    /** Built up by player strikes and berserker mobs. Proc: burst of bleed damage. */
    BLEED("bleed", "Bleed", class_124.field_1061, 0xFFC03535, 4.0, 0.14, 0),

    /** Built up by frostbound mobs. Proc: burst damage plus lingering status effects. */
    FROSTBITE("frostbite", "Frostbite", class_124.field_1075, 0xFF5FC8E8, 3.0, 0.04, 20 * 7),

    /** Built up by venomous and withering mobs. Proc: burst damage plus lingering status effects. */
    ROT("rot", "Scarlet Rot", class_124.field_1077, 0xFF7FB03A, 2.0, 0.02, 20 * 12);

    /** Buildup at or above this value triggers the full ailment. */
    public static final int THRESHOLD = 100;

    private final String id;
    private final String displayName;
    private final class_124 color;
    /**
     * Every constant sets the top byte to 0xFF.
     */
    private final int hudColor;
    private final double decayPerSecond;
    private final double procHealthFraction;
    /**
     * Ticks at 20 per second: FROSTBITE's 20 * 7 = 140 is 7 seconds and ROT's 240 is 12 seconds.
     * BLEED's 0 matches its proc, which applies no status effect.
     */
    private final int effectDurationTicks;

    Ailment(String id, String displayName, class_124 color, int hudColor, double decayPerSecond,
            double procHealthFraction, int effectDurationTicks) {
        this.id = id;
        this.displayName = displayName;
        this.color = color;
        this.hudColor = hudColor;
        this.decayPerSecond = decayPerSecond;
        this.procHealthFraction = procHealthFraction;
        this.effectDurationTicks = effectDurationTicks;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public class_124 color() {
        return color;
    }

    public int hudColor() {
        return hudColor;
    }

    /** Passive buildup decay in points per second. */
    public double decayPerSecond() {
        return decayPerSecond;
    }

    /** Fraction of max health dealt as the proc hit (capped at 25% of max health). */
    public double procHealthFraction() {
        return procHealthFraction;
    }

    public int effectDurationTicks() {
        return effectDurationTicks;
    }

    /**
     * Returns null for a null id, an id longer than 32 characters, or an unknown id, so callers
     * must null-check. The length check stops oversized command input before the scan.
     */
    public static Ailment byId(String id) {
        if (id == null || id.length() > 32) {
            return null;
        }
        for (Ailment ailment : values()) {
            if (ailment.id.equals(id)) {
                return ailment;
            }
        }
        return null;
    }
}
