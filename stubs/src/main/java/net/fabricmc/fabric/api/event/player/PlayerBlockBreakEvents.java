// Stand-in for Fabric API's net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.fabric.api.event.player;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

/**
 * Lacks Fabric API's CANCELED event, which fires when a BEFORE listener stops the break.
 */
public class PlayerBlockBreakEvents {
    public static final Event<PlayerBlockBreakEvents.Before> BEFORE = new Event<>();
    public static final Event<PlayerBlockBreakEvents.After> AFTER = new Event<>();
    public PlayerBlockBreakEvents() {
    }
    public static interface After {
        void afterBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity);
    }
    public static interface Before {
        boolean beforeBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity);
    }
}
