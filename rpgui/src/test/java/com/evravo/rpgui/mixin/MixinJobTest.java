/*
 * Runs the game inside the class loader of standin.launch.Launch and reaches it only by
 * reflection: in() calls an InGame method by name, and the other helpers build line commands,
 * screen listings, pixel counts and widget clicks on top of it. Each test starts the game with its
 * world folder before any other call and stops it last. Checks read only what InGame returns: the
 * lines a command prints, the listing of the open screen and its widgets, counts of pixels of one
 * ARGB colour in a new frame, and camera positions as text.
 */
package com.evravo.rpgui.mixin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.evravo.rpgui.client.InGame;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.launch.Launch;

/**
 * The pickup alert, the sprint gate, the restyled screens, the boss bars and the cutscene camera:
 * the game runs in the stand-in launcher's class loader, where evravo.mixins.json is applied.
 */
class MixinJobTest {
    /** The gold of the restyled screens' titles. */
    private static final String TITLE_GOLD = "FFF4E3A1";
    /** The pale strip of a boss's health just lost, over the bar's trough. */
    private static final String LOSS_TRAIL = "FFA89B80";

    private static Object in(String method, String... args) {
        // Every parameter type is String, so in("sprint", "client", "true") looks up a method
        // taking three Strings.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        return Launch.call(InGame.class.getName(), method, types, (Object[]) args);
    }

    @SuppressWarnings("unchecked")
    private static List<String> line(String line) {
        // The cast assumes the line method returns the command's output lines.
        return (List<String>) in("line", line);
    }

    private static String screen() {
        // The first line of the listing names the open screen, for example "[screen] none".
        return line("screen").get(0);
    }

    /** Pixels of the colour in a new frame. */
    private static int pixels(String argb) {
        // Captures a new frame first, so the count reflects the state after the last command.
        line("shot");
        return (Integer) in("pixels", argb);
    }

    /** Clicks the open screen's widget with the label. */
    private static void click(String label) {
        String prefix = "[widget] " + label + " at ";
        for (String widget : line("screen")) {
            if (widget.startsWith(prefix)) {
                // The text after "at " is split on spaces and commas, and the click lands 2 pixels
                // inside the top-left corner, so "[widget] Back to Game at 327 70" is clicked at
                // 329 72.
                String[] at = widget.substring(prefix.length()).split("[ ,]");
                line("click " + (Integer.parseInt(at[0]) + 2) + " " + (Integer.parseInt(at[1]) + 2));
                return;
            }
        }
        fail("No widget " + label + " on " + screen());
    }

    private static double[] numbers(Object text) {
        // Parses a space-separated list of numbers, the form in which camera, eye and
        // cutsceneFrame are returned.
        return Arrays.stream(((String) text).split(" ")).mapToDouble(Double::parseDouble).toArray();
    }

    @Test
    void anItemPickedUpRaisesAnAlertOnlyForTheLocalPlayer(@TempDir Path world) {
        in("start", world.toString());
        line("/eldenreachskills max");
        line("give diamond_pickaxe");
        line("set 1 65 0 evravo:abyssal_block");
        line("break 1 65 0");
        // Another player joins and walks off; the client plays them while Tester picks the block up.
        line("join Other");
        line("tp 30 65 30");
        assertTrue(line("tick 15").contains("[pickup] evravo:abyssal_block"));
        assertFalse(line("shot").contains("+1 Abyssal Block"));

        // The same steps at 30 65 30, where Other now stands, send the pickup to the client's
        // player, and the alert is drawn.
        line("/eldenreachskills max");
        line("give diamond_pickaxe");
        line("set 30 65 30 evravo:abyssal_block");
        line("break 30 65 30");
        assertTrue(line("tick 15").contains("[pickup] evravo:abyssal_block"));
        assertTrue(line("shot").contains("+1 Abyssal Block"));
        in("stop");
    }

    @Test
    void anExhaustedPlayerCannotStartSprintingButStops(@TempDir Path world) {
        in("start", world.toString());
        line("tick 50");
        line("/eldenreachintro release");
        // 257 ticks of sprinting; stamina runs out after 250, and the sprint it stopped stays stopped.
        line("sprint 72 0");
        assertTrue((Boolean) in("exhausted"));
        assertFalse((Boolean) in("sprinting", "client"));
        // sprint returns the resulting state, so asking the exhausted client player to sprint
        // leaves it false.
        assertFalse((Boolean) in("sprint", "client", "true"));
        // Only the client's player is held back.
        assertTrue((Boolean) in("sprint", "server", "true"));
        in("sprint", "server", "false");

        // After 80 more ticks exhaustion has cleared, and the client player can start sprinting
        // and stop again.
        line("tick 80");
        assertFalse((Boolean) in("exhausted"));
        assertTrue((Boolean) in("sprint", "client", "true"));
        assertFalse((Boolean) in("sprint", "client", "false"));
        in("stop");
    }

