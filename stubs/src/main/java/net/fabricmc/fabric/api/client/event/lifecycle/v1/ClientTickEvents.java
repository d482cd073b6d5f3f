// Stand-in for Fabric API's net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public class ClientTickEvents {
    public static final Event<ClientTickEvents.EndTick> END_CLIENT_TICK = new Event<>();
    public ClientTickEvents() {
    }
    public static interface EndTick {
        void onEndTick(class_310 client);
    }
}
