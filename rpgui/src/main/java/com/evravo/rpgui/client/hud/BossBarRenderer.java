package com.evravo.rpgui.client.hud;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1259;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_345;

/**
 * Boss plates stacked at the top of the screen.
 *
 * <p>The only state kept between frames is the per-bar loss trail ({@link #trails}). Everything
 * else is derived from vanilla's {@link class_345} each frame, so removed bars render no ghost and
 * a name/colour change is picked up the same frame it arrives.
 */
@Environment(EnvType.CLIENT)
public final class BossBarRenderer {
    /** Plate width in GUI pixels. */
    private static final int PLATE_WIDTH = 196;
    /** Vertical distance between stacked bars, in GUI pixels. */
    private static final int ROW_PITCH = 30;
    /** Gap between the top of the screen and the first plate. */
    private static final int TOP_MARGIN = 10;

    private static final int TROUGH_HEIGHT = 11;
    /** Horizontal inset of the trough inside the plate. */
    private static final int TROUGH_INSET = 4;
    /** How many bars are drawn at once; the rest are skipped. */
    private static final int MAX_BARS = 5;

    private static final int PARCHMENT = 0xFFE8D9B0;
    private static final int GOLD = 0xFFD4AF37;
    private static final int GOLD_DIM = 0xFF8C6D2F;
    private static final int PLATE = 0xC8100C08;
    private static final int TROUGH = 0xFF14100A;
    private static final int TROUGH_EDGE = 0xFF3A2E18;

    /** How long the secondary "loss" trail waits before it starts catching up (ms). */
    private static final long TRAIL_HOLD_MILLIS = 420L;
    /** How fast the secondary trail closes the gap once it moves, as an exponential rate (1/s). */
    private static final double TRAIL_CLOSE_PER_SECOND = 2.6;
    /** Below this fraction the fill breathes to warn that the boss is nearly dead. */
    private static final float PULSE_BELOW = 0.25f;

    private static final BossBarRenderer INSTANCE = new BossBarRenderer();

    /** Loss-trail state for the bars seen recently, keyed by the bar's UUID. */
    private final Map<UUID, Trail> trails = new HashMap<>();

    private BossBarRenderer() {
    }

    public static BossBarRenderer get() {
        return INSTANCE;
    }

    /**
     * Draws the active bars, up to {@link #MAX_BARS}.
     *
     * @param context screen draw context at GUI scale
     * @param bars    the client's active boss bars
     */
    public void render(class_332 context, Map<UUID, class_345> bars) {
        // With no bars at all, every trail is dropped, and returning bars start without a trail.
        if (bars.isEmpty()) {
            this.trails.clear();
            return;
        }

        class_310 client = class_310.method_1551();
        class_327 text = client.field_1772;
        if (text == null) return;

        long now = System.currentTimeMillis();
        int screenWidth = context.method_51421();
        int left = (screenWidth / 2) - (PLATE_WIDTH / 2);
        int y = TOP_MARGIN;
        int drawn = 0;

        // Mark every currently-tracked trail as unseen; the ones drawn below get marked seen again.
        // Anything left unmarked is swept afterwards, so trails of removed bars do not accumulate.
        for (Trail t : this.trails.values()) {
            t.seen = false;
        }

        for (Map.Entry<UUID, class_345> entry : bars.entrySet()) {
            // Bars past the fifth in map iteration order are not drawn. Their trails go unmarked
            // and are swept, so they start fresh when drawn again.
            if (drawn++ >= MAX_BARS) break;
            class_345 bar = entry.getValue();
            float percent = clamp01(bar.method_5412());
            float loss = this.advanceTrail(entry.getKey(), percent, now);
            this.renderBar(context, text, left, y, bar, percent, loss, now);
            y += ROW_PITCH;
        }

        // Drop trails for bars that were not drawn this frame. `removeIf` over an EntrySet also
        // removes from the underlying map.
        this.trails.entrySet().removeIf(e -> !e.getValue().seen);
    }

