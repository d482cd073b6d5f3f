package com.evravo.rpgui.skilltree;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * One purchasable tier of a {@link SkillTreeBranch}, with the effects it grants.
 */
public record SkillTreeNode(class_2960 id, SkillCategory category, String branchId, String branchName,
                            int tier, String description, class_1792 icon, int pointCost,
                            @Nullable class_2960 prerequisite, List<NodeEffect> effects) {

    private static final int[] ROMAN_VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] ROMAN_DIGITS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    /** Branch name and tier numeral, e.g. "Ironhide II". */
    public String displayName() {
        return branchName + " " + roman(tier);
    }

    /** A tier as a Roman numeral, e.g. 4 as "IV". */
    public static String roman(int number) {
        // Roman numerals have no zero or negatives, so those fall back to plain digits.
        if (number <= 0) {
            return Integer.toString(number);
        }
        StringBuilder sb = new StringBuilder();
        int rest = number;
        for (int i = 0; i < ROMAN_VALUES.length; i++) {
            while (rest >= ROMAN_VALUES[i]) {
                sb.append(ROMAN_DIGITS[i]);
                rest -= ROMAN_VALUES[i];
            }
        }
        return sb.toString();
    }
}
