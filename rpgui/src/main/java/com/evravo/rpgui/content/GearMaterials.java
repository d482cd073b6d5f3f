/*
 * Defines the five gear tiers and the list of ore materials. Each Material record pairs an id with
 * a tier number. It derives every block and item name from that id, and it reads its stats from
 * the shared TIERS table by tier number. ModContent walks ALL to register blocks, items, gear and
 * ore generation.
 */
package com.evravo.rpgui.content;

import java.util.List;

/**
 * The gear-progression tiers and the materials belonging to them, used by the material
 * registration in {@link ModContent}.
 */
public final class GearMaterials {
	/** Per-tier stats, indexed by tier number. */
	public record Tier(int toolDurability, float miningSpeed, float attackBonus, int enchantability,
					   int armorDurability, int helmet, int chestplate, int leggings, int boots,
					   float toughness, int miningLevel) {
	}

	/**
	 * Slot 0 is null so tier numbers 1 to 5 index the array directly. A tier of 0 makes stats()
	 * return null, and a tier above 5 throws ArrayIndexOutOfBoundsException.
	 */
	private static final Tier[] TIERS = {
			null,
			new Tier(250, 5.0f, 2.0f, 14, 5, 1, 3, 2, 1, 0.0f, 1),
			new Tier(480, 6.5f, 2.5f, 14, 12, 2, 5, 4, 2, 0.0f, 2),
			new Tier(900, 8.0f, 3.0f, 12, 15, 2, 6, 5, 2, 1.0f, 2),
			new Tier(1650, 9.5f, 4.0f, 10, 33, 3, 8, 6, 3, 2.0f, 3),
			new Tier(2400, 11.0f, 5.0f, 15, 40, 4, 9, 7, 4, 3.5f, 4),
	};

	public record Material(String id, int tier, String oreName) {
		public Material(String id, int tier) {
			// The default ore name appends "_ore" to the id, e.g. "ironwood" becomes
			// "ironwood_ore". Runeite passes "rune_ore" explicitly instead.
			this(id, tier, id + "_ore");
		}

		public Tier stats() {
			return TIERS[tier];
		}

		/**
		 * This is built from oreName, not id, so runeite yields "deepslate_rune_ore", matching the
		 * block that ModContent registers statically.
		 */
		public String deepslateOreName() {
			return "deepslate_" + oreName;
		}

		public String storageBlockName() {
			return id + "_block";
		}

		public String rawName() {
			return "raw_" + id;
		}

		public String ingotName() {
			return id + "_ingot";
		}
	}

	/** Every material; runeite first, the rest grouped by tier. */
	public static final List<Material> ALL = List.of(
			new Material("runeite", 4, "rune_ore"),
			// Tier 1
			new Material("ironwood", 1),
			// Tier 2
			new Material("frostiron", 2), new Material("verdanite", 2), new Material("duskbronze", 2),
			new Material("thornsteel", 2), new Material("umbrite", 2), new Material("terrasteel", 2),
			// Tier 3
			new Material("emberite", 3), new Material("bloodstone", 3), new Material("tidecore", 3),
			new Material("moonsilver", 3), new Material("necrium", 3), new Material("glacius", 3),
			new Material("zephyrite", 3), new Material("mirrorsteel", 3), new Material("venomite", 3),
			// Tier 4
			new Material("sunsteel", 4), new Material("stormsilver", 4), new Material("cinderforge", 4),
			new Material("sanguine", 4), new Material("aurorite", 4), new Material("pyrelite", 4),
			new Material("dragonbone", 4),
			// Tier 5
			new Material("voidsteel", 5),
			new Material("abyssal", 5), new Material("radiantite", 5), new Material("nocturne", 5),
			new Material("celestium", 5), new Material("starfall", 5));

	private GearMaterials() {
	}
}