    /**
     * Returns the secondary-trail fraction for a bar, animating it toward {@code percent}.
     * <p>
     * When the boss takes a hit the main fill drops at once and the trail behind it holds for a
     * beat, then drains to catch up. We model it as "show and hold the old value for
     * {@link #TRAIL_HOLD_MILLIS}, then exponentially approach the real value." Healing snaps the
     * trail up immediately since there is nothing to flash.
     */
    private float advanceTrail(UUID id, float percent, long now) {
        Trail t = this.trails.get(id);
        if (t == null) {
            // A new trail starts at the current value, so its first frame shows no loss strip.
            t = new Trail(percent, now);
            this.trails.put(id, t);
        }
        // Mark this bar as present this frame, so `render` does not sweep its trail state.
        t.seen = true;
        // dt is capped at 0.25 s so a stalled frame cannot close most of the gap in one step.
        double dt = Math.min(0.25, (now - t.lastFrame) / 1000.0);
        t.lastFrame = now;
        float previous = t.lastPercent;
        t.lastPercent = percent;

        if (percent > t.shown) {
            // healing or a fresh bar: track up immediately, no flash
            t.shown = percent;
            // Healing restarts the hold, so a hit right after a heal still flashes.
            t.changedAt = now;
            return t.shown;
        }
        // A hit leaves at least 120 ms of hold. If a longer hold is already running, it is kept.
        // For example, with changedAt far in the past, it becomes now - 300.
        if (percent < previous - 0.0005f && percent < t.shown) {
            // just took a hit: make sure at least 120 ms of the hold remain
            t.changedAt = Math.max(t.changedAt, now - TRAIL_HOLD_MILLIS + 120L);
        }

        boolean holding = (now - t.changedAt) < TRAIL_HOLD_MILLIS;
        if (!holding) {
            // frame-rate-independent exponential approach toward the true value
            double blend = 1.0 - Math.exp(-TRAIL_CLOSE_PER_SECOND * dt);
            t.shown = (float) (t.shown + (percent - t.shown) * blend);
            // Snaps to the target once within 0.001, so the trail ends exactly at the fill.
            if (Math.abs(t.shown - percent) < 0.001f) t.shown = percent;
        }
        return t.shown;
    }

    private void renderBar(class_332 context, class_327 text, int left, int y, class_1259 bar,
                           float percent, float loss, long now) {
        int right = left + PLATE_WIDTH;
        int accent = accentFor(bar.method_5420());

        int plateTop = y;
        // Plate height is 12 + 11 + 5 = 28, which leaves 2 px between plates at the 30 px pitch.
        int plateBottom = y + 12 + TROUGH_HEIGHT + 5;
        context.method_25294(left, plateTop, right, plateBottom, PLATE);

        // 1px frame
        context.method_25294(left, plateTop, right, plateTop + 1, GOLD_DIM);
        context.method_25294(left, plateBottom - 1, right, plateBottom, GOLD_DIM);
        // gold corner ticks
        context.method_25294(left, plateTop, left + 10, plateTop + 1, GOLD);
        context.method_25294(right - 10, plateTop, right, plateTop + 1, GOLD);
        context.method_25294(left, plateBottom - 1, left + 10, plateBottom, GOLD);
        context.method_25294(right - 10, plateBottom - 1, right, plateBottom, GOLD);

        class_2561 name = bar.method_5414();
        int nameY = plateTop + 3;
        int centerX = (left + right) / 2;
        context.method_27534(text, name, centerX, nameY, accent);

        int troughLeft = left + TROUGH_INSET;
        int troughRight = right - TROUGH_INSET;
        int troughTop = nameY + 11;
        int troughBottom = troughTop + TROUGH_HEIGHT;
        context.method_25294(troughLeft, troughTop, troughRight, troughBottom, TROUGH);
        // inner edge so the trough reads as cut into the plate, not floating on it
        context.method_25294(troughLeft, troughTop, troughRight, troughTop + 1, TROUGH_EDGE);
        context.method_25294(troughLeft, troughBottom - 1, troughRight, troughBottom, TROUGH_EDGE);

        int innerLeft = troughLeft + 1;
        int innerRight = troughRight - 1;
        int innerTop = troughTop + 1;
        int innerBottom = troughBottom - 1;
        int innerWidth = innerRight - innerLeft;

        // innerWidth is 196 - 2*4 - 2 = 186 px for every bar.
        int lossEdge = innerLeft + Math.round(innerWidth * loss);
        int fillEdge = innerLeft + Math.round(innerWidth * percent);

        // secondary trail: pale strip down to where health was before the hit
        if (lossEdge > fillEdge) {
            context.method_25294(fillEdge, innerTop, lossEdge, innerBottom, 0xC0D8C8A8);
        }

        // main fill, with a vertical value gradient so it reads as a lit liquid column, plus a
        // breathing boost once the boss is nearly dead
        if (fillEdge > innerLeft) {
            int bright = accent;
            if (percent < PULSE_BELOW) {
                double phase = 0.5 + 0.5 * Math.sin(now / 260.0);
                // Depth grows from 0 at 25% to 0.28 at 0%. Brightness then swings between 1 -
                // depth and 1, with a period of about 1.63 s (2π * 260 ms).
                double depth = 0.28 * (1.0 - (percent / PULSE_BELOW));
                bright = scaleBrightness(accent, 1.0 - depth + depth * phase);
            }
            context.method_25296(innerLeft, innerTop, fillEdge, innerBottom,
                    scaleBrightness(bright, 1.35), scaleBrightness(bright, 0.72));
            // bright top ridge so the fill has a clean leading edge
            context.method_25294(innerLeft, innerTop, fillEdge, innerTop + 1,
                    scaleBrightness(bright, 1.7));
        }

        // segment ticks
        int segments = segmentsFor(bar.method_5415());
        if (segments > 1) {
            for (int i = 1; i < segments; i++) {
                // Integer division places ticks. For example, 6 segments over 186 px puts a tick
                // every 31 px.
                int tx = innerLeft + (innerWidth * i) / segments;
                context.method_25294(tx, innerTop, tx + 1, innerBottom, 0x60000000);
            }
        }

        // exact percentage at the right edge of the trough
        String readout = Math.round(percent * 100f) + "%";
        int readoutW = text.method_1727(readout);
        context.method_51433(text, readout, troughRight - readoutW - 2, troughTop + 1,
                PARCHMENT, true);
    }

