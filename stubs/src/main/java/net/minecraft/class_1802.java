// Stand-in for Minecraft's Items (not served): the vanilla items the mod names, as plain registered items.
package net.minecraft;

public final class class_1802 {
    private static final String[] TIERS = {"wooden", "golden", "stone", "copper", "iron", "diamond", "netherite"};
    /**
     * Golden tools get the wooden tag and copper tools the stone tag here, while the game gives
     * them their own incorrect_for_gold_tool and incorrect_for_copper_tool tags.
     */
    private static final String[] INCORRECT = {"wooden", "wooden", "stone", "stone", "iron", "diamond", "netherite"};

    public static final class_1792 field_8058 = register("diamond_chestplate");
    public static final class_1792 field_8062 = register("stone_axe");
    public static final class_1792 field_8070 = register("golden_carrot");
    public static final class_1792 field_8071 = register("cooked_porkchop");
    public static final class_1792 field_8073 = register("leather");
    public static final class_1792 field_8090 = register("turtle_helmet");
    public static final class_1792 field_8091 = register("wooden_sword");
    public static final class_1792 field_8102 = register("bow");
    public static final class_1792 field_8107 = register("arrow");
    public static final class_1792 field_8135 = register("magma_cream");
    public static final class_1792 field_8137 = register("nether_star");
    public static final class_1792 field_8145 = register("gold_nugget");
    public static final class_1792 field_8153 = register("feather");
    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8167 = register("wooden_hoe");
    public static final class_1792 field_8176 = register("cooked_beef");
    public static final class_1792 field_8207 = register("prismarine_shard");
    public static final class_1792 field_8218 = register("chainmail_leggings");
    public static final class_1792 field_8226 = register("ink_sac");
    public static final class_1792 field_8229 = register("bread");
    public static final class_1792 field_8233 = register("chorus_fruit");
    public static final class_1792 field_8250 = register("diamond_shovel");
    public static final class_1792 field_8251 = register("compass");
    public static final class_1792 field_8255 = register("shield");
    public static final class_1792 field_8267 = register("leather_helmet");
    public static final class_1792 field_8276 = register("string");
    public static final class_1792 field_8283 = register("chainmail_helmet");
    public static final class_1792 field_8285 = register("diamond_boots");
    public static final class_1792 field_8287 = register("experience_bottle");
    public static final class_1792 field_8288 = register("totem_of_undying");
    public static final class_1792 field_8303 = register("golden_hoe");
    public static final class_1792 field_8313 = register("chainmail_boots");
    public static final class_1792 field_8322 = register("golden_shovel");
    public static final class_1792 field_8335 = register("golden_pickaxe");
    public static final class_1792 field_8348 = register("diamond_leggings");
    public static final class_1792 field_8367 = register("enchanted_golden_apple");
    public static final class_1792 field_8370 = register("leather_boots");
    public static final class_1792 field_8371 = register("iron_sword");
    public static final class_1792 field_8377 = register("diamond_pickaxe");
    public static final class_1792 field_8378 = register("fishing_rod");
    public static final class_1792 field_8387 = register("stone_pickaxe");
    public static final class_1792 field_8396 = register("iron_leggings");
    public static final class_1792 field_8399 = register("crossbow");
    public static final class_1792 field_8403 = register("iron_pickaxe");
    public static final class_1792 field_8406 = register("wooden_axe");
    public static final class_1792 field_8416 = register("golden_leggings");
    public static final class_1792 field_8431 = register("stone_hoe");
    public static final class_1792 field_8449 = register("spider_eye");
    public static final class_1792 field_8463 = register("golden_apple");
    public static final class_1792 field_8469 = register("book");
    public static final class_1792 field_8475 = register("iron_axe");
    public static final class_1792 field_8477 = register("diamond");
    public static final class_1792 field_8479 = register("sugar");
    public static final class_1792 field_8494 = register("gold_block");
    public static final class_1792 field_8511 = register("rotten_flesh");
    public static final class_1792 field_8523 = register("iron_chestplate");
    public static final class_1792 field_8527 = register("diamond_hoe");
    public static final class_1792 field_8528 = register("stone_sword");
    public static final class_1792 field_8529 = register("paper");
    public static final class_1792 field_8544 = register("cooked_chicken");
    public static final class_1792 field_8547 = register("trident");
    public static final class_1792 field_8556 = register("diamond_axe");
    public static final class_1792 field_8570 = register("leather_leggings");
    public static final class_1792 field_8574 = register("potion");
    public static final class_1792 field_8577 = register("leather_chestplate");
    public static final class_1792 field_8598 = register("enchanted_book");
    public static final class_1792 field_8600 = register("bone");
    public static final class_1792 field_8603 = register("diamond_block");
    public static final class_1792 field_8606 = register("iron_nugget");
    public static final class_1792 field_8609 = register("iron_hoe");
    public static final class_1792 field_8620 = register("iron_ingot");
    public static final class_1792 field_8634 = register("ender_pearl");
    public static final class_1792 field_8647 = register("wooden_pickaxe");
    public static final class_1792 field_8660 = register("iron_boots");
    public static final class_1792 field_8674 = register("tripwire_hook");
    public static final class_1792 field_8675 = register("glowstone_dust");
    public static final class_1792 field_8678 = register("golden_chestplate");
    public static final class_1792 field_8687 = register("emerald");
    public static final class_1792 field_8695 = register("gold_ingot");
    public static final class_1792 field_8699 = register("iron_shovel");
    public static final class_1792 field_8712 = register("dragon_head");
    public static final class_1792 field_8713 = register("coal");
    public static final class_1792 field_8725 = register("redstone");
    public static final class_1792 field_8743 = register("iron_helmet");
    public static final class_1792 field_8745 = register("flint");
    public static final class_1792 field_8753 = register("golden_boots");
    public static final class_1792 field_8759 = register("lapis_lazuli");
    public static final class_1792 field_8776 = register("stone_shovel");
    public static final class_1792 field_8802 = register("diamond_sword");
    public static final class_1792 field_8805 = register("diamond_helmet");
    public static final class_1792 field_8810 = register("torch");
    public static final class_1792 field_8825 = register("golden_axe");
    public static final class_1792 field_8833 = register("elytra");
    public static final class_1792 field_8845 = register("golden_sword");
    public static final class_1792 field_8861 = register("wheat");
    public static final class_1792 field_8862 = register("golden_helmet");
    public static final class_1792 field_8873 = register("chainmail_chestplate");
    public static final class_1792 field_8876 = register("wooden_shovel");
    public static final class_1792 field_8884 = register("flint_and_steel");
    public static final class_1792 field_16998 = register("sweet_berries");
    public static final class_1792 field_17346 = register("campfire");
    public static final class_1792 field_17535 = register("oak_sapling");
    public static final class_1792 field_22021 = register("netherite_scrap");
    public static final class_1792 field_22022 = register("netherite_sword");
    public static final class_1792 field_22023 = register("netherite_shovel");
    public static final class_1792 field_22024 = register("netherite_pickaxe");
    public static final class_1792 field_22025 = register("netherite_axe");
    public static final class_1792 field_22026 = register("netherite_hoe");
    public static final class_1792 field_22027 = register("netherite_helmet");
    public static final class_1792 field_22028 = register("netherite_chestplate");
    public static final class_1792 field_22029 = register("netherite_leggings");
    public static final class_1792 field_22030 = register("netherite_boots");
    public static final class_1792 field_27024 = register("candle");
    public static final class_1792 field_33402 = register("raw_iron");
    public static final class_1792 field_49814 = register("mace");
    public static final class_1792 field_61338 = register("copper_sword");
    public static final class_1792 field_61339 = register("copper_shovel");
    public static final class_1792 field_61340 = register("copper_pickaxe");
    public static final class_1792 field_61341 = register("copper_axe");
    public static final class_1792 field_61342 = register("copper_hoe");

