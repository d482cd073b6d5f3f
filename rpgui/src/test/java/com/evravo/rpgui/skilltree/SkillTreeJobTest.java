/*
 * Checks the skill tree through client payloads and the /eldenreachtree command.
 * SkillTreeRankUpPayload buys a node, while SkillTreeRespecPayload or the respec subcommand
 * refunds all points. Each change is followed by a SkillTreeSyncPayload and a matching change in
 * attack damage. The second test walks the refusal reasons: nothing to respec, unknown node,
 * missing previous rank, a sealed branch, a rank already held and too few points. It then checks
 * that unlockall needs operator permission.
 */
package com.evravo.rpgui.skilltree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.compat.Attributes;
import com.evravo.rpgui.network.SkillTreeRankUpPayload;
import com.evravo.rpgui.network.SkillTreeRespecPayload;
import com.evravo.rpgui.network.SkillTreeSyncPayload;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1294;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** Nodes are bought with skill points from the client, respecced, and their effects applied. */
class SkillTreeJobTest {
    private static List<String> rankUp(Game game, String node) {
        // The send is followed by one tick so that the reply lines can be returned.
        ClientPlayNetworking.send(new SkillTreeRankUpPayload(node));
        return game.line("tick");
    }

    @Test
    void rankUpRespecAndTheTreeCommands(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Ranker");
        double damage = Attributes.ATTACK_DAMAGE.valueOn(game.player());

        assertTrue(rankUp(game, "might/bloodletter/1").containsAll(List.of("[bar] Learned Bloodletter I", "[chat]   +4% Attack Damage")));
        assertEquals(new SkillTreeSyncPayload(Set.of("might/bloodletter/1"), 1, 2), game.lastReceived(SkillTreeSyncPayload.class));
        assertTrue(Attributes.ATTACK_DAMAGE.valueOn(game.player()) > damage);

        ClientPlayNetworking.send(new SkillTreeRespecPayload());
        assertTrue(game.line("tick").contains("[chat] Your skills are unlearned. Every point is yours again."));
        assertEquals(new SkillTreeSyncPayload(Set.of(), 2, 2), game.lastReceived(SkillTreeSyncPayload.class));
        // After respec, attack damage is back to the value read before any purchase, within 1e-9.
        assertEquals(damage, Attributes.ATTACK_DAMAGE.valueOn(game.player()), 1e-9);

        List<String> printed = game.line("/eldenreachtree unlockall");
        assertTrue(printed.get(printed.size() - 1).matches("\\[chat\\] Unlocked all \\d+ skill tree nodes"), printed.toString());
        // The unlocked set has as many ids as SkillTreeRegistry.nodeCount().
        assertEquals(SkillTreeRegistry.nodeCount(), game.lastReceived(SkillTreeSyncPayload.class).unlocked().size());
        assertTrue(game.player().hasEffect(class_1294.field_5910));
        // With all nodes unlocked, attack damage rises by more than 30% and the effect checked
        // above is applied.
        assertTrue(Attributes.ATTACK_DAMAGE.valueOn(game.player()) > damage * 1.3);

        assertTrue(game.line("/eldenreachtree respec").contains("[chat] Your skills are unlearned. Every point is yours again."));
        assertEquals(damage, Attributes.ATTACK_DAMAGE.valueOn(game.player()), 1e-9);
        game.stop();
    }

    @Test
    void rankUpIsDeniedForEachUnmetRule(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Novice");
        ClientPlayNetworking.send(new SkillTreeRespecPayload());
        assertEquals(List.of("[bar] You have not spent anything yet."), game.line("tick"));
        assertEquals(List.of("[bar] That skill does not exist."), rankUp(game, "might/nothing/1"));
        // Rank 2 needs rank 1 first, and the warding branch stays locked until Defense level 5.
        assertEquals(List.of("[bar] Requires Bloodletter I first."), rankUp(game, "might/bloodletter/2"));
        assertEquals(List.of("[bar] Warding is sealed. Requires Defense Lv 5."), rankUp(game, "warding/ironhide/1"));
        rankUp(game, "might/bloodletter/1");
        assertEquals(List.of("[bar] You already have Bloodletter I."), rankUp(game, "might/bloodletter/1"));
        assertEquals(List.of("[bar] Not enough points — Bloodletter II costs 3, you have 1."), rankUp(game, "might/bloodletter/2"));
        // The failed attempts leave only the one node unlocked.
        assertEquals(Set.of("might/bloodletter/1"), game.lastReceived(SkillTreeSyncPayload.class).unlocked());

        // At op level 0 the whole command is unknown to the player.
        game.line("op 0");
        assertEquals(List.of("[chat] Unknown or incomplete command: unknown command 'eldenreachtree'"),
                game.line("/eldenreachtree unlockall"));
        game.stop();
    }
}
