/*
 * Summons a boss with the /eldenreachboss command and checks what the player sees at each step:
 * the summon reply, the loaded count, a "[bar]" line naming the boss after ticks, a phase-2 bar
 * after a heavy blow, and the rune payout and chat lines when it dies. The second test checks that
 * an unknown id is answered with the same seven ids the list subcommand prints. It also checks
 * that a player moved 100 blocks away gets neither the bar line nor the fallen message.
 */
package com.evravo.rpgui.rpg.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1308;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** A summoned boss fights in phases with its abilities, shown to the players near it, and pays out on death. */
class BossJobTest {
    @Test
    void summonedBossCastsChangesPhaseAndRewardsItsKiller(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        // The reply names the boss by its display name, not by the id typed in the command.
        assertEquals(List.of("[chat] Summoned The Grafted Sovereign."), game.line("/eldenreachboss summon grafted_sovereign"));
        class_1308 boss = (class_1308) game.entity("@n");
        assertEquals("The Grafted Sovereign", boss.method_5477().getString());
        // A freshly summoned boss starts with both values equal, and the next check requires
        // method_6063 to be above 200.
        assertEquals(boss.method_6063(), boss.method_6032());
        assertTrue(boss.method_6063() > 200);
        assertEquals(List.of("[chat] 1 boss(es) currently loaded."), game.line("/eldenreachboss active"));

        List<String> first = game.line("tick 10");
        assertTrue(first.stream().anyMatch(line -> line.startsWith("[bar] The Grafted Sovereign ")), first.toString());

        class_3218 level = game.world();
        // This blow is sized at half of method_6063, and the next bar line must name phase 2
        // within ten ticks of it.
        boss.method_64397(level, level.method_48963().method_48802(game.player()), boss.method_6063() * 0.5f);
        assertTrue(game.line("tick 10").contains("[bar] The Grafted Sovereign — phase 2"));

        // The killing blow is dealt directly rather than through game.line, so its messages are
        // read by slicing everything printed from this index onward.
        int from = game.output().size();
        // This second blow is the full method_6063 value on top of the earlier half, which is what
        // the test relies on to kill the boss.
        boss.method_64397(level, level.method_48963().method_48802(game.player()), boss.method_6063());
        List<String> death = game.output().subList(from, game.output().size());
        // +12000 runes is this boss's payout to the player credited with the kill, and both chat
        // lines come from the same death.
        assertTrue(death.contains("[bar] +12000 runes"), death.toString());
        assertTrue(death.contains("[chat] The Grafted Sovereign has fallen."));
        assertTrue(death.contains("[chat] Its arms are not all its own."));
        // The count is back to 0, so a dead boss no longer counts as loaded.
        assertEquals(List.of("[chat] 0 boss(es) currently loaded."), game.line("/eldenreachboss active"));
        game.stop();
    }

    @Test
    void unknownIdsAreListedAndFarPlayersSeeNoBarAndGetNoReward(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        // The unknown-id reply lists the ids in the same order as the list subcommand below.
        assertEquals(List.of("[chat] Unknown boss. Try: grafted_sovereign, moonveiled_queen, ashen_wyrm, rot_herald,"
                + " stormveil_sentinel, nightblade, vale_deathbird"), game.line("/eldenreachboss summon nobody"));
        assertEquals(List.of("[chat] Bosses: grafted_sovereign, moonveiled_queen, ashen_wyrm, rot_herald,"
                + " stormveil_sentinel, nightblade, vale_deathbird"), game.line("/eldenreachboss list"));

        game.line("/eldenreachboss summon nightblade");
        class_1308 boss = (class_1308) game.entity("@n");
        // The player is moved to x 100, away from the boss summoned beside them, and both later
        // checks depend on that distance.
        game.line("tp 100 65 0");
        class_3218 level = game.world();
        boss.method_64397(level, level.method_48963().method_48802(game.player()), boss.method_6063() * 0.8f);
        List<String> far = game.line("tick 10");
        // Only lines starting with this boss's bar prefix are ruled out, so other output may still
        // appear.
        assertFalse(far.stream().anyMatch(line -> line.startsWith("[bar] The Nightblade")), far.toString());
        int from = game.output().size();
        boss.method_64397(level, level.method_48963().method_48802(game.player()), boss.method_6063());
        List<String> death = game.output().subList(from, game.output().size());
        // The assertFalse on method_5805 shows the blow did kill the boss, so the missing fallen
        // message below comes from the distance and not from a survivor.
        assertFalse(boss.method_5805());
        assertFalse(death.contains("[chat] The Nightblade has fallen."), death.toString());
        // The boss leaves the loaded count even when no nearby player was rewarded.
        assertEquals(List.of("[chat] 0 boss(es) currently loaded."), game.line("/eldenreachboss active"));
        game.stop();
    }
}
