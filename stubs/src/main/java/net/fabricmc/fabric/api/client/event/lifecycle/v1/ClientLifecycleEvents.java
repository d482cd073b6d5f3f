// Stand-in for Fabric API's net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public class ClientLifecycleEvents {
    public static final Event<ClientLifecycleEvents.ClientStopping> CLIENT_STOPPING = new Event<>();
    public ClientLifecycleEvents() {
    }
    public static interface ClientStopping {
        void onClientStopping(class_310 client);
    }
}
