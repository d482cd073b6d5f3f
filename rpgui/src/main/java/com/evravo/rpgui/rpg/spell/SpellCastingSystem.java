/*
 * Handles spell casting on the server. A client payload or the cast command calls castSpell, which
 * checks the spell, class, level, cooldown, per-spell conditions and mana, then spends mana, runs
 * the effect through executeSpell and records a new cooldown. Cooldowns are stored as wall-clock
 * millisecond deadlines in the player's RpgPlayerState data. Two in-memory maps keyed by player
 * UUID hold tick-based state: a pending Sunder expiry that consumeSunder spends once, and the tick
 * of the last denial message. Ray hits and area sweeps both filter targets through canAffect, so
 * they follow the same exclusion rules; init must run before any of this is wired up.
 */
package com.evravo.rpgui.rpg.spell;

import com.evravo.rpgui.compat.CommandCompat;
import com.evravo.rpgui.compat.EntityCompat;
import com.evravo.rpgui.compat.Net;
import com.evravo.rpgui.compat.WorldCompat;
import com.evravo.rpgui.rpg.AttributeType;
import com.evravo.rpgui.rpg.CharacterLevelSystem;
import com.evravo.rpgui.rpg.RpgClass;
import com.evravo.rpgui.rpg.RpgPlayerState;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1538;
import net.minecraft.class_1675;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3966;
import net.minecraft.server.MinecraftServer;

public final class SpellCastingSystem {
    /**
     * Length of the Sunder window in server ticks, added to the current tick when Sunder is cast.
     */
    private static final int SUNDER_DURATION_TICKS = 100;
    /**
     * Player UUID to the tick at which that player's pending Sunder stops counting; entries are
     * removed when consumed, checked, on disconnect or on server stop.
     */
    private static final Map<UUID, Long> sunderExpiryTicks = new ConcurrentHashMap<>();
    /**
     * Player UUID to the tick at which deny last showed a message, used only for throttling.
     */
    private static final Map<UUID, Long> lastDenialTicks = new ConcurrentHashMap<>();
    /**
     * Guarded by the synchronized init so the registrations below happen once even if init is
     * called again.
     */
    private static boolean initialized;

    private SpellCastingSystem() {}

