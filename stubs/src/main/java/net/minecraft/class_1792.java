// Stand-in for Minecraft's Item (not served): settings with tool and armour stats as attribute modifiers.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    private static final class_2960 BASE_ATTACK_DAMAGE = class_2960.method_60656("base_attack_damage");
    private static final class_2960 BASE_ATTACK_SPEED = class_2960.method_60656("base_attack_speed");

    private final class_1793 settings;

    public class_1792(class_1792.class_1793 settings) {
        this.settings = settings;
    }

    /** A component this item's stacks carry unless they set their own. */
    @SuppressWarnings("unchecked")
    public <T> T component(class_9331<? extends T> type) {
        return (T) settings.components.get(type);
    }

    /** The armour slot this item is worn in, or null. */
    public class_1304 equipSlot() {
        return settings.armorType == null ? null : switch (settings.armorType) {
            case field_41934 -> class_1304.field_6169;
            case field_41935 -> class_1304.field_6174;
            case field_41936 -> class_1304.field_6172;
            case field_41937 -> class_1304.field_6166;
        };
    }

    public int maxDamage() {
        return settings.maxDamage;
    }

    /** Whether a stack of this item holds one only, as tools, weapons and armour do. */
    public boolean isUnstackable() {
        return settings.unstackable || settings.maxDamage > 0 || settings.armorType != null;
    }

    /** Whether breaking the block with this item makes it drop: a tool of its kind and tier. */
    public boolean isCorrectForDrops(class_2680 state) {
        return settings.mineable != null && state.method_26164(settings.mineable)
                && (settings.incorrect == null || !state.method_26164(settings.incorrect));
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "unregistered item" : id.toString();
    }

    public static class class_1793 {
        class_5321<class_1792> key;
        final Map<class_9331<?>, Object> components = new HashMap<>();
        class_8051 armorType;
        int maxDamage;
        boolean unstackable;
        class_6862<class_2248> mineable;
        class_6862<class_2248> incorrect;

        public class_1793() {
        }

        public class_1792.class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1792.class_1793 method_66330(class_9886 material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed).mineable("pickaxe", material.comp_2929());
        }

        public class_1792.class_1793 method_66332(class_1741 material, class_8051 type) {
            this.armorType = type;
            // Every armour type gets the material's durability times 11 here, while the game
            // scales it by type: 11 for helmets, 16 for chestplates, 15 for leggings and 13 for
            // boots.
            this.maxDamage = material.comp_2299() * 11;
            class_1304 slot = new class_1792(this).equipSlot();
            List<class_9285.class_9287> modifiers = new ArrayList<>();
            class_2960 id = class_2960.method_60656("armor." + type.name());
            // Only armour and toughness modifiers are added. Knockback resistance, the equip
            // sound, the repair tag and the asset key are ignored here, while the game also
            // applies knockback resistance and makes the item equippable and repairable.
            modifiers.add(new class_9285.class_9287(class_5134.field_23724,
                    new class_1322(id, material.comp_2300().getOrDefault(type, 0), class_1322.class_1323.field_6328), slot));
            modifiers.add(new class_9285.class_9287(class_5134.field_23725,
                    new class_1322(id, material.comp_2303(), class_1322.class_1323.field_6328), slot));
            components.put(class_9334.field_49636, new class_9285(modifiers));
            return this;
        }

        /**
         * A sword gets no mining tag here, so isCorrectForDrops is false for every block, cobwebs
         * included, unlike the game.
         */
        public class_1792.class_1793 method_66333(class_9886 material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        public class_1792.class_1793 method_67190(class_9886 material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed).mineable("axe", material.comp_2929());
        }

        public class_1792.class_1793 method_67192(class_9886 material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed).mineable("hoe", material.comp_2929());
        }

        public class_1792.class_1793 method_67193(class_9886 material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed).mineable("shovel", material.comp_2929());
        }

        /** Makes the item a tool that mines the blocks in minecraft:mineable/<kind>, except those in the incorrect tag. */
        public class_1792.class_1793 mineable(String kind, class_6862<class_2248> incorrect) {
            this.mineable = class_6862.method_40092(class_7924.field_41254, class_2960.method_60656("mineable/" + kind));
            this.incorrect = incorrect;
            return this;
        }

        /**
         * No mining speed or enchantability is kept here; only durability and the two attack
         * modifiers are set.
         */
        private class_1792.class_1793 tool(class_9886 material, float attackDamage, float attackSpeed) {
            this.maxDamage = material.comp_2930();
            components.put(class_9334.field_49636, new class_9285(List.of(
                    new class_9285.class_9287(class_5134.field_23721, new class_1322(BASE_ATTACK_DAMAGE,
                            attackDamage + material.comp_2932(), class_1322.class_1323.field_6328), class_1304.field_6173),
                    new class_9285.class_9287(class_5134.field_23723, new class_1322(BASE_ATTACK_SPEED,
                            attackSpeed, class_1322.class_1323.field_6328), class_1304.field_6173))));
            return this;
        }
    }
}
