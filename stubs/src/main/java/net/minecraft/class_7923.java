// Stand-in for Minecraft's Registries (not served): the static registries the mod names.
package net.minecraft;

public final class class_7923 {
    public static final class_2370<class_3414> field_41172 = new class_2370<>(class_7924.SOUND_EVENT, "sound_event");
    /**
     * Block, item and entity type are not typed as defaulted registries here, as the game's are.
     */
    public static final class_2370<class_2248> field_41175 = new class_2370<>(class_7924.field_41254, "block");
    public static final class_2370<class_1299<?>> field_41177 = new class_2370<>(class_7924.field_41266, "entity_type");
    public static final class_2370<class_1792> field_41178 = new class_2370<>(class_7924.field_41197, "item");
    public static final class_2370<class_1320> ATTRIBUTE = new class_2370<>(class_7924.ATTRIBUTE, "attribute");
    public static final class_2370<class_1291> STATUS_EFFECT = new class_2370<>(class_7924.STATUS_EFFECT, "mob_effect");

    private class_7923() {
    }
}
