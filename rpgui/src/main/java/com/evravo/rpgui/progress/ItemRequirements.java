/*
 * Maps individual class_1792 values to a required skill level and a category, then turns an item
 * or a class_1799 stack into a Requirement naming the gating skill and its level. The static block
 * fills TIER and the category sets once at class load through tool, armor and put, and every
 * lookup afterwards only reads them. The for* methods choose the skill from category membership,
 * and primary picks among them by checking armor, melee, ranged and gathering in that order.
 */
package com.evravo.rpgui.progress;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.jetbrains.annotations.Nullable;

/**
 * Static per-item level requirements for tools, weapons and armor.
 * Unlisted items require level 0.
 */
public final class ItemRequirements {

    /**
     * Pairs the skill that gates an item with the level needed in that skill; the level comes from
     * TIER, so it is 0 for any item the static block never lists.
     */
    public record Requirement(SkillType skill, int level) {}

    /**
     * Item to required level, read only through requiredLevel, which falls back to 0; a second
     * registration of the same item would overwrite the first.
     */
    private static final Map<class_1792, Integer> TIER = new HashMap<>();
    // Category sets decide which skill an item is gated by.
    private static final Set<class_1792> PICKAXES = new HashSet<>();
    /**
     * Axes are read both by miningSkill, which maps them to WOODCUTTING, and by isMeleeWeapon, so
     * one axe is gated by a different skill depending on which method asks.
     */
    private static final Set<class_1792> AXES = new HashSet<>();
    private static final Set<class_1792> SHOVELS = new HashSet<>();
    private static final Set<class_1792> HOES = new HashSet<>();
    private static final Set<class_1792> SWORDS = new HashSet<>();
    private static final Set<class_1792> RANGED = new HashSet<>();
    private static final Set<class_1792> ARMOR = new HashSet<>();

    private ItemRequirements() {
    }

    /**
     * Records a level without adding the item to any category set, so forMining, forRanged and
     * forArmor return null for it; field_49814 counts as melee only through the explicit check in
     * isMeleeWeapon.
     */
    private static void put(class_1792 item, int level) {
        TIER.put(item, level);
    }

    /**
     * Registers every given item at one level and adds it to the category set that later decides
     * its skill.
     */
    private static void tool(int level, Set<class_1792> category, class_1792... items) {
        for (class_1792 i : items) {
            TIER.put(i, level);
            category.add(i);
        }
    }

    private static void armor(int level, class_1792... items) {
        for (class_1792 i : items) {
            TIER.put(i, level);
            ARMOR.add(i);
        }
    }

    static {
        // Pickaxes
        tool(0, PICKAXES, class_1802.field_8647, class_1802.field_8335);
        tool(5,  PICKAXES, class_1802.field_8387);
        tool(7,  PICKAXES, class_1802.field_61340);
        tool(10, PICKAXES, class_1802.field_8403);
        tool(20, PICKAXES, class_1802.field_8377);
        tool(30, PICKAXES, class_1802.field_22024);

        // Axes
        tool(0, AXES, class_1802.field_8406, class_1802.field_8825);
        tool(5,  AXES, class_1802.field_8062);
        tool(7,  AXES, class_1802.field_61341);
        tool(10, AXES, class_1802.field_8475);
        tool(20, AXES, class_1802.field_8556);
        tool(30, AXES, class_1802.field_22025);

        // Shovels
        tool(0, SHOVELS, class_1802.field_8876, class_1802.field_8322);
        tool(5,  SHOVELS, class_1802.field_8776);
        tool(7,  SHOVELS, class_1802.field_61339);
        tool(10, SHOVELS, class_1802.field_8699);
        tool(20, SHOVELS, class_1802.field_8250);
        tool(30, SHOVELS, class_1802.field_22023);

        // Hoes
        tool(0, HOES, class_1802.field_8167, class_1802.field_8303);
        tool(5,  HOES, class_1802.field_8431);
        tool(7,  HOES, class_1802.field_61342);
        tool(10, HOES, class_1802.field_8609);
        tool(20, HOES, class_1802.field_8527);
        tool(30, HOES, class_1802.field_22026);

        // Melee weapons
        tool(0, SWORDS, class_1802.field_8091, class_1802.field_8845);
        tool(5,  SWORDS, class_1802.field_8528);
        tool(7,  SWORDS, class_1802.field_61338);
        tool(10, SWORDS, class_1802.field_8371);
        tool(20, SWORDS, class_1802.field_8802);
        tool(30, SWORDS, class_1802.field_22022);
        put(class_1802.field_49814, 25);

        // Ranged
        tool(5,  RANGED, class_1802.field_8102);
        tool(10, RANGED, class_1802.field_8399);
        // field_8547 goes into RANGED here but is also named directly in isMeleeWeapon, so
        // forAttack and forRanged both return COMBAT at level 15 for it.
        tool(15, RANGED, class_1802.field_8547);

        // Armor
        armor(0, class_1802.field_8267, class_1802.field_8577, class_1802.field_8570, class_1802.field_8370,
                class_1802.field_8862, class_1802.field_8678, class_1802.field_8416, class_1802.field_8753);
        armor(8,  class_1802.field_8283, class_1802.field_8873, class_1802.field_8218, class_1802.field_8313);
        armor(10, class_1802.field_8743, class_1802.field_8523, class_1802.field_8396, class_1802.field_8660, class_1802.field_8090);
        armor(20, class_1802.field_8805, class_1802.field_8058, class_1802.field_8348, class_1802.field_8285);
        armor(30, class_1802.field_22027, class_1802.field_22028, class_1802.field_22029, class_1802.field_22030);
    }

