package com.evravo.rpgui.compat;

import net.minecraft.class_332;

/** The quick-overlay HUD renderer shape. */
@FunctionalInterface
public interface HudLayer {
    /**
     * tickDelta is the fraction of a tick elapsed since the last game tick, used for
     * interpolation.
     */
    void render(class_332 context, float tickDelta);
}
