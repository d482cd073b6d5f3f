// Stand-in for Fabric API's net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.fabric.api.entity.event.v1;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public class ServerEntityCombatEvents {
    public static final Event<ServerEntityCombatEvents.AfterKilledOtherEntity> AFTER_KILLED_OTHER_ENTITY = new Event<>();
    public ServerEntityCombatEvents() {
    }
    public static interface AfterKilledOtherEntity {
        void afterKilledOtherEntity(class_3218 world, class_1297 entity, class_1309 killedEntity, class_1282 damageSource);
    }
}
