package com.evravo.rpgui.client.rpg;

import com.evravo.rpgui.compat.Net;
import com.evravo.rpgui.rpg.RpgSyncPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_310;

/** Client networking and screen orchestration for the custom RPG UI. */
public final class RpgClientSystem {
    private static boolean initialized;

    private RpgClientSystem() {}

    /** Registers the sync packet receiver and clears state on join and disconnect. */
    public static void init() {
        // Guards against registering the receiver and connection listeners twice when init() is
        // called again.
        if (initialized) {
            return;
        }
        initialized = true;
        Net.receiveOnClient(RpgSyncPayload.ID, ClientRpgData::update);
        // Clearing on both join and disconnect keeps one server's data from showing on another.
        // hasData() stays false until the first sync arrives.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> ClientRpgData.clear());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientRpgData.clear());
    }

    public static void openScreen() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            client.method_1507(new RpgDashboardScreen());
        }
    }

    /** Advances local cooldowns each client tick. */
    public static void tick() {
        ClientRpgData.tick();
    }
}
