// The stand-in game's connection between its server and its client (part of the host): payloads are
// encoded with the codec their type was registered with, travel as bytes, and are decoded and
// handed to the other side's receiver.
package standin;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class Network {
    private static final Map<class_2960, class_9139<? super ByteBuf, ? extends class_8710>> S2C = new HashMap<>();
    private static final Map<class_2960, class_9139<? super ByteBuf, ? extends class_8710>> C2S = new HashMap<>();

    private Network() {
    }

    /** Registers a payload type's codec for one direction; an id may be registered once. */
    public static void register(boolean toClient, class_2960 id, class_9139<? super ByteBuf, ? extends class_8710> codec) {
        Map<class_2960, class_9139<? super ByteBuf, ? extends class_8710>> types = toClient ? S2C : C2S;
        if (types.putIfAbsent(id, codec) != null) {
            throw new IllegalArgumentException("Packet type " + id + " is already registered");
        }
    }

    public static boolean isRegistered(boolean toClient, class_2960 id) {
        return (toClient ? S2C : C2S).containsKey(id);
    }

    /** The payload as the bytes its registered codec writes. */
    @SuppressWarnings("unchecked")
    public static byte[] encode(boolean toClient, class_8710 payload) {
        class_2960 id = payload.method_56479().comp_2242();
        class_9139<ByteBuf, class_8710> codec = (class_9139<ByteBuf, class_8710>) (toClient ? S2C : C2S).get(id);
        if (codec == null) throw new IllegalStateException("Payload " + id + " is not registered for this direction");
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, payload);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    /** The payload read back from its bytes by the codec registered for its channel. */
    public static class_8710 decode(boolean toClient, class_2960 id, byte[] bytes) {
        class_9139<? super ByteBuf, ? extends class_8710> codec = (toClient ? S2C : C2S).get(id);
        if (codec == null) throw new IllegalStateException("Payload " + id + " is not registered for this direction");
        return codec.decode(Unpooled.wrappedBuffer(bytes));
    }
}
