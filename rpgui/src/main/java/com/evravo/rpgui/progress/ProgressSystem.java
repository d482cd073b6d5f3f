/*
 * Turns play into skill XP from kills, damage taken, block breaks, sprinting distance and gains in
 * vanilla experience, and stores it through ProgressState. It sends the client a snapshot at once
 * on a level-up, and otherwise via the dirty set every 10 ticks. Every 20 ticks, each online
 * player gets perks reapplied, gear locks enforced and pending magic and agility XP awarded.
 * RequirementRegistry gates melee, item use and block breaking on the server. Equipped gear that
 * fails it has its flat attribute bonuses cancelled by negating modifiers tracked in appliedLocks.
 * Per-player scratch state lives in static maps keyed by UUID.
 */
package com.evravo.rpgui.progress;

import com.evravo.rpgui.compat.AttrOp;
import com.evravo.rpgui.compat.AttrRef;
import com.evravo.rpgui.compat.CommandCompat;
import com.evravo.rpgui.compat.DamageEvents;
import com.evravo.rpgui.compat.EntityCompat;
import com.evravo.rpgui.compat.Net;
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
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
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
import net.minecraft.server.MinecraftServer;

/**
 * XP sources, level-up perks, server-side gating of gear, gear-attribute neutralization,
 * and the skill commands.
 */
public final class ProgressSystem {
	/**
	 * Only these five slots are inspected by enforceGearLocks; an unusable item in any other slot
	 * keeps its bonuses.
	 */
	private static final class_1304[] NEUTRALIZE_SLOTS = {
			class_1304.field_6169,
			class_1304.field_6174,
			class_1304.field_6172,
			class_1304.field_6166,
			class_1304.field_6173,
	};

	/** Effects are (re)applied for this long; refreshed by the once-per-second tick below. */
	private static final int STATUS_REFRESH_TICKS = 1200;
	/** Refresh once less than this remains. */
	private static final int STATUS_REFRESH_THRESHOLD = 40;

	// XP tuning knobs.
	private static final long LOG_XP = 6L;
	private static final long CROP_XP = 5L;
	private static final long FORAGE_XP = 2L;
	/**
	 * The caps clamp the raw mining and combat amounts before awardXp applies the multiplier, so a
	 * multiplier of 2.0 turns a capped 200 into 400.
	 */
	private static final long MINING_XP_CAP = 40L;
	private static final long COMBAT_XP_CAP = 200L;

	/** Players whose in-memory state changed and should be re-synced next tick. */
	private static final Set<UUID> dirty = ConcurrentHashMap.newKeySet();
	/** Last-seen horizontal position per player. */
	private static final Map<UUID, double[]> lastPos = new HashMap<>();
	/** Sub-integer agility distance accumulator. */
	private static final Map<UUID, Double> agilityAccum = new HashMap<>();
	/** Last recorded total experience per player (for positive deltas). */
	private static final Map<UUID, Integer> magicLastXp = new HashMap<>();
	/** Throttle so a failed-gate retry can't spam the action bar. */
	private static final Map<UUID, Long> lastGateMessage = new HashMap<>();
	/** Which equipment slots are currently neutralized, per player (edge-detection for the message). */
	private static final Map<UUID, Set<class_1304>> neutralized = new HashMap<>();

	/** Recorded so we can remove/diff exactly what we applied. */
	private record AppliedLock(class_2960 modifierId, AttrRef attribute, double value) {}

	/**
	 * Per player, maps each lock modifier id to the AppliedLock currently on the entity;
	 * enforceGearLocks diffs against it and removes the entry once it is empty.
	 */
	private static final Map<UUID, Map<class_2960, AppliedLock>> appliedLocks = new HashMap<>();

	/** XP multiplier hook; defaults to identity. */
	private static BiFunction<class_3222, SkillType, Double> xpMultiplier = (player, skill) -> 1.0;

	/** Called with (killer, killed) whenever a player kills an entity. */
	private static final List<BiConsumer<class_3222, class_1309>> killListeners = new ArrayList<>();

	public static void setXpMultiplier(BiFunction<class_3222, SkillType, Double> multiplier) {
		// A null argument restores the identity function, so awardXp never calls a null
		// multiplier.
		xpMultiplier = multiplier == null ? (p, s) -> 1.0 : multiplier;
	}

