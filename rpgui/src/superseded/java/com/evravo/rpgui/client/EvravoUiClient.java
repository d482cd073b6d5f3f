/*
 * Client entry point that swaps part of the vanilla HUD for the mod's own layers and wires server
 * data and key presses into client state. Four payload receivers store quest, progress and
 * skill-tree snapshots or show gate notices, and the quest receiver also spots quests that have
 * just been completed. Six key bindings are polled once per end of client tick, next to the
 * per-tick updates of the discovery toast, alert feed, minimap and stamina state. A single
 * MinimapState is shared by the tick handler, which changes zoom and advances it, and the minimap
 * renderer, which draws it. The renderer is closed when the client stops.
 */
package com.evravo.rpgui.client;

import com.evravo.rpgui.client.hud.AlertFeedRenderer;
import com.evravo.rpgui.client.hud.DiscoveryToastRenderer;
import com.evravo.rpgui.client.hud.QuestTrackerRenderer;
import com.evravo.rpgui.client.hud.RequirementHudRenderer;
import com.evravo.rpgui.client.hud.RpgHudRenderer;
import com.evravo.rpgui.client.minimap.MinimapHudRenderer;
import com.evravo.rpgui.client.minimap.MinimapState;
import com.evravo.rpgui.client.progress.ClientProgressData;
import com.evravo.rpgui.client.progress.ClientSkillTreeData;
import com.evravo.rpgui.client.quest.ClientQuestData;
import com.evravo.rpgui.client.screen.CharacterScreen;
import com.evravo.rpgui.client.screen.QuestJournalScreen;
import com.evravo.rpgui.client.screen.SkillTreeScreen;
import com.evravo.rpgui.client.stamina.StaminaState;
import com.evravo.rpgui.network.GateNoticePayload;
import com.evravo.rpgui.network.ProgressSyncPayload;
import com.evravo.rpgui.network.QuestSyncPayload;
import com.evravo.rpgui.network.SkillTreeSyncPayload;

import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.class_2960;
import net.minecraft.class_304;

import org.lwjgl.glfw.GLFW;

public class EvravoUiClient implements ClientModInitializer {
    /**
     * Identifiers for the HUD layers this class adds; each must be distinct within the HUD
     * registry.
     */
    private static final class_2960 RPG_HUD_LAYER = class_2960.method_60655("evravo", "rpg_hud");
    private static final class_2960 MINIMAP_LAYER = class_2960.method_60655("evravo", "minimap");
    private static final class_2960 QUEST_TRACKER_LAYER = class_2960.method_60655("evravo", "quest_tracker");
    private static final class_2960 DISCOVERY_TOAST_LAYER = class_2960.method_60655("evravo", "discovery_toast");
    private static final class_2960 ALERT_FEED_LAYER = class_2960.method_60655("evravo", "alert_feed");
    private static final class_2960 REQUIREMENT_LAYER = class_2960.method_60655("evravo", "requirement_popup");
    /**
     * Same path as MINIMAP_LAYER but used as a separate value: it is passed to the minimap
     * renderer, not registered as a layer.
     */
    private static final class_2960 MINIMAP_TEXTURE = class_2960.method_60655("evravo", "minimap");

