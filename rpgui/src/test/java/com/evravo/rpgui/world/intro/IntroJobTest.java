/*
 * Checks the first-join intro. Fifty ticks after joining, the server sends the play-intro payload.
 * Until the client answers with the finished payload, or the hold times out, the player cannot
 * walk or take damage. A player who has seen the intro is not sent it again on rejoin, and the
 * reset command queues it once more for the next join.
 */
package com.evravo.rpgui.world.intro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.evravo.rpgui.network.IntroFinishedPayload;
import com.evravo.rpgui.network.PlayIntroPayload;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** The first join plays the intro and holds the player until the client finishes it or time runs out. */
class IntroJobTest {
    @Test
    void firstJoinHoldsThePlayerUntilTheClientFinishesTheIntro(@TempDir Path world) {
        Game game = Game.start(world, null);
        class_3222 player = game.join("Tester");
        game.line("tick 49");
        assertNull(game.lastReceived(PlayIntroPayload.class));
        // The 50th tick after joining sends the intro; 49 ticks were not enough.
        game.line("tick");
        assertNotNull(game.lastReceived(PlayIntroPayload.class));

        game.line("walk 3 0");
        game.line("hurt 5");
        // Held at spawn x 0.5 and at full health, the player was moved by neither the walk nor the
        // damage.
        assertEquals(0.5, player.method_23317());
        assertEquals(player.method_6063(), player.method_6032());

        ClientPlayNetworking.send(new IntroFinishedPayload());
        game.line("tick");
        game.line("walk 3 0");
        game.line("hurt 5");
        // Once released, the walk moves the player from 0.5 to 3.5 and the 5 damage lands.
        assertEquals(3.5, player.method_23317(), 1e-9);
        assertEquals(player.method_6063() - 5, player.method_6032(), 1e-4);
        game.stop();
    }

    @Test
    void holdTimesOutSeenPlayersAreNotQueuedAndResetQueuesAgain(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("tick 1440"); // the intro starts at tick 50 and the hold ends at tick 1450
        game.line("walk 1 0");
        // At tick 1440 the hold is still on, so the walk did nothing.
        assertEquals(0.5, game.player().method_23317());
        game.line("tick 10");
        game.line("walk 1 0");
        // Ten more ticks reach 1450, where the hold ends, so the walk moves the player from 0.5 to
        // 1.5.
        assertEquals(1.5, game.player().method_23317(), 1e-9);

        game.line("leave");
        // Clearing the received payloads keeps the first join's intro from counting after the
        // rejoin.
        game.received().clear();
        game.line("join Tester");
        game.line("tick 60");
        // Sixty ticks pass the 50 at which an intro would be sent, and none comes, because this
        // player has seen it.
        assertNull(game.lastReceived(PlayIntroPayload.class));

        assertEquals(List.of("[chat] The intro will play again for Tester on their next join."), game.line("/eldenreachintro reset Tester"));
        game.line("leave");
        game.line("join Tester");
        game.line("tick 50");
        assertNotNull(game.lastReceived(PlayIntroPayload.class));
        // The replayed intro holds the player again, so it is released before walking.
        game.line("/eldenreachintro release");
        game.line("walk 1 0");
        assertEquals(1.5, game.player().method_23317(), 1e-9);
        game.stop();
    }
}
