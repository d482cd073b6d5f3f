/*
 * Runs a whole game for one joined player through Game line commands and checks the intro from the
 * client side, using the client's field_1755, the player's method_5655 flag and the text of a
 * captured frame. The stages must run in order, since each one is reached only by finishing the
 * one before.
 */
package com.evravo.rpgui.client.intro;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** The intro cutscene opens on first join, holding Space skips it and frees the player, then the tutorial pages. */
class IntroJobTest {
    @Test
    void holdingSpaceSkipsTheCutsceneThenTheTutorialPagesThrough(@TempDir Path world) throws InterruptedException {
        Game game = Game.start(world, null);
        class_3222 player = game.join("Tester");
        // Fifty-one ticks after joining, the cutscene is up and method_5655 reports true.
        game.line("tick 51");
        assertInstanceOf(IntroCutsceneScreen.class, game.client().client().field_1755);
        assertTrue(player.method_5655());

        game.line("hold space");
        game.line("shot");
        assertInstanceOf(IntroCutsceneScreen.class, game.client().client().field_1755);
        // Space stays held through 950 ms of wall-clock time; the frame before this wait still
        // showed the cutscene, so a short hold does not skip it.
        Thread.sleep(950);
        game.line("shot");
        game.line("release space");
        assertInstanceOf(TutorialScreen.class, game.client().client().field_1755);
        assertFalse(player.method_5655());

        game.line("shot");
        assertTrue(game.client().text().contains("1 / 8"), game.client().text().toString());
        // Seven Enter presses move the counter from 1 / 8 to 8 / 8, and the eighth Enter on the
        // last page leaves field_1755 null.
        for (int page = 1; page < 8; page++) game.line("key enter");
        game.line("shot");
        assertTrue(game.client().text().contains("8 / 8"), game.client().text().toString());
        game.line("key enter");
        assertNull(game.client().client().field_1755);
        game.stop();
    }
}
