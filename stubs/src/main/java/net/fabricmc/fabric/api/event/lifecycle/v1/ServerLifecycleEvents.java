// Stand-in for Fabric API's net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import net.minecraft.server.MinecraftServer;
import net.fabricmc.fabric.api.event.Event;

public class ServerLifecycleEvents {
    public static final Event<ServerLifecycleEvents.ServerStopped> SERVER_STOPPED = new Event<>();
    public ServerLifecycleEvents() {
    }
    public static interface ServerStopped {
        void onServerStopped(MinecraftServer server);
    }
}
