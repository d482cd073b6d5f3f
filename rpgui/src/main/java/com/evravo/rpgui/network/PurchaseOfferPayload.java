/*
 * Sends one offer id from client to server as a purchase attempt. The codec and the
 * evravo:shop_purchase ID built from it are all the type needs for routing.
 */
package com.evravo.rpgui.network;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/** C2S: try to buy one offer. */
public record PurchaseOfferPayload(String offerId) implements ModPayload {
    /**
     * Encodes the record as a plain string holding the offer id, with no key around it.
     */
    private static final Codec<PurchaseOfferPayload> CODEC = Codec.STRING
            .xmap(PurchaseOfferPayload::new, PurchaseOfferPayload::offerId);
    public static final PayloadId<PurchaseOfferPayload> ID = PayloadId.of(class_2960.method_60655("evravo", "shop_purchase"), CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