    /**
     * Registers the cast payload receiver, runtime cleanup on disconnect and server stop, and the
     * commands. Disconnect clears only the in-memory maps, so persisted cooldowns survive a
     * reconnect.
     */
    public static synchronized void init() {
        if (initialized) return;
        initialized = true;
        Net.registerC2S(CastSpellPayload.ID);
        Net.receiveOnServer(CastSpellPayload.ID, (player, payload) -> castSpell(player, payload.spellId()));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> clearRuntime(handler.method_32311().method_5667()));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            sunderExpiryTicks.clear();
            lastDenialTicks.clear();
        });
        registerCommands();
    }

    /**
     * Spends a pending Sunder: returns true only if one exists with an expiry tick still ahead of
     * the server's tick value, and in every case removes the entry, so each cast pays off at most
     * once.
     */
    public static boolean consumeSunder(class_3222 player) {
        Long expiry = sunderExpiryTicks.get(player.method_5667());
        // Outside a class_3218 world, now becomes Long.MAX_VALUE, so no expiry can be greater and
        // the call always returns false.
        long now = EntityCompat.world(player) instanceof class_3218 serverWorld
                ? serverWorld.method_8503().method_3780()
                : Long.MAX_VALUE;
        if (expiry != null && expiry > now) {
            sunderExpiryTicks.remove(player.method_5667());
            // Only the successful path re-syncs the player, since only then did visible state
            // change.
            CharacterLevelSystem.sync(player);
            return true;
        }
        sunderExpiryTicks.remove(player.method_5667());
        return false;
    }

    /**
     * Builds a spell id to remaining ticks map from the stored millisecond deadlines and prunes,
     * as it goes, entries that have passed or whose id no longer resolves to a Spell. It returns
     * an unmodifiable copy.
     */
    public static Map<String, Integer> remainingCooldowns(class_3222 player) {
        MinecraftServer server = EntityCompat.serverWorld(player).method_8503();
        RpgPlayerState state = RpgPlayerState.get(server);
        RpgPlayerState.PlayerData data = state.getOrCreateData(player.method_5667());
        Map<String, Integer> remaining = new HashMap<>();
        long now = System.currentTimeMillis();
        boolean changed = false;
        var iterator = data.spellCooldowns.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            long millisRemaining = entry.getValue() - now;
            if (millisRemaining > 0L && Spell.byId(entry.getKey()) != null) {
                // Converts milliseconds to 50 ms ticks, rounding up so a cooldown never shows 0
                // while still active; for example 120 ms gives (120 + 49) / 50 = 3 ticks.
                long ticks = (millisRemaining + 49L) / 50L;
                // The cap keeps the int cast from wrapping for far-future deadlines.
                remaining.put(entry.getKey(), (int) Math.min(Integer.MAX_VALUE, ticks));
            } else {
                iterator.remove();
                changed = true;
            }
        }
        // State is written back only when pruning removed something.
        if (changed) state.method_80();
        return Map.copyOf(remaining);
    }

    /**
     * Drops the tick-based runtime entries but leaves the persisted cooldowns untouched.
     */
    private static void clearRuntime(UUID playerId) {
        sunderExpiryTicks.remove(playerId);
        lastDenialTicks.remove(playerId);
    }

    /**
     * Wipes both the persisted cooldowns and the runtime maps for one player. The state is marked
     * changed only when there were cooldowns to clear.
     */
    public static void clearPlayer(class_3222 player) {
        RpgPlayerState state = RpgPlayerState.get(EntityCompat.serverWorld(player).method_8503());
        RpgPlayerState.PlayerData data = state.getOrCreateData(player.method_5667());
        if (!data.spellCooldowns.isEmpty()) {
            data.spellCooldowns.clear();
            state.method_80();
        }
        clearRuntime(player.method_5667());
    }

    /**
     * Returns true only when the spell actually ran. Each check that fails sends a throttled
     * denial and returns early, and the order matters: nothing is spent until every check has
     * passed.
     */
    public static boolean castSpell(class_3222 player, String spellId) {
        Spell spell = Spell.byId(spellId);
        // The same method_7325 check appears in canAffect for player targets.
        if (spell == null || !player.method_5805() || player.method_7325()) {
            deny(player, "That spell cannot be cast.");
            return false;
        }
        RpgClass selected = CharacterLevelSystem.selectedClass(player);
        if (selected == null) {
            deny(player, "Choose a character class before casting spells.");
            return false;
        }
        if (spell.requiredClass() != null && selected != spell.requiredClass()) {
            deny(player, spell.displayName() + " requires the " + spell.requiredClass().displayName() + " class.");
            return false;
        }
        int level = CharacterLevelSystem.characterLevel(player);
        if (level < spell.requiredLevel()) {
            deny(player, spell.displayName() + " requires character level " + spell.requiredLevel() + ".");
            return false;
        }
        MinecraftServer server = EntityCompat.serverWorld(player).method_8503();
        RpgPlayerState state = RpgPlayerState.get(server);
        RpgPlayerState.PlayerData data = state.getOrCreateData(player.method_5667());
        long nowMillis = System.currentTimeMillis();
        // A missing entry defaults to 0, which is always in the past, so a never-used spell counts
        // as ready.
        long readyAt = data.spellCooldowns.getOrDefault(spell.id(), 0L);
        long millisRemaining = readyAt - nowMillis;
        if (millisRemaining > 0L) {
            deny(player, spell.displayName() + " is ready in " + String.format(Locale.ROOT, "%.1f", millisRemaining / 1000.0) + "s.");
            return false;
        }
        // An expired deadline is removed here so stale entries do not linger. It happens before
        // the per-spell checks, so a cast that then fails leaves no cooldown behind.
        if (data.spellCooldowns.remove(spell.id()) != null) state.method_80();
        if (!hasValidCastState(player, spell)) return false;
        // The small epsilon lets floating-point drift pass; for example, mana of 19.99999999
        // against a cost of 20 is accepted.
        if (CharacterLevelSystem.mana(player) + 0.0000001 < spell.manaCost()) {
            deny(player, "Not enough mana for " + spell.displayName() + ".");
            return false;
        }
        // If consumeMana refuses, the cast stops without a message from this method and without a
        // cooldown.
        if (!CharacterLevelSystem.consumeMana(player, spell.manaCost())) return false;
        executeSpell(player, spell);
        // Reduces the base cooldown by the player's reduction fraction with a floor of 20 ticks;
        // for example, 100 ticks at 0.25 reduction gives round(75.0) = 75 ticks, or 3750 ms. A
        // reduction of 1 or more still yields 20 ticks.
        int adjustedCooldown = Math.max(20, (int) Math.round(spell.cooldownTicks() * (1.0 - CharacterLevelSystem.cooldownReduction(player))));
        // The deadline is based on nowMillis, taken before the spell ran, so the spell's own run
        // time does not lengthen the cooldown.
        data.spellCooldowns.put(spell.id(), nowMillis + adjustedCooldown * 50L);
        state.method_80();
        CharacterLevelSystem.sync(player);
        return true;
    }

    /**
     * Per-spell preconditions that would make a cast pointless. They are checked before mana is
     * spent, so a refused cast costs nothing.
     */
    private static boolean hasValidCastState(class_3222 player, Spell spell) {
        // The 0.01 margin treats health within a hair of the maximum as full.
        if (spell == Spell.HEAL && player.method_6032() >= player.method_6063() - 0.01F) {
            deny(player, "You are already at full health.");
            return false;
        }
        if (spell == Spell.FROST_NOVA && nearbyTargets(player, spell.range()).isEmpty()) {
            deny(player, "Frost Nova needs an enemy within " + Math.round(spell.range()) + " blocks.");
            return false;
        }
        // The same raycast runs again inside castHuntersMark, which keeps its own null check in
        // case the result differs.
        if (spell == Spell.HUNTERS_MARK && targetedLiving(player, spell.range()) == null) {
            deny(player, "Hunter's Mark needs a visible creature in range.");
            return false;
        }
        return true;
    }

    /**
     * Dispatches to the effect for each spell. Any Spell constant not handled here falls to
     * default and does nothing, yet castSpell has already charged its mana and still sets its
     * cooldown.
     */
    private static void executeSpell(class_3222 player, Spell spell) {
        class_3218 world = EntityCompat.serverWorld(player);
        switch (spell) {
            case FIREBALL -> castFireball(player, world, spell);
            case HEAL -> castHeal(player, world);
            case DASH -> castDash(player, world, 1.0);
            case LIGHTNING_STRIKE -> castLightning(player, world, spell);
            case FROST_NOVA -> castFrostNova(player, world, spell);
            case SUNDER -> {
                // Sunder only arms a window here; the damage side is left to whoever calls
                // consumeSunder within 100 ticks. Adding 0L keeps the sum in long arithmetic.
                sunderExpiryTicks.put(player.method_5667(), 0L + world.method_8503().method_3780() + SUNDER_DURATION_TICKS);
                world.method_65096(class_2398.field_11205, player.method_23317(), player.method_23323(0.55),
                        player.method_23321(), 28, 0.5, 0.8, 0.5, 0.1);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_15016, class_3419.field_15248, 0.9F, 0.8F);
            }
            case BATTLE_CRY -> {
                player.method_6092(new class_1293(class_1294.field_5910, 200, 1));
                player.method_6092(new class_1293(class_1294.field_5907, 200, 0));
                world.method_65096(class_2398.field_11231, player.method_23317(), player.method_23323(0.6),
                        player.method_23321(), 20, 0.7, 0.8, 0.7, 0.05);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14733, class_3419.field_15248, 0.7F, 1.1F);
            }
            case HUNTERS_MARK -> castHuntersMark(player, world, spell);
            case HOLY_WARD -> {
                player.method_6092(new class_1293(class_1294.field_5898, 240, 1));
                player.method_6092(new class_1293(class_1294.field_5924, 240, 0));
                world.method_65096(class_2398.field_11215, player.method_23317(), player.method_23323(0.6),
                        player.method_23321(), 45, 0.8, 1.0, 0.8, 0.4);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14891, class_3419.field_15248, 0.8F, 1.2F);
            }
            case SHADOW_STEP -> {
                player.method_6092(new class_1293(class_1294.field_5905, 120, 0));
                player.method_6092(new class_1293(class_1294.field_5904, 120, 2));
                player.method_6092(new class_1293(class_1294.field_5907, 60, 0));
                // Shadow Step reuses the dash with a 1.35 speed multiplier after applying its
                // three effects.
                castDash(player, world, 1.35);
                world.method_65096(class_2398.field_11251, player.method_23317(), player.method_23323(0.5),
                        player.method_23321(), 35, 0.7, 0.8, 0.7, 0.05);
            }
            case ARCANE_BARRIER -> {
                player.method_6092(new class_1293(class_1294.field_5898, 200, 3));
                player.method_6092(new class_1293(class_1294.field_5907, 120, 0));
                world.method_65096(class_2398.field_11249, player.method_23317(), player.method_23323(0.55),
                        player.method_23321(), 55, 0.9, 1.1, 0.9, 0.15);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_15119, class_3419.field_15248, 0.9F, 0.7F);
            }
            default -> {
            }
        }
    }

    /**
     * Draws a particle trail from the player's method_33571 point to the raycast impact, then
     * damages every valid target within 2.25 blocks of the impact.
     */
    private static void castFireball(class_3222 player, class_3218 world, Spell spell) {
        class_239 hit = raycast(player, spell.range());
        class_243 start = player.method_33571();
        class_243 impact = hit.method_17784();
        class_243 path = impact.method_1020(start);
        // Uses about 1.5 trail particles per block, clamped to 1..40; a 10-block path gives
        // ceil(15.0) = 15 steps, while 30 blocks would give 45 and is capped at 40.
        int steps = Math.max(1, Math.min(40, (int) Math.ceil(path.method_1033() * 1.5)));
        // Starting at i = 1 skips the start point; the last step lands exactly on the impact.
        for (int i = 1; i <= steps; i++) {
            class_243 point = start.method_1019(path.method_1021(i / (double) steps));
            world.method_65096(class_2398.field_11240, point.field_1352, point.field_1351,
                    point.field_1350, 1, 0.03, 0.03, 0.03, 0.0);
        }
        for (class_1309 target : targetsAround(player, impact, 2.25)) {
            double distance = EntityCompat.pos(target).method_1022(impact);
            // Targets closer than 1 block to the impact take double base damage, for example 10 ×
            // a spellPower of 1.2 = 12 instead of 6.
            float base = distance < 1.0 ? 10.0F : 5.0F;
            float damage = (float) (base * CharacterLevelSystem.spellPower(player));
            EntityCompat.damage(target, world, world.method_48963().method_48815(player, player), damage);
            target.method_5639(4.0F);
        }
        world.method_65096(class_2398.field_11240, impact.field_1352, impact.field_1351, impact.field_1350,
                35, 0.8, 0.8, 0.8, 0.12);
        world.method_43128(null, impact.field_1352, impact.field_1351, impact.field_1350,
                class_3417.field_14970, class_3419.field_15248, 1.0F, 0.8F);
    }

    /**
     * Clerics heal from a base of 14, others from 8, scaled by healingPower; for example, a Cleric
     * with 1.5 healing power heals 21.
     */
    private static void castHeal(class_3222 player, class_3218 world) {
        double base = CharacterLevelSystem.selectedClass(player) == RpgClass.CLERIC ? 14.0 : 8.0;
        float amount = (float) (base * CharacterLevelSystem.healingPower(player));
        player.method_6025(amount);
        world.method_65096(class_2398.field_11211, player.method_23317(), player.method_23323(0.6),
                player.method_23321(), 30, 0.7, 0.9, 0.7, 0.1);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14709, class_3419.field_15248, 0.7F, 1.3F);
    }

    /**
     * Launches the player along the horizontal part of the look direction, with speed scaled by
     * dexterity and the given multiplier.
     */
    private static void castDash(class_3222 player, class_3218 world, double multiplier) {
        class_243 look = player.method_5828(1.0F);
        class_243 horizontal = new class_243(look.field_1352, 0.0, look.field_1350);
        // When looking almost straight up or down, the horizontal part is near zero, so a fixed
        // (0, 0, 1) direction is used instead to give the scaling a usable direction.
        if (horizontal.method_1027() < 0.000001) horizontal = new class_243(0.0, 0.0, 1.0);
        double dexterity = CharacterLevelSystem.effectiveAttribute(player, AttributeType.DEXTERITY);
        // Dexterity adds 0.012 per point up to +0.75; at 50 dexterity the speed is 1.15 + 0.6 =
        // 1.75, the cap is reached at 62.5, and the top speed is 1.9 × multiplier.
        double speed = (1.15 + Math.min(0.75, dexterity * 0.012)) * multiplier;
        class_243 velocity = horizontal.method_1029().method_1021(speed);
        // Vertical velocity is kept if already above 0.18, otherwise raised to 0.18, so the dash
        // always gives a small lift.
        player.method_18800(velocity.field_1352, Math.max(0.18, player.method_18798().field_1351), velocity.field_1350);
        player.field_64356 = true;
        player.field_6017 = 0.0;
        world.method_65096(class_2398.field_11204, player.method_23317(), player.method_23318() + 0.2,
                player.method_23321(), 18, 0.4, 0.2, 0.4, 0.08);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14706, class_3419.field_15248, 0.8F, 1.25F);
    }

    /**
     * Spawns a class_1538 entity at the raycast impact, credited to the caster through
     * method_6961. It deals 13 × spellPower to every valid target within 3.25 blocks.
     */
    private static void castLightning(class_3222 player, class_3218 world, Spell spell) {
        class_239 hit = raycast(player, spell.range());
        class_243 impact = hit.method_17784();
        class_1538 lightning = new class_1538(class_1299.field_6112, world);
        lightning.method_29495(impact);
        lightning.method_29498(true);
        lightning.method_6961(player);
        world.method_8649(lightning);
        for (class_1309 target : targetsAround(player, impact, 3.25)) {
            EntityCompat.damage(target, world, world.method_48963().method_48815(player, player),
                    (float) (13.0 * CharacterLevelSystem.spellPower(player)));
        }
        world.method_65096(class_2398.field_29644, impact.field_1352, impact.field_1351, impact.field_1350,
                45, 1.2, 1.5, 1.2, 0.25);
    }

    /**
     * Hits every valid target within the spell's range of the player. hasValidCastState has
     * already ensured the list was not empty.
     */
    private static void castFrostNova(class_3222 player, class_3218 world, Spell spell) {
        List<class_1309> targets = nearbyTargets(player, spell.range());
        for (class_1309 target : targets) {
            EntityCompat.damage(target, world, world.method_48963().method_48815(player, player),
                    (float) (7.0 * CharacterLevelSystem.spellPower(player)));
            target.method_6092(new class_1293(class_1294.field_5909, 140, 2));
        }
        world.method_65096(class_2398.field_28013, player.method_23317(), player.method_23323(0.45),
                player.method_23321(), 100, spell.range() * 0.55, 1.0, spell.range() * 0.55, 0.08);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_27853, class_3419.field_15248, 1.0F, 0.7F);
    }

    private static void castHuntersMark(class_3222 player, class_3218 world, Spell spell) {
        class_1309 target = targetedLiving(player, spell.range());
        if (target == null) return;
        EntityCompat.damage(target, world, world.method_48963().method_48815(player, player),
                (float) (6.0 * CharacterLevelSystem.spellPower(player)));
        target.method_6092(new class_1293(class_1294.field_5912, 300, 0));
        target.method_6092(new class_1293(class_1294.field_5911, 300, 0));
        world.method_65096(class_2398.field_11205, target.method_23317(), target.method_23323(0.55),
                target.method_23321(), 30, 0.5, 0.8, 0.5, 0.15);
        world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_15224, class_3419.field_15248, 0.8F, 1.2F);
    }

    /**
     * Ray from the player limited to range. Only class_1309 entities that pass canAffect count as
     * entity hits.
     */
    private static class_239 raycast(class_3222 player, double range) {
        return class_1675.method_49998(player,
                entity -> entity instanceof class_1309 living && canAffect(player, living),
                range);
    }

    /**
     * Returns the living entity directly in the ray, or null when the ray hits nothing or a block.
     */
    private static class_1309 targetedLiving(class_3222 player, double range) {
        class_239 hit = raycast(player, range);
        return hit instanceof class_3966 entityHit && entityHit.method_17782() instanceof class_1309 living
                ? living : null;
    }

    private static List<class_1309> nearbyTargets(class_3222 player, double radius) {
        return targetsAround(player, EntityCompat.pos(player), radius);
    }

    /**
     * First queries the box of side radius × 2 around center, whose corners reach up to radius ×
     * √3 away. It then keeps only entities within the true sphere; for radius 2.25, one at squared
     * distance 6 passes, since 6 ≤ 5.0625 is false only above 5.0625.
     */
    private static List<class_1309> targetsAround(class_3222 player, class_243 center, double radius) {
        class_3218 world = EntityCompat.serverWorld(player);
        class_238 box = class_238.method_30048(center, radius * 2.0, radius * 2.0, radius * 2.0);
        List<class_1309> result = new ArrayList<>();
        for (class_1309 living : world.method_8390(class_1309.class, box,
                target -> canAffect(player, target))) {
            if (EntityCompat.pos(living).method_1025(center) <= radius * radius) result.add(living);
        }
        return result;
    }

    /**
     * Shared target filter. It rejects the caster itself, targets failing method_5805, those for
     * which caster.method_5722 holds, player targets when PvP is off or they match method_7325,
     * and class_1321 entities for which method_6171(caster) holds.
     */
    private static boolean canAffect(class_3222 caster, class_1309 target) {
        if (target == caster || !target.method_5805() || caster.method_5722(target)) return false;
        if (target instanceof class_3222 player) {
            class_3218 world = EntityCompat.serverWorld(caster);
            if (player.method_7325() || !WorldCompat.isPvpEnabled(world)) return false;
        }
        return !(target instanceof class_1321 tameable && tameable.method_6171(caster));
    }

    // Shows at most one denial message per player every 10 ticks.
    private static void deny(class_3222 player, String message) {
        long now = EntityCompat.serverWorld(player).method_8503().method_3780();
        // Defaulting to Long.MIN_VALUE / 2 rather than Long.MIN_VALUE keeps now - last from
        // overflowing into a negative number, so a player's first denial always shows.
        long last = lastDenialTicks.getOrDefault(player.method_5667(), Long.MIN_VALUE / 2);
        if (now - last >= 10L) {
            player.method_7353(class_2561.method_43470(message).method_27692(class_124.field_1061), true);
            lastDenialTicks.put(player.method_5667(), now);
        }
    }

    /**
     * Registers the eldenreachspell command. "cast" goes through the same castSpell path as the
     * payload and returns 1 or 0, "list" shows the level-unlocked spells of the selected class,
     * and "clear", limited by CommandCompat.gamemasters, resets another player.
     */
    private static void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, access, environment) -> dispatcher.register(
                class_2170.method_9247("eldenreachspell")
                        .then(class_2170.method_9247("cast").then(class_2170.method_9244("spellId", StringArgumentType.word())
                                .executes(context -> castSpell(context.getSource().method_9207(),
                                        StringArgumentType.getString(context, "spellId")) ? 1 : 0)))
                        .then(class_2170.method_9247("list").executes(context -> {
                            class_3222 player = context.getSource().method_9207();
                            RpgClass selected = CharacterLevelSystem.selectedClass(player);
                            if (selected == null) {
                                context.getSource().method_9213(class_2561.method_43470("Choose a class first."));
                                return 0;
                            }
                            // Lists spells by id, joined with commas, or "none" when the class has
                            // none at the player's level. Cooldowns and mana are not considered.
                            String available = selected.unlockedSpells().stream()
                                    .filter(spell -> CharacterLevelSystem.characterLevel(player) >= spell.requiredLevel())
                                    .map(Spell::id)
                                    .reduce((left, right) -> left + ", " + right)
                                    .orElse("none");
                            context.getSource().method_9226(() -> class_2561.method_43470("Available spells: " + available), false);
                            return 1;
                        }))
                        .then(class_2170.method_9247("clear").requires(CommandCompat.gamemasters())
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(context -> {
                                            class_3222 player = class_2186.method_9315(context, "player");
                                            clearPlayer(player);
                                            // clearPlayer does not sync the player itself, so the
                                            // command does it afterwards for the change to show.
                                            CharacterLevelSystem.sync(player);
                                            context.getSource().method_9226(() -> class_2561.method_43470(
                                                    "Cleared spell cooldowns and buffs for "
                                                            + player.method_5477().getString() + "."), false);
                                            return 1;
                                        })))));
    }
}
