/*
 * Checks spellcasting driven by ChooseClassPayload and CastSpellPayload from the client. Each cast
 * is followed by one tick, so its effects and messages can be read back along with the synced mana
 * and cooldowns. Tests cover a mage's fireball with its mana cost and cooldown, and the clear
 * subcommand. They also cover refusals that spend nothing, the limit of one refusal message per 10
 * ticks, and class spells that help the caster or hit only enemies.
 */
package com.evravo.rpgui.rpg.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.rpg.ChooseClassPayload;
import com.evravo.rpgui.rpg.RpgSyncPayload;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

class SpellJobTest {
    private Game game;

    @AfterEach
    void stop() {
        game.stop();
    }

    private List<String> cast(String spell) {
        ClientPlayNetworking.send(new CastSpellPayload(spell));
        // One tick after sending lets the server handle the cast, and the lines that tick printed
        // are returned.
        return game.line("tick");
    }

    @Test
    void aMageCastsFireballFromTheSpellKeyAndWaitsOutTheCooldown(@TempDir Path dir) {
        game = Game.start(dir, null);
        game.join("Tester");
        ClientPlayNetworking.send(new ChooseClassPayload("mage"));
        game.line("tick");
        assertEquals(List.of("[chat] Available spells: fireball, heal, dash"), game.line("/eldenreachspell list"));
        game.line("spawn minecraft:zombie 0.5 65 6.5");
        class_1309 zombie = (class_1309) game.entity("@n");
        float health = zombie.method_6032();
        // Mana is read before the cast so that the amount spent can be measured.
        double mana = game.lastReceived(RpgSyncPayload.class).mana();

        cast("fireball");
        assertTrue(zombie.method_6032() < health - 5, "the firebolt burns the zombie in the player's sights");
        RpgSyncPayload sync = game.lastReceived(RpgSyncPayload.class);
        assertTrue(sync.mana() < mana - 20, "22 mana is spent");
        // A cooldown above 60 right after casting shows that fireball's cooldown is longer than
        // that.
        assertTrue(sync.cooldowns().get("fireball") > 60);
        // Casting again by command during the cooldown gets a ready-in reply instead of a cast.
        assertTrue(game.line("/eldenreachspell cast fireball").get(0).startsWith("[bar] Fireball is ready in "));

        assertTrue(game.line("/eldenreachspell clear Tester").contains("[chat] Cleared spell cooldowns and buffs for Tester."));
        assertTrue(game.lastReceived(RpgSyncPayload.class).cooldowns().isEmpty());
        // Waiting ten ticks past the earlier refusal means any new refusal would be shown, so an
        // empty result proves the cast went through.
        game.line("tick 10");
        // Bar lines ending in " runes" are let through, since the second fireball may kill the
        // zombie and pay out.
        assertEquals(List.of(), cast("fireball").stream().filter(l -> l.startsWith("[bar]") && !l.endsWith(" runes")).toList());
    }

