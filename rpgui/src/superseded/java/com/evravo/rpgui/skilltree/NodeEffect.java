package com.evravo.rpgui.skilltree;

import net.minecraft.class_1291;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_6880;

/**
 * One thing a path node grants: either a modifier on a vanilla attribute, or an ambient effect
 * kept on the player while the node is held. Presentation is pre-baked into {@link #describe}.
 */
public sealed interface NodeEffect {

    /** Human-readable summary, e.g. "+5 Armour" / "+10% Movement Speed". */
    String describe();

    /**
     * Uses the operation that describe() prints as a plain signed number, so amount 5 with label
     * "Armour" reads "+5 Armour".
     */
    static Attr flat(class_6880<class_1320> attribute, double amount, String label) {
        return new Attr(attribute, amount, class_1322.class_1323.field_6328, label);
    }

    /**
     * The fraction is stored as given and shown times 100, so 0.1 reads "+10% label". Pass 0.1,
     * not 10.
     */
    static Attr pct(class_6880<class_1320> attribute, double fraction, String label) {
        return new Attr(attribute, fraction, class_1322.class_1323.field_6330, label);
    }

    static Aura aura(class_6880<class_1291> effect, int amplifier, String label) {
        return new Aura(effect, amplifier, label);
    }

    /** A single attribute modifier of one operation. */
    record Attr(class_6880<class_1320> attribute,
                double amount,
                class_1322.class_1323 operation,
                String label) implements NodeEffect {

        @Override
        public String describe() {
            if (operation == class_1322.class_1323.field_6328) {
                return signed(amount) + " " + label;
            }
            return signed(amount * 100.0) + "% " + label;
        }

        /**
         * Values within 1e-6 of a whole number print with no decimals, so 10.000000000000002 (from
         * 0.1*100) shows "+10". Other values round to two places and drop trailing zeros and a
         * bare dot, so 12.5 gives "+12.5". Zero gets "+0", and negatives keep their own minus
         * sign.
         */
        private static String signed(double v) {
            String num = Math.abs(v - Math.rint(v)) < 1e-6
                    ? String.valueOf((long) Math.rint(v))
                    : String.format("%.2f", v).replaceAll("0+$", "").replaceAll("\\.$", "");
            return v < 0 ? num : "+" + num;
        }
    }

    /** A status effect kept on the player while the node is held. */
    record Aura(class_6880<class_1291> effect, int amplifier, String label) implements NodeEffect {
        @Override
        public String describe() {
            return label;
        }
    }
}
