// Stand-in for Minecraft's AbstractBlock (not served): settings and the block-state queries the mod calls.
package net.minecraft;

import java.util.Map;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    /**
     * Finds the item registered under the block's own id, or air when there is none, whereas
     * Minecraft looks the block up in the block-to-item map filled as block items are created.
     */
    public class_1792 method_8389() {
        class_2960 id = class_7923.field_41175.method_10221((class_2248) this);
        return id == null ? class_1802.field_8162 : class_7923.field_41178.method_17966(id).orElse(class_1802.field_8162);
    }

    public static class class_2251 {
        float hardness;
        float resistance;
        boolean requiresTool;
        int mapColor = 0x707070;
        boolean air;
        boolean water;
        class_5321<class_2248> key;

        public static class_4970.class_2251 method_9637() {
            return new class_2251();
        }

        public class_4970.class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = resistance;
            return this;
        }

        public class_4970.class_2251 method_29292() {
            this.requiresTool = true;
            return this;
        }

        public class_4970.class_2251 method_63500(class_5321<class_2248> key) {
            this.key = key;
            return this;
        }

        /** The colour the block shows on maps. */
        public class_4970.class_2251 mapColor(int rgb) {
            this.mapColor = rgb;
            return this;
        }

        /** Marks the block as air (replaceable, empty). */
        public class_4970.class_2251 air() {
            this.air = true;
            return this;
        }

        /** Marks the block as water. */
        public class_4970.class_2251 water() {
            this.water = true;
            return this;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
            super(block, values);
        }

        public boolean method_26164(class_6862<class_2248> tag) {
            return class_7923.field_41175.isIn(owner, tag);
        }

        public class_2248 method_26204() {
            return owner;
        }

        public class_3620 method_26205(class_1922 world, class_2338 pos) {
            return new class_3620(owner.settings.mapColor);
        }

        public float method_26214(class_1922 world, class_2338 pos) {
            return owner.settings.hardness;
        }

        public boolean method_26215() {
            return owner.settings.air;
        }

        public class_3610 method_26227() {
            return owner.settings.water ? class_3610.WATER : class_3610.EMPTY;
        }

        /** Whether only the correct tool makes this block drop. */
        public boolean requiresTool() {
            return owner.settings.requiresTool;
        }
    }
}
