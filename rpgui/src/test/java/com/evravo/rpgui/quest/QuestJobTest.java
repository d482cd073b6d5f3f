/*
 * Runs quest chains in a scripted game and reads their state from the last QuestSyncPayload. Each
 * quest id there maps to an entry of progress, goal and completed flag. Kills, block breaks,
 * gaining items, travelling far out and maxing skills each advance a quest. Completion prints a
 * chat line listing the rewards, and rewards such as XP levels and skill XP really are granted. A
 * later step stays at zero while the one before it is open, and items held before it opens do not
 * count. The quest reset command returns entries to zero and not completed.
 */
package com.evravo.rpgui.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.network.QuestSyncPayload;
import com.evravo.rpgui.progress.ProgressState;
import com.evravo.rpgui.progress.SkillType;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1309;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** Kill, mine, gather, biome and skill quests progress and complete along their chains. */
class QuestJobTest {
    /**
     * Returns the entry from the most recent sync, so it shows server state only as of the last
     * payload; several callers run a tick first.
     */
    private static QuestSyncPayload.Entry quest(Game game, String id) {
        return game.lastReceived(QuestSyncPayload.class).quests().get(id);
    }

    /**
     * The entity id is the second word of the spawn output. The helper calls method_6033(0.1F) on
     * the zombie, attacks once and returns that attack's output, where completion lines appear.
     */
    private static List<String> kill(Game game) {
        String id = game.line("spawn minecraft:zombie").get(0).split(" ")[1];
        ((class_1309) game.entity(id)).method_6033(0.1F);
        return game.line("attack " + id);
    }

    @Test
    void questsOfEveryKindCompleteWithRewardsAndResetClearsThem(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Quester");
        // The first quest completes during the setup ticks, before the release, and its 3 XP
        // levels show in field_7520.
        assertTrue(game.line("tick 51").contains("[chat] Quest complete: Home on the Plains — 4x Cooked Porkchop + 3 XP levels + 120 Agility XP"));
        game.line("/eldenreachintro release");
        assertEquals(3, game.player().field_7520);

        // Four kills leave wp1 at 4 of 5, while wp2 with its goal of 20 reads 0 as long as wp1 is
        // open.
        for (int i = 0; i < 4; i++) kill(game);
        game.line("tick 20");
        assertEquals(new QuestSyncPayload.Entry(4, 5, false), quest(game, "wp1"));
        assertEquals(new QuestSyncPayload.Entry(0, 20, false), quest(game, "wp2"));
        long combat = ProgressState.get(game.server()).xp(game.player().method_5667(), SkillType.COMBAT);
        // The fifth kill completes wp1. The reward's 120 Combat XP comes on top of the kill's own
        // XP, hence at least and not exactly.
        assertTrue(kill(game).contains("[chat] Quest complete: First Blood — 4x Cooked Porkchop + 3 XP levels + 120 Combat XP"));
        assertTrue(ProgressState.get(game.server()).xp(game.player().method_5667(), SkillType.COMBAT) >= combat + 120);
        assertEquals(new QuestSyncPayload.Entry(5, 5, true), quest(game, "wp1"));

        // Each stone is placed and broken 32 times at the same spot, which completes sm1.
        for (int i = 0; i < 32; i++) {
            game.line("set 2 64 2 minecraft:stone");
            game.line("break 2 64 2");
        }
        game.line("tick 20");
        assertTrue(quest(game, "sm1").completed());

        // Receiving 16 wheat by give is enough to complete the Farming quest on the next tick.
        game.line("give minecraft:wheat 16");
        assertTrue(game.line("tick 20").contains("[chat] Quest complete: Amber Waves — 4x Cooked Porkchop + 3 XP levels + 120 Farming XP"));

        // Travelling to z 600 completes the next travel quest on the following tick.
        game.line("tp 0 65 600");
        assertTrue(game.line("tick 20").contains("[chat] Quest complete: Into the Woods — 1x Emerald + 4 XP levels + 240 Agility XP"));

        // Maxing every skill completes ih10 on the next tick.
        game.line("/eldenreachskills max");
        List<String> printed = game.line("tick 20");
        assertTrue(printed.contains("[chat] Quest complete: World Ender — 4x Diamond, 1x Enchanted Golden Apple + 16 XP levels + 1200 Mining XP"));
        assertTrue(quest(game, "ih10").completed());

        // After reset wp1 is back at 0 of 5 and ih10 is no longer completed.
        assertTrue(game.line("/eldenreachquest reset").contains("[chat] Evravo quest progress reset."));
        assertEquals(new QuestSyncPayload.Entry(0, 5, false), quest(game, "wp1"));
        assertFalse(quest(game, "ih10").completed());
        game.stop();
    }

    @Test
    void laterStepsWaitForTheirPrerequisiteAndItemsHeldBeforeDoNotCount(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Wanderer");
        // The 16 wheat are given before the setup ticks, so they are already held when hh1 opens
        // and add nothing to it.
        game.line("give minecraft:wheat 16");
        game.line("tick 51");
        game.line("/eldenreachintro release");
        // Travelling to z 1100 completes Dune Sea. wm3, the step after it, starts at 0 of 1.
        game.line("tp 0 65 1100");
        assertTrue(game.line("tick 20").stream().anyMatch(line -> line.startsWith("[chat] Quest complete: Dune Sea")));
        assertEquals(new QuestSyncPayload.Entry(0, 1, false), quest(game, "wm3"));
        assertEquals(0, quest(game, "hh1").progress());

        // Only these 5 wheat, gained after hh1 opened, count toward it.
        game.line("give minecraft:wheat 5");
        game.line("tick 20");
        assertEquals(5, quest(game, "hh1").progress());
        game.stop();
    }
}
