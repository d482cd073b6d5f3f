/*
 * Checks structure placement in two ways: through the locate command with chunk loading, and by
 * calling the blueprints directly at origins far from spawn. A site first reported as possible is
 * raised when the player's arrival loads its chunk. After that, locate reports it as standing and
 * the raised count goes up. Ground below a structure's band rejects the site, and locate moves on
 * to another candidate. The direct builds check the catacomb's winding stair, the obelisk vault's
 * single open ladder, and that the Rot Herald pit's steps face north.
 */
package com.evravo.rpgui.world.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.rpg.boss.BossType;

import java.nio.file.Path;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1263;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** A candidate site raises its structure, with a stocked chest, when its chunk loads; unsuitable ground is passed over. */
class StructureJobTest {
    @Test
    void shrineIsRaisedWithLootWhenItsChunkLoads(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        // Before the chunk has loaded, locate can only say that the shrine may stand there.
        assertEquals(List.of("[chat] Wayside Shrine may stand near [8, ~, -120] — 120 blocks away."),
                game.line("/eldenreachlocate wayside_shrine"));

        game.line("tp 8 65 -120");
        // Five ticks after arrival the chunk loads and the shrine is raised, so locate now says
        // that it stands.
        game.line("tick 5");

        assertEquals(List.of("[chat] Wayside Shrine stands near [8, ~, -120] — 0 blocks away."),
                game.line("/eldenreachlocate wayside_shrine"));
        assertEquals(List.of("[chat] 1 structure(s) have been raised in this world."), game.line("/eldenreachlocate count"));
        // The shrine's chest stands at (8, 1, 11) from the chunk's corner (0, 64, -128).
        class_2338 chest = new class_2338(8, 65, -117);
        // The chunk corner's z is -128 because -120 lies in the chunk that starts at -8 × 16, and
        // -128 + 11 = -117.
        assertEquals(class_2246.field_10034, game.world().method_8320(chest).method_26204());
        class_1263 inventory = (class_1263) game.world().method_8321(chest);
        int stacks = 0;
        // Counts occupied slots in the chest; the loot must fill between 2 and 4 of them.
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (!inventory.method_5438(slot).method_7960()) stacks++;
        }
        assertTrue(stacks >= 2 && stacks <= 4, "stacks " + stacks);
        game.stop();
    }

    @Test
    void theWaysDownIntoTheCryptTheVaultAndThePitLeadBackUp(@TempDir Path world) {
        Game game = Game.start(world, null);
        // The origins 4096, 4160 and 4224 keep the three builds apart from each other and away
        // from spawn.
        class_2338 crypt = new class_2338(4096, 64, 4096);
        StructureBlueprints.catacomb(new StructureBuilder(game.world(), crypt, new Random(1)));
        // The stair winds around the shaft's core from y 0 to the last step at -15, one step a course.
        for (int y = 0; y >= -15; y--) {
            int steps = 0;
            for (int x = 6; x <= 10; x++) {
                for (int z = 6; z <= 10; z++) {
                    class_2680 state = game.world().method_8320(crypt.method_10069(x, y, z));
                    // Only the border of the 5 by 5 square around the centre counts, with x or z
                    // at 6 or 10, which is where the stair winds around the core.
                    boolean ring = x == 6 || x == 10 || z == 6 || z == 10;
                    if (ring && !state.method_26215() && state.method_26204() != class_2246.field_10343) steps++;
                }
            }
            assertTrue(steps > 0, "no step at " + y);
        }

        class_2338 obelisk = new class_2338(4160, 64, 4096);
        StructureBlueprints.obelisk(new StructureBuilder(game.world(), obelisk, new Random(1)));
        // The vault's ladder comes up through the base with nothing built over it.
        int openLadders = 0;
        // Checks every column of the 16 by 16 base at the origin's level for a ladder with nothing
        // above it; exactly one must be found.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                if (game.world().method_8320(obelisk.method_10069(x, 0, z)).method_26204() == class_2246.field_9983
                        && game.world().method_8320(obelisk.method_10069(x, 1, z)).method_26215()) openLadders++;
            }
        }
        assertEquals(1, openLadders);

        class_2338 pit = new class_2338(4224, 64, 4096);
        StructureBlueprints.arena(new StructureBuilder(game.world(), pit, new Random(1)), BossType.ROT_HERALD);
        // The steps drop toward +z, so they rise, and face, north.
        int stairs = 0;
        // Samples a line that drops one block per step along +z, from z 2 at y 0 down to z 6 at y
        // -4, across x 7 to 9.
        for (int z = 2; z <= 6; z++) {
            for (int x = 7; x <= 9; x++) {
                class_2680 state = game.world().method_8320(pit.method_10069(x, 2 - z, z));
                if (state.method_26204() == class_2246.field_10392) {
                    assertEquals(class_2350.field_11043, state.method_11654(class_2741.field_12481));
                    stairs++;
                }
            }
        }
        assertTrue(stairs > 0);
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

        // Once the chunk has loaded, the rejected site is skipped, so locate names some other
        // candidate rather than this one at 0 blocks, and nothing has been raised.
        List<String> again = game.line("/eldenreachlocate obelisk");
        assertTrue(again.get(0).startsWith("[chat] Obelisk may stand near ["), again.toString());
        assertNotEquals("[chat] Obelisk may stand near [296, ~, 312] — 0 blocks away.", again.get(0));
        assertEquals(List.of("[chat] 0 structure(s) have been raised in this world."), game.line("/eldenreachlocate count"));
        game.stop();
    }
}
