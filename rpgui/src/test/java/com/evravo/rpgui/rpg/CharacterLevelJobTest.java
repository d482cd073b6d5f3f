/*
 * Checks the character layer in a scripted game. It covers character XP from kills, levels worth 5
 * attribute points each, spending and refunding points, class choice, the death penalty, mana
 * after respawn and over time, kill streaks and rested XP. State comes mostly from the last
 * RpgSyncPayload. Client requests go out through ClientPlayNetworking and are handled during the
 * tick that send runs next. Admin subcommands of the rpg command set levels, XP, rested bank,
 * class and mana directly. A player at permission level 0 is refused them.
 */
package com.evravo.rpgui.rpg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.compat.Attributes;
import com.evravo.rpgui.progress.ProgressState;
import com.evravo.rpgui.progress.SkillType;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1309;
import net.minecraft.class_8710;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** Character XP, levels and attribute points, class choice, respec, death penalty, passives, mana and rest. */
class CharacterLevelJobTest {
    /**
     * Shared setup: join, 51 ticks, then the intro release command, so the character starts past
     * the intro.
     */
    private static Game play(Path world, String name) {
        Game game = Game.start(world, null);
        game.join(name);
        game.line("tick 51");
        game.line("/eldenreachintro release");
        return game;
    }

    private static RpgSyncPayload sync(Game game) {
        return game.lastReceived(RpgSyncPayload.class);
    }

    /** What the player was shown, leaving out payloads the client has no receiver for yet. */
    private static List<String> said(Game game, String line) {
        // The remaining lines keep their order, so tests can compare whole lists of what was
        // shown.
        return game.line(line).stream().filter(printed -> !printed.startsWith("[payload]")).toList();
    }

    private static List<String> send(Game game, class_8710 payload) {
        // The payload leaves from the client side, and the tick that follows is when the server
        // acts on it. The returned lines are that tick's output.
        ClientPlayNetworking.send(payload);
        return said(game, "tick");
    }

    private static String spawn(Game game) {
        // The second word of the spawn output is the entity id used by later entity, attack and
        // mob commands.
        return game.line("spawn minecraft:zombie").get(0).split(" ")[1];
    }

    private static List<String> kill(Game game) {
        String id = spawn(game);
        ((class_1309) game.entity(id)).method_6033(0.1F);
        return game.line("attack " + id);
    }

    @Test
    void killsLevelsPointsClassRespecDeathAndStatus(@TempDir Path world) {
        Game game = play(world, "Leveler");
        long before = sync(game).characterXp();
        kill(game);
        // One kill raises character XP and sets total_kills to 1.
        assertTrue(sync(game).characterXp() > before);
        assertEquals(1L, sync(game).counters().get("total_kills"));

        int level = sync(game).level();
        assertTrue(game.line("/eldenreachrpg admin levelup Leveler")
                .contains("[chat] Character level " + (level + 1) + " reached! 5 attribute points earned."));
        int points = sync(game).attributePoints();
        // Points equal 5 times the level read before the level-up. For example, level 1 rising to
        // 2 gives 5 points.
        assertEquals(5 * level, points);

        float health = game.player().method_6063();
        send(game, new AllocateAttributePayload("vitality"));
        // One vitality point raises method_6063 by 2, is recorded in allocations and takes one
        // point.
        assertEquals(health + 2, game.player().method_6063(), 1e-4);
        assertEquals(Map.of("vitality", 1), sync(game).allocations());
        assertEquals(points - 1, sync(game).attributePoints());

        assertTrue(send(game, new ChooseClassPayload("warrior")).contains("[chat] You are now a Warrior!"));
        assertEquals("warrior", sync(game).classId());
        // After choosing Warrior, the armor value from Attributes reads 4.12, that is 4.0 plus
        // 0.12.
        assertEquals(4.0, Attributes.ARMOR.valueOn(game.player()) - 0.12, 1e-6);
        // Respec empties allocations and gives the spent point back, so the count returns to the
        // full total.
        assertTrue(send(game, new RespecAttributesPayload()).contains("[chat] All purchased attribute points were refunded."));
        assertEquals(Map.of(), sync(game).allocations());
        assertEquals(points, sync(game).attributePoints());

        game.line("/eldenreachrpg admin xp Leveler 50");
        game.line("tick 10");
        long xp = sync(game).characterXp();
        // After 50 admin XP, death takes 5 character XP and says the level is protected.
        assertTrue(game.line("die").contains("[chat] Death penalty: -5 character XP (your level is protected)."));
        game.line("respawn");
        assertEquals(xp - 5, sync(game).characterXp());
        // Respawn sets mana to a quarter of the max, and 20 ticks add 1.5. With a max of 100 that
        // is 25, then 26.5.
        assertEquals(sync(game).maxMana() * 0.25, sync(game).mana(), 1e-6);
        game.line("tick 20");
        assertEquals(sync(game).maxMana() * 0.25 + 1.5, sync(game).mana(), 1e-6);
        game.line("/eldenreachrpg admin refill Leveler");
        assertEquals(sync(game).maxMana(), sync(game).mana(), 1e-6);

        // The status line sums up the test: the new level, Warrior, XP after the penalty, the
        // refunded points, full mana, no rest or streak, one kill and one death.
        assertEquals(List.of("[chat] Leveler: level " + (level + 1) + ", class Warrior, XP " + (xp - 5) + ", points " + points
                + ", mana " + Math.round(sync(game).maxMana()) + "/" + Math.round(sync(game).maxMana())
                + ", rested 0, streak 0, kills 1, deaths 1"), said(game, "/eldenreachrpg status"));
        game.stop();
    }

