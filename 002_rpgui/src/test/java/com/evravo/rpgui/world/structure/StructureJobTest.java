package com.evravo.rpgui.world.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** S14: a candidate site raises its structure, with a stocked chest, when its chunk loads; unsuitable ground is passed over. */
class StructureJobTest {
    @Test
    void shrineIsRaisedWithLootWhenItsChunkLoads(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        assertEquals(List.of("[chat] Wayside Shrine may stand near [8, ~, -120] — 120 blocks away."),
                game.line("/eldenreachlocate wayside_shrine"));

        game.line("tp 8 65 -120");
        game.line("tick 5");

        assertEquals(List.of("[chat] Wayside Shrine stands near [8, ~, -120] — 0 blocks away."),
                game.line("/eldenreachlocate wayside_shrine"));
        assertEquals(List.of("[chat] 1 structure(s) have been raised in this world."), game.line("/eldenreachlocate count"));
        // The shrine's chest stands at (8, 1, 11) from the chunk's corner (0, 64, -128).
        class_2338 chest = new class_2338(8, 65, -117);
        assertEquals(class_2246.field_10034, game.world().method_8320(chest).method_26204());
        class_1263 inventory = (class_1263) game.world().method_8321(chest);
        int stacks = 0;
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (!inventory.method_5438(slot).method_7960()) stacks++;
        }
        assertTrue(stacks >= 2 && stacks <= 4, "stacks " + stacks);
        game.stop();
    }

    @Test
    void siteOnGroundBelowItsBandIsRejectedAndLocateSkipsIt(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        // Obelisks need ground at y 70 or more; the flat world's ground is at y 64.
        assertEquals(List.of("[chat] Obelisk may stand near [296, ~, 312] — 430 blocks away."), game.line("/eldenreachlocate obelisk"));
        game.line("tp 296 65 312");
        game.line("tick 5");

        List<String> again = game.line("/eldenreachlocate obelisk");
        assertTrue(again.get(0).startsWith("[chat] Obelisk may stand near ["), again.toString());
        assertNotEquals("[chat] Obelisk may stand near [296, ~, 312] — 0 blocks away.", again.get(0));
        assertEquals(List.of("[chat] 0 structure(s) have been raised in this world."), game.line("/eldenreachlocate count"));
        game.stop();
    }
}
