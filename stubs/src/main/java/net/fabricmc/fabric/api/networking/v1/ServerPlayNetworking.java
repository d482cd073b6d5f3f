// Stand-in for Fabric API's ServerPlayNetworking (not served): server-side receivers by channel, and
// sends that go through the payload's codec to the player's connection.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;
import standin.Network;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static void send(class_3222 player, class_8710 payload) {
        player.networkHandler.send(payload.method_56479().comp_2242(), Network.encode(true, payload));
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    /** A payload arrived from the player's client: decode it and hand it to the receiver for its channel. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_2960 channel, byte[] data) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(channel);
        if (handler == null) return;
        class_8710 payload = Network.decode(false, channel, data);
        handler.receive(payload, new Context() {
            @Override
            public MinecraftServer server() {
                return player.getServer();
            }

            @Override
            public class_3222 player() {
                return player;
            }
        });
    }

    public interface Context {
        MinecraftServer server();

        class_3222 player();
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, ServerPlayNetworking.Context context);
    }
}
