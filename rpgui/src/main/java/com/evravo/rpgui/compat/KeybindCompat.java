package com.evravo.rpgui.compat;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;

/** Shared category helpers for the mod's keybindings. */
public final class KeybindCompat {
    /**
     * One category shared by all of the mod's keybindings. It is created once at class load, so
     * every register call reuses it.
     */
    private static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("evravo", "evravo_rpg"));

    private KeybindCompat() {
    }

    /** Registers a key binding in the mod's category through Fabric's KeyBindingHelper. */
    public static class_304 register(String translationKey, int defaultCode) {
        // The binding is registered through Fabric's KeyBindingHelper, in the shared category,
        // when this method is called.
        return KeyBindingHelper.registerKeyBinding(new class_304(translationKey, defaultCode, CATEGORY));
    }
}
