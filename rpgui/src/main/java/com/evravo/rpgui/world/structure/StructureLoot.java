/*
 * Builds random container contents for generated structures. roll asks poolFor for the tier's
 * fixed weighted pool and sums its weights. It then draws a roll count from the tier's inclusive
 * range. For each roll it picks one choice by walking the cumulative weights and draws a stack
 * size from that choice's inclusive range. The pools are immutable static lists shared by every
 * call, and all randomness comes from the caller's Random, so a Random built from the same seed
 * yields the same loot.
 */
package com.evravo.rpgui.world.structure;

import com.evravo.rpgui.content.ModContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1792;
import net.minecraft.class_1802;

/**
 * The loot tables for containers found within generated structures.
 */
public final class StructureLoot {

    private StructureLoot() {
    }

    /**
     * Coarse wealth tiers; each sets the number of rolls and selects the pool the draws come from.
     */
    public enum Tier {
        /**
         * Each constructor pair is the inclusive minimum and maximum number of rolls; WAYSIDE
         * therefore yields two to four stacks.
         */
        WAYSIDE(2, 4),
        TOWER(3, 5),
        CHAPEL(3, 6),
        CRYPT(4, 7),
        SANCTUM(5, 8);

        /**
         * maxRolls must be at least minRolls, otherwise the bound passed to nextInt in roll is
         * zero or negative and nextInt throws.
         */
        private final int minRolls;
        private final int maxRolls;

        Tier(int minRolls, int maxRolls) {
            this.minRolls = minRolls;
            this.maxRolls = maxRolls;
        }
    }

    /**
     * One weighted draw: an item, an inclusive count range, and a relative weight.
     */
    private record Choice(class_1792 item, int min, int max, int weight) {
    }

    /**
     * A rolled stack, ready to place into a chest.
     */
    public record Entry(class_1792 item, int count) {
    }

    /**
     * Rolls a fresh set of loot for a container of {@code tier}.
     */
    public static List<Entry> roll(Tier tier, Random random) {
        List<Choice> pool = poolFor(tier);
        int totalWeight = 0;
        for (Choice choice : pool) {
            totalWeight += choice.weight();
        }

        // Uniform over the inclusive range; for CRYPT, 4 + nextInt(4) gives 4 to 7 rolls.
        int rolls = tier.minRolls + random.nextInt(tier.maxRolls - tier.minRolls + 1);
        // Draws are independent, so the same item can come back as several separate entries; they
        // are never merged.
        List<Entry> out = new ArrayList<>(rolls);
        for (int i = 0; i < rolls; i++) {
            // nextInt needs a positive bound, so every pool must keep a positive total weight;
            // WAYSIDE sums to 68.
            int pick = random.nextInt(totalWeight);
            for (Choice choice : pool) {
                // Subtracting weights in list order hands each choice a band of width equal to its
                // weight. With WAYSIDE and pick 15, the first choice leaves 5 and the second
                // leaves -5, so the second choice wins.
                pick -= choice.weight();
                if (pick < 0) {
                    // A choice whose min equals max always gives exactly that count, since
                    // nextInt(1) is always 0.
                    int count = choice.min() + random.nextInt(choice.max() - choice.min() + 1);
                    out.add(new Entry(choice.item(), count));
                    break;
                }
            }
        }
        return out;
    }

    /**
     * The switch expression has no default, so a new Tier constant will not compile until it gets
     * a pool here.
     */
    private static List<Choice> poolFor(Tier tier) {
        return switch (tier) {
            case WAYSIDE -> WAYSIDE;
            case TOWER -> TOWER;
            case CHAPEL -> CHAPEL;
            case CRYPT -> CRYPT;
            case SANCTUM -> SANCTUM;
        };
    }

