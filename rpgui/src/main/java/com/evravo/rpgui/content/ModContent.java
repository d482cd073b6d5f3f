/*
 * Registers the evravo ores, storage blocks, raw items, ingots, gear and overworld ore features.
 * Runeite's blocks and items are static fields, so they register when the class loads. init() then
 * registers every other material in one loop and collects each material's ingot into a map. A
 * second loop hands each ingot to GearCompat.registerGear. A third loop adds an overworld feature
 * per ore. Every registration runs once per process.
 */
package com.evravo.rpgui.content;

import com.evravo.rpgui.EvravoUi;
import com.evravo.rpgui.compat.GearCompat;
import com.evravo.rpgui.compat.RegistryCompat;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Registers all gear-progression content: per material an ore, a deepslate ore, a storage block,
 * a raw item, an ingot and a tools-and-armour set, using the materials from
 * {@link GearMaterials}. Ores are also generated in the overworld.
 */
public final class ModContent {
	/**
	 * Runeite is registered here rather than in init's loop. Its ids must therefore be skipped
	 * there, or the same ids would be registered twice.
	 */
	public static final class_2248 RUNE_ORE = RegistryCompat.registerBlock(id("rune_ore"), RegistryCompat.oreSettings(3.5f, 3.5f), class_2248::new);
	public static final class_2248 DEEPSLATE_RUNE_ORE = RegistryCompat.registerBlock(id("deepslate_rune_ore"), RegistryCompat.oreSettings(5.0f, 3.5f), class_2248::new);
	public static final class_2248 RUNEITE_BLOCK = RegistryCompat.registerBlock(id("runeite_block"), RegistryCompat.oreSettings(5.5f, 6.0f), class_2248::new);

	public static final class_1792 RAW_RUNEITE = RegistryCompat.registerItem(id("raw_runeite"), RegistryCompat.itemSettings(), class_1792::new);
	public static final class_1792 RUNEITE_INGOT = RegistryCompat.registerItem(id("runeite_ingot"), RegistryCompat.itemSettings(), class_1792::new);
	public static final class_1792 RUNEITE_SHARD = RegistryCompat.registerItem(id("runeite_shard"), RegistryCompat.itemSettings(), class_1792::new);

	public static final class_1792 RUNE_ORE_ITEM = RegistryCompat.registerBlockItem(id("rune_ore"), RUNE_ORE, RegistryCompat.itemSettings());
	public static final class_1792 DEEPSLATE_RUNE_ORE_ITEM = RegistryCompat.registerBlockItem(id("deepslate_rune_ore"), DEEPSLATE_RUNE_ORE, RegistryCompat.itemSettings());
	public static final class_1792 RUNEITE_BLOCK_ITEM = RegistryCompat.registerBlockItem(id("runeite_block"), RUNEITE_BLOCK, RegistryCompat.itemSettings());

	private static boolean initialized;

	private ModContent() {
	}

	/** Registers the material groups (ores, blocks, items, gear) and their overworld ore generation. */
	public static synchronized void init() {
		// The flag stops a second call from registering every id again. The method is synchronized
		// so two threads cannot both pass the check.
		if (initialized) return;
		initialized = true;

		// The map is seeded with the static runeite ingot so the gear loop, which includes
		// runeite, finds an ingot for every material.
		Map<String, class_1792> ingots = new HashMap<>();
		ingots.put("runeite", RUNEITE_INGOT);
		for (GearMaterials.Material material : GearMaterials.ALL) {
			if (material.id().equals("runeite")) continue;
			// Example hardness values: tier 1 gives 3.0 for the ore, 4.5 for deepslate and 5.0 for
			// the storage block. Tier 5 gives 5.0, 6.5 and 7.0.
			float hardness = 2.5f + material.tier() * 0.5f;
			class_2248 ore = RegistryCompat.registerBlock(id(material.oreName()), RegistryCompat.oreSettings(hardness, 3.5f), class_2248::new);
			class_2248 deepslateOre = RegistryCompat.registerBlock(id(material.deepslateOreName()), RegistryCompat.oreSettings(hardness + 1.5f, 3.5f), class_2248::new);
			class_2248 storage = RegistryCompat.registerBlock(id(material.storageBlockName()), RegistryCompat.oreSettings(hardness + 2.0f, 6.0f), class_2248::new);
			RegistryCompat.registerBlockItem(id(material.oreName()), ore, RegistryCompat.itemSettings());
			RegistryCompat.registerBlockItem(id(material.deepslateOreName()), deepslateOre, RegistryCompat.itemSettings());
			RegistryCompat.registerBlockItem(id(material.storageBlockName()), storage, RegistryCompat.itemSettings());
			RegistryCompat.registerItem(id(material.rawName()), RegistryCompat.itemSettings(), class_1792::new);
			ingots.put(material.id(), RegistryCompat.registerItem(id(material.ingotName()), RegistryCompat.itemSettings(), class_1792::new));
		}
		// Register the gear sets now that every ingot exists.
		for (GearMaterials.Material material : GearMaterials.ALL) {
			// This runs after the first loop, so every material id already has an ingot in the
			// map.
			GearCompat.registerGear("evravo", material, ingots.get(material.id()));
		}

		// Runeite is included here. Its oreName "rune_ore" gives the same id as RUNE_ORE, so every
		// feature key shares its ore block's id.
		for (GearMaterials.Material material : GearMaterials.ALL) {
			BiomeModifications.addFeature(
					BiomeSelectors.foundInOverworld(),
					class_2893.class_2895.field_13176,
					class_5321.method_29179(class_7924.field_41245, id(material.oreName())));
		}

		EvravoUi.LOGGER.info("Registered {} gear materials: ores, blocks, tools and armour",
				GearMaterials.ALL.size());
	}

	/**
	 * Every id uses the "evravo" namespace, the same one given to registerGear.
	 */
	private static class_2960 id(String path) {
		return class_2960.method_60655("evravo", path);
	}
}
