// Stand-in for Fabric API's net.fabricmc.fabric.api.event.player.UseItemCallback (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.fabric.api.event.player;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public interface UseItemCallback {
    public static final Event<UseItemCallback> EVENT = new Event<>();
    class_1269 interact(class_1657 player, class_1937 world, class_1268 hand);
}
