/*
 * Lays a patch of stone east of the player and spawns a zombie west of it, then reads pixels of
 * the captured frame at fixed offsets from the map's centre and the zoom label from its text.
 * Stone and grass are told apart by comparing colour channels, while the zombie's mark must match
 * one exact colour.
 */
package com.evravo.rpgui.client.minimap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** The minimap draws the terrain around the player and blips, and = and - zoom it. */
class MinimapJobTest {
    // The map's 128 texels are drawn one a pixel, 10 pixels from the right edge and 36 from the top.
    private static final int CENTER_X = 854 - 10 - 64;
    /**
     * CENTER_X works out to 854 - 10 - 64 = 780 and CENTER_Y to 36 + 64 = 100, with 854 taken as
     * the frame's right edge.
     */
    private static final int CENTER_Y = 36 + 64;

    @Test
    void minimapDrawsTerrainAndAHostileBlipAndZooms(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        // The stone covers x 10 to 14 and z -2 to 2 at y 64, so it straddles the row through the
        // map's centre.
        for (int x = 10; x <= 14; x++) {
            for (int z = -2; z <= 2; z++) game.line("set " + x + " 64 " + z + " stone");
        }
        game.line("spawn zombie -19.5 65 0.5");
        game.line("tick 8");
        game.line("shot");
        BufferedImage image = game.client().image();

        // At 1:1 one block is one pixel, so 12 pixels east falls inside the stone at x 10 to 14,
        // and 20 pixels west falls on the zombie at x -19.5.
        int stone = image.getRGB(CENTER_X + 12, CENTER_Y);
        int grass = image.getRGB(CENTER_X - 12, CENTER_Y);
        assertNotEquals(grass, stone);
        // A red channel within 16 of the blue one reads as grey stone, and grass must have more
        // green than red.
        assertTrue(Math.abs((stone >> 16 & 0xFF) - (stone & 0xFF)) < 16, Integer.toHexString(stone));
        assertTrue((grass >> 8 & 0xFF) > (grass >> 16 & 0xFF), Integer.toHexString(grass));
        assertEquals(0xFFE0484A, image.getRGB(CENTER_X - 20, CENTER_Y));
        assertTrue(game.client().text().contains("1:1"));

        game.line("key -");
        game.line("key -");
        game.line("tick");
        game.line("shot");
        assertTrue(game.client().text().contains("1:4"), game.client().text().toString());
        // After two presses of - the label reads 1:4, so the zombie's 20-block offset shrinks to
        // 20 / 4 = 5 pixels.
        assertEquals(0xFFE0484A, game.client().image().getRGB(CENTER_X - 5, CENTER_Y));
        game.line("key =");
        game.line("key =");
        game.line("tick");
        game.line("shot");
        assertTrue(game.client().text().contains("1:1"));
        game.stop();
    }
}
