package com.evravo.rpgui.network;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Notice that an action (mine/attack/wear) was blocked because the player's skill
 * level is below what the item requires.
 */
public record GateNoticePayload(String skillId, int level, String action) implements class_8710 {

    /**
     * Both sides resolve this payload by the "evravo:gate_notice" id, so changing the path
     * changes which channel it travels on.
     */
    public static final class_8710.class_9154<GateNoticePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("evravo", "gate_notice"));

    /**
     * The encoded keys are "skill", "level" and "action". "skill" differs from the component name
     * skillId, and all three are required when decoding.
     */
    private static final Codec<GateNoticePayload> MAP_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("skill").forGetter(GateNoticePayload::skillId),
            Codec.INT.fieldOf("level").forGetter(GateNoticePayload::level),
            Codec.STRING.fieldOf("action").forGetter(GateNoticePayload::action)
    ).apply(instance, GateNoticePayload::new));

    public static final class_9139<ByteBuf, GateNoticePayload> CODEC = class_9135.method_56368(MAP_CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
