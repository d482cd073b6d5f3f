/*
 * Keeps each player's character progression and short-lived combat state on the server, driven by
 * event hooks registered once in init. Kills, quest completions and admin commands feed
 * addCharacterXp, which raises the level, rebalances attribute points and reapplies attribute
 * modifiers. The combat hooks add dodge, life steal and bonus hits, all computed from effective
 * attributes and the chosen class. A tick loop regenerates mana and health, expires kill streaks
 * and combat, and sends a sync to every player queued in `dirty`. Persistent fields live in
 * RpgPlayerState.PlayerData and are followed by state.method_80(). The UUID-keyed runtime maps are
 * emptied on disconnect, death, reset and server stop.
 */
package com.evravo.rpgui.rpg;

import com.evravo.rpgui.compat.AttrOp;
import com.evravo.rpgui.compat.AttrRef;
import com.evravo.rpgui.compat.Attributes;
import com.evravo.rpgui.compat.CommandCompat;
import com.evravo.rpgui.compat.DamageEvents;
import com.evravo.rpgui.compat.EntityCompat;
import com.evravo.rpgui.compat.Net;
import com.evravo.rpgui.compat.WorldCompat;
import com.evravo.rpgui.progress.ProgressState;
import com.evravo.rpgui.progress.ProgressSystem;
import com.evravo.rpgui.progress.SkillType;
import com.evravo.rpgui.quest.QuestSystem;
import com.evravo.rpgui.rpg.rune.RuneSystem;
import com.evravo.rpgui.rpg.spell.Spell;
import com.evravo.rpgui.rpg.spell.SpellCastingSystem;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/** Server authority for character XP, class progression, combat passives, mana, and rested experience. */
public final class CharacterLevelSystem {
    /**
     * Earned points are 5 × (level − 1), so level 1 has 0 and level 4 has 15;
     * reconcilePointBudget, respecAttributes and the level-up message all use this formula.
     */
    public static final int POINTS_PER_LEVEL = 5;
    /**
     * Enforced only when allocating one point; reconcilePointBudget and respec do not check it.
     */
    public static final int MAX_POINTS_PER_ATTRIBUTE = 50;

    /**
     * Caps only the base kill XP; the boss bonus and the streak multiplier are applied afterwards,
     * so a single kill can award more than 300.
     */
    private static final long KILL_XP_CAP = 300L;
    private static final long BOSS_XP_BONUS = 500L;
    private static final long QUEST_XP = 150L;
    /**
     * Wall-clock gap allowed between consecutive kills for a streak to continue; the tick loop
     * also clears a streak once this gap has passed with no kill.
     */
    private static final long KILL_STREAK_WINDOW_MILLIS = 30_000L;
    /**
     * A player must stay offline longer than ten minutes to bank rested XP, and only the time
     * beyond those ten minutes counts.
     */
    private static final long REST_MINIMUM_OFFLINE_MILLIS = 10L * 60_000L;
    /**
     * One rested XP per 10 seconds beyond the minimum: 70 minutes offline gives (70 − 10) × 60,000
     * / 10,000 = 360.
     */
    private static final long REST_XP_INTERVAL_MILLIS = 10_000L;
    /**
     * Measured in server ticks since the last combat event; at the usual 20 ticks per second this
     * is 8 seconds.
     */
    private static final long COMBAT_DURATION_TICKS = 160L;
    /**
     * Fraction of the XP earned inside the current level that is lost on death; progress below the
     * level's start is never touched.
     */
    private static final double DEATH_PENALTY_FRACTION = 0.10D;

    /**
     * Players whose client view is stale; the tick loop drains this set every 10 ticks and syncs
     * each online player found in it once.
     */
    private static final Set<UUID> dirty = ConcurrentHashMap.newKeySet();
    /**
     * Server tick of each player's latest combat event; a missing entry means no combat since the
     * last cleanup.
     */
    private static final Map<UUID, Long> lastCombatTick = new ConcurrentHashMap<>();
    /**
     * Last combat flag seen by the regeneration loop, so that entering or leaving combat queues
     * exactly one sync.
     */
    private static final Map<UUID, Boolean> lastSyncedCombatState = new ConcurrentHashMap<>();
    /**
     * Read and written only inside the synchronized init.
     */
    private static boolean initialized;

    private CharacterLevelSystem() {
    }

    /**
     * Registers payload ids before their receivers, then the hooks; any later call returns
     * immediately, so no handler is registered twice.
     */
    public static synchronized void init() {
        if (initialized) return;
        initialized = true;
        Net.registerS2C(RpgSyncPayload.ID);
        Net.registerC2S(AllocateAttributePayload.ID);
        Net.registerC2S(ChooseClassPayload.ID);
        Net.registerC2S(RespecAttributesPayload.ID);
        // Receivers only forward to allocate, chooseClass and respecAttributes, which do all the
        // validation; a respec requested by the client always notifies the player.
        Net.receiveOnServer(AllocateAttributePayload.ID, (player, payload) -> allocate(player, payload.attributeId()));
        Net.receiveOnServer(ChooseClassPayload.ID, (player, payload) -> chooseClass(player, payload.classId()));
        Net.receiveOnServer(RespecAttributesPayload.ID, (player, payload) -> respecAttributes(player, true));
        registerProgressionHooks();
        registerCombatHooks();
        registerLifecycle();
        registerCommands();
    }

    private static void registerProgressionHooks() {
        // The skill argument is ignored: every skill gets the same WISDOM-based multiplier.
        ProgressSystem.setXpMultiplier((player, skill) -> skillXpMultiplier(player));
        ProgressSystem.addKillListener(CharacterLevelSystem::onKill);
        // Each completed quest gives a flat 150 through awardCharacterXp, so it can also draw on
        // banked rested XP.
        QuestSystem.addCompletionListener((player, quest) -> awardCharacterXp(player, QUEST_XP));
    }

