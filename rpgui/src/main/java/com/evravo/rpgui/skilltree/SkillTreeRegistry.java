package com.evravo.rpgui.skilltree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * Every purchasable node, grouped into branches per category.
 *
 * <p>Branches are described once and expanded into tiers here.
 */
public final class SkillTreeRegistry {

	private static final Map<class_2960, SkillTreeNode> NODES = new LinkedHashMap<>();
	private static final Map<SkillCategory, List<SkillTreeBranch>> BRANCHES = new EnumMap<>(SkillCategory.class);

	private static boolean frozen;

	private SkillTreeRegistry() {
	}

	/** Point costs per tier, rising with the tier. */
	private static final int[] TIER_COST = {1, 3, 6, 10, 15};

	/** Cost of a tier by its position, for branches that take the default ladder. */
	public static int defaultCost(int tier) {
		// Tiers past the table's end reuse its last cost: tier 7 gives min(7, 5) = 5, index 4,
		// cost 15. Tier 0 or below gives a negative index and throws.
		return TIER_COST[Math.min(tier, TIER_COST.length) - 1];
	}

	/**
	 * Starts a branch. Tiers are added in order (1 first), and each requires the
	 * one before it.
	 */
	public static BranchBuilder branch(SkillCategory category, String id, String name, class_1792 icon) {
		// Frozen is checked only when a branch is started. build() itself does not check it.
		requireOpen();
		return new BranchBuilder(category, id, name, icon);
	}

	/** Freezes the registry. No further branches may be started after this. */
	public static void freeze() {
		frozen = true;
	}

	@Nullable
	public static SkillTreeNode get(class_2960 id) {
		return NODES.get(id);
	}

	/** Looks up by bare path in the mod's namespace, e.g. {@code "category/branch/2"}. */
	@Nullable
	public static SkillTreeNode get(String path) {
		if (path == null || path.isEmpty()) {
			return null;
		}
		try {
			// Any exception while building the id reads as an unknown node rather than reaching
			// the caller.
			return NODES.get(class_2960.method_60655("evravo", path));
		} catch (Exception ignored) {
			return null;
		}
	}

	public static Collection<SkillTreeNode> all() {
		// This is a read-only view, not a copy, so later registrations show through. Iteration
		// follows registration order, since NODES is a LinkedHashMap.
		return Collections.unmodifiableCollection(NODES.values());
	}

	public static List<SkillTreeBranch> branches(SkillCategory category) {
		// Returns the stored list itself for categories that have branches, and an immutable empty
		// list for the rest.
		return BRANCHES.getOrDefault(category, List.of());
	}

	public static int nodeCount() {
		return NODES.size();
	}

	/**
	 * Points the given set of unlocked nodes has cost. Unknown ids cost nothing.
	 */
	public static int spentPoints(Set<class_2960> unlocked) {
		// Ids with no registered node add nothing. Points spent on a node that is no longer
		// registered therefore count as unspent.
		int spent = 0;
		for (class_2960 id : unlocked) {
			SkillTreeNode node = NODES.get(id);
			if (node != null) {
				spent += node.pointCost();
			}
		}
		return spent;
	}

	public static int spentPoints(Set<class_2960> unlocked, SkillCategory category) {
		int spent = 0;
		for (class_2960 id : unlocked) {
			SkillTreeNode node = NODES.get(id);
			if (node != null && node.category() == category) {
				spent += node.pointCost();
			}
		}
		return spent;
	}

	/** A fresh registry, so definitions can be re-registered. */
	public static void reset() {
		NODES.clear();
		BRANCHES.clear();
		frozen = false;
	}

	private static void requireOpen() {
		if (frozen) {
			throw new IllegalStateException("SkillTreeRegistry is already frozen");
		}
	}

	/**
	 * Builds one branch. Tiers are added in order and each requires the one
	 * before it.
	 */
	public static final class BranchBuilder {
		private final SkillCategory category;
		private final String id;
		private final String name;
		private final class_1792 icon;
		private final List<SkillTreeNode> tiers = new ArrayList<>();

		private BranchBuilder(SkillCategory category, String id, String name, class_1792 icon) {
			this.category = category;
			this.id = id;
			this.name = name;
			this.icon = icon;
		}

		/** Adds the next tier at the default point cost for its place in the ladder. */
		public BranchBuilder tier(String description, NodeEffect... effects) {
			// tiers.size() + 1 is the place this tier will take, so the second call costs
			// defaultCost(2) = 3.
			return tier(defaultCost(tiers.size() + 1), description, effects);
		}

		/** Adds the next tier at an explicit point cost. */
		public BranchBuilder tier(int cost, String description, NodeEffect... effects) {
			int tier = tiers.size() + 1;
			class_2960 nodeId = class_2960.method_60655("evravo",
					category.id() + "/" + id + "/" + tier);
			// The prerequisite is the previous tier, at list index tier - 2. Tier 3 requires index
			// 1, which is tier 2. Tier 1 has none.
			class_2960 prerequisite = tiers.isEmpty() ? null : tiers.get(tier - 2).id();
			tiers.add(new SkillTreeNode(nodeId, category, id, name, tier, description, icon,
					cost, prerequisite, List.of(effects)));
			return this;
		}

		public void build() {
			// Rejected, because an empty branch would register no nodes and give nothing to
			// display.
			if (tiers.isEmpty()) {
				throw new IllegalArgumentException("Branch " + id + " has no tiers");
			}
			SkillTreeBranch branch = new SkillTreeBranch(category, id, name, icon, tiers);
			for (SkillTreeNode node : branch.tiers()) {
				// A duplicate id anywhere in the branch throws before the branch is added to
				// BRANCHES.
				if (NODES.putIfAbsent(node.id(), node) != null) {
					throw new IllegalArgumentException("Duplicate skill tree node " + node.id());
				}
			}
			BRANCHES.computeIfAbsent(category, c -> new ArrayList<>()).add(branch);
		}
	}
}
