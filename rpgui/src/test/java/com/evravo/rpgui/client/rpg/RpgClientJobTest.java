/*
 * Drives the spell keys and the dashboard through Game line commands and checks two things: the
 * last RpgSyncPayload the client received, which carries the server's view, and the text of a
 * captured frame. The helpers find a widget among the open screen's children by its label and
 * click it, so the tests name buttons instead of coordinates. Bindings are read and changed
 * through static SpellKeybinds calls rather than through the Game, so tests that rebind keys end
 * with Dash on V and Spell.HEAL on H, which the other tests press.
 */
package com.evravo.rpgui.client.rpg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.compat.InputCompat;
import com.evravo.rpgui.rpg.RpgSyncPayload;
import com.evravo.rpgui.rpg.spell.Spell;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_339;
import net.minecraft.class_364;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** The spell keys and the spell bar, and the character dashboard. */
class RpgClientJobTest {
    /**
     * Captures a new frame before reading its text, so the lines show the state after the last
     * command.
     */
    private static List<String> frame(Game game) {
        game.line("shot");
        return game.client().text();
    }

    /** Clicks the middle of the first visible widget with this label. */
    private static void click(Game game, String label) {
        // Only children that are class_339 with field_22764 set are considered, and the first
        // match in child order wins when labels repeat, as the dashboard's "Locked" buttons do.
        for (class_364 child : game.client().client().field_1755.method_25396()) {
            if (child instanceof class_339 widget && widget.field_22764 && widget.method_25369().getString().equals(label)) {
                // The click lands at method_46426 plus half of method_25368 and at method_46427
                // plus half of method_25364.
                game.line("click " + (widget.method_46426() + widget.method_25368() / 2) + " " + (widget.method_46427() + widget.method_25364() / 2));
                return;
            }
        }
        throw new AssertionError("No visible widget " + label);
    }

    /**
     * Lists every child's label in child order, so index 0 is the first button the screen added.
     */
    private static List<String> labels(Game game) {
        return game.client().client().field_1755.method_25396().stream()
                .map(child -> ((class_339) child).method_25369().getString()).toList();
    }

    @Test
    void spellKeyCastsThroughTheServerAndTheBarShowsCooldownAndDenials(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("tick");
        game.line("key v");
        game.line("tick");
        assertTrue(frame(game).contains("Dash — Not unlocked"), game.client().text().toString());

        // Before any class is set, V is refused with "Not unlocked"; choosing warrior makes Dash
        // castable, and the mana in the sync that follows is the baseline.
        game.line("/eldenreachrpg admin class set Tester warrior");
        double mana = game.lastReceived(RpgSyncPayload.class).mana();
        // The four-tick wait keeps this press from being dropped as a repeat of the earlier V, the
        // rule the third test checks.
        game.line("tick 4");
        game.line("key v");
        game.line("tick");
        RpgSyncPayload sync = game.lastReceived(RpgSyncPayload.class);
        // The cast is judged by the server's sync: mana falls by Spell.DASH.manaCost() to within
        // 1.0, the dash cooldown is positive, and the bar shows a remaining time in a form such as
        // 3.2.
        assertEquals(mana - Spell.DASH.manaCost(), sync.mana(), 1.0);
        assertTrue(sync.cooldowns().get("dash") > 0);
        assertTrue(frame(game).stream().anyMatch(line -> line.matches("\\d\\.\\d")), game.client().text().toString());

        game.line("tick 4");
        game.line("key v");
        game.line("tick");
        // A further press past the repeat window falls inside the cooldown, so the bar shows the
        // denial.
        assertTrue(frame(game).contains("Dash — On cooldown"), game.client().text().toString());
        game.stop();
    }