    private class_1802() {
    }

    private static class_1792 register(String path) {
        class_2960 id = class_2960.method_60656(path);
        // Only the key is set, so every item here has no food, no durability and no attack or
        // armour modifiers. A diamond pickaxe, for example, reports maxDamage 0 and is not
        // damageable, while the game gives it 1561.
        class_1792.class_1793 settings = new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, id));
        for (int i = 0; i < TIERS.length; i++) {
            for (String kind : new String[] {"pickaxe", "axe", "shovel", "hoe"}) {
                if (path.equals(TIERS[i] + "_" + kind)) {
                    // Tiered tools get only their mining and incorrect tags, with no mining speed.
                    // Swords get no mining tag at all.
                    settings.mineable(kind, class_6862.method_40092(class_7924.field_41254,
                            class_2960.method_60656("incorrect_for_" + INCORRECT[i] + "_tool")));
                }
            }
        }
        // The pattern misses items that stack to one in the game, such as elytra,
        // totem_of_undying, fishing_rod, flint_and_steel, potion and enchanted_book, so
        // isUnstackable is false for them. Nothing here models the game's stack size of 16 either,
        // as ender pearls have.
        settings.unstackable = path.matches(".+_(sword|pickaxe|axe|shovel|hoe|spear|helmet|chestplate|leggings|boots)|bow|crossbow|trident|mace|shield");
        return class_2378.method_10230(class_7923.field_41178, id, new class_1792(settings));
    }
}
