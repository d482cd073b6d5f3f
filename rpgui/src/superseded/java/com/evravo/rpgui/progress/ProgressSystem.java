/*
 * Awards skill XP for kills, damage taken, block breaks, sprinting and gains in the player's
 * field_7495 value. It turns skill levels into attribute modifiers and potion effects, and cancels
 * the additive attribute bonuses of equipped items whose requirements the player fails. init
 * registers the two payload types and then the event handlers. The end-of-tick handler does most
 * of the work: every tick it samples sprint distance; every 10 ticks it syncs dirty players; every
 * 20 ticks it reapplies perks, reconciles gear locks and flushes magic and agility XP. Gameplay XP
 * and grantSkillXp pass through awardXp, and per-player state lives in static maps keyed by UUID.
 */
package com.evravo.rpgui.progress;

import com.evravo.rpgui.network.GateNoticePayload;
import com.evravo.rpgui.network.ProgressSyncPayload;
import com.evravo.rpgui.progress.requirement.RequirementRegistry;
import com.evravo.rpgui.skilltree.SkillTreeSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_6880;
import net.minecraft.class_9285;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side RPG brain: awards skill XP from gameplay actions, resolves level
 * changes into real attribute modifiers and potion effects, blocks gear that
 * doesn't meet its requirements, and syncs everything to the client UIs.
 */
public final class ProgressSystem {

    /** Equipment slots whose attribute bonuses are neutralized when locked. */
    private static final class_1304[] NEUTRALIZE_SLOTS = {
            class_1304.field_6169, class_1304.field_6174,
            class_1304.field_6172, class_1304.field_6166, class_1304.field_6173 };

    // XP amounts per gameplay action
    private static final long LOG_XP = 6;
    /**
     * Given only when the crop's method_9825 check passes for the broken state, so breaking an
     * unfinished crop earns nothing.
     */
    private static final long CROP_XP = 5;
    private static final long FORAGE_XP = 2;
    /**
     * Mining XP is the state's method_26214 value times three, rounded, then held between 1 and
     * this cap; a value of 1.5 gives round(4.5) = 5.
     */
    private static final long MINING_XP_CAP = 40;
    /**
     * Kill XP is 4 plus twice the victim's method_6063 value, rounded; 20 gives 44, while 100
     * gives 204 and is cut to 200.
     */
    private static final long COMBAT_XP_CAP = 200;

    /**
     * Players whose XP changed without a level-up. The 10-tick pass drains it with one sync per
     * player, and awardXp takes a player out once it has synced on a level-up.
     */
    private static final Set<UUID> dirty = ConcurrentHashMap.newKeySet();
    /**
     * Last sampled x and z per player; the array is updated in place on every tick.
     */
    private static final Map<UUID, double[]> lastPos = new HashMap<>();
    /**
     * Sprint distance not yet paid out, carried between flushes so fractions of a block are not
     * lost.
     */
    private static final Map<UUID, Double> agilityAccum = new HashMap<>();
    /**
     * Last seen field_7495 per player. Removing an entry makes the next sample record only a
     * baseline, with no award.
     */
    private static final Map<UUID, Integer> magicLastXp = new HashMap<>();

    /** Gear-lock modifier applied to cancel a locked item's attribute bonus. */
    private record AppliedLock(class_2960 modifierId, class_6880<class_1320> attribute,
                               double value) {}
    /**
     * Lock modifiers currently placed on each player's attributes, keyed by modifier id; a
     * player's entry is dropped once it is empty.
     */
    private static final Map<UUID, Map<class_2960, AppliedLock>> appliedLocks = new HashMap<>();

    /**
     * Defaults to 1.0 for every player and skill; awardXp rounds the scaled amount.
     */
    private static BiFunction<class_3222, SkillType, Double> xpMultiplier
            = (p, s) -> 1.0;

    /** Kill listeners notified after a player kills an entity. */
    private static final List<BiConsumer<class_3222, class_1309>> killListeners
            = new ArrayList<>();

