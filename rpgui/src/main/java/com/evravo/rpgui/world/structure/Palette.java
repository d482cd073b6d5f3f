/*
 * Expands weighted block-state lists into flat arrays in which each state appears as many times as
 * its weight, so next picks a state with probability weight over total using one uniform index.
 * The shared constants are built once when the class loads and can serve any build, since next
 * never changes a palette.
 */
package com.evravo.rpgui.world.structure;

import java.util.Random;

import net.minecraft.class_2246;
import net.minecraft.class_2680;

/**
 * Weighted block palette for structure builds.
 */
public final class Palette {
    private final class_2680[] entries;

    private Palette(class_2680[] entries) {
        this.entries = entries;
    }

    /** Builds a palette from {@code state, weight} pairs. */
    public static Palette of(Object... weighted) {
        // The first pass sums the odd-indexed weights to size the array; WEATHERED_STONE_BRICK
        // totals 20, giving plain stone bricks half the slots.
        int total = 0;
        for (int i = 1; i < weighted.length; i += 2) {
            total += (int) weighted[i];
        }
        class_2680[] entries = new class_2680[total];
        int cursor = 0;
        // The second pass copies each state weight times in argument order; arguments must
        // alternate state then Integer, and a zero weight leaves that state out.
        for (int i = 0; i < weighted.length; i += 2) {
            class_2680 state = (class_2680) weighted[i];
            int weight = (int) weighted[i + 1];
            for (int n = 0; n < weight; n++) {
                entries[cursor++] = state;
            }
        }
        return new Palette(entries);
    }

    public static Palette solid(class_2680 state) {
        // A single-slot palette always returns the same state.
        return new Palette(new class_2680[]{state});
    }

    public class_2680 next(Random random) {
        // In MONOLITH's 16 slots, chiseled with weight 2 comes up about one draw in eight.
        return entries[random.nextInt(entries.length)];
    }

    public static final Palette WEATHERED_STONE_BRICK = of(
            class_2246.field_10056.method_9564(), 10,   // stone bricks
            class_2246.field_10416.method_9564(), 5,    // mossy
            class_2246.field_10065.method_9564(), 4,    // cracked
            class_2246.field_10552.method_9564(), 1     // chiseled
    );

    public static final Palette FIELD_STONE = of(
            class_2246.field_10445.method_9564(), 8,    // cobblestone
            class_2246.field_9989.method_9564(), 5,     // mossy cobble
            class_2246.field_10115.method_9564(), 3,    // andesite
            class_2246.field_10340.method_9564(), 2     // stone
    );

    public static final Palette CRYPT_STONE = of(
            class_2246.field_28900.method_9564(), 9,    // deepslate bricks
            class_2246.field_29222.method_9564(), 5,    // cracked
            class_2246.field_28896.method_9564(), 4,    // tiles
            class_2246.field_28892.method_9564(), 3     // polished
    );

    public static final Palette MONOLITH = of(
            class_2246.field_23874.method_9564(), 8,    // blackstone brick
            class_2246.field_23875.method_9564(), 3,    // cracked
            class_2246.field_23869.method_9564(), 3,    // polished blackstone
            class_2246.field_23876.method_9564(), 2     // chiseled
    );

    /**
     * RUBBLE has 18 slots, so its first state, with weight 6, is drawn about one time in three.
     */
    public static final Palette RUBBLE = of(
            class_2246.field_10445.method_9564(), 6,
            class_2246.field_9989.method_9564(), 4,
            class_2246.field_10131.method_9564(), 3,
            class_2246.field_10255.method_9564(), 3,
            class_2246.field_10351.method_9564(), 2
    );

    public static final Palette OSSUARY = of(
            class_2246.field_10166.method_9564(), 4,    // bone block
            class_2246.field_10255.method_9564(), 3,
            class_2246.field_10114.method_9564(), 2
    );
}