    @Test
    void dashboardChoosesAClassAllocatesAndBindsASpellKey(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("tick 20");
        game.line("key c");
        game.line("tick");
        assertInstanceOf(RpgDashboardScreen.class, game.client().client().field_1755);
        frame(game);

        click(game, "Choose");
        assertEquals("warrior", game.lastReceived(RpgSyncPayload.class).classId());
        frame(game);
        // After choosing, the first five buttons read one "Current" and four "Locked".
        assertEquals(List.of("Current", "Locked", "Locked", "Locked", "Locked"), labels(game).subList(0, 5));

        // Scrolling at the screen's middle brings the +1 button into view, which matters because
        // click only looks at visible widgets.
        game.line("scroll 427 240 -4");
        click(game, "+1");
        assertEquals(1, game.lastReceived(RpgSyncPayload.class).allocations().get("strength"));

        // A further scroll reaches the key buttons, each labelled with its bound key, so "V" is
        // Dash's button.
        game.line("scroll 427 240 -16");
        // Clicking a key button starts capture, shown as "Press key...", and the next key pressed
        // becomes the binding.
        click(game, "V");
        frame(game);
        assertTrue(labels(game).contains("Press key..."));
        game.line("key b");
        assertEquals("B", SpellKeybinds.keyLabel(Spell.DASH));
        // Binding Dash back to V restores what the other tests press.
        click(game, "B");
        game.line("key v");
        assertEquals("V", SpellKeybinds.keyLabel(Spell.DASH));
        game.stop();
    }

    @Test
    void aSpellKeyPressedAgainWithinFourTicksIsDroppedButAnotherSpellsIsNot(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("tick");
        game.line("key h");
        game.line("tick");
        assertTrue(frame(game).contains("Mend Wounds — Not unlocked"), game.client().text().toString());
        // V is a different spell, so it goes through one tick after H, while the second H, within
        // four ticks of the first, is dropped and the bar keeps Dash's message.
        game.line("key v");
        game.line("tick");
        game.line("key h");
        game.line("tick");
        assertTrue(frame(game).contains("Dash — Not unlocked"), game.client().text().toString());
        // Three more ticks take the next H out of the window, so Mend Wounds is tried again.
        game.line("tick 3");
        game.line("key h");
        game.line("tick");
        assertTrue(frame(game).contains("Mend Wounds — Not unlocked"), game.client().text().toString());
        game.stop();
    }

    @Test
    void keyCaptureCancelsOnEscapeClearsOnDeleteAndTakesAKeyFromAnotherSpell(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Tester");
        game.line("tick");
        game.line("key c");
        game.line("tick");
        game.line("scroll 427 240 -20");
        click(game, "V");
        // Escape cancels the capture without closing the dashboard or changing Dash's key.
        game.line("key escape");
        assertInstanceOf(RpgDashboardScreen.class, game.client().client().field_1755);
        assertEquals("V", SpellKeybinds.keyLabel(Spell.DASH));

        click(game, "V");
        // H belonged to Spell.HEAL, so taking it for Dash leaves HEAL unbound rather than bound to
        // two spells.
        game.line("key h");
        assertEquals("H", SpellKeybinds.keyLabel(Spell.DASH));
        assertEquals("Unbound", SpellKeybinds.keyLabel(Spell.HEAL));
        click(game, "H");
        // G is also the grace map's key; the binding is kept, as the "G" button shows, and a
        // warning names the clash.
        game.line("key g");
        assertTrue(frame(game).contains("Also bound to Grace Map"), game.client().text().toString());
        click(game, "G");
        // Delete during capture clears the binding to "Unbound".
        game.line("key delete");
        assertEquals("Unbound", SpellKeybinds.keyLabel(Spell.DASH));

        // Both spells were left on other keys or unbound, so they are put back directly.
        SpellKeybinds.bind(Spell.DASH, InputCompat.key(GLFW.GLFW_KEY_V, 0));
        SpellKeybinds.bind(Spell.HEAL, InputCompat.key(GLFW.GLFW_KEY_H, 0));
        game.stop();
    }
}
