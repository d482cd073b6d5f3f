/*
 * Opens the skill tree and the quest journal with their keys and checks both against what the
 * server last synced: SkillTreeSyncPayload for points and unlocked nodes, and QuestSyncPayload for
 * quest progress. A node is ranked up in two steps, a first click that only selects it and a
 * second click on the selected node, and the tests depend on that order.
 */
package com.evravo.rpgui.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.network.QuestSyncPayload;
import com.evravo.rpgui.network.SkillTreeSyncPayload;
import com.evravo.rpgui.quest.Quests;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** The skill tree screen (key K) and the quest journal (key J). */
class ScreenJobTest {
    private static List<String> frame(Game game) {
        game.line("shot");
        return game.client().text();
    }

    @Test
    void skillTreeRanksUpANodeOnTheSecondClickAndRespecs(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("tick");
        // The player starts with points to spend, and this count is the baseline for both the
        // rank-up and the refund.
        int points = game.lastReceived(SkillTreeSyncPayload.class).availablePoints();
        assertTrue(points > 0);
        game.line("key k");
        game.line("tick");
        assertInstanceOf(SkillTreeScreen.class, game.client().client().field_1755);
        assertTrue(frame(game).contains("Points available: " + points));

        // The first tier of the first branch of Might: its node is 24 pixels square at x 199, y 98.
        game.line("click 211 110");
        // The first click only selects the node, so the synced points are unchanged.
        assertEquals(points, game.lastReceived(SkillTreeSyncPayload.class).availablePoints());
        game.line("click 211 110");
        SkillTreeSyncPayload ranked = game.lastReceived(SkillTreeSyncPayload.class);
        assertEquals(1, ranked.unlocked().size());
        assertTrue(frame(game).contains("Points available: " + ranked.availablePoints()));
        assertTrue(ranked.availablePoints() < points);

        // The click at 790 458 gives back the spent points, bringing the count to its starting
        // value.
        game.line("click 790 458");
        assertEquals(points, game.lastReceived(SkillTreeSyncPayload.class).availablePoints());
        // A second K press closes the tree.
        game.line("key k");
        assertNull(game.client().client().field_1755);
        game.stop();
    }

    @Test
    void questJournalListsTheSyncedProgress(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("tick 20");
        game.line("key j");
        game.line("tick");
        assertInstanceOf(QuestJournalScreen.class, game.client().client().field_1755);
        List<String> text = frame(game);
        // The quest is found by its title, so the check does not depend on how ids are written.
        String id = Quests.ALL.stream().filter(quest -> quest.title().equals("Quickstep")).findFirst().orElseThrow().id();
        QuestSyncPayload.Entry quickstep = game.lastReceived(QuestSyncPayload.class).quests().get(id);
        // lastIndexOf takes the title's last appearance on screen, and the progress line two lines
        // below reads "progress / amount", for example "0 / 5".
        int at = text.lastIndexOf("Quickstep");
        assertTrue(at >= 0, text.toString());
        assertEquals(quickstep.progress() + " / " + quickstep.amount(), text.get(at + 2));
        game.line("key escape");
        assertNull(game.client().client().field_1755);
        game.stop();
    }

    @Test
    void aFirstClickOnAnotherNodeMovesTheSelectionAndSwitchingTabsClearsIt(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("tick");
        game.line("key k");
        game.line("tick");
        game.line("shot");
        // First tiers of Might's first and second branches (columns 138 pixels apart), then the Warding tab.
        game.line("click 211 110");
        // A first click on a node in another branch only moves the selection, so nothing unlocks.
        game.line("click 349 110");
        assertTrue(game.lastReceived(SkillTreeSyncPayload.class).unlocked().isEmpty());
        // Switching to another tab and back clears the selection, so the next click on the node
        // selects it again, and only the click after that unlocks it.
        game.line("click 74 87");
        game.line("click 74 61");
        game.line("click 349 110");
        assertTrue(game.lastReceived(SkillTreeSyncPayload.class).unlocked().isEmpty());
        game.line("click 349 110");
        assertEquals(1, game.lastReceived(SkillTreeSyncPayload.class).unlocked().size());
        game.stop();
    }
}
