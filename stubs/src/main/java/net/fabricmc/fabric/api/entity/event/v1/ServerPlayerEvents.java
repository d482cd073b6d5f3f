// Stand-in for Fabric API's net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.fabric.api.entity.event.v1;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public class ServerPlayerEvents {
    public static final Event<ServerPlayerEvents.AfterRespawn> AFTER_RESPAWN = new Event<>();
    public ServerPlayerEvents() {
    }
    public static interface AfterRespawn {
        void afterRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
    }
}
