package com.evravo.rpgui.client.stamina;

import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Per-tick stamina state machine. Drains while the local player sprints
 * (forces sprint off while exhausted), regenerates after a short delay, and
 * requires a recovery threshold before sprinting is allowed again.
 *
 * Sprint key handling stays in vanilla logic – we only clear the player's
 * sprinting flag during {@link #tick(class_310)} based on stamina state.
 */
public final class StaminaState {

    public static final float MAX = 100f;

    private static final float DRAIN_PER_TICK = 0.4f;
    private static final float REGEN_PER_TICK = 0.5f;
    private static final int REGEN_DELAY_TICKS = 20;    // 1 sec after last drain
    private static final float RECOVER_THRESHOLD = 30f; // exhausted clears only here

    private static final StaminaState INSTANCE = new StaminaState();

    private float stamina = MAX;
    private boolean exhausted;
    /**
     * Starting at the delay lets regeneration begin on the first idle tick after a reset, with no
     * wait.
     */
    private int ticksSinceDrain = REGEN_DELAY_TICKS;
    /**
     * A different player object than last tick resets stamina to full and clears exhaustion.
     */
    private class_746 lastPlayer;

    private StaminaState() {
    }

    public static StaminaState get() {
        return INSTANCE;
    }

    public float getStamina() {
        return stamina;
    }

    public float getFraction() {
        // Stamina is clamped to [0, MAX], so this stays within 0..1.
        return stamina / MAX;
    }

    /** True after stamina ran out, until it recovers to the threshold. */
    public boolean isExhausted() {
        return exhausted;
    }

    /** Advances the state by one client tick. */
    public void tick(class_310 client) {
        class_746 player = client.field_1724;
        if (player == null) {
            // Clearing it means any player that appears next is treated as new and starts from
            // full stamina.
            lastPlayer = null;
            return;
        }
        if (player != lastPlayer) {
            lastPlayer = player;
            stamina = MAX;
            exhausted = false;
            ticksSinceDrain = REGEN_DELAY_TICKS;
        }

        // Drain only while sprinting with horizontal motion, outside spectator mode and flight.
        boolean moving = player.method_18798().method_37268() > 1.0E-4;
        boolean sprinting = player.method_5624() && moving
                && !player.method_7325() && !player.method_31549().field_7479;

        if (sprinting) {
            // Full drain takes 100 / 0.4 = 250 sprinting ticks.
            stamina = Math.max(0f, stamina - DRAIN_PER_TICK);
            ticksSinceDrain = 0;
            if (stamina <= 0f) {
                // Exhaustion starts only once the clamp has brought stamina to exactly 0.
                exhausted = true;
            }
        } else if (ticksSinceDrain < REGEN_DELAY_TICKS) {
            ticksSinceDrain++;
        } else {
            stamina = Math.min(MAX, stamina + REGEN_PER_TICK);
        }

        // Force sprint off while exhausted. Recovery requires the higher threshold below.
        if (exhausted) {
            if (player.method_5624()) {
                player.method_5728(false);
            }
            // From 0, recovery takes the 20-tick delay plus 30 / 0.5 = 60 regen ticks, so 80 ticks
            // pass before sprinting is allowed again.
            if (stamina >= RECOVER_THRESHOLD) {
                exhausted = false;
            }
        }
    }
}
