/*
 * Each test starts a game, joins Tester, drives it with command lines and ticks, then renders a
 * frame and searches the strings it drew, and once its pixels. Expected values come from the
 * server player or the last RpgSyncPayload where possible, so a test follows what was actually
 * synced rather than what was requested.
 */
package com.evravo.rpgui.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.rpg.RpgSyncPayload;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** The HUD layers draw what the server synced to the client. */
class HudJobTest {
    /**
     * "shot" renders a frame; text() then returns the strings drawn in it.
     */
    private static List<String> frame(Game game) {
        game.line("shot");
        return game.client().text();
    }

    /**
     * Whole values print without decimals and others with one, using Locale.ROOT so the separator
     * is a dot: 20.0 gives "20", 15.5 gives "15.5".
     */
    private static String hp(float v) {
        return v == Math.floor(v) ? String.valueOf((int) v) : String.format(Locale.ROOT, "%.1f", v);
    }

    @Test
    void rpgHudShowsHealthClockRunesPlaceAndStacks(@TempDir Path world) {
        Game game = Game.start(world, null);
        class_3222 player = game.join("Tester");
        game.line("tick");
        game.line("/eldenreachrunes give Tester 75");
        // Taking damage makes health differ from the maximum, which the assertion after the frame
        // confirms.
        game.line("hurt 4");
        // Time 13000 is expected on the clock as "7:00 PM".
        game.line("time 13000");
        game.line("give arrow 12");
        game.line("tp 600 65 0");
        game.line("tick");

        List<String> text = frame(game);
        assertTrue(text.contains(hp(player.method_6032()) + " / " + hp(player.method_6063())), text.toString());
        assertTrue(player.method_6032() < player.method_6063());
        assertTrue(text.contains("7:00 PM"), text.toString());
        // The rune count is read from the last synced payload rather than the 75 given, so the
        // test matches what the HUD received.
        assertTrue(text.contains(game.lastReceived(RpgSyncPayload.class).counters().get("runes") + " runes"), text.toString());
        assertTrue(text.contains("600, 65, 0") && text.contains("Snowy Plains"), text.toString());
        // This only checks that some drawn string is exactly "12", matching the arrows given.
        assertTrue(text.contains("12"), text.toString());
        game.stop();
    }

    @Test
    void questTrackerTogglesWithZAndFlashesACompletion(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("tick 20");
        List<String> text = frame(game);
        // Twenty ticks after joining, the tracker shows a completion flash for "Home on the
        // Plains" alongside the "Quickstep" entry.
        assertTrue(text.contains("Quest Complete!") && text.contains("Home on the Plains"), text.toString());
        assertTrue(text.contains("Quickstep"), text.toString());

        // Each press of Z toggles the tracker; a tick is needed before the next frame reflects it.
        game.line("key z");
        game.line("tick");
        assertFalse(frame(game).contains("Quickstep"));
        game.line("key z");
        game.line("tick");
        assertTrue(frame(game).contains("Quickstep"));
        game.stop();
    }

    @Test
    void discoveryToastNamesTheFirstBiome(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("tick 10");
        List<String> text = frame(game);
        assertTrue(text.contains("NEW LOCATION DISCOVERED") && text.contains("Plains"), text.toString());
        game.stop();
    }

    @Test
    void alertFeedShowsXpGainsAndSkillLevelUps(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("tick");
        game.line("xp 5");
        game.line("tick");
        assertTrue(frame(game).contains("+5 XP"), game.client().text().toString());
        game.line("tick 20");
        // Twenty more ticks later a skill level-up line "Agility Lv 2" must be in the feed.
        assertTrue(frame(game).contains("Agility Lv 2"), game.client().text().toString());
        game.stop();
    }

    @Test
    void requirementPopupShowsTheHeldItemsGateAndTheServersNotice(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        // Maxed skills meet the pickaxe's gate, so the popup ends in "ready"; after the reset the
        // server's notice ending " to main hand" is expected instead.
        game.line("/eldenreachskills max");
        game.line("give diamond_pickaxe");
        game.line("tick");
        List<String> text = frame(game);
        assertTrue(text.contains("Diamond Pickaxe") && text.contains("Requires Mining Lv 20  —  ready"), text.toString());

        game.line("/eldenreachskills reset");
        game.line("tick");
        text = frame(game);
        assertTrue(text.stream().anyMatch(line -> line.startsWith("Requires ") && line.endsWith(" to main hand")), text.toString());
        game.stop();
    }

    @Test
    void ailmentMetersShowOwnBuildupWithReadableLabelsAndTheTargets(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("/eldenreachailment apply Tester bleed 40");
        game.line("tick 10");
        List<String> text = frame(game);
        assertTrue(text.contains("Bleed") && text.stream().anyMatch(line -> line.matches("\\d+%")), text.toString());
        // The label's glyphs (5 by 7 pixels each in the stand-in) sit wholly on screen: the two rows
        // above the meter hold 5 glyphs x 5 columns x 2 rows of the bleed colour.
        BufferedImage image = game.client().image();
        // The two rows just above meterY are scanned across the full width, so any other pixel of
        // exactly 0xFFC03535 in those rows would also be counted.
        int meterY = image.getHeight() - 96;
        int labelPixels = 0;
        for (int y = meterY - 2; y < meterY; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) == 0xFFC03535) labelPixels++;
            }
        }
        assertEquals(50, labelPixels);

        // Maxed skills and a diamond sword let the attack on the nearest entity produce a target
        // meter whose line names "Zombie".
        game.line("/eldenreachskills max");
        game.line("spawn zombie");
        game.line("give diamond_sword");
        game.line("attack @n");
        game.line("tick 10");
        text = frame(game);
        assertTrue(text.stream().anyMatch(line -> line.contains("Zombie")), text.toString());
        game.stop();
    }

    @Test
    void bloodstainShowsLostRunesAndItsDistanceAndAHiddenHudDrawsNoLayer(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("tick 20");
        // Dying at 10 65 0 leaves the bloodstain there; the label's "10m" is the distance from
        // where the player respawns.
        game.line("tp 10 65 0");
        game.line("die");
        game.line("respawn");
        game.line("tick");
        // The lost amount comes from the synced "bloodstain_runes" counter and must be positive
        // for the label check to mean anything.
        long lost = game.lastReceived(RpgSyncPayload.class).counters().get("bloodstain_runes");
        assertTrue(lost > 0);
        assertTrue(frame(game).contains(lost + " lost — 10m"), game.client().text().toString());

        // With field_1842 set, the frame must draw no strings at all; finally clears it even when
        // the assertion fails.
        game.client().client().field_1690.field_1842 = true;
        try {
            assertEquals(List.of(), frame(game));
        } finally {
            game.client().client().field_1690.field_1842 = false;
        }
        game.stop();
    }

    @Test
    void xpGainsWhileARowLivesAddUpInThatRow(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("tick");
        // A second gain while the first row still shows merges into it: +5 then +3 appears as "+8
        // XP", with no separate "+3 XP" row.
        game.line("xp 5");
        game.line("tick");
        game.line("xp 3");
        game.line("tick");
        List<String> text = frame(game);
        assertTrue(text.contains("+8 XP") && !text.contains("+3 XP"), text.toString());
        game.stop();
    }
}
