package com.evravo.rpgui.compat;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

/** Hook into living damage processing. */
public final class DamageEvents {
    private DamageEvents() {
    }

    @FunctionalInterface
    public interface AfterDamage {
        /** Called after damage is applied; {@code blocked} = shield-blocked attack. */
        void afterDamage(class_1309 entity, class_1282 source, float baseDamage, float finalDamage, boolean blocked);
    }

    public static void onDamaged(AfterDamage handler) {
        // The method reference adapts AfterDamage to Fabric's callback shape. Each call adds one
        // more listener.
        ServerLivingEntityEvents.AFTER_DAMAGE.register(handler::afterDamage);
    }
}
