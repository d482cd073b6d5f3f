/*
 * Starts a game and checks what the client entrypoint set up: the HUD layer order, the mod's key
 * bindings with their translations and category, and the merchant renderer. It then joins a
 * player, applies bleed and ticks so every client store receives data, and finally leaves and
 * expects every store to be empty again.
 */
package com.evravo.rpgui.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.client.grace.ClientGraceData;
import com.evravo.rpgui.client.progress.ClientProgressData;
import com.evravo.rpgui.client.progress.ClientSkillTreeData;
import com.evravo.rpgui.client.quest.ClientQuestData;
import com.evravo.rpgui.client.rpg.ClientAilmentData;
import com.evravo.rpgui.client.rpg.ClientRpgData;
import com.evravo.rpgui.client.rpg.ClientShopData;
import com.evravo.rpgui.entity.ModEntities;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_1074;
import net.minecraft.class_304;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** The client entrypoint registers its receivers, keys, HUD layers and renderer; leaving clears every store. */
class ClientLoadTest {
    @Test
    void clientEntrypointLoadsAndDisconnectClearsEveryStore(@TempDir Path world) {
        Game game = Game.start(world, null);
        // The list is compared in order: the two minecraft layers first, then the mod's layers as
        // registered, so adding or reordering a layer breaks this.
        assertEquals(List.of("minecraft:boss_bar", "minecraft:chat", "evravo:rpg_hud", "evravo:minimap", "evravo:quest_tracker",
                        "evravo:discovery_toast", "evravo:alert_feed", "evravo:requirement_popup", "evravo:spell_bar",
                        "evravo:ailment_meters"),
                HudElementRegistry.elements().keySet().stream().map(String::valueOf).toList());
        // Key bindings are picked from the option array field_1839 by their translation key prefix
        // "key.evravo.".
        List<class_304> keys = Arrays.stream(game.client().client().field_1690.field_1839)
                .filter(key -> key.method_1431().startsWith("key.evravo.")).toList();
        assertEquals(19, keys.size());
        for (class_304 key : keys) {
            // method_4662 returning the key unchanged would mean no translation exists, so each
            // binding's key must be translated.
            assertNotEquals(key.method_1431(), class_1074.method_4662(key.method_1431()));
            // The category id's namespace and path are rebuilt into the
            // "key.category.<namespace>.<path>" form and must match the mod's single category.
            assertEquals("key.category.evravo.evravo_rpg", "key.category." + key.category().id().method_12836() + "." + key.category().id().method_12832());
        }
        assertNotEquals("key.category.evravo.evravo_rpg", class_1074.method_4662("key.category.evravo.evravo_rpg"));
        assertNotNull(EntityRendererRegistry.factory(ModEntities.MERCHANT));

        game.join("Tester");
        // The bleed buildup gives the ailment store data about the player, so hasSelf can turn
        // true; the ten ticks let the syncs reach the client.
        game.line("/eldenreachailment apply Tester bleed 40");
        game.line("tick 10");
        assertTrue(ClientRpgData.hasData() && ClientProgressData.hasData() && ClientQuestData.hasData()
                && ClientSkillTreeData.hasData() && ClientGraceData.hasData() && ClientShopData.hasData() && ClientAilmentData.hasSelf());
        // Leaving disconnects; every store checked above must then report no data.
        game.line("leave");
        assertFalse(ClientRpgData.hasData() || ClientProgressData.hasData() || ClientQuestData.hasData()
                || ClientSkillTreeData.hasData() || ClientGraceData.hasData() || ClientShopData.hasData() || ClientAilmentData.hasSelf());
        game.stop();
    }
}
