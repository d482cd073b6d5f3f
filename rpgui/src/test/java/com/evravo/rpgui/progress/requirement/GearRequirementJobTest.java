/*
 * Checks skill gates on gear. An item needing a higher skill level than the player has is refused
 * for attacking, using and breaking. It is taken out of its slot on a tick, with a
 * GateNoticePayload naming the skill, level and slot. A refused action prints an action-bar line
 * with the required and current level and leaves the target or block untouched. Maxing skills
 * lifts the gates. When the player's field_7477 is set, locked gear stays on and no notice is
 * sent.
 */
package com.evravo.rpgui.progress.requirement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.network.GateNoticePayload;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** Gear above the player's skill level is refused on attack, use and break, and taken off when worn. */
class GearRequirementJobTest {
    @Test
    void lockedGearIsRefusedAndTakenOffUntilTheSkillIsThere(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Squire");

        game.line("equip head minecraft:netherite_helmet");
        game.line("tick");
        // One tick empties the head slot, yet a status line still ends with the helmet's id. The
        // notice gives defense, level 30 and the slot name head.
        assertTrue(game.player().method_6118(class_1304.field_6169).method_7960());
        assertTrue(game.line("status").stream().anyMatch(line -> line.endsWith("minecraft:netherite_helmet")));
        assertTrue(game.received().contains(new GateNoticePayload("defense", 30, "head")));

        game.line("equip mainhand minecraft:diamond_sword");
        game.line("spawn minecraft:zombie");
        class_1309 zombie = (class_1309) game.entity("@n");
        float health = zombie.method_6032();
        // The swing is refused before any damage lands: the zombie's method_6032 value is
        // unchanged, and the bar compares level 20 with the player's 1.
        assertEquals(List.of("[bar] Combat Lv.20 required (you have 1)"), game.line("attack @n"));
        assertEquals(health, zombie.method_6032());

        // Held gear is taken off at the end of the tick too, so each swing follows its equip.
        game.line("tick");
        assertTrue(game.player().method_6047().method_7960());
        assertEquals(new GateNoticePayload("combat", 20, "main hand"), game.lastReceived(GateNoticePayload.class));
        // The pickaxe is equipped right before the break, with no tick in between that could take
        // it off. The stone stays and a blocked line is printed.
        game.line("set 3 64 3 minecraft:stone");
        game.line("equip mainhand minecraft:diamond_pickaxe");
        assertTrue(game.line("break 3 64 3").contains("[blocked] the block was not broken"));
        assertFalse(game.world().method_8320(new class_2338(3, 64, 3)).method_26215());

        // Once skills are maxed, the same pickaxe breaks the stone with no output. The helmet also
        // stays in the head slot through 20 ticks.
        game.line("/eldenreachskills max");
        game.line("equip mainhand minecraft:diamond_pickaxe");
        assertTrue(game.line("break 3 64 3").isEmpty());
        assertTrue(game.world().method_8320(new class_2338(3, 64, 3)).method_26215());
        game.line("equip head minecraft:netherite_helmet");
        game.line("tick 20");
        assertFalse(game.player().method_6118(class_1304.field_6169).method_7960());
        game.stop();
    }

    @Test
    void gateNoticesAreThrottledAndCreativePlayersKeepLockedGear(@TempDir Path world) {
        Game game = Game.start(world, null);
        game.join("Builder");
        game.line("equip mainhand minecraft:diamond_sword");
        // Only the first refusal prints; a second use straight after is throttled and prints
        // nothing.
        assertEquals(List.of("[bar] Combat Lv.20 required (you have 1)"), game.line("use item"));
        assertEquals(List.of(), game.line("use item"));

        // With field_7477 set, the chestplate and the sword both survive 20 ticks. lastReceived is
        // still null, so neither the refused uses above nor these ticks sent a GateNoticePayload.
        game.player().method_31549().field_7477 = true;
        game.line("equip chest minecraft:netherite_chestplate");
        game.line("tick 20");
        assertEquals("minecraft:netherite_chestplate", game.player().method_6118(class_1304.field_6174).method_7909().toString());
        assertEquals("minecraft:diamond_sword", game.player().method_6047().method_7909().toString());
        assertEquals(null, game.lastReceived(GateNoticePayload.class));
        game.stop();
    }
}
