/*
 * The client entry point, which wires server payloads, HUD layers, key bindings and per-tick
 * updates together. Sync payloads go to the client data caches, and some also open screens; on
 * disconnect those caches are cleared. One MinimapState and one DiscoveryToastRenderer are created
 * here and shared between the end-of-tick handler, which changes and advances them, and the HUD
 * layers that draw them. Keys are polled once per client tick, and most screen keys open their
 * screen only when nothing else is open and a player exists.
 */
package com.evravo.rpgui.client;

import com.evravo.rpgui.client.entity.MerchantEntityRenderer;
import com.evravo.rpgui.client.grace.ClientGraceData;
import com.evravo.rpgui.client.hud.AilmentHudRenderer;
import com.evravo.rpgui.client.hud.AlertFeedRenderer;
import com.evravo.rpgui.client.hud.DiscoveryToastRenderer;
import com.evravo.rpgui.client.hud.QuestTrackerRenderer;
import com.evravo.rpgui.client.hud.RequirementHudRenderer;
import com.evravo.rpgui.client.hud.RpgHudRenderer;
import com.evravo.rpgui.client.hud.SpellBarHudRenderer;
import com.evravo.rpgui.client.intro.Cutscene;
import com.evravo.rpgui.client.intro.IntroCutsceneScreen;
import com.evravo.rpgui.client.minimap.MinimapHudRenderer;
import com.evravo.rpgui.client.minimap.MinimapState;
import com.evravo.rpgui.client.progress.ClientProgressData;
import com.evravo.rpgui.client.progress.ClientSkillTreeData;
import com.evravo.rpgui.client.quest.ClientQuestData;
import com.evravo.rpgui.client.rpg.ClientAilmentData;
import com.evravo.rpgui.client.rpg.ClientShopData;
import com.evravo.rpgui.client.rpg.RpgClientSystem;
import com.evravo.rpgui.client.rpg.SpellKeybinds;
import com.evravo.rpgui.client.screen.GraceMapScreen;
import com.evravo.rpgui.client.screen.MerchantScreen;
import com.evravo.rpgui.client.screen.QuestJournalScreen;
import com.evravo.rpgui.client.screen.SkillTreeScreen;
import com.evravo.rpgui.client.stamina.StaminaState;
import com.evravo.rpgui.compat.HudCompat;
import com.evravo.rpgui.compat.KeybindCompat;
import com.evravo.rpgui.compat.Net;
import com.evravo.rpgui.entity.ModEntities;
import com.evravo.rpgui.network.AilmentSyncPayload;
import com.evravo.rpgui.network.GateNoticePayload;
import com.evravo.rpgui.network.GraceSyncPayload;
import com.evravo.rpgui.network.OpenShopPayload;
import com.evravo.rpgui.network.PlayIntroPayload;
import com.evravo.rpgui.network.ProgressSyncPayload;
import com.evravo.rpgui.network.QuestSyncPayload;
import com.evravo.rpgui.network.ShopSyncPayload;
import com.evravo.rpgui.network.SkillTreeSyncPayload;

