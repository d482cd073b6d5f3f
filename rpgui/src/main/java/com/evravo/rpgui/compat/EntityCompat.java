package com.evravo.rpgui.compat;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Narrow adapters over the entity-access surface. */
public final class EntityCompat {
    private EntityCompat() {
    }

    public static class_1937 world(class_1297 entity) {
        return entity.method_73183();
    }

    public static class_3218 serverWorld(class_1297 entity) {
        // Unchecked cast, so call it only on the server side. An entity whose world is not a
        // server world throws ClassCastException.
        return (class_3218) entity.method_73183();
    }

    public static class_243 pos(class_1297 entity) {
        return entity.method_73189();
    }

    /** Removes a command tag from the entity. */
    public static void removeCommandTag(class_1297 entity, String tag) {
        entity.method_5738(tag);
    }

    /** Applies damage from a mod source; returns whether damage was dealt. */
    public static boolean damage(class_1309 target, class_3218 world, class_1282 source, float amount) {
        // The world is passed straight through, so callers must supply the server world the target
        // is in.
        return target.method_64397(world, source, amount);
    }

    /** XP a slain mob hands its killer. */
    public static int experienceToDrop(class_1308 mob, class_3218 world, class_3222 player) {
        return mob.method_59923(world, player);
    }
}
