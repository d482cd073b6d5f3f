/*
 * Maps each item to at most one ItemRequirement and answers whether a player may use a given
 * stack. The class is static-only: a static block fills the map with skill gates when the class is
 * first loaded, and registerRequirement can add or replace entries afterwards. Lookups go stack →
 * item → requirement; a missing entry means the item is unrestricted. canUseItem and
 * getFailureMessage hand the decision to the requirement itself, while getUnmetRequirements walks
 * And/Or trees recursively to list the individual leaf requirements a player still lacks.
 */
package com.evravo.rpgui.progress.requirement;

import com.evravo.rpgui.progress.SkillType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Central registry for item-to-requirement mappings.
 *
 * Register custom requirements for items here; equipment validation reads them from here.
 */
public final class RequirementRegistry {

    /**
     * Holds one requirement per item, keyed by the item rather than the stack. Because this field
     * is declared above the static block, Java initializes it first, so the map exists when
     * initializeVanillaGating calls registerRequirement. If the block were moved above this line,
     * it would run while the field is still null.
     */
    private static final Map<class_1792, ItemRequirement> itemRequirements = new HashMap<>();

    static {
        // Runs once, when the class is first loaded, so the defaults are in place before any
        // outside call can reach the map. A later registerRequirement for the same item replaces
        // its default.
        initializeVanillaGating();
    }

    /**
     * Never called; all state and methods are static.
     */
    private RequirementRegistry() {
    }

