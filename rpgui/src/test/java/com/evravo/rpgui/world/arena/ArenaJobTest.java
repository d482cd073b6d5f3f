/*
 * Drives the game harness through chat commands, teleports, ticks and block uses to check each
 * boss ring's rite. The rites covered are an offering at the Grafted Sovereign's altar, a night
 * vigil, dousing every lamp, a bell toll and a storm rod. A further test builds every boss's ring
 * directly over several seeds. Each test starts a fresh world in a temporary folder, joins one
 * player, teleports to a ring and ticks so the ring's chunk loads and the ring is raised before
 * any rite is tried. Replies come back as lines tagged [chat] or [bar], and summons are confirmed
 * by counting loaded bosses.
 */
package com.evravo.rpgui.world.arena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.rpg.boss.BossType;
import com.evravo.rpgui.world.structure.StructureBlueprints;
import com.evravo.rpgui.world.structure.StructureBuilder;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** The rite at a raised boss ring summons its boss; refused rites cost nothing. */
class ArenaJobTest {
    @Test
    void offeringAtTheSovereignsRingSummonsItsBossOnceUntilReady(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        // Before the teleport the player stands outside every ring, so the arena command has
        // nothing to describe.
        assertEquals(List.of("[chat] You are not standing in an arena."), game.line("/eldenreacharena"));
        game.line("tp 232 61 43");
        // Ten ticks let the ring's chunk load and the ring be raised, which the count of 1 then
        // confirms.
        game.line("tick 10");
        assertEquals(List.of("[chat] 1 arena(s) have been raised in this world."), game.line("/eldenreacharena count"));
        assertEquals(List.of("[chat] The Grafted Sovereign — The Offering of Flesh: Lay four measures of dead flesh upon the altar."),
                game.line("/eldenreacharena"));

        // The altar is the ring's centre, two blocks below the ground.
        game.line("give minecraft:rotten_flesh 3");
        // Three flesh falls one short of the four asked, so the rite is refused and its task is
        // shown again on the bar.
        assertEquals(List.of("[bar] Lay four measures of dead flesh upon the altar."), game.line("use block 232 62 40"));
        game.line("give minecraft:rotten_flesh 2");
        assertEquals(List.of("[chat] The Offering of Flesh is answered."), game.line("use block 232 62 40"));
        // Five flesh were given, 3 + 2, and the answered rite takes four, so the 1 expected is
        // what it leaves behind.
        assertEquals(1, game.player().method_6047().method_7947());
        assertEquals(List.of("[chat] 1 boss(es) currently loaded."), game.line("/eldenreachboss active"));

        game.line("give minecraft:rotten_flesh 4");
        // A ring that has just summoned is resting, so a further offering is refused with the wait
        // that remains.
        assertEquals(List.of("[bar] The ring is still. Return in 3 days."), game.line("use block 232 62 40"));
        // Ending the rest only changes the reason for refusal: the boss from the first rite is
        // still loaded, so the ring refuses on that ground instead.
        game.line("/eldenreacharena ready");
        assertEquals(List.of("[bar] Something already walks this ring."), game.line("use block 232 62 40"));
        // The 1 left over plus the 4 just given makes 5, showing that neither refusal took any
        // flesh.
        assertEquals(5, game.player().method_6047().method_7947());
        game.stop();
    }

    @Test
    void moonlitVigilIsBrokenByDaylightAndAnsweredAfterANightAlone(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("tp 376 62 138");
        // A hundred ticks of night start the vigil, and daylight at time 1000 then breaks it,
        // putting the task back on the bar; contains is used because a tick can print other lines.
        game.line("time 14000");
        game.line("tick 100");
        game.line("time 1000");
        assertTrue(game.line("tick 10").contains("[bar] Stand alone upon the dais, under a night sky, and wait."));

        game.line("time 14000");
        // With night restored and the player still alone on the dais, 160 ticks are enough for the
        // vigil to be answered.
        List<String> night = game.line("tick 160");
        assertTrue(night.contains("[chat] The Moonlit Vigil is answered."), night.toString());
        assertEquals(List.of("[chat] 1 boss(es) currently loaded."), game.line("/eldenreachboss active"));
        game.stop();
    }

