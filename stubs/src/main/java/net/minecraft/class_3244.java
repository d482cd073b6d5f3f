// Stand-in for Minecraft's ServerPlayNetworkHandler (not served): one player's connection; encoded
// payloads for the client go to its sink.
package net.minecraft;

import java.util.function.BiConsumer;

public class class_3244 implements class_5629 {
    private final class_3222 player;
    private final BiConsumer<class_2960, byte[]> toClient;

    public class_3244(class_3222 player, BiConsumer<class_2960, byte[]> toClient) {
        this.player = player;
        this.toClient = toClient;
        player.networkHandler = this;
    }

    /** Sends a payload's channel and encoded bytes to the client. */
    public void send(class_2960 channel, byte[] data) {
        toClient.accept(channel, data);
    }

    @Override
    public class_3222 method_32311() {
        return player;
    }
}
