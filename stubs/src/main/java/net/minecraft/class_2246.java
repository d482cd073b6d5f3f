// Stand-in for Minecraft's Blocks (not served): the vanilla blocks the mod names, plus the few the
// stand-in world is made of.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", settings(0, 0x000000).air());
    public static final class_2248 field_10340 = register("stone", settings(1.5f, 0x707070));
    public static final class_2248 GRASS_BLOCK = register("grass_block", settings(0.6f, 0x7fb238));
    public static final class_2248 DIRT = register("dirt", settings(0.5f, 0x976d4d));
    public static final class_2248 DEEPSLATE = register("deepslate", settings(3.0f, 0x646464));
    public static final class_2248 BEDROCK = register("bedrock", settings(-1, 0x4a4a4a));
    public static final class_2248 WATER = register("water", settings(100, 0x4040ff).water());
    public static final class_2248 OAK_LOG = register("oak_log", settings(2.0f, 0x8f7748), class_2741.field_12496, class_2350.class_2351.Y);
    /**
     * Leaves carry no state properties here. Minecraft's oak leaves have distance, persistent and
     * waterlogged properties.
     */
    public static final class_2248 OAK_LEAVES = register("oak_leaves", settings(0.2f, 0x007c00));
    /**
     * In this stub the sapling has no properties, while Minecraft's sapling carries a growth stage
     * property.
     */
    public static final class_2248 OAK_SAPLING = register("oak_sapling", settings(0, 0x007c00));
    public static final class_2248 WHEAT = class_2378.method_10230(class_7923.field_41175, class_2960.method_60656("wheat"),
            new class_2302(settings(0, 0x7fb238)));
    public static final class_2248 field_9983 = register("ladder", settings(0.4f, 0x8f7748), class_2741.field_12481, class_2350.field_11043);
    public static final class_2248 field_9989 = register("mossy_cobblestone", settings(2.0f, 0x707070));
    /**
     * Only the facing property is given here. Minecraft's chest also has type and waterlogged
     * properties.
     */
    public static final class_2248 field_10034 = register("chest", settings(2.5f, 0x8f7748), class_2741.field_12481, class_2350.field_11043);
    public static final class_2248 field_10056 = register("stone_bricks", settings(1.5f, 0x707070));
    public static final class_2248 field_10065 = register("cracked_stone_bricks", settings(1.5f, 0x707070));
    public static final class_2248 field_10092 = register("magma_block", settings(0.5f, 0x700200));
    public static final class_2248 field_10093 = register("oak_fence", settings(2.0f, 0x8f7748));
    public static final class_2248 field_10114 = register("soul_sand", settings(0.5f, 0x664c33));
    public static final class_2248 field_10115 = register("andesite", settings(1.5f, 0x707070));
    public static final class_2248 field_10131 = register("cobblestone_slab", settings(2.0f, 0x707070), class_2741.field_12485, class_2771.BOTTOM);
    public static final class_2248 field_10166 = register("bone_block", settings(2.0f, 0xf7e9a3), class_2741.field_12496, class_2350.class_2351.Y);
    public static final class_2248 field_10214 = register("tall_grass", settings(0, 0x007c00));
    public static final class_2248 field_10252 = register("cobblestone_wall", settings(2.0f, 0x707070));
    public static final class_2248 field_10255 = register("gravel", settings(0.6f, 0x707070));
    public static final class_2248 field_10343 = register("cobweb", settings(4.0f, 0xa7a7a7));
    public static final class_2248 field_10351 = register("coarse_dirt", settings(0.5f, 0x976d4d));
    public static final class_2248 field_10392 = register("stone_brick_stairs", settings(1.5f, 0x707070),
            class_2741.field_12481, class_2350.field_11043, class_2741.field_12518, class_2760.BOTTOM);
    public static final class_2248 field_10416 = register("mossy_stone_bricks", settings(1.5f, 0x707070));
    public static final class_2248 field_10445 = register("cobblestone", settings(2.0f, 0x707070));
    public static final class_2248 field_10479 = register("short_grass", settings(0, 0x007c00));
    public static final class_2248 field_10481 = register("skeleton_skull", settings(1.0f, 0xa7a7a7), class_2741.field_12532, 0);
    public static final class_2248 field_10552 = register("chiseled_stone_bricks", settings(1.5f, 0x707070));
    public static final class_2248 field_10576 = register("iron_bars", settings(5.0f, 0xa7a7a7));
    public static final class_2248 field_16332 = register("bell", settings(5.0f, 0xfaee4d));
    public static final class_2248 field_16541 = register("lantern", settings(3.5f, 0xa7a7a7), class_2741.field_16561, false);
    public static final class_2248 field_16999 = register("sweet_berry_bush", settings(0, 0x007c00));
    public static final class_2248 field_17350 = class_2378.method_10230(class_7923.field_41175, class_2960.method_60656("campfire"),
            new class_3922(settings(2.0f, 0x815631)));
    public static final class_2248 field_22110 = register("soul_lantern", settings(3.5f, 0xa7a7a7), class_2741.field_16561, false);
    public static final class_2248 field_22423 = register("crying_obsidian", settings(50, 0x191919));
    public static final class_2248 field_23869 = register("polished_blackstone", settings(2.0f, 0x191919));
    public static final class_2248 field_23874 = register("polished_blackstone_bricks", settings(1.5f, 0x191919));
    public static final class_2248 field_23875 = register("cracked_polished_blackstone_bricks", settings(1.5f, 0x191919));
    public static final class_2248 field_23876 = register("chiseled_polished_blackstone", settings(1.5f, 0x191919));
    public static final class_2248 field_23879 = register("blackstone_wall", settings(1.5f, 0x191919));
    public static final class_2248 field_23880 = register("gilded_blackstone", settings(1.5f, 0x191919));
    public static final class_2248 field_23985 = register("chain", settings(5.0f, 0xa7a7a7), class_2741.field_12496, class_2350.class_2351.Y);
    public static final class_2248 field_27099 = register("candle", settings(0.1f, 0xf7e9a3), class_2741.field_12548, false);
    public static final class_2248 field_27159 = register("amethyst_block", settings(1.5f, 0x7f3fb2));
    public static final class_2248 field_27171 = register("lightning_rod", settings(3.0f, 0xd87f33));
    public static final class_2248 field_28892 = register("polished_deepslate", settings(3.5f, 0x646464));
    public static final class_2248 field_28896 = register("deepslate_tiles", settings(3.5f, 0x646464));
    public static final class_2248 field_28900 = register("deepslate_bricks", settings(3.5f, 0x646464));
    public static final class_2248 field_28903 = register("cobbled_deepslate_wall", settings(3.5f, 0x646464));
    public static final class_2248 field_29222 = register("cracked_deepslate_bricks", settings(3.5f, 0x646464));
    public static final class_2248 field_37568 = register("sculk", settings(0.2f, 0x191919));
    public static final class_2248 field_37570 = register("sculk_catalyst", settings(3.0f, 0x191919));

    static {
        // These built-in tag contents are small subsets: logs holds only oak_log and
        // mineable/pickaxe holds six blocks. Minecraft's own tags list many more, such as every
        // log type and most stone blocks, though tag files on the class path can still add ids.
        class_7923.field_41175.defineTag(class_2960.method_60656("logs"), "minecraft:oak_log");
        class_7923.field_41175.defineTag(class_2960.method_60656("leaves"), "minecraft:oak_leaves");
        class_7923.field_41175.defineTag(class_2960.method_60656("saplings"), "minecraft:oak_sapling");
        class_7923.field_41175.defineTag(class_2960.method_60656("mineable/pickaxe"), "minecraft:stone", "minecraft:deepslate",
                "minecraft:cobblestone", "minecraft:mossy_cobblestone", "minecraft:andesite", "minecraft:stone_bricks");
        class_7923.field_41175.defineTag(class_2960.method_60656("incorrect_for_wooden_tool"),
                "#minecraft:needs_stone_tool", "#minecraft:needs_iron_tool", "#minecraft:needs_diamond_tool");
        class_7923.field_41175.defineTag(class_2960.method_60656("incorrect_for_stone_tool"),
                "#minecraft:needs_iron_tool", "#minecraft:needs_diamond_tool");
        class_7923.field_41175.defineTag(class_2960.method_60656("incorrect_for_iron_tool"), "#minecraft:needs_diamond_tool");
    }

    private class_2246() {
    }

    private static class_4970.class_2251 settings(float hardness, int mapColor) {
        // Blast resistance is set equal to hardness for every block here. Minecraft gives many
        // blocks a different resistance; stone, for example, has 1.5 hardness but 6 resistance.
        return class_4970.class_2251.method_9637().method_9629(hardness, hardness).mapColor(mapColor);
    }

    private static class_2248 register(String path, class_4970.class_2251 settings, Object... propertyDefaults) {
        class_2960 id = class_2960.method_60656(path);
        return class_2378.method_10230(class_7923.field_41175, id,
                new class_2248(settings.method_63500(class_5321.method_29179(class_7924.field_41254, id)), propertyDefaults));
    }
}
