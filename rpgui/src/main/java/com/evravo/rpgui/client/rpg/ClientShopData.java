/*
 * Keeps the shop offers for a day as last synced by the server. Each offer id is resolved through
 * ShopOffer.byId in payload order, ids that resolve to null are dropped, and clear returns to an
 * empty, no-data state.
 */
package com.evravo.rpgui.client.rpg;

import com.evravo.rpgui.network.ShopSyncPayload;
import com.evravo.rpgui.rpg.shop.ShopOffer;

import java.util.ArrayList;
import java.util.List;

/** Latest shop inventory received from the server. */
public final class ClientShopData {
    private static boolean hasData;
    private static List<ShopOffer> offers = List.of();
    private static long day;

    private ClientShopData() {}

    /** Resolves the synced offer ids, skipping unknown ones. */
    public static void update(ShopSyncPayload payload) {
        hasData = true;
        day = payload.day();
        List<ShopOffer> resolved = new ArrayList<>(payload.offerIds().size());
        for (String id : payload.offerIds()) {
            ShopOffer offer = ShopOffer.byId(id);
            if (offer != null) {
                resolved.add(offer);
            }
        }
        // Stored as an unmodifiable list, so callers of offers cannot change it.
        offers = List.copyOf(resolved);
    }

    public static void clear() {
        hasData = false;
        offers = List.of();
        day = 0L;
    }

    public static boolean hasData() { return hasData; }
    public static List<ShopOffer> offers() { return offers; }
    public static long day() { return day; }
}
