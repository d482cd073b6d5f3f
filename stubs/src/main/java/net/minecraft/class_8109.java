// Stand-in for Minecraft's DamageSources (not served).
package net.minecraft;

public class class_8109 {
    public class_1282 method_48796(class_5321<class_8110> type, class_1297 attacker) {
        return new class_1282(type, attacker, attacker);
    }

    public class_1282 method_48802(class_1657 player) {
        return new class_1282(class_8111.PLAYER_ATTACK, player, player);
    }

    public class_1282 method_48812(class_1309 mob) {
        return new class_1282(class_8111.MOB_ATTACK, mob, mob);
    }

    public class_1282 method_48815(class_1297 source, class_1297 attacker) {
        return new class_1282(class_8111.INDIRECT_MAGIC, source, attacker);
    }

    public class_1282 method_48818(class_1297 attacker) {
        return new class_1282(class_8111.THORNS, attacker, attacker);
    }

    /**
     * These attacker-free sources are made anew on each call here, whereas the game returns one
     * instance it built once.
     */
    public class_1282 method_48831() {
        return new class_1282(class_8111.MAGIC, null, null);
    }

    public class_1282 onFire() {
        return new class_1282(class_8111.ON_FIRE, null, null);
    }

    public class_1282 explosion(class_1297 source) {
        return new class_1282(class_8111.EXPLOSION, source, source);
    }

    public class_1282 genericKill() {
        return new class_1282(class_8111.GENERIC_KILL, null, null);
    }
}