    @Test
    void thePauseOptionsAndDeathScreensKeepTheirButtonsActions(@TempDir Path world) {
        in("start", world.toString());
        line("tick");
        line("key escape");
        // The mod's column of buttons under a gold "Game Menu" (8 glyphs of 5 by 7 pixels).
        assertEquals("[widget] Back to Game at 327 70", line("screen").get(1));
        assertEquals(280, pixels(TITLE_GOLD));
        click("Back to Game");
        assertEquals("[screen] none", screen());

        line("key escape");
        click("Options...");
        // Each click is judged by the screen it leads to, by class name and title; two Done
        // presses step back from Video Settings through Options to the Game Menu.
        assertEquals("[screen] class_429 \"Options\"", screen());
        assertTrue(pixels(TITLE_GOLD) > 0);
        click("Video Settings...");
        assertEquals("[screen] class_446 \"Video Settings\"", screen());
        click("Done");
        click("Done");
        assertEquals("[screen] class_433 \"Game Menu\"", screen());

        line("close");
        line("die");
        line("tick");
        assertEquals("[screen] class_418 \"You Died!\"", screen());
        // The title is gold at twice the size.
        assertEquals(4 * 280, pixels(TITLE_GOLD));
        click("Respawn");
        assertEquals("[screen] none", screen());
        // Respawn closes the screen, and the status no longer ends with ", dead".
        assertFalse(line("status").get(0).endsWith(", dead"));

        line("die");
        line("tick");
        // Going to the title ends the session, so the status reports that no player has joined.
        click("Title Screen");
        assertEquals("[screen] class_442 \"Minecraft\"", screen());
        assertEquals(List.of("[error] No player has joined; try join"), line("status"));
        in("stop");
    }

    @Test
    void theTitleScreensButtonsKeepTheirActions(@TempDir Path world) {
        in("start", world.toString());
        line("key escape");
        click("Save and Quit to Title");
        assertEquals(List.of("[error] No player has joined; try join"), line("status"));
        List<String> title = line("screen");
        // Seven lines: the screen line and six buttons, the five tried in the loop plus Exit.
        assertEquals(7, title.size());
        assertEquals("[widget] Continue at 102 168", title.get(1));

        for (String[] opens : new String[][] {{"Continue", "class_526 \"Select World\""}, {"New Game", "class_525 \"Create New World\""},
                {"Load Game", "class_526 \"Select World\""}, {"Multiplayer", "class_500 \"Play Multiplayer\""}, {"Settings", "class_429 \"Options\""}}) {
            // Each button opens its screen, and close brings back the title, so the next button is
            // tried from the same place.
            click(opens[0]);
            assertEquals("[screen] " + opens[1], screen());
            line("close");
            assertEquals("[screen] class_442 \"Minecraft\"", screen());
        }
        assertFalse((Boolean) in("stopping"));
        // Exit sets the game stopping instead of opening a screen.
        click("Exit");
        assertTrue((Boolean) in("stopping"));
        in("stop");
    }

    @Test
    void inventoryContainerLoadingAndProgressScreensAreRestyled(@TempDir Path world) {
        in("start", world.toString());
        line("key e");
        assertEquals("[screen] class_490 \"Crafting\"", screen());
        assertEquals(280, pixels(TITLE_GOLD));
        line("close");
        in("open", "container");
        // "Chest" and "Inventory".
        assertEquals(14 * 35, pixels(TITLE_GOLD));
        line("close");

        in("open", "loading");
        assertTrue(line("shot").contains("Loading terrain..."));
        // The gold bar, half of 200 by 2 pixels.
        assertEquals(200, (Integer) in("pixels", "FFB09255"));
        line("close");

        in("open", "progress");
        assertTrue(line("shot").contains("Saving chunks 45%"));
        assertTrue((Integer) in("pixels", TITLE_GOLD) > 0);
        // Once the progress is finished, the next frame leaves no screen open.
        in("finishProgress");
        line("shot");
        assertEquals("[screen] none", screen());
        in("stop");
    }

    @Test
    void theModDrawsTheBossBarsTheServerSends(@TempDir Path world) throws InterruptedException {
        in("start", world.toString());
        line("/eldenreachboss summon rot_herald");
        line("tick 10");
        List<String> text = line("shot");
        // The mod's plate shows the fill as a percentage, vanilla's does not.
        assertTrue(text.contains("Herald of the Scarlet Rot") && text.contains("100%"), text.toString());

        line("/eldenreachskills max");
        line("give diamond_sword");
        line("attack @n");
        line("tick 10");
        // One sword hit takes the plate from 100% to 99%.
        assertTrue(line("shot").contains("99%"));
        // The lost health holds as a pale strip for a moment, then drains into the fill.
        assertTrue(pixels(LOSS_TRAIL) > 0);
        // Six frames 300 ms apart, 1.8 s in all, give the pale strip time to drain until none of
        // its pixels remain.
        for (int frame = 0; frame < 6; frame++) {
            Thread.sleep(300);
            line("shot");
        }
        assertEquals(0, (Integer) in("pixels", LOSS_TRAIL));
        // Three hundred blocks away the boss's bar is no longer drawn, so 99% is gone.
        line("tp 300 65 0");
        line("tick 10");
        assertFalse(line("shot").contains("99%"));
        in("stop");
    }

    @Test
    void theCameraFollowsTheCutscene(@TempDir Path world) {
        in("start", world.toString());
        line("tick");
        line("shot");
        // Outside a cutscene the camera sits at the player's eye.
        assertEquals(in("eye"), in("camera"));

        line("tick 50");
        assertEquals("[screen] IntroCutsceneScreen \"EvraVo\"", screen());
        line("shot");
        double[] camera = numbers(in("camera"));
        // During the cutscene the camera matches the cutscene's frame to within 0.05 on each
        // value.
        assertArrayEquals(numbers(in("cutsceneFrame")), camera, 0.05);
        double[] eye = numbers(in("eye"));
        // The second value differs from the eye's by more than 10, so the view really left the
        // player.
        assertTrue(Math.abs(camera[1] - eye[1]) > 10, Arrays.toString(camera));
        in("stop");
    }
}
