/*
 * Plays one session that touches every kind of saved data, stops the game and checks that each
 * name in FILES was written under data/. It then starts a new Game on the same world folder and
 * checks each kind again through synced payloads and command replies. The @TempDir path is the
 * only thing carried across the restart, so both sessions must use it.
 */
package com.evravo.rpgui.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.network.PlayIntroPayload;
import com.evravo.rpgui.network.ProgressSyncPayload;
import com.evravo.rpgui.network.QuestSyncPayload;
import com.evravo.rpgui.rpg.RpgSyncPayload;
import com.evravo.rpgui.network.SkillTreeSyncPayload;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** Every kind of saved data is written when the game stops and read back when it starts again. */
class SavedStateJobTest {
    /**
     * One name for each kind of saved data; each must exist as data/<name>.dat in the world folder
     * after the first stop.
     */
    private static final List<String> FILES = List.of("evravo_progress", "evravo_quests", "evravo_skilltree", "evravo_rpg",
            "evravo_mob_levels", "evravo_structures", "evravo_arenas", "evravo_grace", "evravo_intro");

    @Test
    void everySavedStateComesBackAfterARestart(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("tick 60"); // a biome quest completes; the intro plays and marks the player seen
        game.line("/eldenreachintro release");
        game.line("/eldenreachskills max");
        game.line("/eldenreachtree unlockall");
        game.line("/eldenreachrunes give Tester 500");
        // The spawned zombie is what gives the mob-level debug reply after the restart a non-zero
        // count of saved profiles.
        game.line("spawn minecraft:zombie 3 65 0");
        game.line("select 8");
        // Resting at the campfire records one grace, the one counted after the restart.
        game.line("set 2 64 2 minecraft:campfire");
        game.line("use block 2 64 2");
        game.line("tp 232 61 43");
        game.line("tick 5");
        game.line("give minecraft:rotten_flesh 4");
        game.line("select 1");
        // The offering at the ring is answered once; after the restart the same offering is
        // refused with a two-day wait, which shows its timer was saved.
        assertEquals(List.of("[chat] The Offering of Flesh is answered."), game.line("use block 232 62 40"));
        game.line("tp 8 65 -120");
        game.line("tick 5");
        // The whole reply is kept, because after the restart it must be repeated word for word.
        List<String> built = game.line("/eldenreachlocate count");
        assertTrue(built.get(0).startsWith("[chat] 3 structure(s)"), built.toString()); // the ring, the shrine and a watchtower
        game.stop();
        for (String file : FILES) assertTrue(Files.exists(world.resolve("data/" + file + ".dat")), file);

        Game again = Game.start(world, null);
        again.join("Tester");
        assertFalse(again.lastReceived(ProgressSyncPayload.class).skillXp().isEmpty());
        assertTrue(again.lastReceived(QuestSyncPayload.class).quests().values().stream().anyMatch(QuestSyncPayload.Entry::completed));
        assertFalse(again.lastReceived(SkillTreeSyncPayload.class).unlocked().isEmpty());
        // The 500 given runes must come back, and the check allows more.
        assertTrue(again.lastReceived(RpgSyncPayload.class).counters().get("runes") >= 500);
        assertFalse(again.line("/eldenreachmob debug").get(0).endsWith(" 0 saved profiles."));
        assertEquals(built, again.line("/eldenreachlocate count"));
        assertEquals(List.of("[chat] 1 arena(s) have been raised in this world."), again.line("/eldenreacharena count"));
        assertEquals("[chat] 1 grace(s) found:", again.line("/eldenreachgrace").get(0));
        again.line("tp 232 61 43");
        again.line("give minecraft:rotten_flesh 4");
        assertEquals(List.of("[bar] The ring is still. Return in 2 days."), again.line("use block 232 62 40"));
        again.line("tick 60");
        // Because the intro flag was saved, sixty ticks pass without the server sending
        // PlayIntroPayload again.
        assertNull(again.lastReceived(PlayIntroPayload.class));
        again.stop();
    }
}