    /**
     * Example: an item the static block never lists returns 0, the same value the level-0 entries
     * store explicitly; those entries differ only in belonging to a category set.
     */
    public static int requiredLevel(class_1792 item) {
        return TIER.getOrDefault(item, 0);
    }

    /** Which gathering skill owns block-breaking with this tool, or null if it isn't a gathering tool. */
    public static @Nullable SkillType miningSkill(class_1792 item) {
        // Pickaxes and shovels both report MINING; an item in none of the four gathering sets
        // falls through to null.
        if (PICKAXES.contains(item) || SHOVELS.contains(item)) {
            return SkillType.MINING;
        }
        if (AXES.contains(item)) {
            return SkillType.WOODCUTTING;
        }
        if (HOES.contains(item)) {
            return SkillType.FARMING;
        }
        return null;
    }

    public static boolean isMeleeWeapon(class_1792 item) {
        return SWORDS.contains(item) || AXES.contains(item)
                || item == class_1802.field_8547 || item == class_1802.field_49814;
    }

    public static boolean isRanged(class_1792 item) {
        return RANGED.contains(item);
    }

    public static boolean isArmor(class_1792 item) {
        return ARMOR.contains(item);
    }

    /** Level required to break a block with this tool, under whichever gathering skill owns it. */
    public static @Nullable Requirement forMining(class_1792 tool) {
        // A null skill means the item is in no gathering set, and then no Requirement is built
        // even when TIER holds a level for it.
        SkillType skill = miningSkill(tool);
        return skill == null ? null : new Requirement(skill, requiredLevel(tool));
    }

    public static @Nullable Requirement forAttack(class_1792 weapon) {
        // Example: field_8062 is an axe registered at 5, so this returns COMBAT 5, while forMining
        // for the same item returns WOODCUTTING 5.
        return isMeleeWeapon(weapon) ? new Requirement(SkillType.COMBAT, requiredLevel(weapon)) : null;
    }

    public static @Nullable Requirement forRanged(class_1792 weapon) {
        return isRanged(weapon) ? new Requirement(SkillType.COMBAT, requiredLevel(weapon)) : null;
    }

    public static @Nullable Requirement forArmor(class_1792 piece) {
        return isArmor(piece) ? new Requirement(SkillType.DEFENSE, requiredLevel(piece)) : null;
    }

    /**
     * The requirement for using this item, chosen by item category: armor, then melee weapon,
     * then ranged weapon, then gathering tool.
     *
     * @return the {@link Requirement} for the item, or null if the item belongs to no gated category
     */
    public static @Nullable Requirement primary(class_1799 stack) {
        // The first matching check wins: because melee is tested before mining, an axe yields
        // COMBAT rather than WOODCUTTING, and field_8547 yields COMBAT from the melee branch
        // before the ranged one is reached.
        class_1792 item = stack.method_7909();
        if (isArmor(item)) {
            return forArmor(item);
        } else if (isMeleeWeapon(item)) {
            // Builds the same Requirement forAttack would, without repeating the isMeleeWeapon
            // check that has just passed.
            return new Requirement(SkillType.COMBAT, requiredLevel(item));
        } else if (isRanged(item)) {
            return forRanged(item);
        }
        // Anything that is not armor, melee or ranged ends here, which gives null unless the item
        // is a pickaxe, shovel or hoe.
        return forMining(item);
    }
}
