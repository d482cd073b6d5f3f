// Stand-in for Minecraft's RegistryKeys (not served): the keys of the registries the mod names.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.ofRegistry(class_2960.method_60656("item"));
    public static final class_5321<class_2378<class_6910>> field_41240 = class_5321.ofRegistry(class_2960.method_60656("worldgen/density_function"));
    public static final class_5321<class_2378<class_6796>> field_41245 = class_5321.ofRegistry(class_2960.method_60656("worldgen/placed_feature"));
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.ofRegistry(class_2960.method_60656("block"));
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = class_5321.ofRegistry(class_2960.method_60656("entity_type"));
    public static final class_5321<class_2378<class_3414>> SOUND_EVENT = class_5321.ofRegistry(class_2960.method_60656("sound_event"));
    public static final class_5321<class_2378<class_1320>> ATTRIBUTE = class_5321.ofRegistry(class_2960.method_60656("attribute"));
    public static final class_5321<class_2378<class_1291>> STATUS_EFFECT = class_5321.ofRegistry(class_2960.method_60656("mob_effect"));
    public static final class_5321<class_2378<class_1959>> BIOME = class_5321.ofRegistry(class_2960.method_60656("worldgen/biome"));
    public static final class_5321<class_2378<class_8110>> DAMAGE_TYPE = class_5321.ofRegistry(class_2960.method_60656("damage_type"));

    private class_7924() {
    }
}
