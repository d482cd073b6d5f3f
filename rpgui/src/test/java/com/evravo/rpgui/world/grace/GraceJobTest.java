/*
 * Checks the grace rite through the harness. Using a lit campfire consecrates it, heals the
 * player, clears ailment buildup, sets respawn and syncs the list of graces to the client. Fast
 * travel requests are sent as client payloads and handled on the next tick, so every send here is
 * followed by a tick before its result is read. The second test walks through the refusals in
 * turn: an unlit campfire, a use while holding an item, an unknown id, a repeat inside the
 * cooldown, travel in combat, and a grace whose campfire is put out.
 */
package com.evravo.rpgui.world.grace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.network.FastTravelPayload;
import com.evravo.rpgui.network.GraceSyncPayload;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** Resting at a lit campfire consecrates a grace, and fast travel returns to it. */
class GraceJobTest {
    @Test
    void restingAtCampfireConsecratesHealsAndFastTravelReturns(@TempDir Path world) {
        Game game = Game.start(world, null);
        class_3222 player = game.join("Tester");
        game.line("set 2 64 2 minecraft:campfire");
        // Damage and bleed buildup are applied first so that the rest has something to heal and
        // clear.
        game.line("hurt 6");
        game.line("/eldenreachailment apply Tester bleed 40");

        List<String> rest = game.line("use block 2 64 2");

        assertTrue(rest.stream().anyMatch(line -> line.startsWith("[chat] Site of Grace consecrated: ")), rest.toString());
        // Health is back at its maximum, so the 6 damage was healed by the rest.
        assertEquals(player.method_6063(), player.method_6032());
        assertEquals(List.of("[chat] No ailment buildup."), game.line("/eldenreachailment status"));
        // The respawn point is the campfire's own block, not the space above it.
        assertEquals(new class_2338(2, 64, 2), player.getRespawn().comp_3683().method_74897());
        GraceSyncPayload sync = game.lastReceived(GraceSyncPayload.class);
        // Resting sends a sync that asks the client to open the grace screen; it lists just the
        // one site, which is also the current grace.
        assertTrue(sync.openScreen());
        assertEquals(1, sync.sites().size());
        String first = sync.sites().get(0).id();
        assertEquals(first, sync.currentGraceId());

        game.line("tp 40 65 40");
        game.line("set 40 64 40 minecraft:campfire");
        game.line("use block 40 64 40");
        game.line("tick 170"); // out of combat after the hurt; the intro has started by now
        // The intro hold must be released first, or the held player would not move when travel is
        // handled.
        game.line("/eldenreachintro release");
        ClientPlayNetworking.send(new FastTravelPayload(first));
        List<String> travel = game.line("tick");

        assertTrue(travel.contains("[bar] Travelled to " + sync.sites().get(0).name()), travel.toString());
        // Travel lands on the centre of the campfire's block, 2 + 0.5 = 2.5, one block above it at
        // y 65.
        assertEquals(2.5, player.method_23317());
        assertEquals(65.0, player.method_23318());
        assertEquals(first, game.lastReceived(GraceSyncPayload.class).currentGraceId());
        assertEquals("[chat] 2 grace(s) found:", game.line("/eldenreachgrace").get(0));
        game.line("/eldenreachgrace forget");
        assertTrue(game.line("/eldenreachgrace").get(0).startsWith("[chat] You have found no Sites of Grace."));
        game.stop();
    }

    @Test
    void unlitCampfiresHeldItemsUnknownGracesCombatCooldownAndExtinctionRefuse(@TempDir Path world) {
        Game game = Game.start(world, null);
        class_3222 player = game.join("Tester");
        game.line("set 2 64 2 minecraft:campfire lit=false");
        // An unlit campfire does nothing and prints no line.
        assertTrue(game.line("use block 2 64 2").isEmpty());
        game.line("set 4 64 4 minecraft:campfire");
        game.line("give minecraft:rotten_flesh");
        // A lit campfire used while holding an item also does nothing.
        assertTrue(game.line("use block 4 64 4").isEmpty());
        game.line("/eldenreachgrace forget");
        assertTrue(game.line("/eldenreachgrace").get(0).startsWith("[chat] You have found no Sites of Grace."));

        // With another slot selected, using the lit campfire at 4 64 4 now consecrates it.
        game.line("select 1");
        game.line("use block 4 64 4");
        String near = game.lastReceived(GraceSyncPayload.class).currentGraceId();
        game.line("tp 60 65 60");
        game.line("set 60 64 60 minecraft:campfire");
        game.line("use block 60 64 60");

        ClientPlayNetworking.send(new FastTravelPayload("minecraft.overworld@9_9_9"));
        // An id that matches none of this player's graces is refused on the bar.
        assertEquals(List.of("[bar] You have not found that grace."), game.line("tick"));

        ClientPlayNetworking.send(new FastTravelPayload(near));
        game.line("tick");
        // Travel lands at the near campfire's centre, 4 + 0.5 = 4.5.
        assertEquals(4.5, player.method_23317());
        game.line("tp 60 65 60");
        ClientPlayNetworking.send(new FastTravelPayload(near));
        game.line("tick");
        assertEquals(60.0, player.method_23317()); // the 3 s cooldown ignores the second request

        // The second word of the spawn reply is the new mob's id, which is passed to the hurt
        // command.
        String id = game.line("spawn minecraft:zombie 62 65 60").get(0).split(" ")[1];
        game.line("hurt 1 " + id);
        ClientPlayNetworking.send(new FastTravelPayload(near));
        // Only a few ticks have passed since the last travel, well inside the 3 s cooldown, yet
        // the combat refusal is what the player is shown.
        assertTrue(game.line("tick").contains("[bar] You cannot travel while in combat."));

        game.line("use block 60 64 60");
        game.line("set 60 64 60 minecraft:campfire lit=false");
        // Twenty ticks after its campfire is put out, the grace at 60 64 60 is reported gone. Of
        // the two graces found since the forget, one remains, and this sync does not open the
        // screen.
        List<String> out = game.line("tick 20");
        assertTrue(out.stream().anyMatch(line -> line.startsWith("[chat] The grace at ") && line.endsWith(" has gone out.")), out.toString());
        assertEquals(1, game.lastReceived(GraceSyncPayload.class).sites().size());
        assertFalse(game.lastReceived(GraceSyncPayload.class).openScreen());
        game.stop();
    }
}
