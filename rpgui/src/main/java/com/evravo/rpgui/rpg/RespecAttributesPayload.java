/*
 * A payload with no fields. MapCodec.unit decodes every message to one fixed instance, so its
 * arrival alone signals the respec request, under evravo:respec_attributes.
 */
package com.evravo.rpgui.rpg;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/** Client → server: request an attribute respec. */
public record RespecAttributesPayload() implements ModPayload {
    private static final Codec<RespecAttributesPayload> CODEC =
            MapCodec.unit(new RespecAttributesPayload()).codec();
    public static final PayloadId<RespecAttributesPayload> ID = PayloadId.of(
            class_2960.method_60655("evravo", "respec_attributes"), CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
