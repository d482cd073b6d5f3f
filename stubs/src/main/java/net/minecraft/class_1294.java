// Stand-in for Minecraft's StatusEffects (not served): the effects the mod names.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5898 = register("absorption");
    public static final class_6880<class_1291> field_5899 = register("poison");
    public static final class_6880<class_1291> field_5901 = register("mining_fatigue");
    public static final class_6880<class_1291> field_5904 = register("speed");
    public static final class_6880<class_1291> field_5905 = register("invisibility");
    public static final class_6880<class_1291> field_5907 = register("resistance");
    public static final class_6880<class_1291> field_5909 = register("slowness");
    public static final class_6880<class_1291> field_5910 = register("strength");
    public static final class_6880<class_1291> field_5911 = register("weakness");
    public static final class_6880<class_1291> field_5912 = register("glowing");
    public static final class_6880<class_1291> field_5918 = register("fire_resistance");
    public static final class_6880<class_1291> field_5920 = register("wither");
    public static final class_6880<class_1291> field_5923 = register("water_breathing");
    public static final class_6880<class_1291> field_5924 = register("regeneration");
    public static final class_6880<class_1291> field_5925 = register("night_vision");

    private class_1294() {
    }

    private static class_6880<class_1291> register(String path) {
        // Each effect is a blank object here, with no category, colour or behaviour, unlike
        // Minecraft's effects.
        class_1291 effect = class_2378.method_10230(class_7923.STATUS_EFFECT, class_2960.method_60656(path), new class_1291());
        return class_7923.STATUS_EFFECT.entryOf(effect);
    }
}
