package com.evravo.rpgui.world.arena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** S15: the rite at a raised boss ring summons its boss; refused rites cost nothing. */
class ArenaJobTest {
    @Test
    void offeringAtTheSovereignsRingSummonsItsBossOnceUntilReady(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        assertEquals(List.of("[chat] You are not standing in an arena."), game.line("/eldenreacharena"));
        game.line("tp 232 61 43");
        game.line("tick 10");
        assertEquals(List.of("[chat] 1 arena(s) have been raised in this world."), game.line("/eldenreacharena count"));
        assertEquals(List.of("[chat] The Grafted Sovereign — The Offering of Flesh: Lay four measures of dead flesh upon the altar."),
                game.line("/eldenreacharena"));

        // The altar is the ring's centre, two blocks below the ground.
        game.line("give minecraft:rotten_flesh 3");
        assertEquals(List.of("[bar] Lay four measures of dead flesh upon the altar."), game.line("use block 232 62 40"));
        game.line("give minecraft:rotten_flesh 2");
        assertEquals(List.of("[chat] The Offering of Flesh is answered."), game.line("use block 232 62 40"));
        assertEquals(1, game.player().method_6047().method_7947());
        assertEquals(List.of("[chat] 1 boss(es) currently loaded."), game.line("/eldenreachboss active"));

        game.line("give minecraft:rotten_flesh 4");
        assertEquals(List.of("[bar] The ring is still. Return in 3 days."), game.line("use block 232 62 40"));
        game.line("/eldenreacharena ready");
        assertEquals(List.of("[bar] Something already walks this ring."), game.line("use block 232 62 40"));
        assertEquals(5, game.player().method_6047().method_7947());
        game.stop();
    }

    @Test
    void moonlitVigilIsBrokenByDaylightAndAnsweredAfterANightAlone(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("tp 376 62 138");
        game.line("time 14000");
        game.line("tick 100");
        game.line("time 1000");
        assertTrue(game.line("tick 10").contains("[bar] Stand alone upon the dais, under a night sky, and wait."));

        game.line("time 14000");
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
        for (int x = 16; x < 32; x++) {
            for (int z = 160; z < 176; z++) {
                for (int y = 54; y <= 72; y++) {
                    if (game.world().method_8320(new class_2338(x, y, z)).method_26204() == class_2246.field_22110) lamps.add(new class_2338(x, y, z));
                }
            }
        }
        assertTrue(lamps.size() > 1, lamps.toString());
        for (class_2338 lamp : lamps.subList(0, lamps.size() - 1)) {
            assertEquals(List.of("[bar] Put out every lamp in the ring."),
                    game.line("break " + lamp.method_10263() + " " + lamp.method_10264() + " " + lamp.method_10260()));
        }
        class_2338 last = lamps.get(lamps.size() - 1);
        assertEquals(List.of("[chat] The Dousing is answered."),
                game.line("break " + last.method_10263() + " " + last.method_10264() + " " + last.method_10260()));
        game.stop();
    }
}