	public static void addKillListener(BiConsumer<class_3222, class_1309> listener) {
		killListeners.add(listener);
	}

	private ProgressSystem() {
	}

	public static void init() {
		// Register the server-to-client payloads.
		Net.registerS2C(ProgressSyncPayload.ID);
		Net.registerS2C(GateNoticePayload.ID);
		registerXpSources();
		registerGating();
		registerLifecycle();
		registerCommands();
	}

	// ---------------------------------------------------------------- XP sources

	private static void registerXpSources() {
		ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, entity, killed, source) -> {
			// Only server-player killers earn XP or notify listeners, and listeners run after the
			// combat XP is awarded.
			if (entity instanceof class_3222 player) {
				// XP = 4 + round(2 × the killed entity's method_6063): 20 gives 44, and 98 or more
				// reaches the cap of 200.
				long xp = 4 + Math.round(killed.method_6063() * 2.0F);
				awardXp(player, SkillType.COMBAT, Math.min(xp, COMBAT_XP_CAP));
				for (BiConsumer<class_3222, class_1309> listener : killListeners) {
					listener.accept(player, killed);
				}
			}
		});
		DamageEvents.onDamaged((entity, source, base, afterArmor, blocked) -> {
			// Only damage left after armour counts; it is clamped to 20, doubled and rounded with
			// a floor of 1, so 0.3 gives 1, 7.5 gives 15 and 30 gives 40.
			if (entity instanceof class_3222 player && afterArmor > 0.0F) {
				long damage = Math.max(1L, Math.round(Math.min(afterArmor, 20.0F) * 2.0F));
				awardXp(player, SkillType.DEFENSE, damage);
			}
		});

		PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
			if (!(player instanceof class_3222 serverPlayer)) {
				return;
			}

			SkillType skill;
			long xp;
			// Branches are tried in order and the first match wins, so a block in several
			// categories earns XP for one skill only.
			if (state.method_26164(class_3481.field_15475)) {
				skill = SkillType.WOODCUTTING;
				xp = LOG_XP;
			} else if (state.method_26204() instanceof class_2302 crop && crop.method_9825(state)) {
				// Reached only when method_9825 returns true for the broken state; other crop
				// breaks fall through to the later branches.
				skill = SkillType.FARMING;
				xp = CROP_XP;
			} else if (state.method_26164(class_3481.field_33715)) {
				// Scale with break time so harder blocks give more.
				skill = SkillType.MINING;
				// Hardness 1.5 gives round(4.5) = 5, hardness 0 gives the floor of 1, and hardness
				// 50 gives the cap of 40.
				xp = Math.min(MINING_XP_CAP, Math.max(1L, Math.round(state.method_26214(level, pos) * 3.0F)));
			} else if (isForage(state)) {
				skill = SkillType.FORAGING;
				xp = FORAGE_XP;
			} else {
				return;
			}
			awardXp(serverPlayer, skill, xp);

			// The bonus roll comes after the award, so a log that levels Woodcutting up rolls at
			// the new level.
			if (skill == SkillType.WOODCUTTING) {
				maybeBonusLog(serverPlayer, pos, state);
			}
		});
	}

	/** Vanilla short grass. */
	private static final class_2248 SHORT_GRASS = class_2246.field_10479;

	private static boolean isForage(class_2680 state) {
		return state.method_26164(class_3481.field_15503)
				|| state.method_26164(class_3481.field_20339)
				|| state.method_26164(class_3481.field_15462)
				|| state.method_26204() == class_2246.field_16999
				|| state.method_26204() == SHORT_GRASS
				|| state.method_26204() == class_2246.field_10214;
	}

	private static void maybeBonusLog(class_3222 player, class_2338 pos, class_2680 state) {
		int level = level(player, SkillType.WOODCUTTING);
		// 1.5% per Woodcutting level, capped at 75%: level 20 gives 0.30, level 50 and up gives
		// 0.75, and level 0 never drops.
		double chance = Math.min(0.75D, level * 0.015D);
		if (player.method_59922().method_43058() >= chance) {
			return;
		}

		class_1792 item = state.method_26204().method_8389();
		// Drop the extra log at the break site.
		if (item != class_1802.field_8162) {
			class_2248.method_9577(EntityCompat.world(player), pos, new class_1799(item));
		}
	}

	// ---------------------------------------------------------------- server gating

	private static void registerGating() {
		// Server-side gate for melee swings.
		AttackEntityCallback.EVENT.register((player, level, hand, entity, hit) -> {
			// Only server players are checked; field_5814 stops the action, while field_5811 lets
			// other handlers and vanilla go on.
			if (player instanceof class_3222 serverPlayer) {
				if (!RequirementRegistry.canUseItem(serverPlayer, serverPlayer.method_5998(hand))) {
					gateMessage(serverPlayer, serverPlayer.method_5998(hand), "wield");
					return class_1269.field_5814;
				}
			}
			return class_1269.field_5811;
		});

		// Server-side gate for item use (e.g. spells).
		UseItemCallback.EVENT.register((player, level, hand) -> {
			if (player instanceof class_3222 serverPlayer) {
				if (!RequirementRegistry.canUseItem(serverPlayer, serverPlayer.method_5998(hand))) {
					gateMessage(serverPlayer, serverPlayer.method_5998(hand), "wield");
					return class_1269.field_5814;
				}
			}
			return class_1269.field_5811;
		});

		// Server-side gate for breaking blocks with the main-hand item.
		PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> {
			if (player instanceof class_3222 serverPlayer) {
				// The main-hand item is checked whatever is used to break the block; returning
				// false cancels the break.
				if (!RequirementRegistry.canUseItem(serverPlayer, serverPlayer.method_6047())) {
					gateMessage(serverPlayer, serverPlayer.method_6047(), "use");
					return false;
				}
			}
			return true;
		});
	}

	/** Rate-limit failed-gate action-bar messages to once per 1.5s per player. */
	private static void gateMessage(class_3222 player, class_1799 stack, String verb) {
		// Uses wall-clock milliseconds: the first failure always sends a message, a second within
		// 1500 ms is dropped, and the timestamp is stored even when no message follows.
		long now = System.currentTimeMillis();
		Long last = lastGateMessage.get(player.method_5667());
		if (last != null && now - last < 1500L) {
			return;
		}
		lastGateMessage.put(player.method_5667(), now);
		class_2561 msg = RequirementRegistry.getFailureMessage(player, stack);
		if (msg != null) {
			player.method_7353(msg, true);
		}
	}

	// ---------------------------------------------------------------- lifecycle + gear locks

	private static void registerLifecycle() {
		// Apply perks and sync on join.
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			class_3222 player = handler.method_32311();
			ProgressState.PlayerData data = ProgressState.get(server).getOrCreateData(player.method_5667());
			applyPerks(player, data);
			sync(player);
			// Applied-lock records belong to the previous entity; if left in place,
			// enforceGearLocks would treat the negating modifiers as already on the new one and
			// never add them.
			appliedLocks.remove(player.method_5667());
		});

		// Re-apply perks and resync on the new entity after respawn.
		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
			ProgressState.PlayerData data = ProgressState.get(serverOf(newPlayer)).getOrCreateData(newPlayer.method_5667());
			applyPerks(newPlayer, data);
			sync(newPlayer);
			// Cleared so the first magic check after respawn only records the new entity's total
			// as a baseline.
			magicLastXp.remove(newPlayer.method_5667());
			appliedLocks.remove(newPlayer.method_5667());
		});

		ServerTickEvents.END_SERVER_TICK.register(server -> {
			for (class_3222 player : server.method_3760().method_14571()) {
				accumulateAgility(player);
			}

			int ticks = server.method_3780();
			if (ticks % 10 == 0) {
				for (class_3222 player : server.method_3760().method_14571()) {
					if (dirty.remove(player.method_5667())) {
						sync(player);
					}
				}
			}

			if (ticks % 20 == 0) {
				ProgressState state = ProgressState.get(server);
				for (class_3222 player : server.method_3760().method_14571()) {
					ProgressState.PlayerData data = state.getOrCreateData(player.method_5667());
					applyPerks(player, data);
					enforceGearLocks(player, data);
					awardMagicXp(player);
					flushAgility(player);
				}
			}
		});
	}

	// ---------------------------------------------------------------- agility (distance XP)

	private static void accumulateAgility(class_3222 player) {
		UUID id = player.method_5667();
		double x = player.method_23317();
		double z = player.method_23321();
		double[] last = lastPos.get(id);
		// The first sample only records the position, so no distance is counted from nowhere.
		if (last == null) {
			lastPos.put(id, new double[]{x, z});
			return;
		}
		double dx = x - last[0];
		double dz = z - last[1];
		// The stored position moves on before the filters below, so rejected movement is not
		// carried into the next delta.
		last[0] = x;
		last[1] = z;

		// Only sprinting, non-flying movement of a plausible size counts.
		if (!player.method_5624() || player.method_31549().field_7479) {
			return;
		}
		double dist = Math.sqrt(dx * dx + dz * dz);
		// A move of 5 blocks or more in one tick is discarded: dx 3 and dz 4 give exactly 5, which
		// is dropped.
		if (dist >= 5.0D) {
			return; // teleport / respawn snap
		}
		agilityAccum.merge(id, dist, Double::sum);
	}

	private static void flushAgility(class_3222 player) {
		Double acc = agilityAccum.get(player.method_5667());
		if (acc == null || acc < 1.0D) {
			return;
		}
		// Whole blocks are awarded and the fraction kept: 3.7 awards 3 and leaves 0.7 for the next
		// flush.
		long whole = (long) Math.floor(acc);
		agilityAccum.put(player.method_5667(), acc - whole);
		awardXp(player, SkillType.AGILITY, whole);
	}

	// ---------------------------------------------------------------- magic (experience deltas)

	private static void awardMagicXp(class_3222 player) {
		int total = player.field_7495;
		// put returns the previous total, so the first call only records; a drop, such as from
		// spending levels, awards nothing but lowers the baseline.
		Integer last = magicLastXp.put(player.method_5667(), total);
		if (last != null && total > last) {
			awardXp(player, SkillType.MAGIC, total - last);
		}
	}

	// ---------------------------------------------------------------- gear neutralization

	private static void enforceGearLocks(class_3222 player, ProgressState.PlayerData data) {
		// desired is rebuilt from scratch from what is equipped now, while appliedLocks holds what
		// is already on the player.
		Map<class_2960, AppliedLock> desired = new HashMap<>();
		Set<class_1304> nowLocked = new HashSet<>();

		for (class_1304 slot : NEUTRALIZE_SLOTS) {
			class_1799 stack = player.method_6118(slot);
			// Empty and usable stacks add no lock and leave the slot out of nowLocked.
			if (stack.method_7960() || RequirementRegistry.canUseItem(player, stack)) {
				continue;
			}
			nowLocked.add(slot);

			// Cancel every flat (ADD_VALUE) bonus the item adds by applying its negation.
			// Multiplier modifiers are not cancelled.
			AttrRef.forEachItemModifier(stack, slot, (attribute, value, operation) -> {
				if (operation == AttrOp.ADD_VALUE && value != 0.0D) {
					// The id depends only on slot and attribute, so two flat modifiers for the
					// same attribute on one item merge: +2 and +3 give one lock of -5.
					class_2960 lockId = lockModifierId(slot, attribute);
					desired.merge(lockId, new AppliedLock(lockId, attribute, -value),
							(a, b) -> new AppliedLock(lockId, attribute, a.value() + b.value()));
				}
			});
		}

		Map<class_2960, AppliedLock> applied = appliedLocks.computeIfAbsent(player.method_5667(), id -> new HashMap<>());

		// Remove stale locks (item moved/swapped, or its modifier disappeared or changed value).
		applied.entrySet().removeIf(entry -> {
			AppliedLock wanted = desired.get(entry.getKey());
			// A lock survives only if the same id is still wanted with a value within 1e-9; one
			// with a changed value is removed here and re-added below with the new value.
			if (wanted != null && Math.abs(wanted.value() - entry.getValue().value()) < 1.0E-9D) {
				return false;
			}
			removeLockModifier(player, entry.getValue());
			return true;
		});

		// Add what's missing.
		for (AppliedLock lock : desired.values()) {
			if (applied.containsKey(lock.modifierId())) {
				continue;
			}
			// An absent attribute is skipped and not recorded, so it is tried again on the next
			// pass.
			if (!lock.attribute().isPresent()) {
				continue;
			}
			lock.attribute().setModifier(player, lock.modifierId(), lock.value(), AttrOp.ADD_VALUE);
			applied.put(lock.modifierId(), lock);
		}

		// Drops the empty map so players with no locks leave no entry.
		if (applied.isEmpty()) {
			appliedLocks.remove(player.method_5667());
		}

		// Edge-detection: message only when a slot transitions allowed→locked.
		Set<class_1304> wasLocked = neutralized.computeIfAbsent(player.method_5667(), id -> new HashSet<>());
		for (class_1304 slot : nowLocked) {
			// add is true only for slots not locked on the last pass, so the message comes once
			// per lock, not every second.
			if (wasLocked.add(slot)) {
				class_1799 stack = player.method_6118(slot);
				class_2561 msg = RequirementRegistry.getFailureMessage(player, stack);
				if (msg != null) {
					player.method_7353(msg, true);
				}
			}
		}
		// Slots that are no longer locked are forgotten, so locking them again sends the message
		// again.
		wasLocked.retainAll(nowLocked);
		if (wasLocked.isEmpty()) {
			neutralized.remove(player.method_5667());
		}
	}

	private static class_2960 lockModifierId(class_1304 slot, AttrRef attribute) {
		String slotName = slot.method_15434();
		// ':' is not allowed in an identifier path, so an attribute id of "a:b" becomes "a.b" in
		// gear_lock.<slot>.a.b.
		return class_2960.method_60655("evravo", "gear_lock." + slotName + "." + attribute.idString().replace(':', '.'));
	}

	private static void removeLockModifier(class_3222 player, AppliedLock lock) {
		lock.attribute().removeModifier(player, lock.modifierId());
	}

	// ---------------------------------------------------------------- XP / perks

	private static void awardXp(class_3222 player, SkillType skill, long amount) {
		// The multiplier comes after any caps and the product is rounded, so 5 × 1.5 gives 8,
		// while 1 × 0.4 gives 0, which awards nothing.
		amount = Math.round(amount * xpMultiplier.apply(player, skill));
		if (amount <= 0) return;
		ProgressState state = ProgressState.get(serverOf(player));
		ProgressState.PlayerData data = state.getOrCreateData(player.method_5667());
		int before = data.level(skill);
		data.add(skill, amount);
		// method_80 marks the saved state as changed so the new XP is written out.
		state.method_80();

		int after = data.level(skill);
		// Several levels gained at once trigger a single level-up with the final level, and so a
		// single "+1 skill point" message.
		if (after > before) {
			// Apply perks for the new level before syncing.
			applyPerks(player, data);
			onLevelUp(player, skill, after);
			sync(player); // immediate — levels are milestones
			// Removed from dirty because the sync just sent makes the batched one redundant.
			dirty.remove(player.method_5667());
		} else {
			dirty.add(player.method_5667()); // synced within ~0.5s
		}
	}

	private static void onLevelUp(class_3222 player, SkillType skill, int newLevel) {
		player.method_7353(class_2561.method_43470(skill.displayName() + " reached level " + newLevel + "!")
				.method_27692(class_124.field_1065), false);
		// Played with no excluded player at volume 0.6 and pitch 1.4, so everyone in range hears
		// it, including the levelling player.
		EntityCompat.world(player).method_43128(
				null,
				player.method_23317(), player.method_23318(), player.method_23321(),
				class_3417.field_14709, class_3419.field_15248,
				0.6F, 1.4F);

		// Announce the skill-tree point and re-sync the tree.
		player.method_7353(class_2561.method_43470("+1 skill point").method_27692(class_124.field_1075), false);
		SkillTreeSystem.sync(player);
	}

	/** Apply all perks/effects for the player's current levels. Idempotent; called on join/respawn and every second. */
	private static void applyPerks(class_3222 player, ProgressState.PlayerData data) {
		// Every skill is visited on each call: attribute perks at every level, including level 0
		// with a value of 0, and each effect once the level reaches its minimum.
		for (SkillType skill : SkillType.values()) {
			int level = data.level(skill);
			for (SkillType.AttrPerk perk : skill.perks()) {
				applyAttribute(player, skill, perk, level);
			}
			for (SkillType.ThresholdEffect effect : skill.effects()) {
				if (level >= effect.minLevel()) {
					applyEffect(player, effect);
				}
			}
		}
	}

	private static void applyAttribute(class_3222 player, SkillType skill, SkillType.AttrPerk perk, int level) {
		// The modifier value is perLevel × level under an id tied to the skill; for example, 0.5
		// per level at level 4 gives 2.0.
		perk.attribute().setModifier(player, perk.modifierId(skill), perk.perLevel() * level, perk.operation());
	}

	private static void applyEffect(class_3222 player, SkillType.ThresholdEffect threshold) {
		class_1293 current = threshold.effect().activeOn(player);
		// The effect is left alone while at least 40 ticks remain at the right amplifier; with 39
		// ticks left or a different amplifier, it is applied again for 1200 ticks.
		if (current != null
				&& current.method_5584() >= STATUS_REFRESH_THRESHOLD
				&& current.method_5578() == threshold.amplifier()) {
			return;
		}
		threshold.effect().applyTo(player, STATUS_REFRESH_TICKS, threshold.amplifier());
	}

	// ---------------------------------------------------------------- helpers

	private static int level(class_3222 player, SkillType skill) {
		return ProgressState.get(serverOf(player)).level(player.method_5667(), skill);
	}

	/** The player's server, via the compat server-world accessor. */
	private static MinecraftServer serverOf(class_3222 player) {
		return EntityCompat.serverWorld(player).method_8503();
	}

	/** XP award entry point for other modules. */
	public static void grantSkillXp(class_3222 player, SkillType skill, long amount) {
		// Goes through the same multiplier, dirty marking and level-up handling as the built-in
		// sources.
		awardXp(player, skill, amount);
	}

	/**
	 * Pushes an authoritative snapshot of this player's skill XP to their client.
	 */
	public static void sync(class_3222 player) {
		ProgressState.PlayerData data = ProgressState.get(serverOf(player)).getData(player.method_5667());
		// A player with no record gets an empty map; otherwise the XP map is copied, so later
		// changes do not alter the payload.
		Map<String, Long> xp = data == null ? Map.of() : Map.copyOf(data.xp);
		Net.sendToClient(player, ProgressSyncPayload.ID, new ProgressSyncPayload(xp));
	}

	// ---------------------------------------------------------------- command

	private static void registerCommands() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(class_2170.method_9247("eldenreachskills")
						.requires(CommandCompat.gamemasters())
						.then(class_2170.method_9247("reset").executes(context -> {
							// method_9207 fails when the command source is not a player.
							class_3222 player = context.getSource().method_9207();
							ProgressState state = ProgressState.get(context.getSource().method_9211());
							state.reset(player.method_5667());
							// The magic baseline is cleared so the next check only records, and
							// perks are then reapplied at the reset levels.
							magicLastXp.remove(player.method_5667());
							applyPerks(player, state.getOrCreateData(player.method_5667()));
							sync(player);
							context.getSource().method_9226(() -> class_2561.method_43470("Skills reset."), false);
							return 1;
						}))
						.then(class_2170.method_9247("max").executes(context -> {
							class_3222 player = context.getSource().method_9207();
							ProgressState state = ProgressState.get(context.getSource().method_9211());
							ProgressState.PlayerData data = state.getOrCreateData(player.method_5667());
							for (SkillType skill : SkillType.values()) {
								// Writes the total XP for LevelCurve.MAX_LEVEL directly, bypassing
								// awardXp, so there is no multiplier, no level-up message and no
								// skill-tree sync.
								data.xp.put(skill.id(), LevelCurve.totalXpForLevel(LevelCurve.MAX_LEVEL));
							}
							state.method_80();
							applyPerks(player, data);
							sync(player);
							context.getSource().method_9226(() -> class_2561.method_43470("All skills maxed."), false);
							return 1;
						}))));
	}
}