    /**
     * Updates streak and kill counters first, because the XP multiplier and the milestone check
     * read the new streak; then it awards XP, applies kill sustain and syncs.
     */
    private static void onKill(class_3222 player, class_1309 killed) {
        RpgPlayerState state = stateOf(player);
        RpgPlayerState.PlayerData data = state.getOrCreateData(player.method_5667());
        long now = System.currentTimeMillis();
        // A lastKillEpochMillis of 0 means no earlier kill, so the streak restarts at 1; an
        // ongoing streak is capped at 10,000.
        if (data.lastKillEpochMillis > 0L && now - data.lastKillEpochMillis <= KILL_STREAK_WINDOW_MILLIS)
            data.killStreak = Math.min(10_000, data.killStreak + 1);
        else data.killStreak = 1;
        data.lastKillEpochMillis = now;
        data.bestKillStreak = Math.max(data.bestKillStreak, data.killStreak);
        data.totalKills += 1L;
        state.method_80();
        markCombat(player);

        // A killed entity whose method_6063 is 20 gives 10 + 60 = 70, while 100 would give 310 and
        // be capped at 300; either of the two checked entity classes then adds 500.
        long baseXp = Math.min(KILL_XP_CAP, 10L + Math.round(killed.method_6063() * 3.0F));
        if (killed instanceof class_1510 || killed instanceof class_1528) baseXp += BOSS_XP_BONUS;
        // Adds 3% per kill after the first, capped at +50%: a streak of 5 gives 1.12, so a base of
        // 70 awards round(78.4) = 78, and the cap is reached at a streak of 18.
        double streakMultiplier = 1.0D + Math.min(0.50D, Math.max(0, data.killStreak - 1) * 0.03D);
        awardCharacterXp(player, Math.max(1L, Math.round(baseXp * streakMultiplier)));
        // Sustain is half of the killed entity's method_6063 times lifeSteal, capped at 10% of the
        // player's own: 20 × 0.05 × 0.5 = 0.5.
        double killSustain = Math.min(player.method_6063() * 0.10D, killed.method_6063() * lifeSteal(player) * 0.5D);
        if (killSustain > 0.0D) player.method_6025((float) killSustain);
        // Every fifth consecutive kill grants an extra 10% heal and 10 mana and shows the current
        // XP bonus; a streak of 5 displays +12%.
        if (data.killStreak > 0 && data.killStreak % 5 == 0) {
            player.method_6025(player.method_6063() * 0.10F);
            restoreMana(player, 10.0D);
            player.method_7353(class_2561.method_43470(data.killStreak + " kill streak! +"
                    + Math.round((streakMultiplier - 1.0D) * 100.0D) + "% character XP")
                    .method_27692(class_124.field_1065), true);
        }
        // Sends at once so the new streak and XP reach the client without waiting for the dirty
        // drain.
        sync(player);
    }

