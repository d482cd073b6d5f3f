// Stand-in for Fabric API's net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public class ServerEntityEvents {
    public static final Event<ServerEntityEvents.Load> ENTITY_LOAD = new Event<>();
    public static final Event<ServerEntityEvents.Unload> ENTITY_UNLOAD = new Event<>();
    public ServerEntityEvents() {
    }
    public static interface Load {
        void onLoad(class_1297 entity, class_3218 world);
    }
    public static interface Unload {
        void onUnload(class_1297 entity, class_3218 world);
    }
}
