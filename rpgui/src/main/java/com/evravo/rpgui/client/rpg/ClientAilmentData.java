/*
 * Holds the client's copy of ailment values for the local side and for a named target. Each
 * AilmentSyncPayload replaces them wholesale through update, and clear resets them. Lookups by
 * Ailment return 0 for any id missing from the snapshot, and the stored timestamp lets callers
 * judge how stale the data is.
 */
package com.evravo.rpgui.client.rpg;

import com.evravo.rpgui.network.AilmentSyncPayload;
import com.evravo.rpgui.rpg.ailment.Ailment;

import java.util.Map;

/** Latest ailment sync received from the server. */
public final class ClientAilmentData {
    private static Map<String, Integer> self = Map.of();
    private static Map<String, Integer> target = Map.of();
    private static String targetName = "";
    /**
     * Wall-clock time of the last update. The value 0 marks "never synced", which
     * millisSinceUpdate checks for.
     */
    private static long lastUpdateMillis;

    private ClientAilmentData() {}

    /** Applies a server snapshot. */
    public static void update(AilmentSyncPayload payload) {
        self = Map.copyOf(payload.self());
        target = Map.copyOf(payload.target());
        targetName = payload.targetName() == null ? "" : payload.targetName();
        lastUpdateMillis = System.currentTimeMillis();
    }

    public static void clear() {
        self = Map.of();
        target = Map.of();
        targetName = "";
        lastUpdateMillis = 0L;
    }

    public static int self(Ailment ailment) {
        return self.getOrDefault(ailment.id(), 0);
    }

    public static int target(Ailment ailment) {
        return target.getOrDefault(ailment.id(), 0);
    }

    public static boolean hasSelf() {
        return !self.isEmpty();
    }

    public static boolean hasTarget() {
        // A target counts only with both ailment entries and a non-empty name, so a snapshot with
        // values but a null name reports no target.
        return !target.isEmpty() && !targetName.isEmpty();
    }

    public static String targetName() {
        return targetName;
    }

    /** Milliseconds since the last sync, or {@link Long#MAX_VALUE} if none. */
    public static long millisSinceUpdate() {
        return lastUpdateMillis == 0L ? Long.MAX_VALUE : System.currentTimeMillis() - lastUpdateMillis;
    }
}