    @Test
    void streaksRestedXpAndTheLevelFloorOnDeath(@TempDir Path world) {
        Game game = play(world, "Streaker");
        for (int i = 0; i < 4; i++) kill(game);
        // The fifth kill in a row prints the 5-streak bonus of 12% character XP and sets
        // best_kill_streak to 5.
        assertTrue(kill(game).contains("[bar] 5 kill streak! +12% character XP"));
        assertEquals(5L, sync(game).counters().get("best_kill_streak"));

        game.line("/eldenreachrpg admin rested Streaker 1000");
        long xp = sync(game).characterXp();
        // With 1000 rested XP banked, the kill's whole character XP gain equals twice the amount
        // drawn from the bank. For example, drawing 10 adds 20.
        kill(game);
        long bank = 1000 - sync(game).counters().get("rested_xp");
        assertTrue(bank > 0);
        assertEquals(xp + 2 * bank, sync(game).characterXp());

        game.line("/eldenreachrpg admin levelup Streaker");
        xp = sync(game).characterXp();
        // Right after a level-up, death prints no penalty and leaves character XP as it was, while
        // the kill streak still drops to 0.
        assertTrue(game.line("die").stream().noneMatch(line -> line.contains("Death penalty")));
        assertEquals(0L, sync(game).counters().get("kill_streak"));
        // The stored RpgPlayerState agrees with the sync, with characterXp unchanged.
        assertEquals(xp, RpgPlayerState.get(game.server()).getData(game.player().method_5667()).characterXp);

        game.line("respawn");
        // The bank is emptied first, so the rejoin message shows only what the time away added.
        game.line("/eldenreachrpg admin rested Streaker 0");
        UUID id = game.player().method_5667();
        game.leave();
        // lastSeenEpochMillis is set back 3 600 000 ms, one hour, while the player is away. The
        // rejoin then banks 300 rested XP.
        RpgPlayerState.get(game.server()).getData(id).lastSeenEpochMillis = System.currentTimeMillis() - 3_600_000L;
        game.join("Streaker");
        assertTrue(game.output().contains("[chat] Well rested: 300 bonus character XP banked."));
        game.stop();
    }

    @Test
    void refusalsForPointsClassesAndRespecAndTheAdminGate(@TempDir Path world) {
        Game game = play(world, "Refused");
        assertEquals(List.of("[chat] Reset RPG character for Refused."), said(game, "/eldenreachrpg admin reset Refused"));
        // After the admin reset there are no points to spend and nothing to refund.
        assertEquals(List.of("[bar] No attribute points to spend."), send(game, new AllocateAttributePayload("vitality")));
        assertEquals(List.of("[bar] You have no allocated attributes to refund."), send(game, new RespecAttributesPayload()));
        assertEquals(List.of("[bar] Unknown class."), send(game, new ChooseClassPayload("bard")));
        send(game, new ChooseClassPayload("warrior"));
        // Once chosen, a class cannot be changed by the player; only the admin class subcommands
        // reset or set it.
        assertEquals(List.of("[bar] Your class is already Warrior. Only an administrator can reset it."),
                send(game, new ChooseClassPayload("mage")));
        // The admin path checks the class id too and names the unknown id in its reply.
        assertEquals(List.of("[chat] Unknown class id: bard"), said(game, "/eldenreachrpg admin class set Refused bard"));
        assertEquals(List.of("[chat] Class for Refused is now unchosen."), said(game, "/eldenreachrpg admin class reset Refused"));
        assertEquals(List.of("[chat] Class for Refused is now Mage."), said(game, "/eldenreachrpg admin class set Refused mage"));

        // A Mage's 3 Wisdom raise skill XP by 9 %: a log's 6 Woodcutting XP becomes 7.
        game.line("set 2 64 2 minecraft:oak_log");
        game.line("break 2 64 2");
        assertEquals(7L, ProgressState.get(game.server()).xp(game.player().method_5667(), SkillType.WOODCUTTING));

        game.line("op 0");
        // At permission level 0 the command itself is known, but its admin literal is rejected as
        // an argument, and the level stays 1.
        assertEquals(List.of("[chat] Incorrect argument for command: 'admin' after 'eldenreachrpg'"),
                game.line("/eldenreachrpg admin xp Refused 100"));
        assertEquals(1, sync(game).level());
        game.stop();
    }

    @Test
    void aWarriorLowOnHealthStrikesAgainAndStealsLife(@TempDir Path world) {
        Game game = play(world, "Berserk");
        send(game, new ChooseClassPayload("warrior"));
        String id = spawn(game);
        // The zombie goes through the mob unlevel command and 20 ticks run. Its method_6033 is
        // then set from its own method_6063, so the damage is the gap between the two after one
        // attack.
        game.line("/eldenreachmob unlevel " + id);
        class_1309 zombie = (class_1309) game.entity(id);
        game.line("tick 20");
        zombie.method_6033(zombie.method_6063());
        // The player's method_6033(5) sets up the low state. A method_6032 reading above 5
        // afterwards is the life-steal check.
        game.player().method_6033(5);
        game.line("attack " + id);
        // The vanilla hit and a quarter more (a critical hit adds half as much again).
        double damage = Attributes.ATTACK_DAMAGE.valueOn(game.player());
        // For example, with an attack damage of 8 the zombie must lose at least 10.
        assertTrue(zombie.method_6063() - zombie.method_6032() >= 1.25 * damage - 1e-3);
        assertTrue(game.player().method_6032() > 5);
        game.stop();
    }
}