    private static void registerCombatHooks() {
        // Any positive damage to a player marks combat, even damage that is then dodged. Only
        // damage caused by a living entity other than the player can be dodged, and a random roll
        // below dodgeChance cancels it by returning false.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (!(entity instanceof class_3222 player) || amount <= 0.0F) return true;
            markCombat(player);
            class_1297 sourceEntity = source.method_5529();
            if (!(sourceEntity instanceof class_1309 attacker) || attacker == player) return true;
            double chance = dodgeChance(player);
            if (chance <= 0.0D || player.method_59922().method_43058() >= chance) return true;
            class_3218 world = EntityCompat.serverWorld(player);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14914, class_3419.field_15248, 0.7F, 1.4F);
            player.method_7353(class_2561.method_43470("DODGE").method_27692(class_124.field_1075), true);
            return false;
        });

        // Runs after damage has been applied. Life steal needs unblocked, positive damage dealt by
        // a player to some other entity, and is capped at 10% of the attacker's method_6063: 8
        // damage × 0.05 heals 0.4.
        DamageEvents.onDamaged((entity, source, baseDamage, damageTaken, blocked) -> {
            if (entity instanceof class_3222 damagedPlayer && damageTaken > 0.0F) markCombat(damagedPlayer);
            if (blocked || damageTaken <= 0.0F) return;
            class_1297 sourceEntity = source.method_5529();
            if (!(sourceEntity instanceof class_3222 attacker) || entity == attacker) return;
            markCombat(attacker);
            double fraction = lifeSteal(attacker);
            if (fraction > 0.0D && attacker.method_5805())
                attacker.method_6025((float) Math.min(attacker.method_6063() * 0.10D, damageTaken * fraction));
        });

        // Always returns field_5811, so the normal attack goes on; this hook only adds a separate
        // bonus hit. Targets that fail method_5805 are skipped, and so are other players when PvP
        // is off or attacker.method_5722 holds.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (!(player instanceof class_3222 attacker) || !(entity instanceof class_1309 target)
                    || !(world instanceof class_3218 serverWorld) || !target.method_5805()) return class_1269.field_5811;
            if (target instanceof class_3222 otherPlayer && (!WorldCompat.isPvpEnabled(serverWorld)
                    || attacker.method_5722(otherPlayer))) return class_1269.field_5811;

            // A swing charged below 80% adds no bonus and does not mark combat.
            float charge = attacker.method_7261(0.5F);
            if (charge < 0.80F) return class_1269.field_5811;
            markCombat(attacker);
            // Bonuses add up: sunder +0.5 (and it is consumed even if no crit follows), crit +0.5,
            // WARRIOR at or below 35% of its own health +0.25, ASSASSIN against a target at or
            // below 20% +0.6.
            double bonusFactor = 0.0D;
            boolean critical = false;
            if (SpellCastingSystem.consumeSunder(attacker)) {
                bonusFactor += 0.50D;
                target.method_6092(new class_1293(class_1294.field_5909, 100, 1));
            }
            if (attacker.method_59922().method_43058() < criticalChance(attacker)) {
                bonusFactor += 0.50D;
                critical = true;
            }
            RpgClass selectedClass = selectedClass(attacker);
            if (selectedClass == RpgClass.WARRIOR
                    && attacker.method_6032() / attacker.method_6063() <= 0.35F)
                bonusFactor += 0.25D;
            if (selectedClass == RpgClass.ASSASSIN
                    && target.method_6032() / target.method_6063() <= 0.20F)
                bonusFactor += 0.60D;
            if (bonusFactor > 0.0D) {
                // Charge 1.0 gives 1.0 and charge 0.8 gives 0.2 + 0.64 × 0.8 = 0.712; with attack
                // damage 6, full charge and sunder plus crit (factor 1.0), the bonus hit deals 6.
                double cooldownDamage = 0.20D + charge * charge * 0.80D;
                double amount = Attributes.ATTACK_DAMAGE.valueOn(attacker) * cooldownDamage * bonusFactor;
                bonusHit(attacker, target, serverWorld, amount);
                // The crit sound plays only when a bonus hit was attempted, which a crit always
                // guarantees.
                if (critical) serverWorld.method_43128(null, target.method_23317(), target.method_23318(),
                        target.method_23321(), class_3417.field_15016, class_3419.field_15248, 1.0F, 1.0F);
            }
            return class_1269.field_5811;
        });

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof class_3222 player) applyDeathPenalty(player);
        });
    }

    /**
     * Deals the extra damage as its own hit with a damage source built from the attacker. This
     * runs from the attack callback before the attack itself is handled, and target fields
     * field_6008 and field_6235 are set to 0 afterwards, so the attack that follows finds them at
     * 0.
     */
    private static void bonusHit(class_3222 player, class_1309 target, class_3218 world, double amount) {
        if (amount <= 0.0D || !target.method_5805()) return;
        EntityCompat.damage(target, world, world.method_48963().method_48802(player), (float) amount);
        target.field_6008 = 0;
        target.field_6235 = 0;
    }

    /**
     * Fires after death, before respawn; AFTER_RESPAWN later clamps the mana set here to the new
     * max.
     */
    private static void applyDeathPenalty(class_3222 player) {
        RpgPlayerState state = stateOf(player);
        RpgPlayerState.PlayerData data = state.getOrCreateData(player.method_5667());
        long xpInLevel = RpgLevelCurve.xpIntoLevel(data.characterXp);
        // Loses 10% of the XP gained within the level, at least 1 when any exists: 250 loses 25
        // and 3 loses 1 (round(0.3) is 0, raised to 1).
        long penalty = xpInLevel <= 0L ? 0L : Math.max(1L, Math.round(xpInLevel * DEATH_PENALTY_FRACTION));
        long levelFloor = RpgLevelCurve.totalXpForLevel(data.level());
        // Clamping to the level's start XP keeps data.level() unchanged, which is what the message
        // promises.
        data.characterXp = Math.max(levelFloor, data.characterXp - penalty);
        data.killStreak = 0;
        data.lastKillEpochMillis = 0L;
        data.deaths++;
        data.mana = Math.max(0.0D, maxMana(player, data) * 0.25D);
        state.method_80();
        // Removing the runtime entries ends combat at once and drops any queued sync for this
        // player.
        lastCombatTick.remove(player.method_5667());
        lastSyncedCombatState.remove(player.method_5667());
        dirty.remove(player.method_5667());
        if (penalty > 0L) player.method_7353(class_2561.method_43470("Death penalty: -" + penalty
                + " character XP (your level is protected).").method_27692(class_124.field_1079), false);
    }

    private static void registerLifecycle() {
        // On join, the stored record is repaired (sanitize, point budget, offline rest, mana
        // range) before modifiers are applied and a sync is sent.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            RpgPlayerState state = RpgPlayerState.get(server);
            RpgPlayerState.PlayerData data = state.getOrCreateData(player.method_5667());
            boolean changed = data.sanitize();
            changed |= reconcilePointBudget(data);
            // Must run before lastSeenEpochMillis is overwritten below, because it measures the
            // offline time from the old value.
            changed |= applyOfflineRest(data, player);
            double maxMana = maxMana(player, data);
            // Negative stored mana is treated as unset and filled to the maximum, the same as in
            // sync; mana above a lowered maximum is clamped.
            if (data.mana < 0.0D) {
                data.mana = maxMana;
                changed = true;
            } else if (data.mana > maxMana) {
                data.mana = maxMana;
                changed = true;
            }
            data.lastSeenEpochMillis = System.currentTimeMillis();
            // Forced true because lastSeenEpochMillis always changes, so state.method_80() runs on
            // every join.
            changed = true;
            if (changed) state.method_80();
            applyAttributes(player, data);
            sync(player);
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            class_3222 player = handler.method_32311();
            RpgPlayerState state = RpgPlayerState.get(server);
            // Uses getData rather than getOrCreateData, so a disconnect never creates a record;
            // the stored time is what applyOfflineRest reads on the next join.
            RpgPlayerState.PlayerData data = state.getData(player.method_5667());
            if (data != null) {
                data.lastSeenEpochMillis = System.currentTimeMillis();
                state.method_80();
            }
            cleanupRuntime(player.method_5667());
        });

        // Modifiers are reapplied to the new player object after respawn, and mana is clamped to
        // the maximum that results.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            RpgPlayerState.PlayerData data = dataOf(newPlayer);
            applyAttributes(newPlayer, data);
            data.mana = Math.max(0.0D, Math.min(data.mana, maxMana(newPlayer, data)));
            stateOf(newPlayer).method_80();
            sync(newPlayer);
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            long ticks = server.method_3780();
            // Every 20 ticks runs regeneration and the timers, so the per-second rates apply once
            // per run.
            if (ticks % 20L == 0L) tickRegenerationAndTimers(server, ticks);
            if (ticks % 10L == 0L) {
                // Set.remove returns true only when the id was queued, so each player is synced at
                // most once per drain; ids of players who are not online stay queued until they
                // are cleaned up.
                for (class_3222 player : server.method_3760().method_14571())
                    if (dirty.remove(player.method_5667())) sync(player);
            }
            // Every 6,000 ticks, the last-seen time of each online player is refreshed, so the
            // value applyOfflineRest later reads is never much older than that interval while the
            // player is online.
            if (ticks % 6_000L == 0L) {
                RpgPlayerState state = RpgPlayerState.get(server);
                long now = System.currentTimeMillis();
                for (class_3222 player : server.method_3760().method_14571())
                    state.getOrCreateData(player.method_5667()).lastSeenEpochMillis = now;
                state.method_80();
            }
        });

        // Only runtime maps are emptied; persistent data is kept and `initialized` stays true, so
        // hooks are not registered again.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            dirty.clear();
            lastCombatTick.clear();
            lastSyncedCombatState.clear();
        });
    }

    /**
     * Returns true only when the bank actually grew. Nothing is banked when no last-seen time
     * exists, when the clock has not moved forward, for ten minutes or less offline, or at max
     * level.
     */
    private static boolean applyOfflineRest(RpgPlayerState.PlayerData data, class_3222 player) {
        long now = System.currentTimeMillis();
        if (data.lastSeenEpochMillis <= 0L || now <= data.lastSeenEpochMillis) return false;
        long offline = now - data.lastSeenEpochMillis;
        if (offline <= REST_MINIMUM_OFFLINE_MILLIS || data.level() >= RpgLevelCurve.MAX_LEVEL) return false;
        long gained = (offline - REST_MINIMUM_OFFLINE_MILLIS) / REST_XP_INTERVAL_MILLIS;
        // The bank is capped at twice the XP needed for the next level, with a floor of 250; a bank
        // already above the cap is kept. Only the part actually added is reported.
        long cap = Math.max(250L, RpgLevelCurve.xpForNextLevel(data.level()) * 2L);
        long previous = data.restedXp;
        data.restedXp = Math.max(previous, Math.min(cap, data.restedXp + gained));
        // Can be less than `gained` when the cap is hit; reporting `actual` keeps the message
        // truthful.
        long actual = data.restedXp - previous;
        if (actual <= 0L) return false;
        player.method_7353(class_2561.method_43470("Well rested: " + actual + " bonus character XP banked.")
                .method_27692(class_124.field_1075), false);
        return true;
    }

    /**
     * For every online player, this detects combat-state flips, regenerates mana (35% of the
     * normal rate in combat) and health (only out of combat), and expires streaks. Health is not
     * part of the stored data, so only mana and streak changes call state.method_80().
     */
    private static void tickRegenerationAndTimers(MinecraftServer server, long ticks) {
        RpgPlayerState state = RpgPlayerState.get(server);
        long nowEpoch = System.currentTimeMillis();
        for (class_3222 player : server.method_3760().method_14571()) {
            RpgPlayerState.PlayerData data = state.getOrCreateData(player.method_5667());
            boolean inCombat = isInCombat(player, ticks);
            boolean previousCombat = lastSyncedCombatState.getOrDefault(player.method_5667(), false);
            if (previousCombat != inCombat) {
                lastSyncedCombatState.put(player.method_5667(), inCombat);
                dirty.add(player.method_5667());
            }

            boolean persistentChanged = false;
            double max = maxMana(player, data);
            // A regen of 2.0 per second becomes 0.7 per run while the player is in combat.
            double manaPerSecond = manaRegenPerSecond(player) * (inCombat ? 0.35D : 1.0D);
            // A negative stored value restarts from 0 here, and the result never exceeds the
            // current maximum.
            double nextMana = Math.min(max, Math.max(0.0D, data.mana) + manaPerSecond);
            // The 1e-7 tolerance stops a player at full mana from being saved and synced on every
            // run.
            if (Math.abs(nextMana - data.mana) > 0.0000001D) {
                data.mana = nextMana;
                persistentChanged = true;
                dirty.add(player.method_5667());
            }

            // The heal is capped at the missing health, so it never overshoots the maximum.
            if (!inCombat && player.method_5805() && player.method_6032() < player.method_6063())
                player.method_6025((float) Math.min(player.method_6063() - player.method_6032(),
                        healthRegenPerSecond(player)));
            // Uses wall-clock time like onKill, so a streak is cleared on the first run after 30 s
            // without a kill.
            if (data.killStreak > 0 && nowEpoch - data.lastKillEpochMillis > KILL_STREAK_WINDOW_MILLIS) {
                data.killStreak = 0;
                data.lastKillEpochMillis = 0L;
                persistentChanged = true;
                dirty.add(player.method_5667());
            }
            if (persistentChanged) state.method_80();
        }
    }

    /**
     * Records the current server tick and queues a sync so the client sees the combat flag and the
     * remaining time.
     */
    private static void markCombat(class_3222 player) {
        lastCombatTick.put(player.method_5667(), (long) serverOf(player).method_3780());
        dirty.add(player.method_5667());
    }

    public static boolean isInCombat(class_3222 player) {
        return isInCombat(player, serverOf(player).method_3780());
    }

    /**
     * The window includes its end: a last tick of 1000 counts as combat through tick 1160.
     */
    private static boolean isInCombat(class_3222 player, long nowTick) {
        Long last = lastCombatTick.get(player.method_5667());
        return last != null && nowTick - last <= COMBAT_DURATION_TICKS;
    }

    /**
     * At tick 1100 after a combat event at 1000 this returns 60; it never goes below 0 and is 0
     * with no entry.
     */
    private static long combatRemainingTicks(class_3222 player) {
        Long last = lastCombatTick.get(player.method_5667());
        if (last == null) return 0L;
        return Math.max(0L, COMBAT_DURATION_TICKS - (serverOf(player).method_3780() - last));
    }

    /**
     * Touches only the runtime maps; stored progression is left as it is.
     */
    private static void cleanupRuntime(UUID playerId) {
        dirty.remove(playerId);
        lastCombatTick.remove(playerId);
        lastSyncedCombatState.remove(playerId);
    }

    /**
     * The public path for earned XP, which spends rested XP; admin commands call addCharacterXp
     * with useRested false instead.
     */
    public static void awardCharacterXp(class_3222 player, long amount) {
        addCharacterXp(player, amount, true);
    }

    /**
     * Both the base award and the rested bonus are limited by the room left below the max total,
     * and the bonus at most doubles the award. With room 1000, amount 300 and rested 500, it adds
     * 300 + 300 and leaves rested at 200. With room 400, the bonus is min(500, 300, 100) = 100.
     */
    private static void addCharacterXp(class_3222 player, long amount, boolean useRested) {
        if (amount <= 0L) return;
        RpgPlayerState state = stateOf(player);
        RpgPlayerState.PlayerData data = state.getOrCreateData(player.method_5667());
        if (data.characterXp >= RpgLevelCurve.maxTotalXp()) return;
        int before = data.level();
        long room = RpgLevelCurve.maxTotalXp() - data.characterXp;
        long base = Math.min(room, amount);
        long bonus = useRested ? Math.min(Math.min(data.restedXp, base), room - base) : 0L;
        data.characterXp += base + bonus;
        data.restedXp -= bonus;
        int after = data.level();
        // Recomputed after the XP change so that unspent points grow with every level gained.
        reconcilePointBudget(data);
        state.method_80();
        // One award may cross several levels, and the message counts 5 points for each.
        // restoreMana queues a sync, so after the direct sync the id is removed from dirty.
        if (after > before) {
            applyAttributes(player, data);
            player.method_6025(player.method_6063() * 0.25F);
            restoreMana(player, maxMana(player, data) * 0.25D);
            player.method_7353(class_2561.method_43470("Character level " + after + " reached! "
                    + (POINTS_PER_LEVEL * (after - before)) + " attribute points earned.")
                    .method_27692(class_124.field_1065), false);
            EntityCompat.world(player).method_43128(null, player.method_23317(), player.method_23318(),
                    player.method_23321(), class_3417.field_14709, class_3419.field_15248, 0.8F, 1.0F);
            sync(player);
            dirty.remove(player.method_5667());
        } else {
            dirty.add(player.method_5667());
        }
    }

    /**
     * Enforces allocated + unspent = 5 × (level − 1). Any excess is removed from the attributes in
     * reverse AttributeType order, and a key left at 0 is deleted. For example, with 10 earned, 12
     * allocated, 1 in the last type and 5 in the one before, the last becomes empty and the next
     * drops to 4. The return value tells callers whether anything changed.
     */
    private static boolean reconcilePointBudget(RpgPlayerState.PlayerData data) {
        int earned = POINTS_PER_LEVEL * Math.max(0, data.level() - 1);
        boolean changed = false;
        int excess = data.allocatedTotal() - earned;
        if (excess > 0) {
            AttributeType[] types = AttributeType.values();
            for (int index = types.length - 1; index >= 0 && excess > 0; index--) {
                AttributeType type = types[index];
                int current = data.allocated(type);
                int removed = Math.min(current, excess);
                if (removed <= 0) continue;
                int remaining = current - removed;
                if (remaining == 0) data.attributes.remove(type.id());
                else data.attributes.put(type.id(), remaining);
                excess -= removed;
                changed = true;
            }
        }
        // allocatedTotal is read again after trimming, so this is 0 whenever there was excess.
        int expectedUnspent = Math.max(0, earned - data.allocatedTotal());
        if (data.attributePoints != expectedUnspent) {
            data.attributePoints = expectedUnspent;
            changed = true;
        }
        return changed;
    }

    /**
     * Handles a client request for one point; unknown ids and players failing method_5805 are
     * ignored, and the budget is reconciled first so the spending check uses current numbers.
     */
    private static void allocate(class_3222 player, String attributeId) {
        AttributeType type = AttributeType.byId(attributeId);
        if (type == null || !player.method_5805()) return;
        RpgPlayerState state = stateOf(player);
        RpgPlayerState.PlayerData data = state.getOrCreateData(player.method_5667());
        reconcilePointBudget(data);
        if (data.attributePoints <= 0) {
            player.method_7353(class_2561.method_43470("No attribute points to spend.")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        if (data.allocated(type) >= MAX_POINTS_PER_ATTRIBUTE) {
            player.method_7353(class_2561.method_43470(type.displayName()
                    + " is already at its cap of " + MAX_POINTS_PER_ATTRIBUTE + ".")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        // The old maximums are captured before applyAttributes so the player can be given the
        // newly added capacity below.
        double oldMaxMana = maxMana(player, data);
        float oldMaxHealth = player.method_6063();
        data.attributePoints--;
        data.attributes.merge(type.id(), 1, Integer::sum);
        state.method_80();
        applyAttributes(player, data);
        // A point of INTELLIGENCE adds 8 to both the maximum and the current mana, so 30/66
        // becomes 38/74; VITALITY likewise adds the gained maximum health to the current health.
        if (type == AttributeType.INTELLIGENCE)
            data.mana = Math.min(maxMana(player, data), data.mana + maxMana(player, data) - oldMaxMana);
        if (type == AttributeType.VITALITY) player.method_6025(Math.max(0.0F,
                player.method_6063() - oldMaxHealth));
        EntityCompat.world(player).method_43128(null, player.method_23317(), player.method_23318(),
                player.method_23321(), class_3417.field_14627, class_3419.field_15248, 0.6F, 1.2F);
        sync(player);
    }

    /**
     * The class can be picked only once by the player; a second choice is refused, and only
     * forceClass can change it later.
     */
    private static void chooseClass(class_3222 player, String classId) {
        RpgClass selected = RpgClass.byId(classId);
        if (selected == null) {
            player.method_7353(class_2561.method_43470("Unknown class.").method_27692(class_124.field_1061), true);
            return;
        }
        RpgPlayerState state = stateOf(player);
        RpgPlayerState.PlayerData data = state.getOrCreateData(player.method_5667());
        if (data.rpgClass() != null) {
            player.method_7353(class_2561.method_43470("Your class is already "
                    + data.rpgClass().displayName()
                    + ". Only an administrator can reset it.").method_27692(class_124.field_1061), true);
            return;
        }
        data.classId = selected.id();
        applyAttributes(player, data);
        // Mana is filled to the new maximum, which includes the class bonus.
        data.mana = maxMana(player, data);
        state.method_80();
        player.method_7353(class_2561.method_43470("You are now a " + selected.displayName() + "!")
                .method_27692(class_124.field_1065), false);
        EntityCompat.world(player).method_43128(null, player.method_23317(), player.method_23318(),
                player.method_23321(), class_3417.field_14709, class_3419.field_15248, 0.8F, 0.8F);
        sync(player);
    }

    /**
     * Refunds every allocated point and returns whether anything was refunded, which the respec
     * command turns into 1 or 0.
     */
    public static boolean respecAttributes(class_3222 player, boolean notify) {
        RpgPlayerState state = stateOf(player);
        RpgPlayerState.PlayerData data = state.getOrCreateData(player.method_5667());
        if (data.allocatedTotal() == 0) {
            if (notify) player.method_7353(class_2561.method_43470("You have no allocated attributes to refund.")
                    .method_27692(class_124.field_1080), true);
            return false;
        }
        // Health and mana are kept as fractions so the refund neither heals nor drains; the max(1)
        // denominators avoid division by zero, and health is kept at 1 or more.
        double healthFraction = player.method_6032() / Math.max(1.0F, player.method_6063());
        double manaFraction = data.mana / Math.max(1.0D, maxMana(player, data));
        data.attributes.clear();
        // Set directly to the earned budget, which is the same value reconcilePointBudget would
        // produce with nothing allocated.
        data.attributePoints = POINTS_PER_LEVEL * Math.max(0, data.level() - 1);
        data.respecs++;
        applyAttributes(player, data);
        player.method_6033((float) Math.max(1.0D, player.method_6063() * healthFraction));
        data.mana = Math.max(0.0D, Math.min(maxMana(player, data), maxMana(player, data) * manaFraction));
        state.method_80();
        sync(player);
        if (notify) player.method_7353(class_2561.method_43470("All purchased attribute points were refunded.")
                .method_27692(class_124.field_1065), false);
        return true;
    }

    /**
     * Each modifier is written under its own fixed key, with 0 when the attribute or class grants
     * nothing, so every call restates the full set. Per effective point, STRENGTH adds 3% of base
     * attack damage and VITALITY adds 2 max health, so 10 VITALITY gives +20. Movement speed,
     * attack speed and max health each get a separate attribute key and class key.
     */
    private static void applyAttributes(class_3222 player, RpgPlayerState.PlayerData data) {
        applyModifier(player, Attributes.ATTACK_DAMAGE, "rpg.strength",
                0.03D * data.effective(AttributeType.STRENGTH), AttrOp.ADD_MULTIPLIED_BASE);
        applyModifier(player, Attributes.MOVEMENT_SPEED, "rpg.dexterity.speed",
                0.01D * data.effective(AttributeType.DEXTERITY), AttrOp.ADD_MULTIPLIED_BASE);
        applyModifier(player, Attributes.ATTACK_SPEED, "rpg.dexterity.attack_speed",
                0.015D * data.effective(AttributeType.DEXTERITY), AttrOp.ADD_MULTIPLIED_BASE);
        applyModifier(player, Attributes.MAX_HEALTH, "rpg.vitality",
                2.0D * data.effective(AttributeType.VITALITY), AttrOp.ADD_VALUE);
        applyModifier(player, Attributes.LUCK, "rpg.luck", 0.5D * data.effective(AttributeType.LUCK), AttrOp.ADD_VALUE);

        // Class bonuses: WARRIOR gets armor 4 and knockback resistance 0.15; CLERIC gets armor 2
        // and health 2; RANGER gets 5% speed and safe fall 2; ASSASSIN gets 4% speed and 8% attack
        // speed.
        RpgClass selected = data.rpgClass();
        applyModifier(player, Attributes.ARMOR, "rpg.class.armor",
                selected == RpgClass.WARRIOR ? 4.0D : selected == RpgClass.CLERIC ? 2.0D : 0.0D, AttrOp.ADD_VALUE);
        applyModifier(player, Attributes.KNOCKBACK_RESISTANCE, "rpg.class.knockback_resistance",
                selected == RpgClass.WARRIOR ? 0.15D : 0.0D, AttrOp.ADD_VALUE);
        applyModifier(player, Attributes.MOVEMENT_SPEED, "rpg.class.movement_speed",
                selected == RpgClass.RANGER ? 0.05D : selected == RpgClass.ASSASSIN ? 0.04D : 0.0D,
                AttrOp.ADD_MULTIPLIED_BASE);
        applyModifier(player, Attributes.ATTACK_SPEED, "rpg.class.attack_speed",
                selected == RpgClass.ASSASSIN ? 0.08D : 0.0D, AttrOp.ADD_MULTIPLIED_BASE);
        applyModifier(player, Attributes.SAFE_FALL_DISTANCE, "rpg.class.safe_fall",
                selected == RpgClass.RANGER ? 2.0D : 0.0D, AttrOp.ADD_VALUE);
        applyModifier(player, Attributes.MAX_HEALTH, "rpg.class.health",
                selected == RpgClass.CLERIC ? 2.0D : 0.0D, AttrOp.ADD_VALUE);

        // A lower maximum (after a respec, class change or reset) would otherwise leave current
        // health above it.
        if (player.method_6032() > player.method_6063()) player.method_6033(player.method_6063());
    }

    /**
     * The modifier id is the "evravo" namespace joined with the given key.
     */
    private static void applyModifier(class_3222 player, AttrRef attribute, String key,
                                      double expected, class_1322.class_1323 operation) {
        attribute.setModifier(player, class_2960.method_60655("evravo", key), expected, operation);
    }

    /**
     * These accessors create an empty record through dataOf when the player has none.
     */
    public static int characterLevel(class_3222 player) {
        return dataOf(player).level();
    }

    public static RpgClass selectedClass(class_3222 player) {
        return dataOf(player).rpgClass();
    }

    public static int effectiveAttribute(class_3222 player, AttributeType type) {
        return dataOf(player).effective(type);
    }

    /**
     * 50 + 8 per INTELLIGENCE + 3 per MAGIC skill level + 25 for MAGE or 10 for CLERIC;
     * INTELLIGENCE 5, MAGIC 10 and MAGE give 50 + 40 + 30 + 25 = 145.
     */
    public static double maxMana(class_3222 player, RpgPlayerState.PlayerData data) {
        int magicLevel = ProgressState.get(serverOf(player)).level(player.method_5667(), SkillType.MAGIC);
        double classBonus = data.rpgClass() == RpgClass.MAGE ? 25.0D : data.rpgClass() == RpgClass.CLERIC ? 10.0D : 0.0D;
        return 50.0D + 8.0D * data.effective(AttributeType.INTELLIGENCE) + 3.0D * magicLevel + classBonus;
    }

    public static double maxMana(class_3222 player) { return maxMana(player, dataOf(player)); }

    /**
     * Negative stored mana is reported as 0.
     */
    public static double mana(class_3222 player) { return Math.max(0.0D, dataOf(player).mana); }

    /**
     * Applied once per regeneration run; INTELLIGENCE 10 and WISDOM 5 give 1.5 + 1.0 + 0.3 = 2.8
     * before the class bonus.
     */
    public static double manaRegenPerSecond(class_3222 player) {
        RpgPlayerState.PlayerData data = dataOf(player);
        RpgClass selected = data.rpgClass();
        return 1.5D + 0.10D * data.effective(AttributeType.INTELLIGENCE)
                + 0.06D * data.effective(AttributeType.WISDOM)
                + (selected == null ? 0.0D : selected.manaRegenBonus());
    }

    /**
     * 0.10 + 0.05 per VITALITY plus the class bonus; VITALITY 10 gives 0.6.
     */
    public static double healthRegenPerSecond(class_3222 player) {
        RpgPlayerState.PlayerData data = dataOf(player);
        RpgClass selected = data.rpgClass();
        return 0.10D + 0.05D * data.effective(AttributeType.VITALITY)
                + (selected == null ? 0.0D : selected.healthRegenBonus());
    }

    /**
     * 0.75% per LUCK point plus the class bonus, capped at 50%; LUCK 20 gives 0.15.
     */
    public static double criticalChance(class_3222 player) {
        RpgPlayerState.PlayerData data = dataOf(player);
        RpgClass selected = data.rpgClass();
        return Math.min(0.50D, 0.0075D * data.effective(AttributeType.LUCK)
                + (selected == null ? 0.0D : selected.criticalChanceBonus()));
    }

    /**
     * 0.4% per DEXTERITY point plus the class bonus, capped at 35%.
     */
    public static double dodgeChance(class_3222 player) {
        RpgPlayerState.PlayerData data = dataOf(player);
        RpgClass selected = data.rpgClass();
        return Math.min(0.35D, 0.004D * data.effective(AttributeType.DEXTERITY)
                + (selected == null ? 0.0D : selected.dodgeChanceBonus()));
    }

    /**
     * 0.1% per STRENGTH point plus the class bonus, capped at 20%; used both for damage life steal
     * and for kill sustain.
     */
    public static double lifeSteal(class_3222 player) {
        RpgPlayerState.PlayerData data = dataOf(player);
        RpgClass selected = data.rpgClass();
        return Math.min(0.20D, 0.001D * data.effective(AttributeType.STRENGTH)
                + (selected == null ? 0.0D : selected.lifeStealBonus()));
    }

    /**
     * Uncapped, unlike the chance stats: INTELLIGENCE 20 gives 1.5 plus the class bonus.
     */
    public static double spellPower(class_3222 player) {
        RpgPlayerState.PlayerData data = dataOf(player);
        RpgClass selected = data.rpgClass();
        return 1.0D + 0.025D * data.effective(AttributeType.INTELLIGENCE)
                + (selected == null ? 0.0D : selected.spellPowerBonus());
    }

    public static double healingPower(class_3222 player) {
        RpgPlayerState.PlayerData data = dataOf(player);
        RpgClass selected = data.rpgClass();
        return 1.0D + 0.025D * data.effective(AttributeType.WISDOM)
                + (selected == null ? 0.0D : selected.healingPowerBonus());
    }

    /**
     * Used for every skill through ProgressSystem; WISDOM 10 gives 1.3.
     */
    public static double skillXpMultiplier(class_3222 player) {
        return 1.0D + 0.03D * dataOf(player).effective(AttributeType.WISDOM);
    }

    /**
     * 0.5% per WISDOM point plus the class reduction, capped at 35%.
     */
    public static double cooldownReduction(class_3222 player) {
        RpgPlayerState.PlayerData data = dataOf(player);
        RpgClass selected = data.rpgClass();
        return Math.min(0.35D, 0.005D * data.effective(AttributeType.WISDOM)
                + (selected == null ? 0.0D : selected.cooldownReduction()));
    }

    /**
     * Negative costs are refused. The 1e-7 tolerance lets a cost equal to the stored mana pass
     * despite floating-point drift. A cost of 0 succeeds and still queues a sync.
     */
    public static boolean consumeMana(class_3222 player, int amount) {
        if (amount < 0) return false;
        RpgPlayerState state = stateOf(player);
        RpgPlayerState.PlayerData data = state.getOrCreateData(player.method_5667());
        if (data.mana + 0.0000001D < amount) return false;
        data.mana -= amount;
        state.method_80();
        dirty.add(player.method_5667());
        return true;
    }

    /**
     * Non-positive amounts are ignored, the result is capped at the maximum, and nothing is saved
     * or queued when the value would not change.
     */
    public static void restoreMana(class_3222 player, double amount) {
        if (amount <= 0.0D) return;
        RpgPlayerState state = stateOf(player);
        RpgPlayerState.PlayerData data = state.getOrCreateData(player.method_5667());
        double next = Math.min(maxMana(player, data), Math.max(0.0D, data.mana) + amount);
        if (Math.abs(next - data.mana) <= 0.0000001D) return;
        data.mana = next;
        state.method_80();
        dirty.add(player.method_5667());
    }

    /**
     * Brings stored mana back into range first (negative becomes full, above max becomes max),
     * then builds and sends the whole snapshot; nothing is sent as a diff.
     */
    public static void sync(class_3222 player) {
        RpgPlayerState state = stateOf(player);
        RpgPlayerState.PlayerData data = state.getOrCreateData(player.method_5667());
        double max = maxMana(player, data);
        if (data.mana < 0.0D || data.mana > max) {
            data.mana = Math.max(0.0D, Math.min(max, data.mana < 0.0D ? max : data.mana));
            state.method_80();
        }

        Map<String, Integer> effective = new LinkedHashMap<>();
        // The effective value is sent for each AttributeType, including ones never allocated.
        for (AttributeType type : AttributeType.values())
            effective.put(type.id(), data.effective(type));
        // Lists spells of the chosen class whose required level has been reached; with no class
        // the list is empty.
        List<String> unlocked = data.rpgClass() == null ? List.of() : data.rpgClass().unlockedSpells().stream()
                .filter(spell -> data.level() >= spell.requiredLevel()).map(Spell::id).toList();

        Map<String, Double> stats = new LinkedHashMap<>();
        stats.put("mana_regen", manaRegenPerSecond(player));
        stats.put("health_regen", healthRegenPerSecond(player));
        stats.put("critical_chance", criticalChance(player));
        stats.put("dodge_chance", dodgeChance(player));
        stats.put("life_steal", lifeSteal(player));
        stats.put("spell_power", spellPower(player));
        stats.put("healing_power", healingPower(player));
        stats.put("skill_xp_multiplier", skillXpMultiplier(player));
        stats.put("cooldown_reduction", cooldownReduction(player));
        // These two values mirror the thresholds and bonuses hard-coded in the attack callback, so
        // the two places must be changed together.
        stats.put("execute_threshold", data.rpgClass() == RpgClass.ASSASSIN ? 0.20D : 0.0D);
        stats.put("low_health_damage_bonus", data.rpgClass() == RpgClass.WARRIOR ? 0.25D : 0.0D);

        Map<String, Long> counters = new LinkedHashMap<>();
        counters.put("rested_xp", data.restedXp);
        counters.put("kill_streak", (long) data.killStreak);
        counters.put("best_kill_streak", (long) data.bestKillStreak);
        counters.put("total_kills", data.totalKills);
        counters.put("deaths", (long) data.deaths);
        counters.put("respecs", (long) data.respecs);
        counters.put("combat_remaining_ticks", combatRemainingTicks(player));
        // RuneSystem adds its own entries to the same map before it is copied into the payload.
        RuneSystem.writeCounters(player, data, counters);

        Net.sendToClient(player, RpgSyncPayload.ID, new RpgSyncPayload(data.characterXp,
                data.level(), RpgLevelCurve.xpIntoLevel(data.characterXp),
                RpgLevelCurve.xpForNextLevel(data.level()), data.attributePoints,
                Map.copyOf(data.attributes), Map.copyOf(effective), data.classId, data.mana, max,
                SpellCastingSystem.remainingCooldowns(player), unlocked, Map.copyOf(stats),
                Map.copyOf(counters), isInCombat(player)));
    }

    /**
     * Creates an empty record on first access, so callers never receive null.
     */
    private static RpgPlayerState.PlayerData dataOf(class_3222 player) {
        return stateOf(player).getOrCreateData(player.method_5667());
    }

    private static RpgPlayerState stateOf(class_3222 player) {
        return RpgPlayerState.get(serverOf(player));
    }

    /**
     * Every state lookup goes through the player's server world.
     */
    private static MinecraftServer serverOf(class_3222 player) {
        return EntityCompat.serverWorld(player).method_8503();
    }

    /**
     * Registers /eldenreachrpg. status and respec act on the calling player; a named status target
     * and the whole admin subtree need CommandCompat.gamemasters().
     */
    private static void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("eldenreachrpg");
            root.then(class_2170.method_9247("status")
                    .executes(context -> showStatus(context.getSource().method_9207(),
                            context.getSource()))
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                            .requires(CommandCompat.gamemasters())
                            .executes(context -> showStatus(class_2186.method_9315(context, "player"),
                                    context.getSource()))));
            root.then(class_2170.method_9247("respec")
                    .executes(context -> respecAttributes(context.getSource().method_9207(), true) ? 1 : 0));
            root.then(class_2170.method_9247("admin")
                    .requires(CommandCompat.gamemasters())
                    .then(class_2170.method_9247("xp")
                            .then(class_2170.method_9244("player", class_2186.method_9305())
                                    .then(class_2170.method_9244("amount", LongArgumentType.longArg(1L))
                                            .executes(context -> {
                                                // Admin XP skips the rested bonus, so the exact
                                                // amount is granted (still capped at the max total).
                                                class_3222 player = class_2186.method_9315(context, "player");
                                                addCharacterXp(player, LongArgumentType.getLong(context, "amount"), false);
                                                return 1;
                                            }))))
                    .then(class_2170.method_9247("levelup")
                            .then(class_2170.method_9244("player", class_2186.method_9305())
                                    .executes(context -> {
                                        class_3222 player = class_2186.method_9315(context, "player");
                                        RpgPlayerState.PlayerData data = dataOf(player);
                                        // Grants exactly the XP missing to reach the start of the
                                        // next level, and returns 0 at max level.
                                        if (data.level() >= RpgLevelCurve.MAX_LEVEL) return 0;
                                        addCharacterXp(player, RpgLevelCurve.totalXpForLevel(data.level() + 1)
                                                - data.characterXp, false);
                                        return 1;
                                    })))
                    .then(class_2170.method_9247("reset")
                            .then(class_2170.method_9244("player", class_2186.method_9305())
                                    .executes(context -> resetCharacter(class_2186.method_9315(context, "player"),
                                            context.getSource()))))
                    .then(class_2170.method_9247("refill")
                            .then(class_2170.method_9244("player", class_2186.method_9305())
                                    .executes(context -> {
                                        // Sets mana and health to their current maximums without
                                        // touching XP or attributes.
                                        class_3222 player = class_2186.method_9315(context, "player");
                                        RpgPlayerState.PlayerData data = dataOf(player);
                                        data.mana = maxMana(player, data);
                                        stateOf(player).method_80();
                                        player.method_6033(player.method_6063());
                                        sync(player);
                                        return 1;
                                    })))
                    .then(class_2170.method_9247("rested")
                            .then(class_2170.method_9244("player", class_2186.method_9305())
                                    .then(class_2170.method_9244("amount", LongArgumentType.longArg(0L, 10_000_000L))
                                            .executes(context -> {
                                                // Sets the bank directly to 0–10,000,000, bypassing
                                                // the cap used by offline rest.
                                                class_3222 player = class_2186.method_9315(context, "player");
                                                RpgPlayerState.PlayerData data = dataOf(player);
                                                data.restedXp = LongArgumentType.getLong(context, "amount");
                                                stateOf(player).method_80();
                                                sync(player);
                                                return 1;
                                            }))))
                    .then(class_2170.method_9247("class")
                            .then(class_2170.method_9247("set")
                                    .then(class_2170.method_9244("player", class_2186.method_9305())
                                            .then(class_2170.method_9244("classId", StringArgumentType.word())
                                                    .executes(context -> forceClass(class_2186.method_9315(context, "player"),
                                                            StringArgumentType.getString(context, "classId"),
                                                            context.getSource())))))
                            .then(class_2170.method_9247("reset")
                                    .then(class_2170.method_9244("player", class_2186.method_9305())
                                            .executes(context -> forceClass(class_2186.method_9315(context, "player"), "",
                                                    context.getSource()))))));
            dispatcher.register(root);
        });
    }

    /**
     * Reports to the command source, not the target player; mana values are rounded to whole
     * numbers.
     */
    private static int showStatus(class_3222 player, class_2168 source) {
        RpgPlayerState.PlayerData data = dataOf(player);
        source.method_9226(() -> class_2561.method_43470(player.method_5477().getString()
                + ": level " + data.level() + ", class " + (data.rpgClass() == null ? "unchosen" : data.rpgClass().displayName())
                + ", XP " + data.characterXp + ", points " + data.attributePoints + ", mana "
                + Math.round(data.mana) + "/" + Math.round(maxMana(player, data)) + ", rested "
                + data.restedXp + ", streak " + data.killStreak + ", kills " + data.totalKills
                + ", deaths " + data.deaths), false);
        return 1;
    }

    /**
     * state.reset drops the record and getOrCreateData makes a fresh one. Modifiers are then
     * recomputed from that empty record, mana is filled, spell state and runtime maps are cleared,
     * and the result is synced.
     */
    private static int resetCharacter(class_3222 player, class_2168 source) {
        RpgPlayerState state = stateOf(player);
        state.reset(player.method_5667());
        RpgPlayerState.PlayerData fresh = state.getOrCreateData(player.method_5667());
        applyAttributes(player, fresh);
        fresh.mana = maxMana(player, fresh);
        state.method_80();
        SpellCastingSystem.clearPlayer(player);
        cleanupRuntime(player.method_5667());
        sync(player);
        source.method_9226(() -> class_2561.method_43470("Reset RPG character for "
                + player.method_5477().getString() + "."), false);
        return 1;
    }

    /**
     * Unlike chooseClass, this ignores any existing class. An empty id clears the class and an
     * unknown id returns 0. Mana is clamped rather than refilled, and spell state is cleared
     * because the unlocked spells may differ.
     */
    private static int forceClass(class_3222 player, String classId, class_2168 source) {
        RpgClass selected = classId.isEmpty() ? null : RpgClass.byId(classId);
        if (!classId.isEmpty() && selected == null) {
            source.method_9213(class_2561.method_43470("Unknown class id: " + classId));
            return 0;
        }
        RpgPlayerState state = stateOf(player);
        RpgPlayerState.PlayerData data = state.getOrCreateData(player.method_5667());
        data.classId = selected == null ? "" : selected.id();
        applyAttributes(player, data);
        data.mana = Math.min(Math.max(0.0D, data.mana), maxMana(player, data));
        state.method_80();
        SpellCastingSystem.clearPlayer(player);
        sync(player);
        source.method_9226(() -> class_2561.method_43470("Class for " + player.method_5477().getString()
                + " is now " + (selected == null ? "unchosen" : selected.displayName()) + "."), false);
        return 1;
    }
}
