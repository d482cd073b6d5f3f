package com.evravo.rpgui.skilltree;

import com.evravo.rpgui.compat.AttrOp;
import com.evravo.rpgui.compat.AttrRef;
import com.evravo.rpgui.compat.EffectRef;

import net.minecraft.class_1322;

/**
 * One stat granted by a skill node. Attribute modifiers are applied to the player via SkillTreeEffects;
 * aura bonuses are effect refs kept topped up on the player. A node may carry several.
 */
public sealed interface NodeEffect permits NodeEffect.Attr, NodeEffect.Aura {

    /** Tooltip text describing the actual effect. */
    String describe();

    record Attr(AttrRef attribute, double amount, class_1322.class_1323 operation, String label) implements NodeEffect {
        @Override public String describe() {
            // Any operation other than ADD_VALUE is shown as a percentage, so a pct fraction of
            // 0.15 reads "+15% label".
            return operation == AttrOp.ADD_VALUE
                    ? signed(amount) + " " + label
                    : signed(amount * 100.0) + "% " + label;
        }
        private static String signed(double v) {
            // Near-whole values print without decimals; others get two places with trailing zeros
            // cut, so 1.5 shows as "+1.5". Negatives keep their own minus sign.
            String body = Math.abs(v - Math.rint(v)) < 1e-6 ? String.valueOf((long) Math.rint(v))
                    : String.format("%.2f", v).replaceAll("0+$", "").replaceAll("\\.$", "");
            return v < 0 ? body : "+" + body;
        }
    }

    record Aura(EffectRef effect, int amplifier, String label) implements NodeEffect {
        @Override public String describe() { return label; }
    }

    static Attr flat(AttrRef attribute, double amount, String label) {
        return new Attr(attribute, amount, AttrOp.ADD_VALUE, label);
    }

    static Attr pct(AttrRef attribute, double fraction, String label) {
        return new Attr(attribute, fraction, AttrOp.ADD_MULTIPLIED_BASE, label);
    }

    static Aura aura(EffectRef effect, int amplifier, String label) {
        return new Aura(effect, amplifier, label);
    }
}
