package com.evravo.rpgui.client.intro;

import java.util.List;

import net.minecraft.class_243;

/**
 * The opening cutscene as data: an ordered list of shots, plus narration lines and title cards pinned
 * to times on the same clock.
 *
 * <p>Everything here is pure - given an elapsed time it answers what the screen shows, with no side
 * effects.
 *
 * <p>The cutscene is built against the player's own vantage point ({@link CutsceneShot.Anchor}) rather
 * than as absolute coordinates, so it plays over whatever surrounds the player.
 */
public final class CutsceneScript {
    /** Half-width of the dip to black around each shot change. */
    private static final long CUT_DIP_MILLIS = 150L;
    private static final long OPEN_FADE_MILLIS = 1400L;
    private static final long CLOSE_FADE_MILLIS = 1600L;

    private final List<CutsceneShot> shots;
    private final long[] shotStarts;
    private final long totalMillis;
    private final List<Narration> narration;
    private final List<Title> titles;

    /**
     * The lists are kept as given. narrationAt and titleAt search them in order.
     */
    private CutsceneScript(List<CutsceneShot> shots, List<Narration> narration, List<Title> titles) {
        this.shots = shots;
        this.narration = narration;
        this.titles = titles;

        // Cumulative start of each shot. For the opening: 0, 8000, 14000, 23000, 28500, 37000,
        // total 42000.
        this.shotStarts = new long[shots.size()];
        long cursor = 0;
        for (int i = 0; i < shots.size(); i++) {
            shotStarts[i] = cursor;
            cursor += shots.get(i).durationMillis();
        }
        this.totalMillis = cursor;
    }

    /** A line of narration, captioned on screen while it sounds. */
    public record Narration(int slot, long startMillis, long durationMillis, List<String> text) {
        long endMillis() {
            return startMillis + durationMillis;
        }
    }

    /** A stamped title card. Empty {@code subheading} draws nothing. */
    public record Title(long startMillis, long durationMillis, String heading, String subheading, boolean logo) {
        long endMillis() {
            return startMillis + durationMillis;
        }
    }

    /** Where the camera is at an instant: which shot, and how far through it. */
    public record Sample(CutsceneShot shot, float progress, int index) {
    }

    // -----------------------------------------------------------------------------------------
    // Time
    // -----------------------------------------------------------------------------------------

    public long totalMillis() {
        return totalMillis;
    }

    public List<Narration> narration() {
        return narration;
    }

    /** The shot being played at {@code elapsed} milliseconds. Past the end it holds the last frame. */
    public Sample sampleAt(long elapsed) {
        // Scans back from the last shot, so the latest start not after elapsed wins. Example:
        // 10000 ms falls in shot index 1 (start 8000, 6000 long) at progress 0.333.
        for (int i = shots.size() - 1; i >= 0; i--) {
            if (elapsed >= shotStarts[i]) {
                CutsceneShot shot = shots.get(i);
                // Past the end, the last shot is held at progress 1 instead of running on.
                if (elapsed >= totalMillis) {
                    return new Sample(shot, 1.0F, i);
                }
                float progress = (float) (elapsed - shotStarts[i]) / shot.durationMillis();
                return new Sample(shot, progress, i);
            }
        }
        // Negative elapsed lands here and shows the first shot at its start. With no shots the
        // result is null.
        return shots.isEmpty() ? null : new Sample(shots.get(0), 0.0F, 0);
    }

    /**
     * How much black covers the screen: 1 = fully black, 0 = clear.
     *
     * <p>This one curve does three jobs - the opening fade from black, the close to black at the end,
     * and the micro-dip that stops a shot change registering as a teleport.
     */
    public float blackAt(long elapsed) {
        float black = 0.0F;

        // Open fade: 700 ms in gives 0.5.
        if (elapsed < OPEN_FADE_MILLIS) {
            black = 1.0F - elapsed / (float) OPEN_FADE_MILLIS;
        }

        // For the opening the close fade starts at 40400 ms. 41200 ms gives 0.5, and it reaches 1
        // at 42000.
        long closeStart = totalMillis - CLOSE_FADE_MILLIS;
        if (elapsed > closeStart) {
            black = Math.max(black, Math.min(1.0F, (elapsed - closeStart) / (float) CLOSE_FADE_MILLIS));
        }

        // Starts at 1, so there is no dip at time 0, where the open fade already covers the
        // screen. At a cut the dip is 1, and 75 ms either side it is 0.5. Overlapping curves
        // combine by maximum, never by sum.
        for (int i = 1; i < shotStarts.length; i++) {
            long distance = Math.abs(elapsed - shotStarts[i]);
            if (distance < CUT_DIP_MILLIS) {
                black = Math.max(black, 1.0F - distance / (float) CUT_DIP_MILLIS);
            }
        }
        return black;
    }

