/*
 * Starts a game on a temporary folder while capturing standard error, then checks that loading
 * printed the mod's message and registered the expected counts of content, biome additions and
 * command roots. Counts are exact, so adding or removing any ingot, sound, ore feature or
 * "eldenreach" command changes what this test must expect.
 */
package com.evravo.rpgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.stream.StreamSupport;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/**
 * The main entrypoint named in fabric.mod.json runs every init and registers the mod's content.
 * It runs first (surefire runs the classes in alphabetical order): the mod loads once per JVM.
 */
class LoadTest {
    @Test
    void mainEntrypointRegistersContentCommandsAndLogsLoaded(@TempDir Path world) {
        // Standard error is swapped for a UTF-8 buffer with autoflush, so the load message printed
        // during start can be searched afterwards.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        Game game;
        try {
            game = Game.start(world, null);
        } finally {
            System.setErr(err);
        }

        // The whole captured log is the failure message, so a missing line shows what was logged
        // instead.
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("EvraVo RPG loaded"), log.toString(StandardCharsets.UTF_8));
        // Counts ids in registry field_41178 whose namespace is "evravo" and whose path ends in
        // "_ingot"; other mod entries in that registry are ignored.
        long ingots = StreamSupport.stream(class_7923.field_41178.spliterator(), false)
                .map(class_7923.field_41178::method_10221)
                .filter(id -> id.method_12836().equals("evravo") && id.method_12832().endsWith("_ingot")).count();
        assertEquals(30, ingots);
        assertTrue(class_7923.field_41178.method_17966(id("runeite_shard")).isPresent());
        assertTrue(class_7923.field_41178.method_17966(id("starfall_chestplate")).isPresent());
        assertTrue(class_7923.field_41175.method_17966(id("deepslate_rune_ore")).isPresent());
        // Entries of field_41172 are counted by looking up each one's id and keeping the "evravo"
        // namespace.
        long sounds = StreamSupport.stream(class_7923.field_41172.spliterator(), false)
                .filter(sound -> class_7923.field_41172.method_10221(sound).method_12836().equals("evravo")).count();
        assertEquals(9, sounds);
        // orElseThrow fails the test here if "merchant" is absent, before its default attributes
        // are checked.
        class_1299<?> merchant = class_7923.field_41177.method_17966(id("merchant")).orElseThrow();
        assertTrue(merchant.defaultAttributes() != null);
        // Only additions whose feature key has the "evravo" namespace are counted, so other mods'
        // biome features do not affect the number.
        assertEquals(30, BiomeModifications.additions().stream()
                .filter(addition -> addition.feature().method_29177().method_12836().equals("evravo")).count());
        assertEquals(16, game.server().getCommandManager().getDispatcher().getRootNames().stream()
                .filter(name -> name.startsWith("eldenreach")).count());
        game.stop();
    }

    /**
     * Builds an id in the "evravo" namespace, e.g. "runeite_shard" becomes evravo:runeite_shard.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655("evravo", path);
    }
}
