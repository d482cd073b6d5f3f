/*
 * Turns mob affix profiles into combat effects through four entry points. init registers
 * allowDamage, which can cancel a hit on an ELUSIVE mob, and afterDamage, which applies affixes of
 * the attacking mob and then of the damaged mob. tick applies periodic self and target effects
 * plus a rank aura, and onDeath handles EXPLOSIVE. Per-mob cooldowns live in three static maps
 * keyed by UUID, each holding the level time at which an effect is ready again; forget drops one
 * mob's entries and clear drops all of them. Damage caused here runs through runSecondary, whose
 * thread-local flag makes both handlers return at once.
 */
package com.evravo.rpgui.rpg.mob;

import com.evravo.rpgui.compat.DamageEvents;
import com.evravo.rpgui.compat.EffectRef;
import com.evravo.rpgui.compat.EntityCompat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8111;

/**
 * Executes mob affix behavior. Affixes are not flavor text: every registered affix has a real combat effect
 * here. The runtime is intentionally lightweight, throttled by mob id, and uses {@link #secondaryDamage}
 * to prevent affixes from recursively triggering each other.
 */
final class MobAffixRuntime {

    /**
     * Missing entries read as 0, so a mob that has never procced is ready immediately.
     */
    private static final Map<UUID, Long> stormReadyAt = new HashMap<>();
    private static final Map<UUID, Long> blinkReadyAt = new HashMap<>();
    private static final Map<UUID, Long> elusiveReadyAt = new HashMap<>();
    /**
     * Each thread starts with the flag off; only runSecondary turns it on.
     */
    private static final ThreadLocal<Boolean> secondaryDamage = ThreadLocal.withInitial(() -> Boolean.FALSE);

    private MobAffixRuntime() {}

