/*
 * Runs the terrain probe command as a joined player and checks the first, third and last lines of
 * its chat report, then drops the player's permission with "op 0" and expects the same command to
 * print no verdict.
 */
package com.evravo.rpgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** The terrain probe samples the generator and gives a verdict; only gamemasters may run it. */
class TerrainProbeTest {
    @Test
    void probeReportsHeightsErosionAndAVerdict(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        List<String> report = game.line("/eldenreachterrain");

        // On this world all samples sit at y65, so min, max and mean match and one histogram row
        // takes the full 100 percent bar.
        assertEquals("[chat] Terrain over 3969 samples: min y65, max y65, mean y65", report.get(0));
        assertTrue(report.contains("[chat]   y64..67  100% " + "#".repeat(100)), report.toString());
        assertTrue(report.get(2).startsWith("[chat] Erosion quantiles: 0%=0.000  16%="), report.toString());
        assertTrue(report.get(report.size() - 1).startsWith("[chat] VERDICT: "), report.toString());

        // After this line the command must print no VERDICT line at all.
        game.line("op 0");
        assertTrue(game.line("/eldenreachterrain").stream().noneMatch(line -> line.contains("VERDICT")));
        game.stop();
    }
}
