package com.evravo.rpgui.skilltree;

import java.util.List;

import net.minecraft.class_1792;

/**
 * One theme line of the tree: an ordered series of tiers within a {@link SkillCategory}.
 */
public record SkillTreeBranch(SkillCategory category, String id, String name, class_1792 icon,
                              List<SkillTreeNode> tiers) {
    public SkillTreeBranch {
        // Makes an immutable copy. List.copyOf also throws on a null list or a null node, so a
        // branch never holds gaps.
        tiers = List.copyOf(tiers);
    }

    public int tierCount() {
        return tiers.size();
    }

    /** The node at a 1-based tier. */
    public SkillTreeNode tier(int tier) {
        // Tiers are 1-based. Tier 0 or anything above tierCount() throws
        // IndexOutOfBoundsException.
        return tiers.get(tier - 1);
    }

    /** Total points to max the whole branch. */
    public int fullCost() {
        int total = 0;
        for (SkillTreeNode node : tiers) {
            total += node.pointCost();
        }
        return total;
    }
}
