package com.evravo.rpgui.client.intro;

import net.minecraft.class_243;

/**
 * One move in the cutscene: a path the camera travels and a point it watches on the way.
 *
 * <p>Shots are not interpolated keyframes. Each is a parametric function of {@code t} in [0, 1], so the
 * whole move is described rather than sampled and is reproducible at any frame rate.
 *
 * <p>Built against {@link Anchor} (relative space) rather than the world: the cutscene plays over
 * whatever surrounds the player, so it has to be authored in the player's own terms.
 */
public record CutsceneShot(String label, long durationMillis, Path eye, Path target, Easing easing) {
    /** A position along the travel, parametric in [0, 1]. */
    @FunctionalInterface
    public interface Path {
        class_243 at(float t);
    }

    /** How time maps onto progress along the path. */
    public enum Easing {
        LINEAR,
        SMOOTH,
        ACCELERATE,
        DECELERATE;

        /**
         * Every curve maps 0 to 0 and 1 to 1, so a shot starts and ends on its endpoints. At t =
         * 0.5: SMOOTH 0.5, ACCELERATE 0.25, DECELERATE 0.75.
         */
        float apply(float t) {
            return switch (this) {
                case LINEAR -> t;
                // smoothstep
                case SMOOTH -> t * t * (3.0F - 2.0F * t);
                case ACCELERATE -> t * t;
                case DECELERATE -> 1.0F - (1.0F - t) * (1.0F - t);
            };
        }
    }

    /**
     * The player's vantage point frozen at cutscene start: where he stands, which way he faces, and the
     * two horizontal directions measured from that facing. Everything is offset from here, so the shot
     * looks the same wherever the player happens to be.
     */
    public record Anchor(class_243 origin, class_243 forward, class_243 right) {
        /**
         * @param yawDegrees Minecraft entity yaw in degrees.
         */
        public static Anchor of(class_243 origin, float yawDegrees) {
            // With yaw 0, forward is (0, 0, 1) and right is (1, 0, 0). At yaw 90, forward is (-1,
            // 0, 0) and right is (0, 0, 1). Both are horizontal unit vectors.
            double yaw = Math.toRadians(yawDegrees);
            class_243 forward = new class_243(-Math.sin(yaw), 0.0, Math.cos(yaw));
            class_243 right = new class_243(Math.cos(yaw), 0.0, Math.sin(yaw));
            return new Anchor(origin, forward, right);
        }

        /**
         * A world point offset from the vantage: {@code ahead} along where he faces, {@code up}
         * vertically, {@code aside} along {@link #right} (negative for the other side).
         */
        public class_243 offset(double ahead, double up, double aside) {
            // Only the horizontal axes are rotated; up is added straight to y.
            return new class_243(
                    origin.field_1352 + forward.field_1352 * ahead + right.field_1352 * aside,
                    origin.field_1351 + up,
                    origin.field_1350 + forward.field_1350 * ahead + right.field_1350 * aside);
        }

        /** A point on a circle of {@code radius} around the vantage, at {@code degreesFromForward} from ahead. */
        public class_243 orbit(double radius, double up, double degreesFromForward) {
            // 0 degrees is straight ahead and 90 is along right. The opening circle runs from 205
            // to 25, a half turn ending just off ahead.
            double a = Math.toRadians(degreesFromForward);
            return offset(Math.cos(a) * radius, up, Math.sin(a) * radius);
        }
    }

    // -----------------------------------------------------------------------------------------
    // The default shot set.
    //
    // All positions are in Anchor-relative space (forward / up / right from where the player stands).
    // -----------------------------------------------------------------------------------------

    /** 1. Establish - crane in from far back and high to nearer and lower, watching the player. */
    public static CutsceneShot crane(String label, long duration, Anchor a,
            double ahead0, double up0, double ahead1, double up1) {
        // Negative ahead puts the camera behind the player. In the opening it goes from 120 back
        // and 90 up to 62 back and 44 up.
        class_243 from = a.offset(-ahead0, up0, 0);
        class_243 to = a.offset(-ahead1, up1, 0);
        class_243 look = a.offset(0, 2, 0);
        return new CutsceneShot(label, duration, t -> lerp(from, to, t), t -> look, Easing.SMOOTH);
    }

