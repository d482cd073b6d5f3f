// Stand-in for Minecraft's DamageTypes (not served): the damage types the mod and the stand-in use.
package net.minecraft;

public interface class_8111 {
    class_5321<class_8110> field_42336 = of("lightning_bolt");
    class_5321<class_8110> PLAYER_ATTACK = of("player_attack");
    class_5321<class_8110> MOB_ATTACK = of("mob_attack");
    class_5321<class_8110> INDIRECT_MAGIC = of("indirect_magic");
    class_5321<class_8110> THORNS = of("thorns");
    class_5321<class_8110> MAGIC = of("magic");
    class_5321<class_8110> ON_FIRE = of("on_fire");
    class_5321<class_8110> EXPLOSION = of("explosion");
    class_5321<class_8110> GENERIC_KILL = of("generic_kill");

    private static class_5321<class_8110> of(String path) {
        return class_5321.method_29179(class_7924.DAMAGE_TYPE, class_2960.method_60656(path));
    }
}