    /**
     * Weights only count relative to their own pool. An item with weight 10 out of WAYSIDE's 68
     * comes up on about 15% of rolls.
     */
    private static final List<Choice> WAYSIDE = List.of(
            new Choice(class_1802.field_8229, 1, 3, 10),
            new Choice(class_1802.field_8810, 2, 8, 10),
            new Choice(class_1802.field_8600, 2, 6, 8),
            new Choice(class_1802.field_8713, 1, 4, 8),
            new Choice(class_1802.field_8745, 1, 3, 6),
            new Choice(class_1802.field_8276, 1, 4, 6),
            new Choice(class_1802.field_8107, 3, 9, 6),
            new Choice(class_1802.field_8861, 1, 4, 5),
            new Choice(class_1802.field_8675, 1, 5, 4),
            new Choice(class_1802.field_8145, 1, 2, 3),
            new Choice(class_1802.field_8620, 1, 1, 2));

    /**
     * Weights sum to 51.
     */
    private static final List<Choice> TOWER = List.of(
            new Choice(class_1802.field_8107, 4, 12, 10),
            new Choice(class_1802.field_8713, 2, 6, 8),
            new Choice(class_1802.field_8229, 1, 4, 7),
            new Choice(class_1802.field_8620, 1, 3, 6),
            new Choice(class_1802.field_8745, 2, 4, 5),
            new Choice(class_1802.field_8529, 1, 2, 4),
            new Choice(class_1802.field_8884, 1, 1, 3),
            new Choice(class_1802.field_8695, 1, 2, 3),
            new Choice(class_1802.field_8399, 1, 1, 2),
            new Choice(class_1802.field_8687, 1, 2, 2),
            new Choice(class_1802.field_8463, 1, 1, 1));

    /**
     * Weights sum to 54; the last choice, weight 1, comes up on under 2% of rolls.
     */
    private static final List<Choice> CHAPEL = List.of(
            new Choice(class_1802.field_27024, 2, 5, 9),
            new Choice(class_1802.field_8529, 1, 3, 8),
            new Choice(class_1802.field_8695, 1, 3, 7),
            new Choice(class_1802.field_8687, 1, 3, 6),
            new Choice(class_1802.field_8759, 2, 6, 6),
            new Choice(class_1802.field_8469, 1, 3, 5),
            new Choice(class_1802.field_8463, 1, 1, 4),
            new Choice(class_1802.field_8287, 1, 4, 3),
            new Choice(class_1802.field_8598, 1, 1, 3),
            new Choice(class_1802.field_8477, 1, 1, 2),
            new Choice(ModContent.RAW_RUNEITE, 1, 2, 1));

    /**
     * Weights sum to 52.
     */
    private static final List<Choice> CRYPT = List.of(
            new Choice(class_1802.field_8606, 2, 6, 9),
            new Choice(class_1802.field_8511, 2, 6, 7),
            new Choice(class_1802.field_8620, 2, 5, 7),
            new Choice(class_1802.field_8695, 2, 5, 6),
            new Choice(class_1802.field_8287, 2, 6, 5),
            new Choice(class_1802.field_8598, 1, 1, 5),
            new Choice(class_1802.field_8463, 1, 2, 4),
            new Choice(class_1802.field_8477, 1, 2, 3),
            new Choice(class_1802.field_8634, 1, 3, 3),
            new Choice(ModContent.RAW_RUNEITE, 1, 3, 2),
            new Choice(class_1802.field_22021, 1, 1, 1));

    /**
     * Weights sum to 45; the first choice, weight 8, comes up on about 18% of rolls.
     */
    private static final List<Choice> SANCTUM = List.of(
            new Choice(class_1802.field_8287, 4, 10, 8),
            new Choice(class_1802.field_8477, 1, 3, 7),
            new Choice(class_1802.field_8494, 1, 2, 6),
            new Choice(class_1802.field_8598, 1, 2, 6),
            new Choice(ModContent.RAW_RUNEITE, 2, 4, 5),
            new Choice(ModContent.RUNEITE_INGOT, 1, 2, 4),
            new Choice(class_1802.field_8367, 1, 1, 3),
            new Choice(class_1802.field_22021, 1, 2, 3),
            new Choice(ModContent.RUNEITE_SHARD, 1, 1, 2),
            new Choice(class_1802.field_8288, 1, 1, 1));
}
