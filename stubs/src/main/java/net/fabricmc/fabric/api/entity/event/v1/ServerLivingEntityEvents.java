// Stand-in for Fabric API's net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.fabric.api.entity.event.v1;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

/**
 * Lacks Fabric API's ALLOW_DEATH event, and these events are bare listener lists with no invoker.
 */
public class ServerLivingEntityEvents {
    public static final Event<ServerLivingEntityEvents.AllowDamage> ALLOW_DAMAGE = new Event<>();
    public static final Event<ServerLivingEntityEvents.AfterDamage> AFTER_DAMAGE = new Event<>();
    public static final Event<ServerLivingEntityEvents.AfterDeath> AFTER_DEATH = new Event<>();
    public static final Event<ServerLivingEntityEvents.MobConversion> MOB_CONVERSION = new Event<>();
    public ServerLivingEntityEvents() {
    }
    public static interface AfterDamage {
        void afterDamage(class_1309 entity, class_1282 source, float baseDamageTaken, float damageTaken, boolean blocked);
    }
    public static interface AfterDeath {
        void afterDeath(class_1309 entity, class_1282 damageSource);
    }
    public static interface AllowDamage {
        boolean allowDamage(class_1309 entity, class_1282 source, float amount);
    }
    public static interface MobConversion {
        void onConversion(class_1308 previous, class_1308 converted, class_10179 conversionContext);
    }
}