    /**
     * 2. Sweep - a lateral dolly across the space ahead of the player at a fixed height. The target is
     * held while the eye moves.
     */
    public static CutsceneShot dolly(String label, long duration, Anchor a,
            double side, double height, double ahead) {
        class_243 from = a.offset(ahead, height, -side);
        class_243 to = a.offset(ahead, height, side);
        class_243 look = a.offset(0, 1.2, 0);
        return new CutsceneShot(label, duration, t -> lerp(from, to, t), t -> look, Easing.SMOOTH);
    }

    /** 3. Circle - orbit him at a fixed height while the radius closes in. */
    public static CutsceneShot orbit(String label, long duration, Anchor a,
            double fromDeg, double toDeg, double fromRadius, double toRadius, double height) {
        class_243 look = a.offset(0, 1.5, 0);
        return new CutsceneShot(label, duration,
                t -> a.orbit(lerp(fromRadius, toRadius, t), height, lerp(fromDeg, toDeg, t)),
                t -> look, Easing.LINEAR);
    }

    /** 4. Regard - push in on his face, eye height. */
    public static CutsceneShot pushIn(String label, long duration, Anchor a,
            double fromAhead, double toAhead, double eyeHeight) {
        // The camera stays in front of the player, looking back at the point 1.62 up.
        class_243 from = a.offset(fromAhead, eyeHeight, 0);
        class_243 to = a.offset(toAhead, eyeHeight, 0);
        class_243 look = a.offset(0, 1.62, 0);
        return new CutsceneShot(label, duration, t -> lerp(from, to, t), t -> look, Easing.DECELERATE);
    }

    /**
     * 5. Rise - start just in front of his face, then pull back and up while the aim leaves him and
     * swings out to a point on the horizon ahead.
     */
    public static CutsceneShot rise(String label, long duration, Anchor a,
            double toBack, double toUp, double horizonDistance) {
        class_243 from = a.offset(1.4, 1.7, 0);
        class_243 to = a.offset(-toBack, toUp, 0);
        class_243 near = a.offset(0, 1.6, 0);
        // The target path receives t already eased. With ACCELERATE, eased 0.25 comes at raw 0.5,
        // so in time the hold lasts half the shot (4250 of 8500 ms in the opening).
        class_243 horizon = a.offset(horizonDistance, 12, 0);
        // The aim holds on the player for the first quarter, then travels to the horizon.
        return new CutsceneShot(label, duration,
                t -> lerp(from, to, t),
                t -> lerp(near, horizon, Math.max(0.0F, (t - 0.25F) / 0.75F)),
                Easing.ACCELERATE);
    }

    /** 6. Close - drift sideways high behind him, handing back at the end. */
    public static CutsceneShot drift(String label, long duration, Anchor a,
            double back, double height, double travel) {
        class_243 from = a.offset(-back, height, -travel);
        class_243 to = a.offset(-back, height, travel);
        class_243 look = a.offset(0, 3, 0);
        return new CutsceneShot(label, duration, t -> lerp(from, to, t), t -> look, Easing.LINEAR);
    }

    /** Where the eye is {@code t} of the way through, eased. */
    public class_243 eyeAt(float t) {
        // Clamped before easing, because the curves leave [0, 1] for t outside it; ACCELERATE of
        // 1.5 would be 2.25. Eye and target share the same eased t, so they stay in step.
        return eye.at(easing.apply(clamp01(t)));
    }

    /** Where the eye is watching, at {@code t} of the way through, eased like the eye. */
    public class_243 targetAt(float t) {
        return target.at(easing.apply(clamp01(t)));
    }

    private static class_243 lerp(class_243 a, class_243 b, float t) {
        return new class_243(
                a.field_1352 + (b.field_1352 - a.field_1352) * t,
                a.field_1351 + (b.field_1351 - a.field_1351) * t,
                a.field_1350 + (b.field_1350 - a.field_1350) * t);
    }

    /**
     * Progress is a float; the result is widened to double.
     */
    private static double lerp(double a, double b, float t) {
        return a + (b - a) * t;
    }

    private static float clamp01(float t) {
        return t < 0.0F ? 0.0F : t > 1.0F ? 1.0F : t;
    }
}