    /** Accent colour per boss-bar colour. */
    private static int accentFor(class_1259.class_1260 color) {
        // Exhaustive enum switch, so a new constant would not compile without a case here.
        return switch (color) {
            case field_5788 -> 0xFFD9639B; // pink
            case field_5780 -> 0xFF4FA3D1; // blue
            case field_5784 -> 0xFFC03535; // red
            case field_5785 -> 0xFF6FA83C; // green
            case field_5782 -> GOLD;       // yellow
            case field_5783 -> 0xFF9B6BD9; // purple
            case field_5786 -> PARCHMENT;  // white
        };
    }

    private static int segmentsFor(class_1259.class_1261 style) {
        return switch (style) {
            case field_5795 -> 1;
            case field_5796 -> 6;
            case field_5791 -> 10;
            case field_5793 -> 12;
            case field_5790 -> 20;
        };
    }

    /** Scales an ARGB colour's RGB channels by a brightness factor, clamped to 255. */
    private static int scaleBrightness(int argb, double factor) {
        // Alpha is passed through unchanged; only the RGB channels are scaled.
        int a = argb & 0xFF000000;
        // Each channel is clamped rather than wrapped. For example, 0xC0 * 1.7 = 326 becomes 255.
        int r = Math.min(255, (int) (((argb >> 16) & 0xFF) * factor));
        int g = Math.min(255, (int) (((argb >> 8) & 0xFF) * factor));
        int b = Math.min(255, (int) ((argb & 0xFF) * factor));
        return a | (r << 16) | (g << 8) | b;
    }

    private static float clamp01(float value) {
        return value < 0f ? 0f : (value > 1f ? 1f : value);
    }

    /** Per-bar animation state that has to survive between frames. */
    private static final class Trail {
        /** The level the trail currently shows. */
        private float shown;
        /** Start of the current hold. */
        private long changedAt;
        /** When this bar was last drawn, for frame-rate-independent easing. */
        private long lastFrame;
        /** The fill fraction seen on the previous frame, so a hit is detected only once. */
        private float lastPercent;
        /** Whether this bar appeared in the most recent frame; absent => removed, swept after render. */
        private boolean seen;

        private Trail(float shown, long now) {
            this.shown = shown;
            this.changedAt = now;
            this.lastFrame = now;
            this.lastPercent = shown;
        }
    }
}
