// Stand-in for Fabric API's ClientPlayNetworking (not served): client-side receivers by channel, and
// sends that go through the payload's codec to the server the client is connected to.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import standin.Network;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    private static BiConsumer<class_2960, byte[]> connection;

    private ClientPlayNetworking() {
    }

    /** Connects the client to a server (channel and bytes go to it), or disconnects it with null. */
    public static void connect(BiConsumer<class_2960, byte[]> toServer) {
        connection = toServer;
    }

    public static void send(class_8710 payload) {
        if (connection == null) throw new IllegalStateException("Cannot send a payload while not connected");
        connection.accept(payload.method_56479().comp_2242(), Network.encode(false, payload));
    }

    public static boolean canSend(class_2960 channelName) {
        return connection != null && Network.isRegistered(false, channelName);
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    /** A payload arrived from the server: decode it and hand it to the receiver for its channel; false if none. */
    @SuppressWarnings("unchecked")
    public static boolean receive(class_2960 channel, byte[] data) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(channel);
        if (handler == null) return false;
        handler.receive(Network.decode(true, channel, data), new Context() {
        });
        return true;
    }

    public interface Context {
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, ClientPlayNetworking.Context context);
    }
}