import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public class EvravoUiClient implements ClientModInitializer {

    /**
     * Every layer id lives in the MOD_ID namespace and is passed to HudCompat.addLayer together
     * with its renderer below.
     */
    private static final class_2960 RPG_HUD_LAYER = class_2960.method_60655(com.evravo.rpgui.EvravoUi.MOD_ID, "rpg_hud");
    private static final class_2960 MINIMAP_LAYER = class_2960.method_60655(com.evravo.rpgui.EvravoUi.MOD_ID, "minimap");
    private static final class_2960 QUEST_TRACKER_LAYER = class_2960.method_60655(com.evravo.rpgui.EvravoUi.MOD_ID, "quest_tracker");
    private static final class_2960 DISCOVERY_TOAST_LAYER = class_2960.method_60655(com.evravo.rpgui.EvravoUi.MOD_ID, "discovery_toast");
    private static final class_2960 ALERT_FEED_LAYER = class_2960.method_60655(com.evravo.rpgui.EvravoUi.MOD_ID, "alert_feed");
    private static final class_2960 REQUIREMENT_LAYER = class_2960.method_60655(com.evravo.rpgui.EvravoUi.MOD_ID, "requirement_popup");
    private static final class_2960 SPELL_BAR_LAYER = class_2960.method_60655(com.evravo.rpgui.EvravoUi.MOD_ID, "spell_bar");
    private static final class_2960 AILMENT_LAYER = class_2960.method_60655(com.evravo.rpgui.EvravoUi.MOD_ID, "ailment_meters");
    /**
     * Has the same path as MINIMAP_LAYER, but it is handed to the minimap renderer as its texture
     * id rather than used as a layer.
     */
    private static final class_2960 MINIMAP_TEXTURE = class_2960.method_60655(com.evravo.rpgui.EvravoUi.MOD_ID, "minimap");

    @Override
    public void onInitializeClient() {
        // Set up before any layer is added and before the tick handler first calls
        // RpgClientSystem.tick.
        RpgClientSystem.init();
        HudCompat.hideReplacedVanillaElements();
        HudCompat.addLayer(RPG_HUD_LAYER, new RpgHudRenderer());

        // Compares against the previous state to announce newly completed quests.
        Net.receiveOnClient(com.evravo.rpgui.network.QuestSyncPayload.ID, payload -> {
            // Taken before the update, so the loop below can read each quest's previous completed
            // flag.
            Map<String, QuestSyncPayload.Entry> before = ClientQuestData.quests();
            ClientQuestData.update(payload);
            // True when some quest in the new payload is still open; this tells the tracker
            // whether the completion it announces was the last one.
            boolean anyIncomplete = payload.quests().values().stream().anyMatch(entry -> !entry.completed());
            for (Map.Entry<String, QuestSyncPayload.Entry> entry : payload.quests().entrySet()) {
                QuestSyncPayload.Entry old = before.get(entry.getKey());
                // Announces only quests that were known and incomplete before and are complete
                // now; a quest first seen already completed is not announced. For example, going
                // from {A: open, B: done} to {A: done, B: done} calls onQuestCompleted("A", true).
                if (old != null && !old.completed() && entry.getValue().completed()) {
                    QuestTrackerRenderer.onQuestCompleted(entry.getKey(), !anyIncomplete);
                }
            }
        });
        Net.receiveOnClient(com.evravo.rpgui.network.ProgressSyncPayload.ID, ClientProgressData::update);
        Net.receiveOnClient(com.evravo.rpgui.network.SkillTreeSyncPayload.ID, ClientSkillTreeData::update);
        Net.receiveOnClient(com.evravo.rpgui.network.GraceSyncPayload.ID, payload -> {
            ClientGraceData.update(payload);
            // The cache is updated for every grace sync. The map opens only when the payload asks
            // for it, no screen is open and a player exists, so it never replaces another screen.
            if (payload.openScreen()) {
                class_310 client = class_310.method_1551();
                if (client.field_1755 == null && client.field_1724 != null) {
                    client.method_1507(new GraceMapScreen());
                }
            }
        });
        Net.receiveOnClient(com.evravo.rpgui.network.AilmentSyncPayload.ID, ClientAilmentData::update);
        Net.receiveOnClient(com.evravo.rpgui.network.ShopSyncPayload.ID, ClientShopData::update);
        Net.receiveOnClient(com.evravo.rpgui.network.OpenShopPayload.ID, payload -> {
            class_310 client = class_310.method_1551();
            // Unlike the merchant key, this opens the shop over any open screen and does not check
            // ClientGraceData.isAtGrace().
            if (client.field_1724 != null) {
                client.method_1507(new MerchantScreen());
            }
        });

        Net.receiveOnClient(PlayIntroPayload.ID, payload -> {
            class_310 client = class_310.method_1551();
            // The cutscene is started before its screen is shown, and both are skipped while
            // another screen is open.
            if (client.field_1724 != null && client.field_1755 == null) {
                Cutscene.startOpening();
                client.method_1507(new IntroCutsceneScreen());
            }
        });

        // Register the merchant renderer
        EntityRendererRegistry.register(ModEntities.MERCHANT, MerchantEntityRenderer::new);

        // Stops any cutscene and empties every cached sync, so data from one server does not carry
        // over to the next; fresh syncs refill the caches.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            Cutscene.stop();
            ClientProgressData.clear();
            ClientQuestData.clear();
            ClientSkillTreeData.clear();
            ClientGraceData.clear();
            ClientAilmentData.clear();
            ClientShopData.clear();
        });

        Net.receiveOnClient(GateNoticePayload.ID, payload ->
                RequirementHudRenderer.get().showNotice(payload));

        // Shared state: the tick handler zooms and ticks it, and the renderer registered as
        // MINIMAP_LAYER draws from it.
        MinimapState minimapState = new MinimapState();
        MinimapHudRenderer minimapRenderer = new MinimapHudRenderer(minimapState, MINIMAP_TEXTURE);

        // These are the default keys. KeybindCompat.register returns the binding that the tick
        // handler polls.
        class_304 zoomInKey = KeybindCompat.register("key.evravo.minimap_zoom_in", GLFW.GLFW_KEY_EQUAL);
        class_304 zoomOutKey = KeybindCompat.register("key.evravo.minimap_zoom_out", GLFW.GLFW_KEY_MINUS);
        class_304 characterKey = KeybindCompat.register("key.evravo.character", GLFW.GLFW_KEY_C);
        class_304 skillTreeKey = KeybindCompat.register("key.evravo.skill_tree", GLFW.GLFW_KEY_K);
        class_304 trackerKey = KeybindCompat.register("key.evravo.quest_tracker", GLFW.GLFW_KEY_Z);
        class_304 journalKey = KeybindCompat.register("key.evravo.quest_journal", GLFW.GLFW_KEY_J);
        class_304 graceMapKey = KeybindCompat.register("key.evravo.grace_map", GLFW.GLFW_KEY_G);
        class_304 merchantKey = KeybindCompat.register("key.evravo.merchant", GLFW.GLFW_KEY_M);
        SpellKeybinds.register();
        DiscoveryToastRenderer discoveryToast = new DiscoveryToastRenderer();

        // Runs after each client tick, in this order: RPG and spell logic, then key handling, then
        // the time-based HUD state.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            RpgClientSystem.tick();
            SpellKeybinds.tick(client);
            // Each while loop runs until the key has no press left to report, so several presses
            // between ticks each take effect.
            while (zoomInKey.method_1436()) {
                minimapState.zoomIn();
            }
            while (zoomOutKey.method_1436()) {
                minimapState.zoomOut();
            }
            while (characterKey.method_1436()) {
                // Screen keys do nothing while a screen is open or before a player exists, the
                // same checks the grace sync uses.
                if (client.field_1755 == null && client.field_1724 != null) {
                    RpgClientSystem.openScreen();
                }
            }
            while (skillTreeKey.method_1436()) {
                if (client.field_1755 == null && client.field_1724 != null) {
                    client.method_1507(new SkillTreeScreen());
                }
            }
            while (trackerKey.method_1436()) {
                // There is no screen check here, so the tracker toggles even while a screen is
                // open.
                QuestTrackerRenderer.toggle();
            }
            while (journalKey.method_1436()) {
                if (client.field_1755 == null && client.field_1724 != null) {
                    client.method_1507(new QuestJournalScreen());
                }
            }
            while (graceMapKey.method_1436()) {
                if (client.field_1755 == null && client.field_1724 != null) {
                    client.method_1507(new GraceMapScreen());
                }
            }
            while (merchantKey.method_1436()) {
                // Also requires ClientGraceData to report the player at a grace.
                if (client.field_1755 == null && client.field_1724 != null
                        && ClientGraceData.isAtGrace()) {
                    client.method_1507(new MerchantScreen());
                }
            }
            // The same discoveryToast instance is added as DISCOVERY_TOAST_LAYER below, so the
            // state it advances here is what that layer draws.
            discoveryToast.tick(client);
            AlertFeedRenderer.get().tick(client);
            minimapState.tick(client);
            StaminaState.get().tick(client);
        });
        // Closes the minimap renderer when the client shuts down; the renderer's layer is added on
        // the next line.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> minimapRenderer.close());
        // The remaining layers are added last, after the tick handler that updates the shared
        // minimap and toast state is in place.
        HudCompat.addLayer(MINIMAP_LAYER, minimapRenderer);
        HudCompat.addLayer(QUEST_TRACKER_LAYER, new QuestTrackerRenderer());
        HudCompat.addLayer(DISCOVERY_TOAST_LAYER, discoveryToast);
        HudCompat.addLayer(ALERT_FEED_LAYER, AlertFeedRenderer.get());
        HudCompat.addLayer(REQUIREMENT_LAYER, RequirementHudRenderer.get());
        HudCompat.addLayer(SPELL_BAR_LAYER, SpellBarHudRenderer.get());
        HudCompat.addLayer(AILMENT_LAYER, AilmentHudRenderer.get());
    }
}