    /**
     * Registers the default skill gates for vanilla tools, weapons and armour.
     */
    private static void initializeVanillaGating() {
        // Tools, lowest tiers first; higher tiers need higher skill levels.
        registerRequirement(class_1802.field_8647, new SkillRequirement(SkillType.MINING, 0));
        // A level-0 SkillRequirement is met by any player whose level is 0 or more, because
        // SkillRequirement compares level >= minLevel.
        registerRequirement(class_1802.field_8335, new SkillRequirement(SkillType.MINING, 0));
        registerRequirement(class_1802.field_8406, new SkillRequirement(SkillType.WOODCUTTING, 0));
        registerRequirement(class_1802.field_8825, new SkillRequirement(SkillType.WOODCUTTING, 0));
        registerRequirement(class_1802.field_8876, new SkillRequirement(SkillType.MINING, 0));
        registerRequirement(class_1802.field_8322, new SkillRequirement(SkillType.MINING, 0));
        registerRequirement(class_1802.field_8167, new SkillRequirement(SkillType.FARMING, 0));
        registerRequirement(class_1802.field_8303, new SkillRequirement(SkillType.FARMING, 0));
        registerRequirement(class_1802.field_8091, new SkillRequirement(SkillType.COMBAT, 0));
        registerRequirement(class_1802.field_8845, new SkillRequirement(SkillType.COMBAT, 0));

        // Example: a player with MINING level 4 fails here, since 4 >= 5 is false, so canUseItem
        // returns false; at level 5 the check passes.
        registerRequirement(class_1802.field_8387, new SkillRequirement(SkillType.MINING, 5));
        registerRequirement(class_1802.field_8062, new SkillRequirement(SkillType.WOODCUTTING, 5));
        registerRequirement(class_1802.field_8776, new SkillRequirement(SkillType.MINING, 5));
        registerRequirement(class_1802.field_8431, new SkillRequirement(SkillType.FARMING, 5));
        registerRequirement(class_1802.field_8528, new SkillRequirement(SkillType.COMBAT, 5));

        // This tier at 7 sits between the 5 and 10 tiers, so it does not follow a round step size.
        registerRequirement(class_1802.field_61340, new SkillRequirement(SkillType.MINING, 7));
        registerRequirement(class_1802.field_61341, new SkillRequirement(SkillType.WOODCUTTING, 7));
        registerRequirement(class_1802.field_61339, new SkillRequirement(SkillType.MINING, 7));
        registerRequirement(class_1802.field_61342, new SkillRequirement(SkillType.FARMING, 7));
        registerRequirement(class_1802.field_61338, new SkillRequirement(SkillType.COMBAT, 7));

        registerRequirement(class_1802.field_8403, new SkillRequirement(SkillType.MINING, 10));
        registerRequirement(class_1802.field_8475, new SkillRequirement(SkillType.WOODCUTTING, 10));
        registerRequirement(class_1802.field_8699, new SkillRequirement(SkillType.MINING, 10));
        registerRequirement(class_1802.field_8609, new SkillRequirement(SkillType.FARMING, 10));
        registerRequirement(class_1802.field_8371, new SkillRequirement(SkillType.COMBAT, 10));

        // Each tier in this block gates one item for each of MINING (two entries), WOODCUTTING,
        // FARMING and COMBAT at the same level.
        registerRequirement(class_1802.field_8377, new SkillRequirement(SkillType.MINING, 20));
        registerRequirement(class_1802.field_8556, new SkillRequirement(SkillType.WOODCUTTING, 20));
        registerRequirement(class_1802.field_8250, new SkillRequirement(SkillType.MINING, 20));
        registerRequirement(class_1802.field_8527, new SkillRequirement(SkillType.FARMING, 20));
        registerRequirement(class_1802.field_8802, new SkillRequirement(SkillType.COMBAT, 20));

        // The highest tool tier registered here is 30.
        registerRequirement(class_1802.field_22024, new SkillRequirement(SkillType.MINING, 30));
        registerRequirement(class_1802.field_22025, new SkillRequirement(SkillType.WOODCUTTING, 30));
        registerRequirement(class_1802.field_22023, new SkillRequirement(SkillType.MINING, 30));
        registerRequirement(class_1802.field_22026, new SkillRequirement(SkillType.FARMING, 30));
        registerRequirement(class_1802.field_22022, new SkillRequirement(SkillType.COMBAT, 30));

        // Further Combat-gated weapons.
        registerRequirement(class_1802.field_49814, new SkillRequirement(SkillType.COMBAT, 25));
        // These weapon levels (25, 5, 10, 15) are not listed in ascending order. HashMap keeps no
        // order, so only the item-to-level pairs matter.
        registerRequirement(class_1802.field_8102, new SkillRequirement(SkillType.COMBAT, 5));
        registerRequirement(class_1802.field_8399, new SkillRequirement(SkillType.COMBAT, 10));
        registerRequirement(class_1802.field_8547, new SkillRequirement(SkillType.COMBAT, 15));

        // Armour — gated on Defense, higher sets need higher levels.
        registerRequirement(class_1802.field_8267, new SkillRequirement(SkillType.DEFENSE, 0));
        // The lowest armour tier, gated at DEFENSE level 0, so any non-negative level passes.
        registerRequirement(class_1802.field_8577, new SkillRequirement(SkillType.DEFENSE, 0));
        registerRequirement(class_1802.field_8570, new SkillRequirement(SkillType.DEFENSE, 0));
        registerRequirement(class_1802.field_8370, new SkillRequirement(SkillType.DEFENSE, 0));
        registerRequirement(class_1802.field_8862, new SkillRequirement(SkillType.DEFENSE, 0));
        registerRequirement(class_1802.field_8678, new SkillRequirement(SkillType.DEFENSE, 0));
        registerRequirement(class_1802.field_8416, new SkillRequirement(SkillType.DEFENSE, 0));
        registerRequirement(class_1802.field_8753, new SkillRequirement(SkillType.DEFENSE, 0));

        // Armour tiers use their own level steps (0, 8, 10, 20, 30), separate from the tool tiers.
        registerRequirement(class_1802.field_8283, new SkillRequirement(SkillType.DEFENSE, 8));
        registerRequirement(class_1802.field_8873, new SkillRequirement(SkillType.DEFENSE, 8));
        registerRequirement(class_1802.field_8218, new SkillRequirement(SkillType.DEFENSE, 8));
        registerRequirement(class_1802.field_8313, new SkillRequirement(SkillType.DEFENSE, 8));

        registerRequirement(class_1802.field_8743, new SkillRequirement(SkillType.DEFENSE, 10));
        registerRequirement(class_1802.field_8523, new SkillRequirement(SkillType.DEFENSE, 10));
        registerRequirement(class_1802.field_8396, new SkillRequirement(SkillType.DEFENSE, 10));
        registerRequirement(class_1802.field_8660, new SkillRequirement(SkillType.DEFENSE, 10));
        registerRequirement(class_1802.field_8090, new SkillRequirement(SkillType.DEFENSE, 10));

        registerRequirement(class_1802.field_8805, new SkillRequirement(SkillType.DEFENSE, 20));
        registerRequirement(class_1802.field_8058, new SkillRequirement(SkillType.DEFENSE, 20));
        registerRequirement(class_1802.field_8348, new SkillRequirement(SkillType.DEFENSE, 20));
        registerRequirement(class_1802.field_8285, new SkillRequirement(SkillType.DEFENSE, 20));

        // The highest armour tier registered here is 30.
        registerRequirement(class_1802.field_22027, new SkillRequirement(SkillType.DEFENSE, 30));
        registerRequirement(class_1802.field_22028, new SkillRequirement(SkillType.DEFENSE, 30));
        registerRequirement(class_1802.field_22029, new SkillRequirement(SkillType.DEFENSE, 30));
        registerRequirement(class_1802.field_22030, new SkillRequirement(SkillType.DEFENSE, 30));
    }

