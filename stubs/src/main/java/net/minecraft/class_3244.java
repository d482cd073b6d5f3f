// Stand-in for Minecraft's ServerPlayNetworkHandler (not served): one player's connection; encoded
// payloads for the client go to its sink, and so do boss-bar updates.
package net.minecraft;

import java.util.UUID;
import java.util.function.BiConsumer;

public class class_3244 implements class_5629 {
    private final class_3222 player;
    private final BiConsumer<class_2960, byte[]> toClient;
    private final BiConsumer<UUID, class_1259> bossBars;

    public class_3244(class_3222 player, BiConsumer<class_2960, byte[]> toClient, BiConsumer<UUID, class_1259> bossBars) {
        this.player = player;
        this.toClient = toClient;
        this.bossBars = bossBars;
        player.networkHandler = this;
    }

    /** Sends a payload's channel and encoded bytes to the client. */
    public void send(class_2960 channel, byte[] data) {
        toClient.accept(channel, data);
    }

    /** Tells the client a boss bar was added or changed, or removed (bar null). */
    public void sendBossBar(UUID id, class_1259 bar) {
        bossBars.accept(id, bar);
    }

    @Override
    public class_3222 method_32311() {
        return player;
    }
}
