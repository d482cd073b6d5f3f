package com.evravo.rpgui.compat;

import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_3675;

/** Key lookups, client-side. */
public final class InputCompat {
    private InputCompat() {
    }

    /** The input key for a raw key code, using the scan code when the key code is -1. */
    public static class_3675.class_306 key(int keyCode, int scanCode) {
        // A key code of -1 means no key code is known, so the scan code identifies the key
        // instead.
        return keyCode == -1
                ? class_3675.class_307.field_1671.method_1447(scanCode)
                : class_3675.class_307.field_1668.method_1447(keyCode);
    }

    /** Physical state of a key; false when there is no window. */
    public static boolean isKeyDown(int keyCode) {
        class_1041 window = class_310.method_1551().method_22683();
        // Report the key as not pressed rather than query a missing window.
        if (window == null) return false;
        return class_3675.method_15987(window, keyCode);
    }
}
