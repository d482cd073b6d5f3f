/*
 * Singleton HUD layer that draws two groups of buildup meters each frame, in `Ailment.values()`
 * order, skipping ailments with zero buildup. The player's own meters stack upward from 96 px
 * above the bottom, at a fixed left column. The target's name and meters are centred 16 px below
 * mid-screen and fade out by time since the target data last changed. Both groups go through
 * `drawMeter`, which reads buildup as a percentage.
 */
package com.evravo.rpgui.client.hud;

import com.evravo.rpgui.client.rpg.ClientAilmentData;
import com.evravo.rpgui.compat.HudLayer;
import com.evravo.rpgui.rpg.ailment.Ailment;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * In-world ailment status: the player's own active blights as compact meters, plus the current
 * target's blight meters under its name. Suppressed while the HUD is hidden and in spectator.
 */
public class AilmentHudRenderer implements HudLayer {
    private static final AilmentHudRenderer INSTANCE = new AilmentHudRenderer();

    private static final int METER_WIDTH = 62;
    private static final int METER_HEIGHT = 4;
    private static final int ROW_PITCH = 11;
    /** How long a target's blight meters stay fully visible after the last update (ms). */
    private static final long TARGET_HOLD_MILLIS = 3500;
    private static final long FADE_MILLIS = 900;

    private AilmentHudRenderer() {}

    public static AilmentHudRenderer get() {
        return INSTANCE;
    }

    @Override
    public void render(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842 || client.field_1724 == null || client.field_1724.method_7325()) {
            return;
        }
        renderSelf(context, client);
        renderTarget(context, client);
    }

    private void renderSelf(class_332 context, class_310 client) {
        if (!ClientAilmentData.hasSelf()) return;
        class_327 tr = client.field_1772;

        int x = 18;
        // The meter's left edge sits at 18 px plus the widest label, because `drawMeter` puts each
        // label at `x - width - 4`. It is measured over every ailment, not just active ones, so
        // the column stays put as meters appear and disappear.
        for (Ailment a : Ailment.values()) x = Math.max(x, 18 + tr.method_1727(a.displayName()));
        // stack upward from near the bottom of the screen
        int y = context.method_51443() - 96;
        for (Ailment a : Ailment.values()) {
            int buildup = ClientAilmentData.self(a);
            if (buildup <= 0) continue;
            drawMeter(context, tr, x, y, a, buildup, 255);
            y -= ROW_PITCH;
        }
    }

    private void renderTarget(class_332 context, class_310 client) {
        if (!ClientAilmentData.hasTarget()) return;
        long age = ClientAilmentData.millisSinceUpdate();
        // Fully opaque for 3500 ms, then a linear fade over 900 ms. For example, at age 4000 ms
        // alpha is (int)(255 * (1 - 500/900)) = 113, and past 4400 ms nothing is drawn.
        if (age > TARGET_HOLD_MILLIS + FADE_MILLIS) return;
        int alpha = 255;
        if (age > TARGET_HOLD_MILLIS) {
            alpha = (int) (255 * (1.0 - (age - TARGET_HOLD_MILLIS) / (double) FADE_MILLIS));
            alpha = Math.max(0, Math.min(255, alpha));
        }
        // Skipping alphas of 8 or less drops the last sliver of the fade instead of drawing
        // near-invisible text.
        if (alpha <= 8) return;
        class_327 tr = client.field_1772;

        int cx = context.method_51421() / 2;
        int y = context.method_51443() / 2 + 16;

        String name = ClientAilmentData.targetName();
        context.method_51433(tr, name, cx - tr.method_1727(name) / 2, y,
                (alpha << 24) | 0xE8D9B0, true);
        y += ROW_PITCH;

        for (Ailment a : Ailment.values()) {
            int buildup = ClientAilmentData.target(a);
            if (buildup <= 0) continue;
            drawMeter(context, tr, cx - METER_WIDTH / 2, y, a, buildup, alpha);
            y += ROW_PITCH;
        }
    }

    private void drawMeter(class_332 context, class_327 tr, int x, int y, Ailment ailment, int buildup, int alpha) {
        // Buildup is treated as a percent: 50 gives progress 0.5 and a 31 px fill (round(62 *
        // 0.5)). Values above 100 clamp to a full bar, but the numeric readout still shows the raw
        // value.
        float progress = Math.max(0f, Math.min(1f, buildup / 100f));
        String label = ailment.displayName();
        context.method_51433(tr, label, x - tr.method_1727(label) - 4, y - 2,
                (alpha << 24) | (ailment.hudColor() & 0xFFFFFF), true);
        // slot + rising fill
        context.method_25294(x - 1, y - 1, x + METER_WIDTH + 1, y + METER_HEIGHT + 1,
                ((alpha / 2) << 24));
        context.method_25294(x, y, x + METER_WIDTH, y + METER_HEIGHT, ((alpha * 2 / 3) << 24));
        int filled = Math.round(METER_WIDTH * progress);
        if (filled > 0) {
            context.method_25294(x, y, x + filled, y + METER_HEIGHT,
                    (alpha << 24) | (ailment.hudColor() & 0xFFFFFF));
        }
        // The 3 px marker spans `filled-2` to `filled+1`, straddling the fill edge. It only
        // appears above 85%, that is at a buildup of 86 or more.
        if (progress > 0.85f) {
            // marker at the fill edge when nearly full
            context.method_25294(x + filled - 2, y - 1, x + filled + 1, y + METER_HEIGHT + 1,
                    (alpha << 24) | 0xFFFFFF);
        }
        String pct = buildup + "%";
        context.method_51433(tr, pct, x + METER_WIDTH + 4, y - 2,
                (alpha << 24) | 0xCFCFCF, true);
    }
}
