/*
 * Pairs a payload channel id with a Codec and derives, once in the constructor, the custom-payload
 * id and the stream codec that Net registers. Every field is final, so one instance serves for
 * registering, sending and receiving a given payload.
 */
package com.evravo.rpgui.compat;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Typed payload handle binding the custom-payload id to its {@link Codec} and stream codec. */
public final class PayloadId<T extends ModPayload> {
    private static final String VALUE_KEY = "v";

    private final class_2960 channel;
    private final Codec<T> codec;
    private final class_8710.class_9154<T> customId;
    private final class_9139<ByteBuf, T> packetCodec;

    private PayloadId(class_2960 channel, Codec<T> codec) {
        this.channel = channel;
        this.codec = codec;
        this.customId = new class_8710.class_9154<>(channel);
        // The stream codec is derived from the same Codec, so both forms of the payload follow a
        // single definition.
        this.packetCodec = class_9135.method_56368(codec);
    }

    public static <T extends ModPayload> PayloadId<T> of(class_2960 channel, Codec<T> codec) {
        return new PayloadId<>(channel, codec);
    }

    public class_2960 channel() {
        return channel;
    }

    public class_8710.class_9154<T> customId() {
        return customId;
    }

    /**
     * Package-private, so only compat code such as Net's registration methods can reach it.
     */
    class_9139<ByteBuf, T> packetCodec() {
        return packetCodec;
    }
}
