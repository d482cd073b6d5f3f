/*
 * Checks the mod's data and asset files as plain text read from the classpath, without parsing
 * JSON. Ids are found by searching for a quoted "evravo:<path>", and ore placement is followed by
 * regex from the placed feature to the configured feature it names. Only the last test starts a
 * Game, to read the block and item registries; the others need only GearMaterials.ALL and the
 * resource files.
 */
package com.evravo.rpgui.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/**
 * Checks that every data id the common code names is present in the mod's resources, read from the
 * classpath the way the game reads them. Material ids come from {@link GearMaterials#ALL}, which
 * needs no Minecraft classes; the names are checked against what the game registers.
 */
class ModDataResourcesTest {
	private static final String NS = "evravo";

	/**
	 * The paths ModSounds registers. They are listed here because ModSounds' fields only exist
	 * after its static initialiser has run against the Minecraft sound registry.
	 */
	private static final List<String> SOUND_PATHS = List.of(
			"music.intro", "cutscene.stinger", "cutscene.title",
			"vo.intro.1", "vo.intro.2", "vo.intro.3", "vo.intro.4", "vo.intro.5", "vo.intro.6");

	/**
	 * Captures the namespace and the path of a "feature": "ns:path" reference, for example
	 * "evravo" and "ore_x" from "evravo:ore_x"; only lower-case letters, digits, _ . - and, in the
	 * path, / can match.
	 */
	private static final Pattern FEATURE = Pattern.compile("\"feature\"\\s*:\\s*\"([a-z0-9_.-]+):([a-z0-9_./-]+)\"");

	@Test
	void everyOrePlacedFeatureResolvesToAConfiguredFeature() {
		// The count is fixed at 30, so adding a material to GearMaterials.ALL or removing one also
		// fails here.
		assertEquals(30, GearMaterials.ALL.size());
		for (GearMaterials.Material material : GearMaterials.ALL) {
			String placed = read("data/" + NS + "/worldgen/placed_feature/" + material.oreName() + ".json");
			Matcher feature = FEATURE.matcher(placed);
			assertTrue(feature.find(), "no feature in placed feature " + material.oreName());
			// The configured feature is read from the namespace the placed feature names, so a
			// reference into another namespace is followed there.
			String configured = read("data/" + feature.group(1) + "/worldgen/configured_feature/" + feature.group(2) + ".json");
			// It must be a minecraft:ore feature that lists both the stone and the deepslate ore
			// of the material.
			assertTrue(configured.contains("\"minecraft:ore\""), "not an ore feature: " + feature.group(0));
			assertHasId(configured, material.oreName());
			assertHasId(configured, material.deepslateOreName());
		}
	}

	@Test
	void everyRepairTagHoldsItsIngot() {
		for (GearMaterials.Material material : GearMaterials.ALL) {
			String tag = read("data/" + NS + "/tags/item/repairs_" + material.id() + ".json");
			assertHasId(tag, material.ingotName());
		}
	}

	@Test
	void everyMaterialBlockDropsAndIsMineable() {
		// The vanilla pickaxe tag is read once and must list both ore blocks and the storage block
		// of every material.
		String pickaxe = read("data/minecraft/tags/block/mineable/pickaxe.json");
		for (GearMaterials.Material material : GearMaterials.ALL) {
			for (String ore : List.of(material.oreName(), material.deepslateOreName())) {
				// Each ore block's loot table must name the raw item, while the storage block's
				// table names the block itself.
				assertHasId(read("data/" + NS + "/loot_table/blocks/" + ore + ".json"), material.rawName());
				assertHasId(pickaxe, ore);
			}
			String storage = material.storageBlockName();
			assertHasId(read("data/" + NS + "/loot_table/blocks/" + storage + ".json"), storage);
			assertHasId(pickaxe, storage);
		}
	}

	@Test
	void everySoundEventIsInSoundsJson() {
		String sounds = read("assets/" + NS + "/sounds.json");
		for (String path : SOUND_PATHS) {
			// The pattern needs the quoted path as a key whose object opens with a "sounds" key,
			// so the same path appearing only inside a sound list does not match.
			Pattern entry = Pattern.compile("\"" + Pattern.quote(path) + "\"\\s*:\\s*\\{\\s*\"sounds\"");
			assertTrue(entry.matcher(sounds).find(), "no sounds.json entry for " + path);
		}
	}

	@Test
	void everyRegisteredBlockAndItemHasAnEnglishName(@TempDir Path world) {
		// A Game is started and stopped once before the registries below are read.
		Game.start(world, null).stop();
		for (class_2248 block : class_7923.field_41175) {
			class_2960 id = class_7923.field_41175.method_10221(block);
			// Only ids in the mod's own namespace are checked.
			if (!id.method_12836().equals(NS)) continue;
			String key = "block." + NS + "." + id.method_12832();
			// A translation that comes back equal to its key, such as "block.evravo.x" shown as
			// itself, counts as missing.
			assertNotEquals(key, class_2561.method_43471(key).getString());
		}
		for (class_1792 item : class_7923.field_41178) {
			if (!class_7923.field_41178.method_10221(item).method_12836().equals(NS)) continue;
			String name = new class_1799(item).method_7964().getString();
			// Items are checked through the stack's display name, and a name still starting with
			// "item." or "block." counts as untranslated.
			assertFalse(name.startsWith("item.") || name.startsWith("block."), name);
		}
	}

	private static void assertHasId(String json, String path) {
		// The closing quote is part of the search, so "evravo:x" is not found inside
		// "evravo:x_block".
		assertTrue(json.contains("\"" + NS + ":" + path + "\""), "missing " + NS + ":" + path);
	}

	private static String read(String path) {
		// A missing resource fails the test with its path, and a read error becomes an
		// AssertionError, so callers get either the text or a failed test.
		try (InputStream in = ModDataResourcesTest.class.getClassLoader().getResourceAsStream(path)) {
			assertNotNull(in, "resource not found: " + path);
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new AssertionError("cannot read " + path, e);
		}
	}
}
