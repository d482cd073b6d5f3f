/*
 * Drives the grace map with Game line commands; the game is held in a field so the @AfterEach
 * method stops it even when an assertion fails part-way. The first test needs two found graces, so
 * it lights and uses two campfires, then reads the map's lines relative to the first grace's name
 * taken from the latest GraceSyncPayload.
 */
package com.evravo.rpgui.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.client.grace.ClientGraceData;
import com.evravo.rpgui.network.GraceSyncPayload;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** The grace map: opened by resting or key G, a click on a grace travels there. */
class GraceMapScreenJobTest {
    private Game game;

    @AfterEach
    void stop() {
        game.stop();
    }

    private List<String> frame() {
        game.line("shot");
        return game.client().text();
    }

    @Test
    void restingOpensTheMapAndAClickTravelsToAnotherGrace(@TempDir Path world) {
        game = Game.start(world, null);
        class_3222 player = game.join("Tester");
        game.line("set 2 64 2 minecraft:campfire");
        game.line("use block 2 64 2");
        game.line("key g");
        assertNull(game.client().client().field_1755);
        game.line("tp 40 65 40");
        game.line("tick");
        game.line("set 40 64 40 minecraft:campfire");
        game.line("use block 40 64 40");

        assertInstanceOf(GraceMapScreen.class, game.client().client().field_1755);
        List<String> text = frame();
        String first = game.lastReceived(GraceSyncPayload.class).sites().get(0).name();
        // Each entry takes two lines, a name and then "x, y, z · distance", so at + 1 describes
        // the first grace and at + 3 the second, which the player stands beside and which is
        // marked "resting here".
        int at = text.indexOf(first);
        assertEquals("2, 64, 2 · 53m", text.get(at + 1), text.toString());
        assertEquals("40, 64, 40 · 1m · resting here", text.get(at + 3));
        // The first entry: 260 wide at x 297, 36 high at y 44.
        assertEquals(List.of("[bar] Travelled to " + first), game.line("click 427 60"));
        assertNull(game.client().client().field_1755);
        // Travel lands on the block's centre, 2.5 on x and z for the grace at 2, 64, 2.
        assertEquals(2.5, player.method_23317());
        assertEquals(2.5, player.method_23321());

        // The open map still lists a grace that has gone out: the server refuses it.
        game.line("key g");
        game.line("tick");
        // lit=false puts the first grace out while the map, opened before that, still lists it;
        // the player goes back to 40 65 40 so the check below can show that no travel happened.
        game.line("set 2 64 2 minecraft:campfire lit=false");
        game.line("tick 20");
        game.line("tp 40 65 40");
        frame();
        assertEquals(List.of("[bar] You have not found that grace."), game.line("click 427 60"));
        assertEquals(40.0, player.method_23317());
    }

    @Test
    void withoutGraceDataTheMapSaysSo(@TempDir Path world) {
        game = Game.start(world, null);
        game.join("Tester");
        // Clearing the client's grace data before the map opens brings up the fallback message
        // instead of a list.
        ClientGraceData.clear();
        game.line("key g");
        game.line("tick");
        assertTrue(frame().contains("Graces are unavailable on this server"), game.client().text().toString());
    }
}
