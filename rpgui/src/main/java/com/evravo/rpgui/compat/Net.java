/*
 * Routes mod payloads through Fabric networking using the channel and codecs stored in a
 * PayloadId. A payload type has to be registered in the direction it travels before it is sent.
 * Receiving sides cast each incoming payload to the id's type, which matches because the receiver
 * is registered under that id's own customId.
 */
package com.evravo.rpgui.compat;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

/** Payload registration and send/receive behind the {@link PayloadId}-typed statics. */
public final class Net {
    private Net() {
    }

    /**
     * Server-to-client and client-to-server are separate registries, so a payload that travels
     * both ways needs both registerS2C and registerC2S.
     */
    public static <T extends ModPayload> void registerS2C(PayloadId<T> id) {
        PayloadTypeRegistry.playS2C().register(id.customId(), id.packetCodec());
    }

    public static <T extends ModPayload> void registerC2S(PayloadId<T> id) {
        // Only Net can use packetCodec(), because it is package-private in PayloadId.
        PayloadTypeRegistry.playC2S().register(id.customId(), id.packetCodec());
    }

    public static <T extends ModPayload> void sendToClient(class_3222 player, PayloadId<T> id, T payload) {
        ServerPlayNetworking.send(player, payload);
    }

    @Environment(EnvType.CLIENT)
    public static <T extends ModPayload> void sendToServer(PayloadId<T> id, T payload) {
        ClientPlayNetworking.send(payload);
    }

    @Environment(EnvType.CLIENT)
    public static boolean canSendToServer(PayloadId<?> id) {
        // Asks by the raw channel id, the same id the customId wraps, so the answer covers the
        // payload registered through this PayloadId.
        return ClientPlayNetworking.canSend(id.channel());
    }

    @Environment(EnvType.CLIENT)
    @SuppressWarnings("unchecked")
    public static <T extends ModPayload> void receiveOnClient(PayloadId<T> id, Consumer<T> handler) {
        ClientPlayNetworking.registerGlobalReceiver(id.customId(), (payload, context) -> handler.accept((T) payload));
    }

    /** The handler body is scheduled onto the server thread. */
    @SuppressWarnings("unchecked")
    public static <T extends ModPayload> void receiveOnServer(PayloadId<T> id, BiConsumer<class_3222, T> handler) {
        // Both the handler and the context.player() lookup run inside the task handed to the
        // server's executor, not on the thread that received the packet.
        ServerPlayNetworking.registerGlobalReceiver(id.customId(), (payload, context) ->
                context.server().execute(() -> handler.accept(context.player(), (T) payload)));
    }
}