    @Test
    void refusedCastsCostNothingAndShowOneReasonPerHalfSecond(@TempDir Path dir) {
        game = Game.start(dir, null);
        game.join("Tester");
        assertEquals(List.of("[chat] Choose a class first."), game.line("/eldenreachspell list"));
        // Without a class, a cast is refused before any other check.
        assertTrue(cast("fireball").contains("[bar] Choose a character class before casting spells."));
        game.line("/eldenreachrpg admin class set Tester mage");
        double fullMana = game.lastReceived(RpgSyncPayload.class).mana();
        // Each refusal is checked after ten ticks, so the message limit never hides one: wrong
        // class, too low a level, an unknown spell, and a heal at full health.
        String[][] refusals = {
                {"sunder", "[bar] Sunder requires the Assassin class."},
                {"frost_nova", "[bar] Frost Nova requires character level 4."},
                {"nope", "[bar] That spell cannot be cast."},
                {"heal", "[bar] You are already at full health."}};
        for (String[] refusal : refusals) {
            game.line("tick 10");
            assertTrue(cast(refusal[0]).contains(refusal[1]), refusal[0]);
        }
        // This command cast comes within 10 ticks of the last refusal, so its reason is held back
        // and nothing prints.
        assertTrue(game.line("/eldenreachspell cast nope").isEmpty(), "a second reason within 10 ticks is not shown");
        // 2000 xp lifts the mage past frost_nova's level 4, so the next refusal is about having no
        // enemy within 6 blocks.
        game.line("/eldenreachrpg admin xp Tester 2000");
        game.line("tick 10");
        assertTrue(cast("frost_nova").contains("[bar] Frost Nova needs an enemy within 6 blocks."));
        RpgSyncPayload sync = game.lastReceived(RpgSyncPayload.class);
        assertTrue(sync.cooldowns().isEmpty());
        // No cooldowns and mana at or above the starting value show that none of the refused casts
        // spent anything.
        assertTrue(sync.mana() >= fullMana);

        List<String> printed = List.of();
        // Cooldowns are cleared before each try so fireball can be cast back to back until mana
        // runs out within ten tries.
        for (int i = 0; i < 10 && !printed.contains("[bar] Not enough mana for Fireball."); i++) {
            game.line("/eldenreachspell clear Tester");
            printed = cast("fireball");
        }
        assertTrue(printed.contains("[bar] Not enough mana for Fireball."));
        // The cast refused for mana does not start a cooldown.
        assertFalse(game.lastReceived(RpgSyncPayload.class).cooldowns().containsKey("fireball"));
    }

    @Test
    void spellsHealTheCasterAndStrikeOnlyEnemies(@TempDir Path dir) {
        game = Game.start(dir, null);
        game.join("Tester");
        game.line("/eldenreachrpg admin class set Tester mage");
        game.line("/eldenreachrpg admin xp Tester 2000");
        // Refill follows the class and xp changes, and hurt 10 then leaves room for the heal to
        // show.
        game.line("/eldenreachrpg admin refill Tester");
        game.line("hurt 10");
        float hurt = game.player().method_6032();
        cast("heal");
        assertTrue(game.player().method_6032() >= hurt + 8, "Mend Wounds restores at least 8 health");

        // At z 3.5 the zombie is inside frost_nova's 6-block reach.
        game.line("spawn minecraft:zombie 0.5 65 3.5");
        class_1309 zombie = (class_1309) game.entity("@n");
        float health = zombie.method_6032();
        cast("frost_nova");
        assertTrue(zombie.method_6032() < health);
        assertNotNull(zombie.method_6112(class_1294.field_5909), "the nova slows the zombie");
        // The same effect is absent on the caster, so the nova touches enemies only.
        assertEquals(null, game.player().method_6112(class_1294.field_5909), "the caster is spared");

        // After switching to ranger, refill tops the player up again before the next two casts.
        game.line("/eldenreachrpg admin class set Tester ranger");
        game.line("/eldenreachrpg admin refill Tester");
        cast("hunters_mark");
        assertNotNull(zombie.method_6112(class_1294.field_5912), "the mark reveals the zombie");
        double z = game.player().method_23321();
        cast("dash");
        assertTrue(game.player().method_23321() > z + 1, "Dash surges the player forward");

        game.line("/eldenreachrpg admin class set Tester assassin");
        game.line("/eldenreachrpg admin refill Tester");
        // This zombie at z 30.5 is out of reach when sunder is cast, and it is struck by id after
        // 20 ticks.
        List<String> spawned = game.line("spawn minecraft:zombie 0.5 65 30.5");
        String id = spawned.get(spawned.size() - 1).split(" ")[1];
        cast("sunder");
        game.line("tick 20");
        game.line("attack " + id);
        assertNotNull(((class_1309) game.entity(id)).method_6112(class_1294.field_5909), "the sundered strike slows");
    }
}
