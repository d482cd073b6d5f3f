/*
 * Mirrors the last Grace sync on the client in static fields. `update` replaces the site list with
 * an immutable copy and stores the current id, turning a null id into an empty one. `clear` resets
 * everything to the no-data state. `currentSite` finds the matching site by a linear scan,
 * returning null when the id is empty or matches nothing, and `isAtGrace` is derived from it.
 */
package com.evravo.rpgui.client.grace;

import com.evravo.rpgui.network.GraceSyncPayload;
import com.evravo.rpgui.world.grace.GraceSite;

import java.util.List;

/**
 * Client-side mirror of the Grace sites, fed by {@link GraceSyncPayload}.
 */
public final class ClientGraceData {
    private ClientGraceData() {}

    private static boolean hasData;
    private static List<GraceSite> sites = List.of();
    private static String currentGraceId = "";

    public static void update(GraceSyncPayload payload) {
        hasData = true;
        sites = List.copyOf(payload.sites());
        // Normalising null to an empty string lets `currentSite` test `isEmpty()` without a null
        // check.
        currentGraceId = payload.currentGraceId() == null ? "" : payload.currentGraceId();
    }

    public static void clear() {
        hasData = false;
        sites = List.of();
        currentGraceId = "";
    }

    public static boolean hasData() {
        return hasData;
    }

    public static List<GraceSite> sites() {
        return sites;
    }

    /** The Grace the player is currently at, or null. */
    public static GraceSite currentSite() {
        if (currentGraceId.isEmpty()) return null;
        for (GraceSite s : sites) if (s.id().equals(currentGraceId)) return s;
        return null;
    }

    public static boolean isAtGrace() {
        return currentSite() != null;
    }
}
