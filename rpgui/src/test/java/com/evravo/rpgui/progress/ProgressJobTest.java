/*
 * Checks skill progress in a scripted game. Each player action adds XP to one skill: attacks, hits
 * taken, block breaks, sprinting and XP pickups. The XP is read back from ProgressState by the
 * player's id. Both tests act only after play has joined the player, run 51 ticks and sent the
 * intro release command. Level-up announcements show in the chat of a later tick. The sync payload
 * keys skill XP by lowercase name, so checks on either one follow a tick command.
 */
package com.evravo.rpgui.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.network.ProgressSyncPayload;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1294;
import net.minecraft.class_1309;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** Skill XP from what the player does, levels with their perks, the sync and the skill commands. */
class ProgressJobTest {
    /**
     * Shared setup for both tests: it joins the named player, runs 51 ticks and only then sends
     * the intro release command.
     */
    private static Game play(Path world, String name) {
        Game game = Game.start(world, null);
        game.join(name);
        game.line("tick 51");
        game.line("/eldenreachintro release");
        return game;
    }

    /**
     * Reads the stored XP straight from the server-side ProgressState, so it does not wait for a
     * sync payload.
     */
    private static long xp(Game game, SkillType skill) {
        return ProgressState.get(game.server()).xp(game.player().method_5667(), skill);
    }

    @Test
    void everyActionFeedsItsSkillAndTheCommandsMaxAndReset(@TempDir Path world) {
        Game game = play(world, "Skiller");
        // Agility is sampled after setup and used as the baseline, because the check below expects
        // exactly 20 more than this and not 20 in total.
        long agility = xp(game, SkillType.AGILITY);
        game.line("spawn minecraft:zombie");
        ((class_1309) game.entity("@n")).method_6033(1);
        game.line("attack @n");
        game.line("hurt 4");
        // This makes one break of each of five blocks. The expected XP is Woodcutting 6 from the
        // log, Mining 5 from the stone, Farming 5 from the wheat at age 7, and Foraging 4 from the
        // grass and sapling together.
        for (String block : new String[]{"oak_log", "stone", "wheat age=7", "short_grass", "oak_sapling"}) {
            game.line("set 2 64 2 minecraft:" + block);
            game.line("break 2 64 2");
        }
        // The sprint of 20 accounts for the 20 Agility XP. Walking earns nothing, as the second
        // test shows with a walk of 20.
        game.line("sprint 20 0");
        game.line("walk 2 0");
        // The pickup itself prints nothing; the Magic level-up line appears only in the next
        // tick's output.
        assertTrue(game.line("xp 60").isEmpty());
        assertTrue(game.line("tick 20").contains("[chat] Magic reached level 2!"));

        // Combat is only bounded from below, while Defense is checked exactly at 8 after the hurt
        // of 4.
        assertTrue(xp(game, SkillType.COMBAT) > 40);
        assertEquals(8, xp(game, SkillType.DEFENSE));
        assertEquals(6, xp(game, SkillType.WOODCUTTING));
        assertEquals(5, xp(game, SkillType.MINING));
        assertEquals(5, xp(game, SkillType.FARMING));
        assertEquals(4, xp(game, SkillType.FORAGING));
        assertEquals(agility + 20, xp(game, SkillType.AGILITY));
        assertTrue(xp(game, SkillType.MAGIC) >= 60);
        game.line("tick 10");
        assertEquals(xp(game, SkillType.MINING), game.lastReceived(ProgressSyncPayload.class).skillXp().get("mining"));

        // At permission level 0 the dispatcher does not know the skills command at all, so the
        // reply is the unknown-command error.
        game.line("op 0");
        assertEquals(List.of("[chat] Unknown or incomplete command: unknown command 'eldenreachskills'"),
                game.line("/eldenreachskills max"));
        game.line("op 4");
        assertTrue(game.line("/eldenreachskills max").contains("[chat] All skills maxed."));
        // After max, the payload carries 73 500 XP for combat. The player's method_6063 value
        // reads 30, and the two effects checked next are present.
        assertEquals(73_500L, game.lastReceived(ProgressSyncPayload.class).skillXp().get("combat"));
        assertEquals(30.0F, game.player().method_6063(), 0.01F);
        assertTrue(game.player().hasEffect(class_1294.field_5925) && game.player().hasEffect(class_1294.field_5923));

        assertTrue(game.line("/eldenreachskills reset").contains("[chat] Skills reset."));
        // Reset sends an empty map rather than zeros and brings method_6063 down to 20.2.
        assertEquals(Map.of(), game.lastReceived(ProgressSyncPayload.class).skillXp());
        assertEquals(20.2F, game.player().method_6063(), 0.01F);
        // No Magic level-up line is still queued after the reset, and Magic reads 0.
        assertFalse(game.line("tick 20").contains("[chat] Magic reached level 2!"));
        assertEquals(0, xp(game, SkillType.MAGIC));
        game.stop();
    }

    @Test
    void unripeCropsWalkingAndFlyingEarnNothingAndABigGainAnnouncesTheLevelReached(@TempDir Path world) {
        Game game = play(world, "Loafer");
        long agility = xp(game, SkillType.AGILITY);
        game.line("set 2 64 2 minecraft:wheat age=3");
        game.line("break 2 64 2");
        game.line("walk 20 0");
        // With field_7479 set, the sprint of 20 adds no Agility XP, as the baseline check shows.
        // The flag is cleared again before the tick.
        game.player().method_31549().field_7479 = true;
        game.line("sprint 20 0");
        game.player().method_31549().field_7479 = false;
        game.line("tick 20");
        // Wheat at age 3 is unripe, so breaking it gives neither Farming nor Foraging XP.
        assertEquals(0, xp(game, SkillType.FARMING));
        assertEquals(0, xp(game, SkillType.FORAGING));
        assertEquals(agility, xp(game, SkillType.AGILITY));

        // A gain of 400 lifts Magic across several levels in one go. Only the level finally
        // reached, 4, is announced, not each level passed on the way.
        game.line("xp 400");
        List<String> printed = game.line("tick 20");
        assertTrue(printed.contains("[chat] Magic reached level 4!"), printed.toString());
        assertFalse(printed.contains("[chat] Magic reached level 2!"));
        game.stop();
    }
}
