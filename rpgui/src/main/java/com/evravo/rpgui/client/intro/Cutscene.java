package com.evravo.rpgui.client.intro;

import com.evravo.rpgui.compat.EntityCompat;
import com.evravo.rpgui.compat.SoundCompat;
import com.evravo.rpgui.content.ModSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_638;

/**
 * Cutscene playback state for the opening intro.
 *
 * <p>{@link #startOpening()} snapshots the player's position and facing, hides the HUD and starts the
 * clock; {@link #frame()} then gives the camera as a function of elapsed time whenever it is needed.
 *
 * <p>All state is static; only one cutscene plays at a time.
 */
@Environment(EnvType.CLIENT)
public final class Cutscene {
    private Cutscene() {
    }

    /** How many blocks the camera may be lifted to get it out of terrain. */
    private static final int MAX_CLEARANCE_LIFT = 12;

    private static CutsceneScript script;
    private static long startNanos;
    private static boolean active;
    /**
     * Highest narration slot already voiced. A line plays only when its slot is above this, so
     * slots must rise through the script and start above 0.
     */
    private static int lastNarrationSlot;
    /**
     * -1 means nothing has fired yet. This and lastTitleAt are reset on every start.
     */
    private static long lastStingerAt = -1;
    private static long lastTitleAt = -1;
    /**
     * The HUD setting as it was before the cutscene. stop() puts this value back rather than
     * forcing the HUD visible.
     */
    private static boolean restoreHudHidden;

    // -----------------------------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------------------------

    /** Starts the opening cutscene on the player's current vantage point. */
    public static void startOpening() {
        class_310 minecraft = class_310.method_1551();
        // With no player there is no vantage to anchor on, so the cutscene does not start and
        // stays inactive.
        if (minecraft.field_1724 == null) {
            return;
        }

        class_243 origin = EntityCompat.pos(minecraft.field_1724);
        script = CutsceneScript.opening(CutsceneShot.Anchor.of(origin, minecraft.field_1724.method_36454()));
        // nanoTime is monotonic, so wall-clock changes do not throw off the cutscene clock.
        startNanos = System.nanoTime();
        lastNarrationSlot = 0;
        lastStingerAt = -1;
        lastTitleAt = -1;
        active = true;

        // Read before overwriting, or stop() would restore the cutscene's own hidden state.
        restoreHudHidden = minecraft.field_1690.field_1842;
        minecraft.field_1690.field_1842 = true;

        SoundCompat.playUi(ModSounds.INTRO_SCORE, 1.0F, 0.85F);
    }

    /** Ends the cutscene, restores the HUD setting and stops all sound. */
    public static void stop() {
        // Guards repeat calls, so a second stop does not stop sounds or rewrite the HUD setting
        // again.
        if (!active) {
            return;
        }
        active = false;
        script = null;

        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1690 != null) {
            minecraft.field_1690.field_1842 = restoreHudHidden;
        }
        SoundCompat.stopAll();
    }

    public static boolean isActive() {
        return active && script != null;
    }

    public static CutsceneScript script() {
        return script;
    }

    /** Milliseconds since the cutscene began. */
    public static long elapsedMillis() {
        return active ? (System.nanoTime() - startNanos) / 1_000_000L : 0L;
    }

    public static boolean isFinished() {
        // An inactive cutscene counts as finished, so callers can hand over either way.
        return !active || script == null || elapsedMillis() >= script.totalMillis();
    }

    // -----------------------------------------------------------------------------------------
    // Audio cues
    // -----------------------------------------------------------------------------------------

    /** Fires any narration line, cut stinger or title swell that has become due. Idempotent per frame. */
    public static void cueAudio() {
        if (!isActive()) {
            return;
        }
        long elapsed = elapsedMillis();

        CutsceneScript.Narration line = script.narrationAt(elapsed);
        // A line stays current for many frames. Comparing slots voices it once.
        if (line != null && line.slot() > lastNarrationSlot) {
            lastNarrationSlot = line.slot();
            class_3414 voice = ModSounds.INTRO_NARRATION[line.slot()];
            if (voice != null) {
                SoundCompat.playUi(voice, 1.0F, 1.0F);
            }
        }

        // A cut counts as due up to 60 ms before it, so several frames can match it; the 400 ms
        // gap lets only the first play. Cuts in the opening are at least 5000 ms apart, so the gap
        // never holds back the next one.
        if (script.isCutAt(elapsed, 60) && elapsed - lastStingerAt > 400L) {
            lastStingerAt = elapsed;
            SoundCompat.playUi(ModSounds.CUT_STINGER, 1.0F, 0.70F);
        }

        CutsceneScript.Title title = script.titleAt(elapsed);
        // Titles are told apart by start time, so two titles starting together would swell once.
        if (title != null && title.startMillis() != lastTitleAt) {
            lastTitleAt = title.startMillis();
            SoundCompat.playUi(ModSounds.TITLE_SWELL, 1.0F, 0.55F);
        }
    }

    // -----------------------------------------------------------------------------------------
    // Camera
    // -----------------------------------------------------------------------------------------

    /** Where the eye is and where it is looking, for one rendered frame. */
    public record Frame(double x, double y, double z, float yaw, float pitch) {
    }

    /** The camera for the current instant, or {@code null} when no cutscene is playing. */
    public static Frame frame() {
        if (!isActive()) {
            return null;
        }
        CutsceneScript.Sample sample = script.sampleAt(elapsedMillis());
        if (sample == null) {
            return null;
        }

        class_243 eye = clearTerrain(sample.shot().eyeAt(sample.progress()));
        class_243 target = CutsceneScript.targetOf(sample);

        // Standard look-at decomposition into Minecraft's yaw/pitch convention.
        double dx = target.field_1352 - eye.field_1352;
        double dy = target.field_1351 - eye.field_1351;
        double dz = target.field_1350 - eye.field_1350;
        double horizontal = Math.sqrt(dx * dx + dz * dz);

        // Yaw 0 faces +z: a target straight along +z gives atan2(1, 0) = 90 degrees, minus 90 = 0.
        // Pitch is negative when the target is above the eye.
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));

        return new Frame(eye.field_1352, eye.field_1351, eye.field_1350, yaw, pitch);
    }

    /** Raises the camera out of any block it found itself in. */
    private static class_243 clearTerrain(class_243 eye) {
        // With no level loaded there is nothing to test against, so the eye is used as is.
        class_638 level = class_310.method_1551().field_1687;
        if (level == null) {
            return eye;
        }
        // Tries the eye's own cell and up to 11 above, keeping the fractional offset. If none
        // passes, the eye comes back unmoved, not lifted partway.
        for (int lift = 0; lift < MAX_CLEARANCE_LIFT; lift++) {
            class_2338 pos = class_2338.method_49637(eye.field_1352, eye.field_1351 + lift, eye.field_1350);
            if (level.method_8320(pos).method_26215()) {
                return lift == 0 ? eye : new class_243(eye.field_1352, eye.field_1351 + lift, eye.field_1350);
            }
        }
        return eye;
    }
}
