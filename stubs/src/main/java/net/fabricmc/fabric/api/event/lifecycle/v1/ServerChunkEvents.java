// Stand-in for Fabric API's net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public class ServerChunkEvents {
    public static final Event<ServerChunkEvents.Load> CHUNK_LOAD = new Event<>();
    public ServerChunkEvents() {
    }
    public static interface Load {
        void onChunkLoad(class_3218 world, class_2818 chunk);
    }
}
