/*
 * Defines the fixed catalogue of merchant wares as enum constants. Each constant carries a string
 * id, display name, item, stack count, rune cost, minimum character level, category and flavour
 * line. The nested Category enum pairs a section label with a class_124 value that ShopSystem uses
 * to style its stock listing. byId turns an id received from a client back into a constant, and
 * inCategory builds the per-category pools that ShopSystem.rotation takes its guaranteed picks
 * from.
 */
package com.evravo.rpgui.rpg.shop;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1802;

/**
 * Constructor arguments run id, display name, item, count, rune cost, required level, category,
 * flavour, so LARVAL_TEAR sells 8 items for 600 runes from character level 5. Declaration order
 * matters because values() and inCategory follow it: inserting or reordering constants changes
 * which offers each day's seeded rotation picks.
 */
public enum ShopOffer {

    // Consumables.
    CRIMSON_FLASK("crimson_flask", "Flask of Crimson Tears", class_1802.field_8463, 1, 450, 1, Category.CONSUMABLE,
            "A gilded restorative. Mends wounds in a hurry."),
    CERULEAN_FLASK("cerulean_flask", "Flask of Cerulean Tears", class_1802.field_8574, 1, 300, 1, Category.CONSUMABLE,
            "Draught of the deep well."),
    LARVAL_TEAR("larval_tear", "Larval Tear", class_1802.field_8287, 8, 600, 5, Category.CONSUMABLE,
            "Bottled memory of a life not lived."),
    SACRED_TEAR("sacred_tear", "Sacred Tear", class_1802.field_8367, 1, 9500, 25, Category.CONSUMABLE,
            "Wept by something that never had eyes."),
    /**
     * The id here is "wanderers_ration", not the constant name. byId matches on the id and
     * ShopSystem.sync sends the id, so this offer has to be looked up by that string.
     */
    BAIT("wanderers_ration", "Wanderer's Ration", class_1802.field_8176, 16, 220, 1, Category.CONSUMABLE,
            "Road food. Unglamorous, filling."),

    // Materials.
    SMITHING_STONE_I("smithing_stone_1", "Smithing Stone [1]", class_1802.field_8620, 8, 500, 1, Category.MATERIAL,
            "Common ore, honestly forged."),
    SMITHING_STONE_II("smithing_stone_2", "Smithing Stone [2]", class_1802.field_8695, 8, 1200, 8, Category.MATERIAL,
            "Softer than iron, worth more to the right buyer."),
    SOMBER_STONE("somber_stone", "Somber Smithing Stone", class_1802.field_8477, 2, 3400, 15, Category.MATERIAL,
            "For arms that refuse ordinary tempering."),
    ANCIENT_SCRAP("ancient_scrap", "Ancient Dragon Scrap", class_1802.field_22021, 1, 8000, 30, Category.MATERIAL,
            "Survived the fire that made it."),
    GLOVEWORT("glovewort", "Grave Glovewort", class_1802.field_8759, 24, 700, 3, Category.MATERIAL,
            "Grows where the buried are thickest."),
    RUNIC_DUST("runic_dust", "Runic Dust", class_1802.field_8725, 32, 400, 1, Category.MATERIAL,
            "Ground-down lesser runes. Still hums."),

    // Gear.
    KNIGHTS_BLADE("knights_blade", "Knight's Longsword", class_1802.field_8802, 1, 5200, 20, Category.GEAR,
            "Balanced, unremarkable, utterly reliable."),
    GREATBOW("greatbow", "Erdtree Greatbow", class_1802.field_8102, 1, 2600, 10, Category.GEAR,
            "Draws slow. Ends arguments."),
    NIGHT_CLOAK("night_cloak", "Night Maiden's Cloak", class_1802.field_8833, 1, 24000, 35, Category.GEAR,
            "Falls upward, given a running start."),
    CARIAN_SHIELD("carian_shield", "Carian Kite Shield", class_1802.field_8255, 1, 1800, 7, Category.GEAR,
            "Etched with a house that no longer exists."),
    TARNISHED_PLATE("tarnished_plate", "Tarnished Cuirass", class_1802.field_8058, 1, 11000, 28, Category.GEAR,
            "Dented in the shape of its last owner."),

    // Arcana.
    SPIRIT_ASH("spirit_ash", "Spirit Ash", class_1802.field_8288, 1, 32000, 40, Category.ARCANE,
            "Someone else's death, offered in place of yours."),
    STONESWORD_KEY("stonesword_key", "Stonesword Key", class_1802.field_8634, 6, 1500, 12, Category.ARCANE,
            "Opens what was sealed for a reason."),
    MEMORY_STONE("memory_stone", "Memory Stone", class_1802.field_8598, 1, 4500, 18, Category.ARCANE,
            "Holds a spell so you need not."),
    GOLDEN_SEED("golden_seed", "Golden Seed", class_1802.field_8137, 1, 45000, 45, Category.ARCANE,
            "The tree remembers being a sapling.");

    /**
     * ShopSystem.rotation walks these constants in order and takes one offer from each non-empty
     * pool before filling the rest. Every category added here therefore claims a guaranteed daily
     * slot and shifts the random draws for every day.
     */
    public enum Category {
        CONSUMABLE("Consumables", net.minecraft.class_124.field_1060),
        MATERIAL("Materials", net.minecraft.class_124.field_1075),
        GEAR("Arms & Armour", net.minecraft.class_124.field_1065),
        ARCANE("Arcana", net.minecraft.class_124.field_1076);

        private final String displayName;
        private final net.minecraft.class_124 color;

        Category(String displayName, net.minecraft.class_124 color) {
            this.displayName = displayName;
            this.color = color;
        }

        public String displayName() { return displayName; }
        public net.minecraft.class_124 color() { return color; }
    }

    /**
     * Key sent in purchase requests and stock syncs. byId returns the first match, so if two
     * constants shared an id the later one would be unreachable.
     */
    private final String id;
    private final String displayName;
    private final class_1792 item;
    private final int count;
    /**
     * Runes charged per purchase, and refunded in full if the items cannot be handed over.
     */
    private final int runeCost;
    /**
     * A purchase is refused while the character level is below this value; a level equal to it
     * passes.
     */
    private final int requiredLevel;
    private final Category category;
    private final String flavour;

    ShopOffer(String id, String displayName, class_1792 item, int count, int runeCost,
              int requiredLevel, Category category, String flavour) {
        this.id = id;
        this.displayName = displayName;
        this.item = item;
        this.count = count;
        this.runeCost = runeCost;
        this.requiredLevel = requiredLevel;
        this.category = category;
        this.flavour = flavour;
    }

    public String id() { return id; }
    public String displayName() { return displayName; }
    public class_1792 item() { return item; }
    public int count() { return count; }
    public int runeCost() { return runeCost; }
    public int requiredLevel() { return requiredLevel; }
    public Category category() { return category; }
    public String flavour() { return flavour; }

    /**
     * Rejects null and ids longer than 48 characters before scanning, then compares against each
     * constant in declaration order. An unknown id yields null, which ShopSystem.purchase ignores
     * without a message.
     */
    public static ShopOffer byId(String id) {
        if (id == null || id.length() > 48) return null;
        for (ShopOffer offer : values()) {
            if (offer.id.equals(id)) return offer;
        }
        return null;
    }

    /**
     * Builds a new list on every call, in declaration order, so callers may change it. A null
     * category matches no constant and gives an empty list.
     */
    public static List<ShopOffer> inCategory(Category category) {
        List<ShopOffer> out = new ArrayList<>();
        for (ShopOffer offer : values()) {
            if (offer.category == category) out.add(offer);
        }
        return out;
    }
}
