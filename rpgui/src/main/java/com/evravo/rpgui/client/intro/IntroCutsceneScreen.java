package com.evravo.rpgui.client.intro;

import com.evravo.rpgui.compat.DrawCompat;
import com.evravo.rpgui.compat.InputCompat;
import com.evravo.rpgui.compat.Net;
import com.evravo.rpgui.network.IntroFinishedPayload;

import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * A transparent screen that lets the world show through while the in-engine opening plays.
 *
 * <p>This screen draws only the frame around the cutscene: the vignette, the letterbox, the title
 * cards, the narration captions, the skip hint, and the fade to black. When the cutscene ends or is
 * skipped it hands over to the tutorial screen.
 */
public class IntroCutsceneScreen extends class_437 {
    private static final class_2960 LOGO = class_2960.method_60655("evravo",
            "textures/gui/title/logo.png");
    private static final int GOLD = 0xD4AF37;
    private static final int PARCHMENT = 0xE8D9B0;
    private static final int MUTED = 0xA08F6F;

    /**
     * Full bar height in pixels. Narration and the skip hint are laid out against this even while
     * the bars are still growing.
     */
    private static final int LETTERBOX_HEIGHT = 46;
    private static final long LETTERBOX_MILLIS = 900;
    private static final int VIGNETTE_DEPTH = 56;
    private static final int VIGNETTE_ALPHA = 0x74;

    /** Holding the key this long counts as a deliberate skip rather than a stray tap. */
    private static final long SKIP_HOLD_MILLIS = 900;
    private static final int SKIP_BAR_WIDTH = 74;
    private static final int LOGO_WIDTH = 256;
    private static final int LOGO_HEIGHT = 64;

    /**
     * -1 while no skip key is down; otherwise the cutscene time at which the hold began.
     */
    private long holdStartMillis = -1;
    /**
     * Set once, by finish(). Render stops drawing after it.
     */
    private boolean finished;

