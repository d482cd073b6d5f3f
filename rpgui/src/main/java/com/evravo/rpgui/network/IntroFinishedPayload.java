/*
 * An empty payload that reports that the intro has finished. Since it holds no data, the
 * evravo:intro_finished id is all the receiver has to act on.
 */
package com.evravo.rpgui.network;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/** Client reports that the intro screen has finished playing. */
public record IntroFinishedPayload() implements ModPayload {
    /**
     * A unit codec writes nothing and always decodes to this same shared instance. That is enough
     * for a record with no components.
     */
    private static final Codec<IntroFinishedPayload> CODEC = MapCodec.unit(new IntroFinishedPayload()).codec();
    public static final PayloadId<IntroFinishedPayload> ID = PayloadId.of(class_2960.method_60655("evravo", "intro_finished"), CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