    @Test
    void dousingTheSilentRingNeedsEveryLampOut(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("tp 24 61 170");
        game.line("tick 5");
        List<class_2338> lamps = new ArrayList<>();
        // Scans the ring's chunk, x 16 to 31 and z 160 to 175, from y 54 to 72, collecting every
        // block of the lamp type in x, z, y order.
        for (int x = 16; x < 32; x++) {
            for (int z = 160; z < 176; z++) {
                for (int y = 54; y <= 72; y++) {
                    if (game.world().method_8320(new class_2338(x, y, z)).method_26204() == class_2246.field_22110) lamps.add(new class_2338(x, y, z));
                }
            }
        }
        // At least two lamps are needed so that some break is refused before the last one answers.
        assertTrue(lamps.size() > 1, lamps.toString());
        // Every lamp but the last leaves at least one still lit, so each of these breaks repeats
        // the task on the bar.
        for (class_2338 lamp : lamps.subList(0, lamps.size() - 1)) {
            assertEquals(List.of("[bar] Put out every lamp in the ring."),
                    game.line("break " + lamp.method_10263() + " " + lamp.method_10264() + " " + lamp.method_10260()));
        }
        class_2338 last = lamps.get(lamps.size() - 1);
        assertEquals(List.of("[chat] The Dousing is answered."),
                game.line("break " + last.method_10263() + " " + last.method_10264() + " " + last.method_10260()));
        game.stop();
    }

    @Test
    void everyRingsAltarStandsWholeWhateverTheRuinTakes(@TempDir Path world) {
        Game game = Game.start(world, null);
        // How many blocks each boss's altar has, all within a step of the centre, 2 to 4 below the rim.
        Map<BossType, Integer> altarBlocks = Map.of(BossType.GRAFTED_SOVEREIGN, 3, BossType.MOONVEILED_QUEEN, 5,
                BossType.ASHEN_WYRM, 3, BossType.ROT_HERALD, 5, BossType.STORMVEIL_SENTINEL, 5, BossType.NIGHTBLADE, 1,
                BossType.VALE_DEATHBIRD, 3);
        // Each build gets its own origin, 32 blocks further along x than the last, so no ring is
        // raised over another.
        int site = 0;
        for (BossType boss : BossType.values()) {
            // Eight seeds per boss vary the random ruin the builder applies, and the altar count
            // must hold for every seed.
            for (long seed = 0; seed < 8; seed++) {
                class_2338 origin = new class_2338(4096 + 32 * site++, 64, 4096);
                StructureBlueprints.arena(new StructureBuilder(game.world(), origin, new Random(seed)), boss);
                int standing = 0;
                // Counts standing blocks in the 3 by 3 by 3 box around the centre column at x and
                // z 8, from 2 below the origin up to its level: 27 positions in all.
                for (int x = 7; x <= 9; x++) {
                    for (int y = -2; y <= 0; y++) {
                        for (int z = 7; z <= 9; z++) {
                            if (!game.world().method_8320(origin.method_10069(x, y, z)).method_26215()) standing++;
                        }
                    }
                }
                // An exact match means the ruin removed no altar block and left nothing else
                // standing inside the box.
                assertEquals(altarBlocks.get(boss), standing, boss + ", seed " + seed);
            }
        }
        game.stop();
    }

    @Test
    void theTollAndTheStormcallAnswerAtRingsOnHigherGround(@TempDir Path world) {
        // The Sentinel's Ring needs ground at y 66 or more and the Deathbird's at y 70.
        System.setProperty("standin.surfaceY", "72");
        Game game = Game.start(world, null);
        System.clearProperty("standin.surfaceY");
        game.join("Tester");
        game.line("tp 440 73 296");
        game.line("tick 10");
        // The bell hangs one above the ring's centre.
        assertEquals(List.of("[bar] The toll answers. 2 more."), game.line("use block 440 71 296"));
        // The toll counts down over three uses: the first reports 2 more, this one 1 more, and the
        // third answers.
        assertEquals(List.of("[bar] The toll answers. 1 more."), game.line("use block 440 71 296"));
        assertEquals(List.of("[chat] The Toll is answered."), game.line("use block 440 71 296"));

        game.line("tp 568 73 360");
        game.line("tick 10");
        // The rod stands two above the centre and answers only in a thunderstorm.
        assertEquals(List.of("[bar] Take hold of the rod while the sky is breaking."), game.line("use block 568 72 360"));
        // The same use that was refused under a clear sky answers once the weather is thunder.
        game.line("weather thunder");
        assertEquals(List.of("[chat] The Stormcall is answered."), game.line("use block 568 72 360"));
        // One boss for the Toll plus one for the Stormcall makes 2.
        assertEquals(List.of("[chat] 2 boss(es) currently loaded."), game.line("/eldenreachboss active"));
        game.stop();
    }
}