    public IntroCutsceneScreen() {
        super(class_2561.method_43470("EvraVo"));
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // No blur, no dim, no panorama: the cutscene is the world.
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // The cutscene was stopped elsewhere: hand over without drawing anything.
        if (!Cutscene.isActive()) {
            // The cutscene is already inactive, so the stop() inside finish() returns at once.
            finish();
            return;
        }

        // Audio is cued before the skip check, so the frame that skips may still start a cue.
        // stop() in finish() then stops all sound.
        Cutscene.cueAudio();
        CutsceneScript script = Cutscene.script();
        long elapsed = Cutscene.elapsedMillis();

        updateSkipHold(elapsed);
        // A completed hold has already run finish(), so nothing more is drawn for a stopped
        // cutscene.
        if (finished) {
            return;
        }

        renderVignette(graphics);
        renderLetterbox(graphics, elapsed, script.totalMillis());
        renderTitle(graphics, script, elapsed);
        renderNarration(graphics, script, elapsed);
        renderSkipPrompt(graphics, elapsed);

        // Drawn after the captions and prompt, so fades and cut dips cover them too. The colour
        // holds only alpha bits, so it is black.
        int black = Math.round(255 * script.blackAt(elapsed));
        if (black > 0) {
            graphics.method_25294(0, 0, this.field_22789, this.field_22790, (Math.min(255, black) << 24));
        }

        // Finish only after the final frame has been drawn.
        if (Cutscene.isFinished()) {
            finish();
            return;
        }

        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    /** A soft dark edge so every caption has contrast, whatever the camera passes over. */
    private void renderVignette(class_332 graphics) {
        // Alpha falls with the square of the distance in: 0x74 (116) at the edge, 29 at 28 px, 0
        // from 56 px. Corners get both strips, so they are darker.
        for (int i = 0; i < VIGNETTE_DEPTH; i++) {
            float t = 1.0F - i / (float) VIGNETTE_DEPTH;
            int alpha = Math.round(VIGNETTE_ALPHA * t * t);
            if (alpha <= 0) {
                continue;
            }
            int colour = alpha << 24;
            graphics.method_25294(i, 0, i + 1, this.field_22790, colour);
            graphics.method_25294(this.field_22789 - i - 1, 0, this.field_22789 - i, this.field_22790, colour);
            graphics.method_25294(0, i, this.field_22789, i + 1, colour);
            graphics.method_25294(0, this.field_22790 - i - 1, this.field_22789, this.field_22790 - i, colour);
        }
    }

    private void renderLetterbox(class_332 graphics, long elapsed, long total) {
        // The bars grow over the first 900 ms and shrink over the last 900 ms; the smaller factor
        // wins. At 450 ms in, 0.5 eases to 0.75, giving 35 px.
        float in = Math.min(1.0F, elapsed / (float) LETTERBOX_MILLIS);
        // total - elapsed is clamped at 0, so past the end the factor stays at 0 instead of going
        // negative.
        float out = Math.min(1.0F, Math.max(0, total - elapsed) / (float) LETTERBOX_MILLIS);
        int barHeight = Math.round(LETTERBOX_HEIGHT * easeOut(Math.min(in, out)));
        if (barHeight <= 0) {
            return;
        }
        graphics.method_25294(0, 0, this.field_22789, barHeight, 0xFF000000);
        graphics.method_25294(0, this.field_22790 - barHeight, this.field_22789, this.field_22790, 0xFF000000);
        // A one-pixel gold rule along the inner edge of each bar.
        graphics.method_25294(0, barHeight, this.field_22789, barHeight + 1, 0xFF8C6D2F);
        graphics.method_25294(0, this.field_22790 - barHeight - 1, this.field_22789, this.field_22790 - barHeight,
                0xFF8C6D2F);
    }

    private void renderTitle(class_332 graphics, CutsceneScript script, long elapsed) {
        CutsceneScript.Title title = script.titleAt(elapsed);
        if (title == null) {
            return;
        }
        long into = elapsed - title.startMillis();
        // Titles fade over 900 ms at each end. The 5200 ms EVRAVO card is fully opaque from
        // 900 to 4300 ms in.
        int alpha = fadeAlpha(into, title.durationMillis(), 900);
        if (alpha < 4) {
            return;
        }

        int centreX = this.field_22789 / 2;
        int centreY = this.field_22790 / 2;
        // The card drifts up slightly while it is on screen.
        int y = centreY - Math.round(7 * (into / (float) title.durationMillis()));

        if (title.logo()) {
            int logoX = centreX - LOGO_WIDTH / 2;
            int logoY = y - LOGO_HEIGHT - 6;
            DrawCompat.texture(graphics, LOGO, logoX, logoY, 0, 0, LOGO_WIDTH, LOGO_HEIGHT, LOGO_WIDTH, LOGO_HEIGHT);

            // At 0xFA and above the cover would be at most 5 alpha, so it is left out.
            if (alpha < 0xFA) {
                // Fade the logo by covering it with black.
                graphics.method_25294(logoX, logoY, logoX + LOGO_WIDTH, logoY + LOGO_HEIGHT,
                        ((255 - alpha) << 24));
            }
        }

        // With a logo the heading sits below it. Without one it is raised 10 px to sit near the
        // centre.
        int heading = y + (title.logo() ? 10 : -10);
        DrawCompat.pushScaleAbout(graphics, centreX, heading, 1.7F);
        graphics.method_25300(this.field_22793, title.heading(), centreX, heading, (alpha << 24) | GOLD);
        DrawCompat.pop(graphics);

        if (!title.subheading().isEmpty()) {
            graphics.method_25300(this.field_22793, title.subheading(), centreX, heading + 26,
                    (alpha << 24) | MUTED);
        }
    }

    private void renderNarration(class_332 graphics, CutsceneScript script, long elapsed) {
        CutsceneScript.Narration line = script.narrationAt(elapsed);
        if (line == null) {
            return;
        }
        long into = elapsed - line.startMillis();
        int alpha = fadeAlpha(into, line.durationMillis(), 600);
        if (alpha < 4) {
            return;
        }

        List<String> text = line.text();
        // The last row is always 16 px above the bar, and each extra row moves the first one 13 px
        // higher. Two rows start at height - 75.
        int y = this.field_22790 - LETTERBOX_HEIGHT - 16 - (text.size() - 1) * 13;
        for (String row : text) {
            graphics.method_25300(this.field_22793, row, this.field_22789 / 2, y, (alpha << 24) | PARCHMENT);
            y += 13;
        }
    }

    private void renderSkipPrompt(class_332 graphics, long elapsed) {
        if (elapsed < OPEN_PROMPT_DELAY) {
            return;
        }
        // Ramps 1 alpha per 5 ms and reaches 0xAA (170) 850 ms after the delay, at 3050 ms.
        int alpha = (int) Math.min(0xAA, (elapsed - OPEN_PROMPT_DELAY) / 5);
        if (alpha < 4) {
            return;
        }

        float progress = skipProgress();
        String hint = progress > 0 ? "SKIPPING" : "HOLD SPACE TO SKIP";

        int right = this.field_22789 - 14;
        int textY = this.field_22790 - LETTERBOX_HEIGHT / 2 - 8;
        int textWidth = this.field_22793.method_1727(hint);
        graphics.method_51433(this.field_22793, hint, right - textWidth, textY, (alpha << 24) | MUTED, false);

        int barY = textY + 12;
        int barX = right - SKIP_BAR_WIDTH;
        // The empty track uses half the prompt's alpha. The fill is fully opaque.
        graphics.method_25294(barX, barY, right, barY + 2, ((alpha / 2) << 24) | 0x302518);
        if (progress > 0) {
            graphics.method_25294(barX, barY, barX + Math.round(SKIP_BAR_WIDTH * progress), barY + 2, 0xFFD4AF37);
        }
    }

    // -----------------------------------------------------------------------------------------
    // Skipping
    // -----------------------------------------------------------------------------------------

    /** The skip prompt appears a couple of seconds in. */
    private static final long OPEN_PROMPT_DELAY = 2200L;

    /** Space, escape and enter all start a hold-to-skip. */
    private static final int[] SKIP_KEYS = {
            GLFW.GLFW_KEY_SPACE,
            GLFW.GLFW_KEY_ESCAPE,
            GLFW.GLFW_KEY_ENTER
    };

    /** Reads the skip keys directly each frame rather than through key events. */
    private void updateSkipHold(long elapsed) {
        // Polling sees any key that is down, including one already held when the screen opened.
        boolean down = false;
        for (int key : SKIP_KEYS) {
            if (InputCompat.isKeyDown(key)) {
                down = true;
                break;
            }
        }

        if (!down) {
            // Releasing before the threshold resets the hold; a later press starts over.
            holdStartMillis = -1;
            return;
        }

        // The hold is timed on the cutscene clock, so a skip needs 900 ms of it.
        if (holdStartMillis < 0) {
            holdStartMillis = elapsed;
        } else if (elapsed - holdStartMillis >= SKIP_HOLD_MILLIS) {
            finish();
        }
    }

    private float skipProgress() {
        if (holdStartMillis < 0) {
            return 0;
        }
        // Clamped to [0, 1]. 450 ms held gives 0.5.
        long held = Cutscene.elapsedMillis() - holdStartMillis;
        return Math.max(0, Math.min(1, held / (float) SKIP_HOLD_MILLIS));
    }

    private void finish() {
        // finish() is reached from a completed hold, from the end of playback and from a cutscene
        // stopped elsewhere. This flag makes it run once.
        if (finished) {
            return;
        }
        finished = true;
        Cutscene.stop();

        // Sent only when the server accepts this payload. The screen change happens either way.
        if (Net.canSendToServer(IntroFinishedPayload.ID)) {
            Net.sendToServer(IntroFinishedPayload.ID, new IntroFinishedPayload());
        }

        if (this.field_22787 != null) {
            this.field_22787.method_1507(new TutorialScreen());
        }
    }

    @Override
    public void method_25432() {
        // stop() returns early when already inactive, so this adds nothing after finish() has run.
        Cutscene.stop();
        super.method_25432();
    }

    // -----------------------------------------------------------------------------------------
    // Curves
    // -----------------------------------------------------------------------------------------

    /** Fades in over {@code fadeMillis}, holds, then fades out over the last {@code fadeMillis}; 0 outside the span. */
    private static int fadeAlpha(long into, long duration, long fadeMillis) {
        // Outside [0, duration] the alpha is 0.
        if (into < 0 || into > duration) {
            return 0;
        }
        // Example with duration 5200 and fade 900: 450 ms in gives 128, and 4750 ms in also gives
        // 128. The fade-in is checked first, so it takes precedence where the two fades overlap.
        if (into < fadeMillis) {
            return Math.round(255 * (into / (float) fadeMillis));
        }
        long fadeOutStart = duration - fadeMillis;
        if (into > fadeOutStart) {
            return Math.round(255 * Math.max(0, 1 - (into - fadeOutStart) / (float) fadeMillis));
        }
        return 255;
    }

    private static float easeOut(float t) {
        return 1.0F - (1.0F - t) * (1.0F - t);
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // Actual skipping is held-key handling in updateSkipHold(), read each frame; returning true here
        // only stops the key doing anything else.
        return true;
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        // Swallow clicks: nothing here is clickable.
        return true;
    }
}
