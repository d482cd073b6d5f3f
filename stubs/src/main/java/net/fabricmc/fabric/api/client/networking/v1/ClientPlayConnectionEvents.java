// Stand-in for Fabric API's net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.*;

public class ClientPlayConnectionEvents {
    /**
     * A bare listener list; Fabric API's events also offer invoker(), which this stub's Event
     * lacks.
     */
    public static final Event<ClientPlayConnectionEvents.Join> JOIN = new Event<>();
    public static final Event<ClientPlayConnectionEvents.Disconnect> DISCONNECT = new Event<>();
    public ClientPlayConnectionEvents() {
    }
    public static interface Disconnect {
        void onPlayDisconnect(class_634 handler, class_310 client);
    }
    public static interface Join {
        void onPlayReady(class_634 handler, PacketSender sender, class_310 client);
    }
}
