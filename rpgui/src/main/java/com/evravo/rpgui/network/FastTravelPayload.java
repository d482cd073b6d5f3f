/*
 * Carries one grace id from client to server as a fast-travel request. The record's only field is
 * the payload, and the ID built from its codec is what the type-id method returns for routing.
 */
package com.evravo.rpgui.network;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/** C2S: request fast travel to the grace with {@code graceId}. */
public record FastTravelPayload(String graceId) implements ModPayload {
    /**
     * Maps the record to a bare string and back, with no field name, so the whole payload is just
     * the grace id text.
     */
    private static final Codec<FastTravelPayload> CODEC =
            Codec.STRING.xmap(FastTravelPayload::new, FastTravelPayload::graceId);
    public static final PayloadId<FastTravelPayload> ID = PayloadId.of(class_2960.method_60655("evravo", "fast_travel"), CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
