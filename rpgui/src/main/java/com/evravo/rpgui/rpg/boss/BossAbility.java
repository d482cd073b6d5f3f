package com.evravo.rpgui.rpg.boss;

/**
 * The catalogue of abilities a boss can use. Each has a cooldown and is gated by boss phase, so heavier
 * moves only become available as the fight progresses.
 */
public enum BossAbility {

    /**
     * Arguments are id, announcement, cooldown in ticks and lowest boss phase. At 20 ticks per
     * second, 380 ticks is a 19-second cooldown.
     */
    SUMMON_ADDS      ("summon_adds",      "calls its kin",            380, 1),
    GROUND_SLAM      ("ground_slam",      "slams the earth",          150, 1),
    ARCANE_BARRAGE   ("arcane_barrage",   "looses arcane bolts",      200, 1),
    FIRE_NOVA        ("fire_nova",        "erupts",                   220, 1),
    METEOR           ("meteor",           "calls down fire",          320, 2),
    ROT_AURA         ("rot_aura",         "seeps rot",                 90, 1),
    FROST_NOVA       ("frost_nova",       "freezes the air",          240, 1),
    BLEED_FLURRY     ("bleed_flurry",     "opens wounds",             190, 1),
    CHARGE           ("charge",           "charges",                  170, 1),
    VANISH           ("vanish",           "melts into shadow",        300, 2),
    LIGHTNING_CALL   ("lightning_call",   "calls the storm",          280, 2),
    MEND             ("mend",             "knits its wounds",         420, 2),
    /**
     * ENRAGE is the only phase-3 ability, so abilitiesFor(1) and abilitiesFor(2) never offer it.
     */
    ENRAGE           ("enrage",           "enrages",                  600, 3);

    private final String id;
    private final String announcement;
    private final int cooldownTicks;
    /** Minimum boss phase on which this ability becomes available. */
    private final int minPhase;

    BossAbility(String id, String announcement, int cooldownTicks, int minPhase) {
        this.id = id;
        this.announcement = announcement;
        this.cooldownTicks = cooldownTicks;
        this.minPhase = minPhase;
    }

    public String id() { return id; }
    public String announcement() { return announcement; }
    public int cooldownTicks() { return cooldownTicks; }
    /**
     * BossType.abilitiesFor compares this with <=, so an ability is available in its own phase and
     * every later one.
     */
    public int minPhase() { return minPhase; }
}
