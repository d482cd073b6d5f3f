/*
 * Mirrors the server's skill-tree state: the set of unlocked node ids plus the available and
 * earned point totals, all replaced by update and reset by clear. Per-category totals are
 * recomputed on every call by walking SkillTreeRegistry.all() and matching each node against the
 * unlocked set.
 */
package com.evravo.rpgui.client.progress;

import com.evravo.rpgui.network.SkillTreeSyncPayload;
import com.evravo.rpgui.skilltree.SkillCategory;
import com.evravo.rpgui.skilltree.SkillTreeNode;
import com.evravo.rpgui.skilltree.SkillTreeRegistry;

import java.util.Set;

/** Client-side cache of the local player's skill-tree state, kept fresh by {@link SkillTreeSyncPayload}. */
public final class ClientSkillTreeData {
    private static volatile Set<String> unlocked = Set.of();
    private static volatile int availablePoints;
    private static volatile int earnedPoints;
    private static volatile boolean hasData;

    private ClientSkillTreeData() {
    }

    public static void update(SkillTreeSyncPayload payload) {
        unlocked = Set.copyOf(payload.unlocked());
        availablePoints = payload.availablePoints();
        earnedPoints = payload.earnedPoints();
        hasData = true;
    }

    public static boolean hasData() {
        return hasData;
    }

    public static boolean isUnlocked(SkillTreeNode node) {
        // Looks up the method_12832() value of the node's id, so the unlocked set holds those
        // strings rather than the id objects.
        return unlocked.contains(node.id().method_12832());
    }

    public static int availablePoints() {
        return availablePoints;
    }

    public static int earnedPoints() {
        return earnedPoints;
    }

    public static int spentPoints() {
        // Derived rather than synced: with 10 earned and 3 available, 7 count as spent.
        return earnedPoints - availablePoints;
    }

    /** Skill points invested in {@code category}. */
    public static int spentPoints(SkillCategory category) {
        int spent = 0;
        for (SkillTreeNode node : SkillTreeRegistry.all()) {
            // Only nodes that are both in the category and unlocked count; a category with no
            // unlocked nodes gives 0 here and in ownedNodes.
            if (node.category() == category && isUnlocked(node)) {
                spent += node.pointCost();
            }
        }
        return spent;
    }

    /** Number of nodes unlocked in {@code category}. */
    public static int ownedNodes(SkillCategory category) {
        int owned = 0;
        for (SkillTreeNode node : SkillTreeRegistry.all()) {
            if (node.category() == category && isUnlocked(node)) {
                owned++;
            }
        }
        return owned;
    }

    public static void clear() {
        unlocked = Set.of();
        availablePoints = 0;
        earnedPoints = 0;
        hasData = false;
    }
}
