package com.evravo.rpgui.skilltree;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_6880;

/**
 * Applies the effects of every unlocked path node to the player. Attribute effects become
 * attribute modifiers (recomputed from scratch each call, since a node can be removed);
 * aura effects are re-granted with a fixed duration whenever they run low.
 */
public final class SkillTreeEffects {
    /** Duration, in ticks, each aura is granted with. */
    private static final int AURA_DURATION_TICKS = 600;
    /** Re-grant once the remaining duration drops below this, so the effect never lapses. */
    private static final int AURA_REFRESH_THRESHOLD = 200;
    private static Set<AttrKey> touchedAttributes;

    private SkillTreeEffects() {
    }

    /**
     * Recomputes all path attribute modifiers for the player from the given unlocked node set and
     * refreshes the auras. Idempotent — safe to call on every tree edit.
     */
    public static void apply(class_3222 player, Set<class_2960> unlocked) {
        // Amounts are summed per (attribute, operation). Nodes granting +2 and +3 flat to one
        // attribute yield a single modifier of 5. Ids missing from the registry are skipped.
        Map<AttrKey, Double> totals = new HashMap<>();
        for (class_2960 id : unlocked) {
            SkillTreeNode node = SkillTreeRegistry.get(id);
            if (node == null) continue;
            for (NodeEffect effect : node.effects()) {
                if (effect instanceof NodeEffect.Attr attr) {
                    totals.merge(new AttrKey(attr.attribute(), attr.operation()), attr.amount(), Double::sum);
                }
            }
        }
        // Walks every key any node could touch, not just the current totals. A key whose nodes
        // were all removed gets 0, so its modifier is stripped.
        for (AttrKey key : touched()) {
            applyModifier(player, key, totals.getOrDefault(key, 0.0));
        }
        refreshAuras(player, unlocked);
    }

    /**
     * Keeps every unlocked aura active. An aura is skipped only while it is both present at the
     * right amplifier and has plenty of time left, so the timer is not overwritten needlessly.
     */
    public static void refreshAuras(class_3222 player, Set<class_2960> unlocked) {
        // When several nodes grant the same effect, the highest amplifier among them is used.
        Map<class_6880<class_1291>, Integer> strongest = new HashMap<>();
        for (class_2960 id : unlocked) {
            SkillTreeNode node = SkillTreeRegistry.get(id);
            if (node == null) continue;
            for (NodeEffect effect : node.effects()) {
                if (effect instanceof NodeEffect.Aura aura) {
                    strongest.merge(aura.effect(), aura.amplifier(), Integer::max);
                }
            }
        }
        for (Map.Entry<class_6880<class_1291>, Integer> entry : strongest.entrySet()) {
            class_1293 current = player.method_6112(entry.getKey());
            // A stronger existing effect also counts as present, so it is not downgraded
            // while it has 200 or more ticks left.
            if (current != null && current.method_5578() >= entry.getValue()
                    && current.method_5584() >= AURA_REFRESH_THRESHOLD) {
                continue; // still lasting — leave the timer alone
            }
            // Ambient, without particles or HUD icon.
            player.method_6092(new class_1293(
                    entry.getKey(), AURA_DURATION_TICKS, entry.getValue(), true, false, false));
        }
    }

    /** Strips every path attribute modifier. Auras expire on their own. */
    public static void clear(class_3222 player) {
        for (AttrKey key : touched()) {
            applyModifier(player, key, 0.0);
        }
    }

    private static void applyModifier(class_3222 player, AttrKey key, double value) {
        class_1324 instance = player.method_5996(key.attribute());
        // Players without an instance of this attribute are skipped silently.
        if (instance == null) return;
        class_2960 id = key.id();
        class_1322 existing = instance.method_6199(id);
        // Sums within 1e-9 of zero, such as +0.1 and -0.1 cancelling, count as no modifier.
        if (Math.abs(value) < 1e-9) {
            if (existing != null) instance.method_6200(id);
            return;
        }
        // Comparison is exact. Any change in the sum replaces the modifier, and an unchanged one
        // is left in place.
        if (existing == null || existing.comp_2449() != value) {
            instance.method_6200(id); // modifiers can't be edited in place
            instance.method_26837(new class_1322(id, value, key.operation()));
        }
    }

    private static Set<AttrKey> touched() {
        // Built once on first use from every registered node, then reused. Insertion order keeps
        // the walk order stable.
        if (touchedAttributes == null) {
            Set<AttrKey> keys = new LinkedHashSet<>();
            for (SkillTreeNode node : SkillTreeRegistry.all()) {
                for (NodeEffect effect : node.effects()) {
                    if (effect instanceof NodeEffect.Attr attr) {
                        keys.add(new AttrKey(attr.attribute(), attr.operation()));
                    }
                }
            }
            touchedAttributes = keys;
        }
        return touchedAttributes;
    }

    /** An (attribute, operation) pair — the unit at which we own a modifier. */
    private record AttrKey(class_6880<class_1320> attribute, class_1322.class_1323 operation) {
        /**
         * Each key has one fixed id, so re-applying replaces this class's own modifier instead of
         * stacking another.
         */
        class_2960 id() {
            return class_2960.method_60655("evravo",
                    "skilltree." + attribute.method_55840().replace(':', '.') + "." + suffix());
        }

        private String suffix() {
            // Each operation gets its own suffix, so flat and percent effects on one attribute
            // live as separate modifiers.
            return switch (operation) {
                case field_6328 -> "add";
                case field_6330 -> "base";
                case field_6331 -> "total";
            };
        }
    }
}
