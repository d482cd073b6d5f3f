// Stand-in for Minecraft's SoundEvents (not served): the vanilla sounds the mod names. Their vanilla
// names are not known here, so each is registered under its field number.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14627 = register("14627");
    public static final class_3414 field_14657 = register("14657");
    public static final class_3414 field_14671 = register("14671");
    public static final class_3414 field_14703 = register("14703");
    public static final class_3414 field_14706 = register("14706");
    public static final class_3414 field_14709 = register("14709");
    public static final class_3414 field_14733 = register("14733");
    public static final class_3414 field_14773 = register("14773");
    public static final class_3414 field_14792 = register("14792");
    public static final class_3414 field_14815 = register("14815");
    public static final class_3414 field_14858 = register("14858");
    public static final class_6880<class_3414> field_14862 = class_7923.field_41172.entryOf(register("14862"));
    public static final class_3414 field_14879 = register("14879");
    public static final class_3414 field_14891 = register("14891");
    public static final class_3414 field_14914 = register("14914");
    public static final class_3414 field_14970 = register("14970");
    public static final class_3414 field_15013 = register("15013");
    public static final class_3414 field_15016 = register("15016");
    public static final class_3414 field_15045 = register("15045");
    public static final class_3414 field_15081 = register("15081");
    public static final class_3414 field_15119 = register("15119");
    public static final class_3414 field_15224 = register("15224");
    public static final class_3414 field_17265 = register("17265");
    public static final class_3414 field_19344 = register("19344");
    public static final class_3414 field_26980 = register("26980");
    public static final class_3414 field_27853 = register("27853");

    private class_3417() {
    }

    private static class_3414 register(String number) {
        class_2960 id = class_2960.method_60656("sound_" + number);
        // Each sound is registered under its numbered id, so looking up a vanilla sound id finds
        // none of these.
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
