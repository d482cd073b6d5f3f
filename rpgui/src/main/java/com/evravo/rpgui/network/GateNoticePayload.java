/*
 * Bundles a skill id, a level and an action string into one payload registered as
 * evravo:gate_notice. Its codec builds that ID, and the type-id method returns the ID's custom id
 * so the payload is routed under that name.
 */
package com.evravo.rpgui.network;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

public record GateNoticePayload(String skillId, int level, String action) implements ModPayload {

    /**
     * The encoded key for skillId is "skill", not the component name. Each of the three fields is
     * read with fieldOf, so decoding fails if any key is missing.
     */
    private static final Codec<GateNoticePayload> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("skill").forGetter(GateNoticePayload::skillId),
            Codec.INT.fieldOf("level").forGetter(GateNoticePayload::level),
            Codec.STRING.fieldOf("action").forGetter(GateNoticePayload::action)
    ).apply(i, GateNoticePayload::new));

    public static final PayloadId<GateNoticePayload> ID = PayloadId.of(class_2960.method_60655("evravo", "gate_notice"), CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
