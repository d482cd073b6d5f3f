/*
 * Checks the rune purse and bloodstains: runes given by command drop where the player dies, show
 * in /eldenreachrunes and the synced counters, and come back when the living player walks close
 * enough. The second test covers a new death replacing the old stain, dying empty-handed, the
 * clearstain subcommand, the dead recovering nothing, the billion cap and the operator requirement
 * on give. dieAt chains teleport, die and respawn so the player is alive again for the next step.
 */
package com.evravo.rpgui.rpg.rune;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.network.IntroFinishedPayload;
import com.evravo.rpgui.network.PlayIntroPayload;
import com.evravo.rpgui.rpg.RpgSyncPayload;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

class RuneJobTest {
    private Game game;

    @AfterEach
    void stop() {
        game.stop();
    }

    private Map<String, Long> counters() {
        return game.lastReceived(RpgSyncPayload.class).counters();
    }

    /**
     * Only the lines printed by die are returned, since the drop and fade messages appear there.
     */
    private List<String> dieAt(int x, int z) {
        game.line("tp " + x + " 65 " + z);
        List<String> printed = game.line("die");
        game.line("respawn");
        return printed;
    }

    @Test
    void runesDroppedAtDeathComeBackWhenThePlayerWalksToTheStain(@TempDir Path dir) {
        game = Game.start(dir, null);
        game.join("Tester");
        assertTrue(game.line("/eldenreachrunes give Tester 500").contains("[chat] Gave 500 runes to Tester."));
        assertTrue(dieAt(10, 10).contains("[chat] You dropped 500 runes at 10, 65, 10."));
        assertTrue(game.line("/eldenreachrunes").contains(
                "[chat] Runes: 0 (lifetime 500) | bloodstain: 500 at 10, 65, 10 in minecraft:overworld"));
        assertEquals(1, counters().get("bloodstain_present"));
        assertEquals(10, counters().get("bloodstain_x"));

        while (game.lastReceived(PlayIntroPayload.class) == null) game.line("tick");
        // The intro payload is awaited tick by tick and then answered with IntroFinishedPayload
        // before any walking is checked.
        ClientPlayNetworking.send(new IntroFinishedPayload());
        // The check below puts the spot reached by walk 8 8 at 2.8 blocks from the stain, which is
        // too far for recovery.
        game.line("walk 8 8");
        assertFalse(String.join("\n", game.line("tick 10")).contains("Recovered"), "2.8 blocks off is too far");
        List<String> printed = game.line("walk 2 2");
        // The walk's own lines and the following ticks are collected together, because the
        // recovery message may come in either.
        printed.addAll(game.line("tick 10"));
        assertTrue(printed.contains("[chat] Recovered 500 runes."));
        assertEquals(0, counters().get("bloodstain_runes"));
        // The purse holds at least 500, as the recovered runes are added to whatever it already
        // held.
        assertTrue(counters().get("runes") >= 500);
    }

    @Test
    void aSecondDeathForfeitsTheOldStainAndTheDeadRecoverNothing(@TempDir Path dir) {
        game = Game.start(dir, null);
        game.join("Tester");
        game.line("/eldenreachrunes give Tester 300");
        dieAt(10, 10);
        game.line("/eldenreachrunes give Tester 200");
        // The second death drops only the 200 given since the first death, and the 300 left in the
        // first stain are lost.
        List<String> printed = dieAt(20, 20);
        assertTrue(printed.contains("[chat] You dropped 200 runes at 20, 65, 20."));
        assertTrue(printed.contains("[chat] Your previous bloodstain faded. 300 runes are lost forever."));
        // Dying with an empty purse drops nothing but still fades the 200-rune stain.
        assertEquals(List.of("[chat] Your previous bloodstain faded. 200 runes are lost forever."),
                dieAt(30, 30).stream().filter(l -> l.contains("runes")).toList(), "dying empty-handed wipes the stain");
        assertEquals(0, counters().get("bloodstain_present"));

        game.line("/eldenreachrunes give Tester 50");
        dieAt(40, 40);
        assertTrue(game.line("/eldenreachrunes clearstain Tester").contains("[chat] Cleared the bloodstain of Tester."));
        // Worked: lifetime counts all runes given, 300 + 200 + 50 = 550, including those lost or
        // cleared.
        assertTrue(game.line("/eldenreachrunes").contains("[chat] Runes: 0 (lifetime 550)"));

        game.line("/eldenreachrunes give Tester 70");
        // No respawn follows, so the player stays dead through the ticks below.
        game.line("die");
        assertFalse(String.join("\n", game.line("tick 20")).contains("Recovered"), "the dead recover nothing");

        // Worked: the 70 already held plus a billion plus 5 still reads exactly 1,000,000,000,
        // because the purse is capped.
        game.line("/eldenreachrunes give Tester 1000000000");
        game.line("/eldenreachrunes give Tester 5");
        assertEquals(1_000_000_000L, counters().get("runes"), "the purse holds at most a billion");
        // At op level 0 the give subcommand is rejected as an argument error.
        game.line("op 0");
        assertTrue(game.line("/eldenreachrunes give Tester 5").get(0).startsWith("[chat] Incorrect argument"));
    }
}
