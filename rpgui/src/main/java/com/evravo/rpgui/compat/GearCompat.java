/*
 * Turns one GearMaterials entry into nine registered items. registerGear first builds a tool
 * material from the tier, registers the five tools against it, then builds an armour material and
 * registers the four armour pieces. Both materials share the item tag "<namespace>:repairs_<id>".
 * Every item goes through RegistryCompat.registerItem under "<namespace>:<id>_<kind>", so for
 * namespace "ns" and id "tin" the ids run from "ns:tin_sword" to "ns:tin_boots".
 */
package com.evravo.rpgui.compat;

import com.evravo.rpgui.content.GearMaterials;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_10191;
import net.minecraft.class_10394;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.minecraft.class_8051;
import net.minecraft.class_9886;

/** Factory that wires a full tool + armour set for one material. */
public final class GearCompat {
    private GearCompat() {
    }

    /** Registers the five tools and four armour pieces for {@code material} under {@code namespace}. */
    public static void registerGear(String namespace, GearMaterials.Material material, class_1792 ingot) {
        GearMaterials.Tier tier = material.stats();
        String id = material.id();
        class_6862<class_1792> repairTag = repairTag(namespace, id);
        // The block tag chosen by incorrectFor is passed to the tool material, so the tier's
        // mining level decides which blocks its tools fail on.
        class_9886 toolMaterial = new class_9886(
                incorrectFor(tier.miningLevel()),
                tier.toolDurability(),
                tier.miningSpeed(),
                tier.attackBonus(),
                tier.enchantability(),
                repairTag
        );

        // Each item gets a new settings object; registerItem sets the item's own registry key on
        // it before class_1792::new builds the item. The two floats differ per tool kind and are
        // the same for every material.
        register(namespace, id + "_sword", new class_1792.class_1793().method_66333(toolMaterial, 3.0f, -2.4f), class_1792::new);
        register(namespace, id + "_pickaxe", new class_1792.class_1793().method_66330(toolMaterial, 1.0f, -2.8f), class_1792::new);
        register(namespace, id + "_axe", new class_1792.class_1793().method_67190(toolMaterial, 5.0f, -3.0f), class_1792::new);
        register(namespace, id + "_shovel", new class_1792.class_1793().method_67193(toolMaterial, 1.5f, -3.0f), class_1792::new);
        register(namespace, id + "_hoe", new class_1792.class_1793().method_67192(toolMaterial, -3.0f, 0.0f), class_1792::new);

        // Apart from the fixed 0.0f and the shared equip sound constant, every value comes from
        // the tier or from this material's id. The repair tag is the same one the tools use.
        class_1741 armourMaterial = new class_1741(
                tier.armorDurability(),
                defense(tier),
                tier.enchantability(),
                class_3417.field_14862,
                tier.toughness(),
                0.0f,
                repairTag,
                assetKey(namespace, id)
        );
        // The four pieces share one armour material and differ only in the slot constant, which is
        // also the key defense() uses to give each slot its value.
        register(namespace, id + "_helmet", new class_1792.class_1793().method_66332(armourMaterial, class_8051.field_41934), class_1792::new);
        register(namespace, id + "_chestplate", new class_1792.class_1793().method_66332(armourMaterial, class_8051.field_41935), class_1792::new);
        register(namespace, id + "_leggings", new class_1792.class_1793().method_66332(armourMaterial, class_8051.field_41936), class_1792::new);
        register(namespace, id + "_boots", new class_1792.class_1793().method_66332(armourMaterial, class_8051.field_41937), class_1792::new);
    }

    private static class_1792 register(String namespace, String path, class_1792.class_1793 settings,
                                       Function<class_1792.class_1793, class_1792> factory) {
        // Builds "<namespace>:<path>", so path must already carry the "_sword"-style suffix.
        // registerGear ignores the returned item.
        return RegistryCompat.registerItem(class_2960.method_60655(namespace, path), settings, factory);
    }

    /** Block tag of blocks a tool of the given mining level cannot mine. */
    private static class_6862<class_2248> incorrectFor(int miningLevel) {
        // Levels 1, 2 and 3 each select their own tag. Any other value, including 0, negative
        // numbers or 4 and above, falls through to the default tag; for example, level 5 gets the
        // same tag as level 0.
        switch (miningLevel) {
            case 1:
                return class_3481.field_49928;
            case 2:
                return class_3481.field_49927;
            case 3:
                return class_3481.field_49926;
            default:
                return class_3481.field_49925;
        }
    }

    /** {@code <namespace>:repairs_<id>} item tag. */
    private static class_6862<class_1792> repairTag(String namespace, String id) {
        // Keys the tag in the item registry. For namespace "ns" and id "tin" this yields
        // "ns:repairs_tin".
        return class_6862.method_40092(class_7924.field_41197, class_2960.method_60655(namespace, "repairs_" + id));
    }

    /** Per-slot armour defense from the tier. */
    private static Map<class_8051, Integer> defense(GearMaterials.Tier tier) {
        // The four slot keys match the four armour registrations, and each maps to the tier field
        // for that piece.
        Map<class_8051, Integer> defense = new EnumMap<>(class_8051.class);
        defense.put(class_8051.field_41934, tier.helmet());
        defense.put(class_8051.field_41935, tier.chestplate());
        defense.put(class_8051.field_41936, tier.leggings());
        defense.put(class_8051.field_41937, tier.boots());
        return defense;
    }

    /** Equipment asset key for the armour textures and models. */
    private static class_5321<class_10394> assetKey(String namespace, String id) {
        // Uses the bare material id with no suffix, so every armour piece of a material points at
        // the single asset key "<namespace>:<id>".
        return class_5321.method_29179(class_10191.field_55214, class_2960.method_60655(namespace, id));
    }
}