    /**
     * Both handlers check secondaryDamage first, so they stay inert while this class deals its own
     * damage.
     */
    static void init() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(MobAffixRuntime::allowDamage);
        DamageEvents.onDamaged(MobAffixRuntime::afterDamage);
    }

    private static boolean allowDamage(class_1309 entity, class_1282 source, float amount) {
        // Returning true lets the hit through; the dodge is considered only for a server-side mob
        // hit by a source with a causing entity and a positive amount.
        if (secondaryDamage.get() || !(entity instanceof class_1308 mob) || !(EntityCompat.world(entity) instanceof class_3218 level) || source.method_5529() == null || amount <= 0.0F) {
            return true;
        }
        MobLevelSystem.Profile profile = MobLevelSystem.profileOf(mob).orElse(null);
        if (profile == null || !profile.has(MobAffix.ELUSIVE)) return true;
        long now = level.method_75260();
        // About a 12% roll once the cooldown has passed; a dodge at time 1000 stores 1050, and
        // because the check is "ready > now", the mob can dodge again from time 1050 onward.
        if (elusiveReadyAt.getOrDefault(mob.method_5667(), 0L) > now || mob.method_59922().method_43058() >= 0.12) return true;
        elusiveReadyAt.put(mob.method_5667(), now + 50L);
        level.method_65096(class_2398.field_11214, mob.method_23317(), mob.method_23323(0.5), mob.method_23321(), 14, mob.method_17681() * 0.5, mob.method_17682() * 0.35, mob.method_17681() * 0.5, 0.08);
        level.method_43128(null, mob.method_23317(), mob.method_23318(), mob.method_23321(), class_3417.field_14879, class_3419.field_15251, 0.65F, 1.35F);
        // False cancels the incoming damage entirely.
        return false;
    }

    private static void afterDamage(class_1309 damaged, class_1282 source,
                                    float baseDamage, float damageTaken, boolean blocked) {
        // Blocked or zero-damage hits trigger nothing on either side.
        if (secondaryDamage.get() || blocked || damageTaken <= 0.0F || !(EntityCompat.world(damaged) instanceof class_3218 level)) return;

        // Attacker-side affixes fire only when the causing entity is a living mob with a profile,
        // so player hits skip this branch.
        if (source.method_5529() instanceof class_1308 attacker && attacker.method_5805()) {
            MobLevelSystem.Profile attackerProfile = MobLevelSystem.profileOf(attacker).orElse(null);
            if (attackerProfile != null) onDamageDealt(level, attacker, damaged, damageTaken, attackerProfile);
        }
        // Checked independently, so mob-on-mob damage can run both the attacker's and the victim's
        // affixes.
        if (damaged instanceof class_1308 mob && mob.method_5805()) {
            MobLevelSystem.Profile profile = MobLevelSystem.profileOf(mob).orElse(null);
            if (profile != null) onDamageTaken(level, mob, source.method_5529(), profile);
        }
    }

    private static void onDamageDealt(class_3218 level, class_1308 mob, class_1309 target,
                                      float damageTaken, MobLevelSystem.Profile profile) {
        if (profile.has(MobAffix.VAMPIRIC)) {
            // Heals 35% of the damage dealt, but at least 1; a 10-damage hit heals 3.5.
            mob.method_6025(Math.max(1.0F, damageTaken * 0.35F));
            level.method_65096(class_2398.field_11209, mob.method_23317(), mob.method_23323(0.65), mob.method_23321(),
                    3, 0.25, 0.25, 0.25, 0.02);
        }
        if (profile.has(MobAffix.VENOMOUS)) {
            target.method_37222(new class_1293(class_1294.field_5899, 100, 0), mob);
        }
        if (profile.has(MobAffix.WITHERING)) {
            EffectRef.of(class_1294.field_5920).applyTo(target, 80, 0, mob);
        }
        if (profile.has(MobAffix.BLAZING)) {
            target.method_5639(4.0F);
        }
        if (profile.has(MobAffix.FROSTBOUND)) {
            target.method_37222(new class_1293(class_1294.field_5909, 80, 1), mob);
            level.method_65096(class_2398.field_28013, target.method_23317(), target.method_23323(0.55), target.method_23321(),
                    6, 0.3, 0.4, 0.3, 0.02);
        }
        if (profile.has(MobAffix.HEXING)) {
            target.method_37222(new class_1293(class_1294.field_5911, 100, 0), mob);
            level.method_65096(class_2398.field_11249, target.method_23317(), target.method_23323(0.7), target.method_23321(),
                    5, 0.25, 0.35, 0.25, 0.02);
        }
        if (profile.has(MobAffix.STORMCHARGED)) {
            // Storm strikes share one per-mob 40-tick cooldown, kept in procStorm.
            procStorm(level, mob, target, profile.level());
        }
    }

    private static void procStorm(class_3218 level, class_1308 mob, class_1309 target, int mobLevel) {
        long now = level.method_75260();
        if (stormReadyAt.getOrDefault(mob.method_5667(), 0L) > now) return;
        stormReadyAt.put(mob.method_5667(), now + 40L);
        level.method_65096(class_2398.field_29644, target.method_23317(), target.method_23323(0.7), target.method_23321(),
                14, 0.35, 0.5, 0.35, 0.12);
        // Scales with mob level and is capped at 6; level 50 gives 1 + 2 = 3, and the cap is
        // reached at level 125.
        float damage = Math.min(6.0F, 1.0F + mobLevel * 0.04F);
        // Wrapping the damage keeps this strike from triggering the target's own affixes, such as
        // THORNED.
        runSecondary(() -> EntityCompat.damage(target, level, level.method_48963()
                .method_48796(class_8111.field_42336, mob), damage));
    }

    private static void onDamageTaken(class_3218 level, class_1308 mob, class_1297 source,
                                      MobLevelSystem.Profile profile) {
        // The attacker != mob test stops a mob from reflecting damage onto itself.
        if (source instanceof class_1309 attacker && attacker != mob && profile.has(MobAffix.THORNED)) {
            // Level 50 reflects 1.5 + 2 = 3.5; the cap of 8 is reached at about level 163.
            float damage = Math.min(8.0F, 1.5F + profile.level() * 0.04F);
            level.method_65096(class_2398.field_11208, attacker.method_23317(), attacker.method_23323(0.6), attacker.method_23321(),
                    6, 0.25, 0.3, 0.25, 0.05);
            runSecondary(() -> EntityCompat.damage(attacker, level, level.method_48963().method_48818(mob), damage));
        }
        if (source instanceof class_1309 attacker && profile.has(MobAffix.BLINKING)) {
            long now = level.method_75260();
            // A 20% roll gated by a 60-tick cooldown; the cooldown is stored before the teleport,
            // so a failed attempt still uses it up.
            if (blinkReadyAt.getOrDefault(mob.method_5667(), 0L) <= now && mob.method_59922().method_43058() < 0.2) {
                blinkReadyAt.put(mob.method_5667(), now + 60L);
                // Picks a random point on a 3-block circle around the attacker, at the attacker's
                // height.
                double angle = mob.method_59922().method_43058() * Math.PI * 2.0;
                double distance = 3.0;
                double tx = attacker.method_23317() + Math.cos(angle) * distance;
                double tz = attacker.method_23321() + Math.sin(angle) * distance;
                double oldX = mob.method_23317(), oldY = mob.method_23318(), oldZ = mob.method_23321();
                // Sounds play at the old and new positions only when the move call reports
                // success.
                if (mob.method_6082(tx, attacker.method_23318(), tz, true)) {
                    level.method_43128(null, oldX, oldY, oldZ, class_3417.field_14879, class_3419.field_15251, 0.8F, 1.15F);
                    level.method_43128(null, mob.method_23317(), mob.method_23318(), mob.method_23321(), class_3417.field_14879, class_3419.field_15251, 0.8F, 1.25F);
                }
            }
        }
    }

    static void tick(class_1308 mob, MobLevelSystem.Profile profile, long worldTime) {
        // Groups time into 20-tick periods, so the modulo checks below fire per period rather than
        // per tick.
        long slow = worldTime / 20L;
        // Per-mob offset so periodic effects don't all fire on the same second.
        long phase = mob.method_5667().getLeastSignificantBits() & 0x7fffffffL;
        // Every fourth period while below max health, heal 2.5% of max, at least 1 (max 200 gives
        // 5). The condition holds for every call within that period, so the total healed depends
        // on how often tick is invoked.
        if (profile.has(MobAffix.REGENERATING) && (slow + phase) % 4L == 0L && mob.method_6032() < mob.method_6063()) {
            mob.method_6025(Math.max(1.0F, mob.method_6063() * 0.025F));
            class_3218 level = EntityCompat.serverWorld(mob);
            level.method_65096(class_2398.field_11211, mob.method_23317(), mob.method_23323(0.65), mob.method_23321(),
                    4, 0.3, 0.35, 0.3, 0.02);
        }
        if (profile.has(MobAffix.BULWARK)) {
            // Reapplied on every tick call with a 50-tick duration, so it lasts only while tick
            // runs more often than that.
            mob.method_37222(new class_1293(class_1294.field_5907, 50, 0, true, false, true), mob);
        }
        // Triggers at 35% of max health or less, e.g. 35 or below for a 100-health mob.
        if (profile.has(MobAffix.BERSERKER) && mob.method_6032() <= mob.method_6063() * 0.35F) {
            mob.method_37222(new class_1293(class_1294.field_5910, 45, 0, true, false, true), mob);
            mob.method_37222(new class_1293(class_1294.field_5904, 45, 0, true, false, true), mob);
            class_3218 level = EntityCompat.serverWorld(mob);
            level.method_65096(class_2398.field_11231, mob.method_23317(), mob.method_23323(0.8), mob.method_23321(),
                    2, 0.2, 0.25, 0.2, 0.0);
        }
        if (profile.has(MobAffix.GRAVITIC) && (slow + phase) % 3L == 0L) {
            class_1309 target = mob.method_5968();
            // A squared distance of 256 means the pull reaches only targets within 16 blocks.
            if (target != null && target.method_5805() && mob.method_5858(target) <= 256.0D) {
                class_243 pull = EntityCompat.pos(mob).method_1020(EntityCompat.pos(target));
                // Skips near-zero offsets, where normalizing the vector would be unstable.
                if (pull.method_1027() > 0.01D) {
                    class_243 velocity = pull.method_1029().method_1021(0.18D);
                    // Horizontal pull is 0.18 toward the mob; the vertical part is quartered but
                    // kept at least 0.03, so the target is always lifted slightly.
                    target.method_5762(velocity.field_1352, Math.max(0.03D, velocity.field_1351 * 0.25D), velocity.field_1350);
                    class_3218 level = EntityCompat.serverWorld(mob);
                    level.method_65096(class_2398.field_11214, target.method_23317(), target.method_23323(0.5), target.method_23321(),
                            8, 0.25, 0.35, 0.25, 0.1);
                }
            }
        }
        if (profile.rank() != MobRank.NORMAL) {
            spawnRankAura(EntityCompat.serverWorld(mob), mob, profile.rank());
        }
    }

    private static void spawnRankAura(class_3218 level, class_1308 mob, MobRank rank) {
        // The default branch covers NORMAL and any rank not listed.
        class_2394 particle = switch (rank) {
            case VETERAN -> class_2398.field_11215;
            case ELITE -> class_2398.field_23114;
            case CHAMPION -> class_2398.field_11249;
            case MYTHIC -> class_2398.field_11207;
            default -> class_2398.field_11215;
        };
        // One particle more per rank ordinal, capped at 5; ordinal 2 gives 3 particles.
        int count = Math.min(5, rank.ordinal() + 1);
        level.method_65096(particle, mob.method_23317(), mob.method_23323(0.5), mob.method_23321(),
                count, mob.method_17681() * 0.45, mob.method_17682() * 0.35, mob.method_17681() * 0.45, 0.01);
    }

    static void onDeath(class_3218 level, class_1308 mob, MobLevelSystem.Profile profile) {
        if (!profile.has(MobAffix.EXPLOSIVE)) return;
        // Level 50 at rank ordinal 2 gives 1.5 + 1.0 + 0.5 = 3.0; any total above 4 is clamped to
        // 4.
        float power = Math.min(4.0F, 1.5F + profile.level() / 50.0F + profile.rank().ordinal() * 0.25F);
        // Running as secondary damage keeps the blast from triggering affixes on the entities it
        // hits.
        runSecondary(() -> level.method_8437(mob, mob.method_23317(), mob.method_23323(0.35), mob.method_23321(), power,
                class_1937.class_7867.field_40888));
    }

    /**
     * Clears only the cooldown entries; without this call, dead mobs' UUIDs stay in the maps.
     */
    static void forget(UUID mobId) {
        stormReadyAt.remove(mobId);
        blinkReadyAt.remove(mobId);
        elusiveReadyAt.remove(mobId);
    }

    static void clear() {
        stormReadyAt.clear();
        blinkReadyAt.clear();
        elusiveReadyAt.clear();
        // remove() resets the flag only for the calling thread.
        secondaryDamage.remove();
    }

    /** Suppresses affix recursion while running secondary damage. */
    private static void runSecondary(Runnable action) {
        // When already inside secondary damage, the action is dropped rather than nested.
        if (secondaryDamage.get()) return;
        secondaryDamage.set(Boolean.TRUE);
        try {
            action.run();
        } finally {
            // The finally block clears the flag even if the action throws, so later damage is not
            // suppressed.
            secondaryDamage.set(Boolean.FALSE);
        }
    }
}
