// Stand-in for Fabric API's net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import net.minecraft.server.MinecraftServer;
import net.fabricmc.fabric.api.event.Event;

public class ServerTickEvents {
    public static final Event<ServerTickEvents.EndTick> END_SERVER_TICK = new Event<>();
    public ServerTickEvents() {
    }
    public static interface EndTick {
        void onEndTick(MinecraftServer server);
    }
}