    /**
     * Wall-clock millis of the last gate message sent to each player.
     */
    private static final Map<UUID, Long> lastGateMessage = new HashMap<>();

    private ProgressSystem() {}

    public static void setXpMultiplier(BiFunction<class_3222, SkillType, Double> fn) {
        // Passing null restores the neutral 1.0 multiplier.
        xpMultiplier = fn == null ? (p, s) -> 1.0 : fn;
    }

    public static void addKillListener(BiConsumer<class_3222, class_1309> listener) {
        // Listeners run in registration order on every kill by a player, after the combat XP is
        // awarded.
        killListeners.add(listener);
    }

    /**
     * Payload types are registered before the handlers that send them can run.
     */
    public static void init() {
        PayloadTypeRegistry.playS2C().register(ProgressSyncPayload.ID, ProgressSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(GateNoticePayload.ID, GateNoticePayload.CODEC);

        registerXpSources();
        registerGating();
        registerLifecycle();
        registerCommands();
    }

    // --- XP sources ---

    private static void registerXpSources() {
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, entity, killed, source) -> {
            if (entity instanceof class_3222 player) {
                // The victim's method_6063 value is multiplied as a float and then rounded to a
                // whole XP amount.
                long xp = 4 + Math.round(killed.method_6063() * 2.0f);
                awardXp(player, SkillType.COMBAT, Math.min(xp, COMBAT_XP_CAP));
                for (BiConsumer<class_3222, class_1309> listener : killListeners) {
                    listener.accept(player, killed);
                }
            }
        });

        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamage, damageTaken, blocked) -> {
            if (entity instanceof class_3222 player && damageTaken > 0) {
                // Damage is clamped to 20, doubled and rounded, with a floor of 1; 0.3 gives 1,
                // 7.5 gives 15 and 50 gives 40.
                long xp = Math.max(1, Math.round(Math.min(damageTaken, 20f) * 2));
                awardXp(player, SkillType.DEFENSE, xp);
            }
        });

        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (!(player instanceof class_3222 sp)) return;
            SkillType skill;
            long xp;
            // Checks run in this order and the first match wins, so a state in both the log tag
            // and a forage tag counts only as woodcutting.
            if (state.method_26164(class_3481.field_15475)) {
                skill = SkillType.WOODCUTTING;
                xp = LOG_XP;
            } else if (state.method_26204() instanceof class_2302 crop && crop.method_9825(state)) {
                skill = SkillType.FARMING;
                xp = CROP_XP;
            } else if (state.method_26164(class_3481.field_33715)) {
                skill = SkillType.MINING;
                xp = Math.min(MINING_XP_CAP, Math.max(1, Math.round(state.method_26214(world, pos) * 3)));
            } else if (isForage(state)) {
                skill = SkillType.FORAGING;
                xp = FORAGE_XP;
            } else {
                return;
            }
            awardXp(sp, skill, xp);
            // The bonus roll comes after the XP award, so a level gained from this very log
            // already raises the chance.
            if (skill == SkillType.WOODCUTTING) maybeBonusLog(sp, pos, state);
        });
    }

    private static boolean isForage(class_2680 state) {
        // Forage blocks are any state in one of three tags or one of three specific blocks.
        return state.method_26164(class_3481.field_15503) || state.method_26164(class_3481.field_20339)
                || state.method_26164(class_3481.field_15462)
                || state.method_26204() == class_2246.field_16999
                || state.method_26204() == class_2246.field_10479
                || state.method_26204() == class_2246.field_10214;
    }

    /** Woodcutting: level-scaled chance to drop an extra item of the mined block. */
    private static void maybeBonusLog(class_3222 player, class_2338 pos, class_2680 state) {
        int level = level(player, SkillType.WOODCUTTING);
        // 1.5% per level, capped at 75%, which is reached at level 50; level 20 gives 0.3.
        double chance = Math.min(0.75, level * 0.015);
        // The roll must fall below the chance, so level 0, with a chance of 0, never drops a
        // bonus.
        if (player.method_59922().method_43058() >= chance) return;
        class_1792 drop = state.method_26204().method_8389();
        if (drop != class_1802.field_8162) {
            class_2248.method_9577(player.method_51469(), pos, new class_1799(drop));
        }
    }

    // --- Gating ---

    private static void registerGating() {
        // On a failed requirement check, attacks and item use return field_5814 after the
        // throttled notice; otherwise field_5811.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            if (player instanceof class_3222 sp
                    && !RequirementRegistry.canUseItem(sp, sp.method_5998(hand))) {
                gateMessageNewStyle(sp, sp.method_5998(hand), "wield");
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (player instanceof class_3222 sp
                    && !RequirementRegistry.canUseItem(sp, sp.method_5998(hand))) {
                gateMessageNewStyle(sp, sp.method_5998(hand), "wield");
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });
        // Breaking is checked against the main-hand stack. Returning false stops the break, so the
        // AFTER handler never awards XP for it.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (player instanceof class_3222 sp
                    && !RequirementRegistry.canUseItem(sp, sp.method_6047())) {
                gateMessageNewStyle(sp, sp.method_6047(), "use");
                return false;
            }
            return true;
        });
    }

    private static void gateMessageNewStyle(class_3222 player, class_1799 stack, String verb) {
        long now = System.currentTimeMillis();
        Long last = lastGateMessage.get(player.method_5667());
        // At most one message per player per 1.5 s, and the time is stored only when a message
        // goes out; clicks at 0, 1000 and 1600 ms produce messages at 0 and 1600.
        if (last != null && now - last < 1500) return; // throttle spam clicks
        lastGateMessage.put(player.method_5667(), now);
        class_2561 message = RequirementRegistry.getFailureMessage(player, stack);
        if (message != null) player.method_7353(message, true);
    }

    // --- Lifecycle ---

    private static void registerLifecycle() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            // Perks are applied before the first sync, so the attributes and the client both
            // reflect the stored levels from the start.
            ProgressState.PlayerData data = ProgressState.get(server).getOrCreateData(player.method_5667());
            applyPerks(player, data);
            sync(player);
        });

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // The respawned entity gets its perks reapplied. The magic baseline is cleared so the
            // next 20-tick pass records a fresh value instead of awarding a difference.
            var data = ProgressState.get(serverOf(newPlayer)).getOrCreateData(newPlayer.method_5667());
            applyPerks(newPlayer, data);
            sync(newPlayer);
            magicLastXp.remove(newPlayer.method_5667());
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Agility: accumulate horizontal distance every tick.
            for (class_3222 player : server.method_3760().method_14571()) {
                // Runs every tick, so each sample covers one tick of movement; the throttled
                // passes below only read the totals.
                accumulateAgility(player);
            }

            int ticks = server.method_3780();
            // Levels-ups sync at once, but ordinary XP gains go out here, at most once per 10
            // ticks per player.
            if (ticks % 10 == 0) { // throttled client syncs
                for (class_3222 player : server.method_3760().method_14571()) {
                    if (dirty.remove(player.method_5667())) sync(player);
                }
            }
            // Every 20 ticks, each online player gets perks, gear locks, magic XP and agility XP,
            // in that order.
            if (ticks % 20 == 0) { // enforcement pass
                ProgressState state = ProgressState.get(server);
                for (class_3222 player : server.method_3760().method_14571()) {
                    var data = state.getOrCreateData(player.method_5667());
                    applyPerks(player, data);
                    enforceGearLocks(player, data);
                    awardMagicXp(player);
                    flushAgility(player);
                }
            }
        });
    }

    private static void accumulateAgility(class_3222 player) {
        UUID id = player.method_5667();
        double x = player.method_23317(), z = player.method_23321();
        double[] last = lastPos.get(id);
        // The first sample only stores a baseline and counts no distance.
        if (last == null) {
            lastPos.put(id, new double[] { x, z });
            return;
        }
        double dx = x - last[0], dz = z - last[1];
        last[0] = x;
        last[1] = z;
        // The position is updated before this check, so time spent walking, or with field_7479
        // set, is never counted once sprinting resumes.
        if (!player.method_5624() || player.method_31549().field_7479) return;
        double dist = Math.sqrt(dx * dx + dz * dz);
        // A step of 5 or more blocks in one tick is discarded; ordinary sprint steps well under a
        // block add up.
        if (dist < 5.0) { // ignore teleports / world loads
            agilityAccum.merge(id, dist, Double::sum);
        }
    }

    private static void flushAgility(class_3222 player) {
        Double acc = agilityAccum.get(player.method_5667());
        if (acc != null && acc >= 1.0) {
            // Only whole blocks are paid; 3.7 gives 3 XP and keeps 0.7 for the next flush.
            long whole = (long) Math.floor(acc);
            agilityAccum.put(player.method_5667(), acc - whole);
            awardXp(player, SkillType.AGILITY, whole);
        }
    }

    private static void awardMagicXp(class_3222 player) {
        // Only increases since the last sample are awarded; a drop in the value just becomes the
        // new baseline.
        int total = player.field_7495;
        Integer last = magicLastXp.put(player.method_5667(), total);
        if (last != null && total > last) {
            awardXp(player, SkillType.MAGIC, total - last);
        }
    }

    // --- Gear locks (equipped items that don't meet requirements are neutralized) ---

    private static void enforceGearLocks(class_3222 player, ProgressState.PlayerData data) {
        // Lock modifiers wanted on this pass, built fresh from the current equipment.
        Map<class_2960, AppliedLock> desired = new HashMap<>();
        Set<class_1304> nowLocked = new HashSet<>();

        for (class_1304 slot : NEUTRALIZE_SLOTS) {
            class_1799 stack = player.method_6118(slot);
            // Empty slots and items whose requirements are met add nothing, so their old locks are
            // retracted below.
            if (stack.method_7960()) continue;
            if (RequirementRegistry.canUseItem(player, stack)) continue;
            nowLocked.add(slot);
            class_9285 modifiers = stack.method_58695(
                    class_9334.field_49636, class_9285.field_49326);
            modifiers.method_57482(slot, (attribute, modifier) -> {
                // Only field_6328 modifiers with a non-zero amount are cancelled; modifiers with
                // other operations keep their effect.
                if (modifier.comp_2450() != class_1322.class_1323.field_6328
                        || modifier.comp_2449() == 0) return;
                class_2960 lockId = lockModifierId(slot, attribute);
                // Several modifiers on one slot and attribute fold into one lock; +2 and +1 become
                // a single -3. Since the id includes the slot, different slots never merge.
                desired.merge(lockId,
                        new AppliedLock(lockId, attribute, -modifier.comp_2449()),
                        (a, b) -> new AppliedLock(lockId, attribute, a.value() + b.value()));
            });
        }

        Map<class_2960, AppliedLock> applied = appliedLocks.computeIfAbsent(
                player.method_5667(), k -> new HashMap<>());

        // Retract neutralizations that are no longer needed or whose value changed.
        applied.entrySet().removeIf(entry -> {
            AppliedLock wanted = desired.get(entry.getKey());
            if (wanted != null && Math.abs(wanted.value() - entry.getValue().value()) < 1e-9) {
                return false;
            }
            removeLockModifier(player, entry.getValue());
            return true;
        });

        // Apply new neutralizations.
        for (AppliedLock lock : desired.values()) {
            class_1324 instance = player.method_5996(lock.attribute());
            if (instance == null) continue;
            // A lock is skipped only if it is recorded and still present on the attribute
            // instance; if its modifier has gone, it is added again.
            if (applied.containsKey(lock.modifierId())
                    && instance.method_6199(lock.modifierId()) != null) continue;
            // The id is removed first, so the add below never meets an existing modifier with the
            // same id.
            instance.method_6200(lock.modifierId());
            instance.method_26837(new class_1322(
                    lock.modifierId(), lock.value(), class_1322.class_1323.field_6328));
            applied.put(lock.modifierId(), lock);
        }
        // Keeps the map from holding empty entries for players with nothing locked.
        if (applied.isEmpty()) appliedLocks.remove(player.method_5667());

        // Toast once per newly-locked slot.
        Set<class_1304> wasLocked = neutralized.computeIfAbsent(player.method_5667(), k -> new HashSet<>());
        // A notice goes out only for slots that were not already locked on the previous pass.
        for (class_1304 slot : nowLocked) {
            if (wasLocked.add(slot)) {
                class_1799 stack = player.method_6118(slot);
                class_2561 message = RequirementRegistry.getFailureMessage(player, stack);
                if (message != null) player.method_7353(message, true);
            }
        }
        // Unlocked slots are forgotten, so locking the same slot again later sends a new notice.
        wasLocked.retainAll(nowLocked);
        if (wasLocked.isEmpty()) neutralized.remove(player.method_5667());
    }

    private static final Map<UUID, Set<class_1304>> neutralized = new HashMap<>();

    private static class_2960 lockModifierId(class_1304 slot, class_6880<class_1320> attribute) {
        // One id per slot and attribute: the slot's method_15434 name followed by the attribute id
        // with ':' turned into '.', under the evravo namespace.
        return class_2960.method_60655("evravo",
                "gear_lock." + slot.method_15434() + "." + attribute.method_55840().replace(':', '.'));
    }

    @SuppressWarnings("unchecked")
    private static void removeLockModifier(class_3222 player, AppliedLock lock) {
        class_1324 instance = player.method_5996(lock.attribute());
        if (instance != null) instance.method_6200(lock.modifierId());
    }

    // --- Core XP / leveling ---

    private static void awardXp(class_3222 player, SkillType skill, long amount) {
        // Scaled then rounded: 5 at 1.5 becomes 8, and 1 at 0.4 rounds to 0 and is dropped.
        amount = Math.round(amount * xpMultiplier.apply(player, skill));
        if (amount <= 0) return;
        ProgressState state = ProgressState.get(serverOf(player));
        ProgressState.PlayerData data = state.getOrCreateData(player.method_5667());
        int before = data.level(skill);
        data.add(skill, amount);
        // Marks the persistent state as changed so the new XP is saved.
        state.method_80();
        int after = data.level(skill);
        // A gain that spans several levels still calls onLevelUp once, with the final level. The
        // immediate sync makes the dirty flag redundant, so it is cleared.
        if (after > before) {
            applyPerks(player, data);
            onLevelUp(player, skill, after);
            sync(player);
            dirty.remove(player.method_5667());
        } else {
            dirty.add(player.method_5667());
        }
    }

    private static void onLevelUp(class_3222 player, SkillType skill, int newLevel) {
        player.method_7353(class_2561.method_43470(skill.displayName() + " reached level " + newLevel + "!")
                .method_27692(class_124.field_1065), false);
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14709, class_3419.field_15248, 0.6f, 1.4f);
        player.method_7353(class_2561.method_43470("+1 skill point").method_27692(class_124.field_1075), false);
        // The skill tree UI is refreshed as well.
        SkillTreeSystem.sync(player);
    }

    private static void applyPerks(class_3222 player, ProgressState.PlayerData data) {
        // Every perk of every skill is reconciled on each call. Threshold effects are only granted
        // here and are never removed.
        for (SkillType skill : SkillType.values()) {
            int level = data.level(skill);
            for (SkillType.AttrPerk perk : skill.perks()) {
                applyAttribute(player, skill, perk, level);
            }
            for (SkillType.ThresholdEffect effect : skill.effects()) {
                if (level >= effect.minLevel()) applyEffect(player, effect);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void applyAttribute(class_3222 player, SkillType skill,
                                       SkillType.AttrPerk perk, int level) {
        class_1324 instance = player.method_5996(perk.attribute());
        if (instance == null) return;
        class_2960 id = perk.modifierId(skill);
        // For example, 0.5 per level at level 8 gives a modifier of 4.0.
        double expected = perk.perLevel() * level;
        class_1322 existing = instance.method_6199(id);
        // A zero total means no modifier at all, so one left over from a higher level is removed.
        if (Math.abs(expected) < 1e-9) {
            if (existing != null) instance.method_6200(id);
            return;
        }
        // The modifier is replaced only when its amount differs, by removing the id and adding a
        // new modifier.
        if (existing == null || existing.comp_2449() != expected) {
            instance.method_6200(id);
            instance.method_26837(new class_1322(id, expected, perk.operation()));
        }
    }

    private static void applyEffect(class_3222 player, SkillType.ThresholdEffect effect) {
        class_1293 current = player.method_6112(effect.effect());
        // The effect is reapplied when it is missing, has under 40 ticks left, or has another
        // amplifier. Passes run every 20 ticks, so it never runs out while the player stays
        // online.
        if (current == null || current.method_5584() < 40
                || current.method_5578() != effect.amplifier()) {
            player.method_6092(new class_1293(effect.effect(),
                    STATUS_REFRESH_TICKS, effect.amplifier(), true, false, false));
        }
    }

    private static int level(class_3222 player, SkillType skill) {
        // Reads the level from the server-wide state rather than from a PlayerData already at
        // hand.
        return ProgressState.get(serverOf(player)).level(player.method_5667(), skill);
    }

    private static MinecraftServer serverOf(class_3222 player) {
        // Resolves the server through the player's current world.
        return player.method_51469().method_8503();
    }

    /**
     * Each refresh lasts 60 s, far longer than the 20-tick gap between enforcement passes.
     */
    private static final int STATUS_REFRESH_TICKS = 1200; // 60s
    private static final int STATUS_REFRESH_THRESHOLD = 40;

    // --- Sync & commands ---

    public static void grantSkillXp(class_3222 player, SkillType skill, long amount) {
        // Outside callers go through the multiplier and the level-up handling too.
        awardXp(player, skill, amount);
    }

    public static void sync(class_3222 player) {
        // A player with no stored data receives an empty map; otherwise a copy of the xp map keyed
        // by skill id is sent.
        ProgressState.PlayerData data = ProgressState.get(serverOf(player)).getData(player.method_5667());
        Map<String, Long> xp = data == null ? Map.of() : Map.copyOf(data.xp);
        ServerPlayNetworking.send(player, new ProgressSyncPayload(xp));
    }

    private static void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Both subcommands need permission level 2 and act on the player who runs them.
            dispatcher.register(class_2170.method_9247("eldenreachskills")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9247("reset").executes(ctx -> {
                        class_3222 player = ctx.getSource().method_9207();
                        ProgressState state = ProgressState.get(ctx.getSource().method_9211());
                        // Clearing the magic baseline and reapplying perks at zero levels removes
                        // the perk modifiers at once, before the client sync.
                        state.reset(player.method_5667());
                        magicLastXp.remove(player.method_5667());
                        applyPerks(player, state.getOrCreateData(player.method_5667()));
                        sync(player);
                        ctx.getSource().method_9226(() -> class_2561.method_43470("Skills reset."), false);
                        return 1;
                    }))
                    .then(class_2170.method_9247("max").executes(ctx -> {
                        class_3222 player = ctx.getSource().method_9207();
                        ProgressState state = ProgressState.get(ctx.getSource().method_9211());
                        ProgressState.PlayerData data = state.getOrCreateData(player.method_5667());
                        for (SkillType skill : SkillType.values()) {
                            // Writes each skill's XP directly to the total for level 50, bypassing
                            // awardXp: no multiplier, no level-up messages and no skill tree sync.
                            data.xp.put(skill.id(), LevelCurve.totalXpForLevel(50));
                        }
                        state.method_80();
                        applyPerks(player, data);
                        sync(player);
                        ctx.getSource().method_9226(() -> class_2561.method_43470("All skills maxed."), false);
                        return 1;
                    })));
        });
    }
}
