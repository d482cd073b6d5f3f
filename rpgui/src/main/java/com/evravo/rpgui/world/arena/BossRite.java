/*
 * Lists each rite as a constant that binds one boss to a Kind, an optional focus block and item, a
 * count of items or repeats, and the title and hint shown to players. forBoss scans the constants
 * in declaration order and returns the first whose boss matches, or null when none does.
 * ArenaSystem reads these fields to route block uses, block breaks and vigils, and to word its
 * messages.
 */
package com.evravo.rpgui.world.arena;

import com.evravo.rpgui.rpg.boss.BossType;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;

/**
 * The ceremony that summons a boss.
 */
public enum BossRite {
    /**
     * The hint's "four" and the itemCount 4 are separate values and must be kept alike; the same
     * holds for TOLL's "three times" and its repeats of 3.
     */
    OFFERING(BossType.GRAFTED_SOVEREIGN, Kind.USE_WITH_ITEM, class_2246.field_10552,
            class_1802.field_8511, 4, 1, "The Offering of Flesh",
            "Lay four measures of dead flesh upon the altar."),
    /**
     * With no focus block, the use and break handlers reject this rite, so it is reached only
     * through the periodic tick.
     */
    VIGIL(BossType.MOONVEILED_QUEEN, Kind.VIGIL, null, null, 0, 1,
            "The Moonlit Vigil", "Stand alone upon the dais, under a night sky, and wait."),
    KINDLE(BossType.ASHEN_WYRM, Kind.USE_WITH_ITEM, class_2246.field_17350,
            class_1802.field_8884, 1, 1, "The Kindling", "Set the dead brazier alight."),
    BLIGHT(BossType.ROT_HERALD, Kind.BREAK_ONE, class_2246.field_37570, null, 0, 1,
            "The Blight", "Break open the growth at the heart of the ring."),
    TOLL(BossType.STORMVEIL_SENTINEL, Kind.USE_REPEAT, class_2246.field_16332, null, 0, 3,
            "The Toll", "Sound the bell three times."),
    DOUSE(BossType.NIGHTBLADE, Kind.BREAK_ALL, class_2246.field_22110, null, 0, 1,
            "The Dousing", "Put out every lamp in the ring."),
    STORMCALL(BossType.VALE_DEATHBIRD, Kind.USE_IN_STORM, class_2246.field_27171, null, 0, 1,
            "The Stormcall", "Take hold of the rod while the sky is breaking.");

    /**
     * USE kinds are handled when a block is used, BREAK kinds after a block is broken, and VIGIL
     * on the periodic tick.
     */
    public enum Kind {
        USE_WITH_ITEM,
        USE_REPEAT,
        USE_IN_STORM,
        BREAK_ONE,
        BREAK_ALL,
        VIGIL
    }

    private final BossType boss;
    private final Kind kind;
    private final class_2248 focus;
    private final class_1792 item;
    /**
     * Read only for USE_WITH_ITEM rites; the other rites carry 0.
     */
    private final int itemCount;
    /**
     * Read only for USE_REPEAT rites, as the number of strikes needed; the other rites carry 1.
     */
    private final int repeats;
    private final String title;
    private final String hint;

    BossRite(BossType boss, Kind kind, class_2248 focus, class_1792 item, int itemCount,
            int repeats, String title, String hint) {
        this.boss = boss;
        this.kind = kind;
        this.focus = focus;
        this.item = item;
        this.itemCount = itemCount;
        this.repeats = repeats;
        this.title = title;
        this.hint = hint;
    }

    public BossType boss() {
        return boss;
    }

    public Kind kind() {
        return kind;
    }

    public class_2248 focus() {
        return focus;
    }

    public class_1792 item() {
        return item;
    }

    public int itemCount() {
        return itemCount;
    }

    public int repeats() {
        return repeats;
    }

    public String title() {
        return title;
    }

    public String hint() {
        return hint;
    }

    public static BossRite forBoss(BossType boss) {
        for (BossRite rite : values()) {
            if (rite.boss == boss) return rite;
        }
        return null;
    }
}
