/*
 * Carries one attribute id string as a client-to-server payload. The codec maps the record to and
 * from that bare string, and ID pairs it with evravo:allocate_attribute.
 */
package com.evravo.rpgui.rpg;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/** Client → server: allocate a point to the named attribute. */
public record AllocateAttributePayload(String attributeId) implements ModPayload {
    /**
     * The string is not checked here; AttributeType.byId returns null for unknown values.
     */
    private static final Codec<AllocateAttributePayload> CODEC =
            Codec.STRING.xmap(AllocateAttributePayload::new, AllocateAttributePayload::attributeId);
    public static final PayloadId<AllocateAttributePayload> ID = PayloadId.of(
            class_2960.method_60655("evravo", "allocate_attribute"), CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
