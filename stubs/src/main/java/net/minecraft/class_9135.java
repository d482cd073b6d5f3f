// Stand-in for Minecraft's PacketCodecs (not served): a value travels as the NBT its codec makes.
package net.minecraft;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;

public interface class_9135 {
    static <T> class_9139<ByteBuf, T> method_56368(Codec<T> codec) {
        return new class_9139<>() {
            @Override
            public T decode(ByteBuf buf) {
                try {
                    class_2520 nbt = class_2507.readElement(new ByteBufInputStream(buf));
                    // A parse failure throws IllegalStateException here, where the game throws
                    // Netty's DecoderException; encoding likewise replaces EncoderException.
                    return codec.parse(class_2509.field_11560, nbt).getOrThrow(error -> new IllegalStateException("Failed to decode: " + error));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }

            @Override
            public void encode(ByteBuf buf, T value) {
                class_2520 nbt = codec.encodeStart(class_2509.field_11560, value).getOrThrow(error -> new IllegalStateException("Failed to encode: " + error));
                try {
                    class_2507.writeElement(nbt, new ByteBufOutputStream(buf));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        };
    }
}