    /**
     * Shared category under which all six key bindings below are grouped.
     */
    private static final class_304.class_11900 KEY_CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("evravo", "evravo_ui"));

    @Override
    public void onInitializeClient() {
        // These nine vanilla HUD elements are no longer drawn at all once this runs; the layers
        // added below are the only HUD output for them.
        HudElementRegistry.removeElement(VanillaHudElements.HOTBAR);
        HudElementRegistry.removeElement(VanillaHudElements.ARMOR_BAR);
        HudElementRegistry.removeElement(VanillaHudElements.HEALTH_BAR);
        HudElementRegistry.removeElement(VanillaHudElements.FOOD_BAR);
        HudElementRegistry.removeElement(VanillaHudElements.AIR_BAR);
        HudElementRegistry.removeElement(VanillaHudElements.MOUNT_HEALTH);
        HudElementRegistry.removeElement(VanillaHudElements.INFO_BAR);
        HudElementRegistry.removeElement(VanillaHudElements.EXPERIENCE_LEVEL);
        HudElementRegistry.removeElement(VanillaHudElements.OVERLAY_MESSAGE);

        // Added before any other custom layer, so every layer added later in this method draws
        // over it.
        HudElementRegistry.addLast(RPG_HUD_LAYER, new RpgHudRenderer());

        ClientPlayNetworking.registerGlobalReceiver(QuestSyncPayload.ID, (payload, context) -> {
            // Snapshot quests before update so we can detect newly-completed ones.
            Map<String, QuestSyncPayload.Entry> before = ClientQuestData.quests();
            ClientQuestData.update(payload);
            // A quest just completed if it flipped incomplete→complete in this update.
            boolean anyIncomplete = payload.quests().values().stream().anyMatch(e -> !e.completed());
            for (Map.Entry<String, QuestSyncPayload.Entry> entry : payload.quests().entrySet()) {
                QuestSyncPayload.Entry old = before.get(entry.getKey());
                // A quest that was not in the previous map gives null here and never counts as
                // just completed, even if it arrives already complete.
                if (old != null && !old.completed() && entry.getValue().completed()) {
                    QuestTrackerRenderer.onQuestCompleted(entry.getKey(), !anyIncomplete);
                }
            }
        });
        ClientPlayNetworking.registerGlobalReceiver(ProgressSyncPayload.ID, (payload, context) -> {
            ClientProgressData.update(payload);
        });
        ClientPlayNetworking.registerGlobalReceiver(SkillTreeSyncPayload.ID, (payload, context) -> {
            ClientSkillTreeData.update(payload);
        });
        ClientPlayNetworking.registerGlobalReceiver(GateNoticePayload.ID, (payload, context) -> {
            RequirementHudRenderer.get().showNotice(payload);
        });

        // One state object is shared by the zoom keys, the tick update and the renderer, so they
        // all see the same zoom.
        MinimapState minimapState = new MinimapState();
        MinimapHudRenderer minimapRenderer = new MinimapHudRenderer(minimapState, MINIMAP_TEXTURE);

        // Default keys are = and - for zoom, C for character, K for skill tree, Z for the tracker
        // and J for the journal; players can rebind them.
        class_304 zoomIn = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.evravo.minimap_zoom_in",
                GLFW.GLFW_KEY_EQUAL,
                KEY_CATEGORY
        ));

        class_304 zoomOut = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.evravo.minimap_zoom_out",
                GLFW.GLFW_KEY_MINUS,
                KEY_CATEGORY
        ));

        class_304 openCharacter = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.evravo.character",
                GLFW.GLFW_KEY_C,
                KEY_CATEGORY
        ));

        class_304 openSkillTree = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.evravo.skill_tree",
                GLFW.GLFW_KEY_K,
                KEY_CATEGORY
        ));

        class_304 toggleTracker = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.evravo.quest_tracker",
                GLFW.GLFW_KEY_Z,
                KEY_CATEGORY
        ));

        class_304 openJournal = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.evravo.quest_journal",
                GLFW.GLFW_KEY_J,
                KEY_CATEGORY
        ));

        DiscoveryToastRenderer discoveryToast = new DiscoveryToastRenderer();
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each while loop drains every press queued since the last tick, so two quick presses
            // zoom twice.
            while (zoomIn.method_1436()) {
                minimapState.zoomIn();
            }
            while (zoomOut.method_1436()) {
                minimapState.zoomOut();
            }
            while (openCharacter.method_1436()) {
                // A screen opens only when client.field_1755 is null and a player exists. A press
                // made while a screen is open is still consumed, so it is dropped, not delayed.
                if (client.field_1755 == null && client.field_1724 != null) {
                    client.method_1507(new CharacterScreen());
                }
            }
            while (openSkillTree.method_1436()) {
                if (client.field_1755 == null && client.field_1724 != null) {
                    client.method_1507(new SkillTreeScreen());
                }
            }
            while (toggleTracker.method_1436()) {
                QuestTrackerRenderer.toggle();
            }
            while (openJournal.method_1436()) {
                if (client.field_1755 == null && client.field_1724 != null) {
                    client.method_1507(new QuestJournalScreen());
                }
            }
            // The per-tick updates run after all key handling in the same tick.
            discoveryToast.tick(client);
            AlertFeedRenderer.get().tick(client);
            minimapState.tick(client);
            StaminaState.get().tick(client);
        });
        // Releases what the minimap renderer holds when the client shuts down.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> minimapRenderer.close());

        // The layers stack in call order, so the requirement popup, added last, draws over the
        // feed, toast, tracker and minimap.
        HudElementRegistry.addLast(MINIMAP_LAYER, minimapRenderer);
        HudElementRegistry.addLast(QUEST_TRACKER_LAYER, new QuestTrackerRenderer());
        HudElementRegistry.addLast(DISCOVERY_TOAST_LAYER, discoveryToast);
        HudElementRegistry.addLast(ALERT_FEED_LAYER, AlertFeedRenderer.get());
        HudElementRegistry.addLast(REQUIREMENT_LAYER, RequirementHudRenderer.get());
    }
}
