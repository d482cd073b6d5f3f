package com.evravo.rpgui.compat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3414;

/** Client sound-system calls. */
@Environment(EnvType.CLIENT)
public final class SoundCompat {
    private SoundCompat() {
    }

    /** Plays a UI sound through the client sound system. */
    public static void playUi(class_3414 sound, float pitch, float volume) {
        class_310 client = class_310.method_1551();
        // Without a sound manager nothing can play, so skip rather than fail.
        if (client.method_1483() == null) return;
        // Pitch comes before volume here, in the same order as playUi's parameters.
        client.method_1483().method_4873(class_1109.method_4757(sound, pitch, volume));
    }

    /** Stops every playing sound. */
    public static void stopAll() {
        class_310 client = class_310.method_1551();
        // Null sound manager means nothing is playing, so there is nothing to stop.
        if (client.method_1483() != null) client.method_1483().method_4881();
    }
}
