/*
 * An empty payload, sent from the server, that starts the intro screen on the client. Its
 * evravo:play_intro id is the whole message.
 */
package com.evravo.rpgui.network;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/** S2C: trigger the intro screen on the client. */
public record PlayIntroPayload() implements ModPayload {
    /**
     * The unit codec encodes no fields and decodes to this shared instance whatever the input.
     */
    private static final Codec<PlayIntroPayload> CODEC = MapCodec.unit(new PlayIntroPayload()).codec();
    public static final PayloadId<PlayIntroPayload> ID = PayloadId.of(class_2960.method_60655("evravo", "play_intro"), CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
