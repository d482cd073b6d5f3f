package com.evravo.rpgui.rpg.mob;

import com.evravo.rpgui.compat.EntityCompat;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Per-player farm pressure tracker. Repeatedly killing the same species in the same dimension and area within
 * a short time window causes diminishing rewards.
 */
final class MobFarmGuard {

    /**
     * 2,400 ticks at 20 ticks per second.
     */
    private static final long WINDOW_TICKS = 2_400L; // ~2 minutes
    private static final double RADIUS_SQUARED = 32.0D * 32.0D;
    private static final int FULL_REWARD_KILLS = 8;
    private static final int MAX_HISTORY = 80;

    private static final Map<UUID, ArrayDeque<KillStamp>> HISTORY = new HashMap<>();

    private MobFarmGuard() {}

    /** Records the kill and returns the reward multiplier for it: 1.0 normally, decaying for farms. */
    static double recordAndGetMultiplier(class_3222 player, class_1308 mob, long serverTicks) {
        // History is kept per player until clear or clearAll runs.
        ArrayDeque<KillStamp> stamps = HISTORY.computeIfAbsent(player.method_5667(), ignored -> new ArrayDeque<>());
        // Stamps are appended in tick order, so expired ones always sit at the head.
        while (!stamps.isEmpty() && serverTicks - stamps.peekFirst().tick() > WINDOW_TICKS) {
            stamps.removeFirst();
        }
        String type = class_7923.field_41177.method_10221(mob.method_5864()).toString();
        String dimension = EntityCompat.world(mob).method_27983().method_29177().toString();
        // Counts earlier kills of the same type in the same dimension within 32 blocks
        // horizontally. Height is ignored. The current kill is added after counting, so it never
        // counts itself.
        int nearby = 0;
        for (KillStamp stamp : stamps) {
            double dx = stamp.x() - mob.method_23317();
            double dz = stamp.z() - mob.method_23321();
            if (stamp.type().equals(type)
                    && stamp.dimension().equals(dimension)
                    && dx * dx + dz * dz <= RADIUS_SQUARED) {
                nearby++;
            }
        }
        stamps.addLast(new KillStamp(type, dimension, mob.method_23317(), mob.method_23321(), serverTicks));
        while (stamps.size() > MAX_HISTORY) stamps.removeFirst();
        // With 8 nearby kills the multiplier is 0.92 and with 12 it is 0.60. From 18 nearby kills
        // on, the 15% floor applies.
        if (nearby < FULL_REWARD_KILLS) return 1.0D;
        // Each repeat beyond the grace allowance shaves the reward by 8%, down to a floor of 15%.
        return Math.max(0.15D, 1.0D - (nearby - FULL_REWARD_KILLS + 1) * 0.08D);
    }

    static void clear(UUID playerId) {
        HISTORY.remove(playerId);
    }

    static void clearAll() {
        HISTORY.clear();
    }

    private record KillStamp(String type, String dimension, double x, double z, long tick) {}
}
