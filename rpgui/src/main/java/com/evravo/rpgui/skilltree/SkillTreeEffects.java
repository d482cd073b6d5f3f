package com.evravo.rpgui.skilltree;

import com.evravo.rpgui.compat.AttrOp;
import com.evravo.rpgui.compat.AttrRef;
import com.evravo.rpgui.compat.EffectRef;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1293;
import net.minecraft.class_1322;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Applies/removes the passive stats of the unlocked nodes. Attribute bonuses are re-derived from scratch on every
 * change (set each touched modifier from the sum of unlocked ones, then refresh auras) so applying twice
 * just lands on the same total.
 */
public final class SkillTreeEffects {

    private static final int AURA_DURATION_TICKS = 600;
    private static final int AURA_REFRESH_THRESHOLD = 200;

    private SkillTreeEffects() {}

    /** Recompute every touched attribute modifier from the full unlocked set, and top up aura effects. */
    public static void apply(class_3222 player, Set<class_2960> unlocked) {
        Map<AttrKey, Double> totals = new HashMap<>();
        for (class_2960 id : unlocked) {
            SkillTreeNode node = SkillTreeRegistry.get(id);
            // Ids with no registered node are skipped rather than failing the whole recompute.
            if (node == null) continue;
            for (NodeEffect e : node.effects()) {
                if (e instanceof NodeEffect.Attr a) {
                    totals.merge(new AttrKey(a.attribute(), a.operation()), a.amount(), Double::sum);
                }
            }
        }
        // Walk every touched key, not only the summed ones, so a stat no longer granted by any
        // unlocked node is written back to zero.
        for (AttrKey key : touched()) {
            applyModifier(player, key, totals.getOrDefault(key, 0.0));
        }
        refreshAuras(player, unlocked);
    }

    /** Refresh auras of unlocked nodes if missing/weak/about-to-expire. */
    public static void refreshAuras(class_3222 player, Set<class_2960> unlocked) {
        Map<EffectRef, NodeEffect.Aura> best = new HashMap<>();
        for (class_2960 id : unlocked) {
            SkillTreeNode node = SkillTreeRegistry.get(id);
            if (node == null) continue;
            for (NodeEffect e : node.effects()) {
                // Per effect, the node with the highest amplifier counts.
                if (e instanceof NodeEffect.Aura a) {
                    best.merge(a.effect(), a, (x, y) -> y.amplifier() > x.amplifier() ? y : x);
                }
            }
        }
        for (NodeEffect.Aura a : best.values()) {
            class_1293 cur = a.effect().activeOn(player);
            // Re-apply for 600 ticks when absent, weaker than wanted, or under 200 ticks left,
            // so the aura never lapses as long as this runs at least every 400 ticks.
            if (cur == null || cur.method_5578() < a.amplifier() || cur.method_5584() < AURA_REFRESH_THRESHOLD) {
                a.effect().applyTo(player, AURA_DURATION_TICKS, a.amplifier());
            }
        }
    }

    /** Reset every modifier this class applies to zero. */
    public static void clear(class_3222 player) {
        // Only attribute modifiers are zeroed; auras are left to run out.
        for (AttrKey key : touched()) {
            applyModifier(player, key, 0.0);
        }
    }

    private static void applyModifier(class_3222 player, AttrKey key, double amount) {
        key.attribute().setModifier(player, key.modifierId(), amount, key.operation());
    }

    private static Set<AttrKey> touched;

    /** Every (attribute, operation) pair the registry grants — the authoritative "what to reset" set. */
    private static Set<AttrKey> touched() {
        // Built once from the registry on first use and never rebuilt, so nodes registered
        // afterwards are never written.
        if (touched == null) {
            Set<AttrKey> keys = new LinkedHashSet<>();
            for (SkillTreeNode node : SkillTreeRegistry.all()) {
                for (NodeEffect e : node.effects()) {
                    if (e instanceof NodeEffect.Attr a) keys.add(new AttrKey(a.attribute(), a.operation()));
                }
            }
            touched = keys;
        }
        return touched;
    }

    /** A stable modifier slot per (attribute, operation): one modifier we overwrite, never infinite stacking. */
    private record AttrKey(AttrRef attribute, class_1322.class_1323 operation) {
        class_2960 modifierId() {
            // For example, minecraft:generic.armor with ADD_VALUE becomes
            // evravo:skilltree.minecraft.generic.armor.add; the colon is replaced because a
            // path cannot contain one.
            return class_2960.method_60655("evravo", "skilltree." + attribute.idString().replace(':', '.') + "." + suffix());
        }
        private String suffix() {
            return operation == AttrOp.ADD_VALUE ? "add"
                    : operation == AttrOp.ADD_MULTIPLIED_BASE ? "base" : "total";
        }
    }
}
