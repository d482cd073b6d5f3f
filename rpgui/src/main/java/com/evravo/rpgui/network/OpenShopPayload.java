/*
 * An empty payload that tells the client to open the Shop screen. It carries no data, so its
 * evravo:open_shop id alone triggers the handler.
 */
package com.evravo.rpgui.network;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/** S2C: open the Shop screen. */
public record OpenShopPayload() implements ModPayload {
    /**
     * Decoding always yields this one instance, and encoding writes no fields.
     */
    private static final Codec<OpenShopPayload> CODEC = MapCodec.unit(new OpenShopPayload()).codec();
    public static final PayloadId<OpenShopPayload> ID = PayloadId.of(class_2960.method_60655("evravo", "open_shop"), CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