    /** Whether a shot change falls within the next {@code window} milliseconds. */
    public boolean isCutAt(long elapsed, long window) {
        for (int i = 1; i < shotStarts.length; i++) {
            // Half-open window [elapsed, elapsed + window): a cut counts from window ms before it
            // up to its exact start.
            if (elapsed <= shotStarts[i] && shotStarts[i] < elapsed + window) {
                return true;
            }
        }
        return false;
    }

    public Narration narrationAt(long elapsed) {
        // Intervals are half-open. If lines overlap, the earlier one in the list wins.
        for (Narration line : narration) {
            if (elapsed >= line.startMillis() && elapsed < line.endMillis()) {
                return line;
            }
        }
        return null;
    }

    public Title titleAt(long elapsed) {
        // Same half-open rule as narration; the first matching title in the list wins.
        for (Title title : titles) {
            if (elapsed >= title.startMillis() && elapsed < title.endMillis()) {
                return title;
            }
        }
        return null;
    }

    static class_243 targetOf(Sample sample) {
        return sample.shot().targetAt(sample.progress());
    }

    // -----------------------------------------------------------------------------------------
    // The authored sequence
    // -----------------------------------------------------------------------------------------

    /**
     * The shipped opening, oriented from the player's vantage point: six shots, with narration and
     * title cards on the same clock.
     */
    public static CutsceneScript opening(CutsceneShot.Anchor anchor) {
        // These durations sum to 42000 ms, and the narration and title times below sit on that
        // clock. For example, narration 3 starts at 14800, 800 ms after the third shot begins at
        // 14000.
        List<CutsceneShot> shots = List.of(
                // 1. Establish
                CutsceneShot.crane("establish", 8000, anchor, 120, 90, 62, 44),
                // 2. Sweep
                CutsceneShot.dolly("sweep", 6000, anchor, 26, 2.4, 9),
                // 3. Circle
                CutsceneShot.orbit("circle", 9000, anchor, 205, 25, 9.5, 5, 3.1),
                // 4. Regard the face
                CutsceneShot.pushIn("regard", 5500, anchor, 5.5, 1.15, 1.68),
                // 5. Rise away
                CutsceneShot.rise("relinquish", 8500, anchor, 9, 68, 60),
                // 6. Close
                CutsceneShot.drift("close", 5000, anchor, 26, 22, 5));

        // Start offsets are fixed by the shot durations above; edit a duration and re-check these.
        List<Narration> narration = List.of(
                new Narration(1, 1600, 5400, List.of(
                        "The lands remember everything that has been done to them.")),
                new Narration(2, 8600, 5000, List.of(
                        "Everything you do, you become.",
                        "Eight skills \u2014 and not one of them is chosen.")),
                new Narration(3, 14800, 7400, List.of(
                        "Steel must be earned. Iron and diamond answer only",
                        "to those who have already survived without them.")),
                new Narration(4, 23400, 4600, List.of(
                        "Runes are the price of dying.",
                        "All that you carry falls where you fall.")),
                new Narration(5, 29200, 7000, List.of(
                        "Rest at the graces. A lit fire, touched with an empty hand,",
                        "is where the world consents to let you begin again.")),
                new Narration(6, 37600, 3600, List.of(
                        "Nothing here is balanced in your favour.")));

        // GO CAREFULLY runs 37900 to 42000, ending exactly when the cutscene does.
        List<Title> titles = List.of(
                new Title(2400, 5200, "EVRAVO", "", true),
                new Title(37900, 4100, "GO CAREFULLY", "", false));

        return new CutsceneScript(shots, narration, titles);
    }
}
