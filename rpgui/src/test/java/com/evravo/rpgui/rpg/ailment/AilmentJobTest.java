/*
 * Checks ailment meters. Hits from zombies with affix tags, the player's own strikes and the apply
 * command fill a meter per ailment. A meter that reaches 100 fires its effect and is removed. The
 * zombies are built in code with profile, level, rank and affix tags, and the name check shows
 * those tags are read back. State comes from the status command's chat line and from
 * AilmentSyncPayload, which carries the player's meters and the current target's name and meters.
 * Meters decay after a delay, anything past 100 is lost, and death clears all of them.
 */
package com.evravo.rpgui.rpg.ailment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.network.AilmentSyncPayload;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_3730;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

class AilmentJobTest {
    /**
     * Each test must assign this, since stop runs after every test.
     */
    private Game game;

    @AfterEach
    void stop() {
        game.stop();
    }

    /** A zombie whose level profile comes back from its backup tags, affixes and all. */
    private int spawnZombie(String rank, String... affixes) {
        // The tags are added before method_8649, so they are already on the zombie when it is
        // added to the world.
        class_1308 zombie = (class_1308) class_1299.field_6051.method_5883(game.world(), class_3730.field_16467);
        zombie.method_5808(0.5, 65, 30.5, 0, 0);
        zombie.method_5780("evravo.mob.profile");
        zombie.method_5780("evravo.mob.level.30");
        zombie.method_5780("evravo.mob.rank." + rank);
        for (String affix : affixes) zombie.method_5780("evravo.mob.affix." + affix);
        game.world().method_8649(zombie);
        return zombie.method_5628();
    }

    private List<String> status() {
        return game.line("/eldenreachailment status");
    }

    @Test
    void hitsBuildAilmentsThatProcAtAHundredAndDecay(@TempDir Path dir) throws InterruptedException {
        game = Game.start(dir, null);
        game.join("Tester");
        // A veteran with the frostbound affix, whose name then shows level 30, rank and affix.
        int zombie = spawnZombie("veteran", "frostbound");
        assertEquals("[Lv. 30 Veteran] Zombie {Frostbound}", game.entity("" + zombie).method_5477().getString());
        game.line("hurt 10 " + zombie);
        game.line("attack " + zombie);
        game.line("tick 10");
        AilmentSyncPayload sync = game.lastReceived(AilmentSyncPayload.class);
        assertEquals(Map.of("frostbite", 15), sync.self(), "4 + 10 * 1.1 from a Frostbound hit");
        assertEquals("[Lv. 30 Veteran] Zombie {Frostbound}", sync.targetName());
        assertTrue(sync.target().get("bleed") > 0, "the player's strike opens the zombie's veins");

        // Buildup of 60 plus 40 reaches exactly 100. Bleed fires, takes 14% of method_6063 off
        // method_6032 and removes the bleed meter, while frostbite stays at 15.
        game.line("/eldenreachailment apply Tester bleed 60");
        assertEquals(List.of("[chat] Buildup: {bleed=60, frostbite=15}"), status());
        float health = game.player().method_6032();
        assertTrue(game.line("/eldenreachailment apply Tester bleed 40").contains("[bar] BLEED!"));
        assertEquals(health - 0.14f * game.player().method_6063(), game.player().method_6032(), 0.01);
        assertEquals(List.of("[chat] Buildup: {frostbite=15}"), status());

        // Decay runs on real time, so the test sleeps. After it one step of 1.5 has passed, and 15
        // minus 1.5 gives 13.5, shown as 14.
        Thread.sleep(2600);
        game.line("tick 10");
        assertEquals(List.of("[chat] Buildup: {frostbite=14}"), status(), "1.5 decays every half second after the delay");
        assertEquals(Map.of("frostbite", 14), game.lastReceived(AilmentSyncPayload.class).self());
        assertTrue(game.line("/eldenreachailment clear Tester").contains("[chat] Cleared ailments on Tester."));
        assertEquals(List.of("[chat] No ailment buildup."), status());
    }

    @Test
    void eachAilmentProcsItsOwnWayAndOverflowIsLost(@TempDir Path dir) {
        game = Game.start(dir, null);
        game.join("Tester");
        // The elite with venomous and berserker builds bleed 15 from hurt 10, and rot 12, which is
        // 80% of 15.
        game.line("hurt 10 " + spawnZombie("elite", "venomous", "berserker"));
        assertEquals(List.of("[chat] Buildup: {bleed=15, rot=12}"), status(), "Venomous builds rot at 80%");
        game.line("tick 11");
        // Adding a plain zombie's hit leaves the meters as they were.
        game.line("hurt 2 " + spawnZombie("normal"));
        assertEquals(List.of("[chat] Buildup: {bleed=15, rot=12}"), status(), "a mob without affixes builds nothing");
        game.line("/eldenreachailment clear Tester");
        // 95 plus 20 makes 115, which fires bleed. The 15 above 100 is dropped, so nothing is
        // left.
        game.line("/eldenreachailment apply Tester bleed 95");
        game.line("/eldenreachailment apply Tester bleed 20");
        assertEquals(List.of("[chat] No ailment buildup."), status());
        // A frostbite proc adds two effects to the player; a rot proc of 150 in one apply fires at
        // once and adds its own effect.
        assertTrue(game.line("/eldenreachailment apply Tester frostbite 100").contains("[bar] FROSTBITE!"));
        assertNotNull(game.player().method_6112(class_1294.field_5909));
        assertNotNull(game.player().method_6112(class_1294.field_5901));
        assertTrue(game.line("/eldenreachailment apply Tester rot 150").contains("[bar] SCARLET ROT!"));
        assertNotNull(game.player().method_6112(class_1294.field_5899));
        // Ailments outside bleed, frostbite and rot are refused with the list of valid names.
        assertTrue(game.line("/eldenreachailment apply Tester poison 5").contains("[chat] Unknown ailment. Try bleed, frostbite or rot."));

        game.line("/eldenreachailment apply Tester bleed 50");
        // Bleed at 50 is pending when the player dies, and after respawn no meter is left.
        game.line("die");
        game.line("respawn");
        assertEquals(List.of("[chat] No ailment buildup."), status(), "death clears every meter");
        // At permission level 0 the ailment command is unknown even for status.
        game.line("op 0");
        assertTrue(status().get(0).startsWith("[chat] Unknown or incomplete command"));
    }
}
