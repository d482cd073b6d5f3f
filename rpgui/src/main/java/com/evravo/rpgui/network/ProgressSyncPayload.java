/*
 * Sends the player's XP per skill as one map. The map codec is the whole payload, and the ID
 * registered from it is what the type-id method returns.
 */
package com.evravo.rpgui.network;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;

import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/** S2C: the player's accumulated XP per skill. */
public record ProgressSyncPayload(Map<String, Long> skillXp) implements ModPayload {

    /**
     * The map itself is the encoded form, with no wrapping field. Keys are skill ids and values
     * are longs, so a total such as {"mining": 1200} passes through unchanged.
     */
    private static final Codec<ProgressSyncPayload> MAP_CODEC = Codec
            .unboundedMap(Codec.STRING, Codec.LONG)
            .xmap(ProgressSyncPayload::new, ProgressSyncPayload::skillXp);

    public static final PayloadId<ProgressSyncPayload> ID = PayloadId.of(class_2960.method_60655("evravo", "progress_sync"), MAP_CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
