package com.evravo.rpgui.compat;

import java.util.function.Function;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/** Factory statics for block/item registration. */
public final class RegistryCompat {
    private RegistryCompat() {
    }

    /** Registers a block, setting its registry key on the settings first. */
    public static class_2248 registerBlock(class_2960 id, class_4970.class_2251 settings,
                                           Function<class_4970.class_2251, class_2248> factory) {
        class_5321<class_2248> key = class_5321.method_29179(class_7924.field_41254, id);
        // The key must be on the settings before the factory runs, because construction reads the
        // settings.
        class_2248 block = factory.apply(settings.method_63500(key));
        // Registered under the same id used for the key, so the key and the registry entry always
        // match.
        return class_2378.method_10230(class_7923.field_41175, id, block);
    }

    /** Registers an item with a key set. */
    public static class_1792 registerItem(class_2960 id, class_1792.class_1793 settings,
                                          Function<class_1792.class_1793, class_1792> factory) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, id);
        // As with blocks, the key is set before the factory constructs the item.
        class_1792 item = factory.apply(settings.method_63686(key));
        return class_2378.method_10230(class_7923.field_41178, id, item);
    }

    /** Registers a block item for {@code block} at {@code id}. */
    public static class_1792 registerBlockItem(class_2960 id, class_2248 block, class_1792.class_1793 settings) {
        // Reuses registerItem, so block items get their key like any other item.
        return registerItem(id, settings, prepared -> new class_1747(block, prepared));
    }

    public static class_1792.class_1793 itemSettings() {
        return new class_1792.class_1793();
    }

    /** Block settings with the given strength that require the correct tool to drop. */
    public static class_4970.class_2251 oreSettings(float hardness, float resistance) {
        // Strength is set first, then the flag requiring the correct tool. The block's mining tags
        // decide which tool counts as correct.
        return class_4970.class_2251.method_9637().method_9629(hardness, resistance).method_29292();
    }
}