    /** Register a requirement for a specific item. Replaces any existing requirement. */
    public static void registerRequirement(class_1792 item, ItemRequirement requirement) {
        // HashMap.put keeps only the latest value for an item, so registering the same item twice
        // leaves the second requirement. A null requirement is stored as a null value, which
        // getRequirement then returns the same as "no entry", so the item becomes unrestricted.
        itemRequirements.put(item, requirement);
    }

    /** Returns the requirement for an item, or null if no requirement is registered. */
    @Nullable
    public static ItemRequirement getRequirement(class_1792 item) {
        // Returns null both when no requirement was ever registered and when null was registered.
        return itemRequirements.get(item);
    }

    /** Returns the requirement for an item stack, or null if no requirement is registered. */
    @Nullable
    public static ItemRequirement getRequirement(class_1799 stack) {
        // Only the stack's item is used as the key, so every stack of one item shares a
        // requirement, whatever its count or other data.
        return getRequirement(stack.method_7909());
    }

    /** Check if a player can use an item (no requirement, or all requirements met). */
    public static boolean canUseItem(class_3222 player, class_1799 stack) {
        ItemRequirement req = getRequirement(stack);
        // The || short-circuits: with no requirement, isMet is never called and the item is
        // allowed.
        return req == null || req.isMet(player);
    }

    /** Get the failure message for why a player cannot use an item, or null if they can. */
    @Nullable
    public static class_2561 getFailureMessage(class_3222 player, class_1799 stack) {
        ItemRequirement req = getRequirement(stack);
        // Delegates to the requirement. For an AndRequirement this yields the first unmet child's
        // message; for a met requirement it yields null.
        return req == null ? null : req.getFailureMessage(player);
    }

    /**
     * Returns all unmet sub-requirements for a player and item.
     * For And/Or requirements, flattens to individual leaf requirements.
     */
    public static List<ItemRequirement> getUnmetRequirements(class_3222 player, class_1799 stack) {
        // A new list is built on every call, so callers may change it. It stays empty when no
        // requirement is registered or when everything is met.
        List<ItemRequirement> unmet = new ArrayList<>();
        ItemRequirement req = getRequirement(stack);
        if (req == null) {
            return unmet;
        }
        collectUnmet(player, req, unmet);
        return unmet;
    }

    /**
     * Appends leaves to the shared list in depth-first order. A leaf that appears twice in the
     * tree can therefore appear twice in the result.
     */
    private static void collectUnmet(class_3222 player, ItemRequirement req, List<ItemRequirement> unmet) {
        // AND recurses only into children that are unmet, so satisfied branches add nothing.
        // Nested And/Or children are flattened by the same rules.
        if (req instanceof AndRequirement and) {
            // AND: collect ALL unmet sub-requirements (recursively)
            for (ItemRequirement sub : and.requirements()) {
                if (!sub.isMet(player)) {
                    collectUnmet(player, sub, unmet);
                }
            }
        } else if (req instanceof OrRequirement or) {
            // OR: if any requirement is met, this OR is satisfied - add nothing.
            boolean anyMet = or.requirements().stream().anyMatch(r -> r.isMet(player));
            // Example: AND[skill:mining:10, OR[skill:combat:5, skill:defense:8]], with mining 3,
            // combat 2 and defense 0. The AND's mining child fails and is added. The OR has no met
            // child, so both of its leaves are added, giving three entries.
            if (!anyMet) {
                // Show all unmet sub-requirements when the entire OR fails
                for (ItemRequirement sub : or.requirements()) {
                    // Every child is recursed here without a pre-check, because the failed OR
                    // means none of them is met.
                    collectUnmet(player, sub, unmet);
                }
            }
        } else {
            // Leaf requirement - add if unmet
            if (!req.isMet(player)) {
                // Any type other than And/Or counts as a leaf, including SkillRequirement, and is
                // added whole.
                unmet.add(req);
            }
        }
    }
}
