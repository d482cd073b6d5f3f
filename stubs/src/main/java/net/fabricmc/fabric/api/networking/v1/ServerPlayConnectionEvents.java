// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import net.minecraft.server.MinecraftServer;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public class ServerPlayConnectionEvents {
    public static final Event<ServerPlayConnectionEvents.Join> JOIN = new Event<>();
    public static final Event<ServerPlayConnectionEvents.Disconnect> DISCONNECT = new Event<>();
    public ServerPlayConnectionEvents() {
    }
    public static interface Disconnect {
        void onPlayDisconnect(class_3244 handler, MinecraftServer server);
    }
    public static interface Join {
        void onPlayReady(class_3244 handler, PacketSender sender, MinecraftServer server);
    }
}
