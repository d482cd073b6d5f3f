/*
 * Handles skill tree purchases and respecs that clients request, checks each one against saved
 * state and the player's current levels, then reapplies effects and sends a sync payload. init
 * wires everything up: payload types, receivers, join and respawn hooks, a periodic aura refresh,
 * and the admin commands. Points are never stored. The available balance is recomputed each time
 * as points earned from current levels minus the cost of the unlocked nodes. Every path that
 * changes the unlocked set calls method_80 on the saved state so the change is persisted.
 */
package com.evravo.rpgui.skilltree;

import com.evravo.rpgui.network.SkillTreeRankUpPayload;
import com.evravo.rpgui.network.SkillTreeRespecPayload;
import com.evravo.rpgui.network.SkillTreeSyncPayload;
import com.evravo.rpgui.progress.ProgressState;
import com.evravo.rpgui.progress.SkillType;
import com.mojang.brigadier.context.CommandContext;

import java.util.function.ToIntFunction;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * Wires the tree to the network and to commands.
 *
 * <p>Purchases are requested by the client and validated here, including the
 * point balance.
 */
public final class SkillTreeSystem {

	/** Re-derive aura attributes on this cadence. */
	private static final int AURA_REFRESH_INTERVAL_TICKS = 100;

	private SkillTreeSystem() {
	}

	public static void init() {
		// Payload types are registered before the receivers that handle them, so the receivers
		// below can refer to these IDs.
		PayloadTypeRegistry.playS2C().register(SkillTreeSyncPayload.ID, SkillTreeSyncPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(SkillTreeRankUpPayload.ID, SkillTreeRankUpPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(SkillTreeRespecPayload.ID, SkillTreeRespecPayload.CODEC);

		// The client sends only a bare node path. Every check on it happens in handlePurchase.
		ServerPlayNetworking.registerGlobalReceiver(SkillTreeRankUpPayload.ID,
				(payload, context) -> handlePurchase(context.player(), payload.nodeId()));

		ServerPlayNetworking.registerGlobalReceiver(SkillTreeRespecPayload.ID,
				(payload, context) -> handleRespec(context.player()));

		// Joining and respawning both lead to refreshAndSync, so the entity handed to the event
		// has its effects re-derived and the client gets fresh totals.
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
				refreshAndSync(handler.method_32311()));

		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
				refreshAndSync(newPlayer));

		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Only runs when the value from method_3780 is a multiple of 100, for example 100 or
			// 200. All other ticks return straight away.
			if (server.method_3780() % AURA_REFRESH_INTERVAL_TICKS != 0) {
				return;
			}
			SkillTreeState state = SkillTreeState.get(server);
			for (class_3222 player : server.method_3760().method_14571()) {
				SkillTreeState.PlayerData data = state.getData(player.method_5667());
				// Players with no entry, or with nothing unlocked, are skipped. getData is used
				// rather than getOrCreateData, so this loop never adds entries.
				if (data != null && !data.unlocked().isEmpty()) {
					SkillTreeEffects.refreshAuras(player, data.unlocked());
				}
			}
		});

		registerCommands();
	}

	/**
	 * Spends points on a node, if everything says yes:
	 * it exists, is not already owned, its parent (if any) is owned, its category
	 * is open, and there are enough points left to spend.
	 */
	private static void handlePurchase(class_3222 player, String nodePath) {
		// Unknown, empty or malformed paths all come back as null from the registry.
		SkillTreeNode node = SkillTreeRegistry.get(nodePath);
		if (node == null) {
			deny(player, "That skill does not exist.");
			return;
		}

		MinecraftServer server = serverOf(player);
		SkillTreeState state = SkillTreeState.get(server);
		// A first-time buyer gets an empty entry here, even if a later check denies the purchase.
		SkillTreeState.PlayerData data = state.getOrCreateData(player.method_5667());

		if (data.isUnlocked(node.id())) {
			deny(player, "You already have " + node.displayName() + ".");
			return;
		}
		// Tier 1 nodes have a null prerequisite. Every higher tier needs the tier just before it
		// in its branch.
		if (node.prerequisite() != null && !data.isUnlocked(node.prerequisite())) {
			SkillTreeNode parent = SkillTreeRegistry.get(node.prerequisite());
			deny(player, "Requires " + (parent == null ? "an earlier tier" : parent.displayName()) + " first.");
			return;
		}

		// category gates depend on levels and points spent
		ToIntFunction<SkillType> levels = levelLookup(player);
		// The gate is checked against the points spent before this purchase, not including the
		// node's own cost.
		if (!node.category().isUnlocked(levels, data.spentPoints())) {
			deny(player, node.category().displayName() + " is sealed. " + node.category().lockText() + ".");
			return;
		}

		// Recounted from current levels rather than trusting the client's view.
		int available = availablePoints(player, data);
		// Example: earned 10 and spent 4 gives 6 available. A node costing 6 passes this check,
		// while one costing 10 is denied.
		if (available < node.pointCost()) {
			deny(player, "Not enough points — " + node.displayName() + " costs " + node.pointCost()
					+ ", you have " + available + ".");
			return;
		}

		// The node is unlocked first, then the state is marked dirty, so the new node is in the
		// next save.
		data.unlock(node.id());
		state.method_80();

		// Effects are re-derived from the whole unlocked set rather than adding just this node's
		// effects.
		SkillTreeEffects.apply(player, data.unlocked());
		sync(player, data);

		player.method_7353(class_2561.method_43470("Learned " + node.displayName()).method_27692(class_124.field_1065), true);
		for (NodeEffect effect : node.effects()) {
			player.method_7353(class_2561.method_43470("  " + effect.describe()).method_27692(class_124.field_1060), false);
		}
		player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
				class_3417.field_26980, class_3419.field_15248, 0.7f, 1.2f);
	}

	/** Forgets every spend, restores every point, says so plainly. */
	private static void handleRespec(class_3222 player) {
		MinecraftServer server = serverOf(player);
		SkillTreeState state = SkillTreeState.get(server);

		// respec returns false when there is no entry or nothing is unlocked, and nothing changes
		// in that case.
		if (!state.respec(player.method_5667())) {
			deny(player, "You have not spent anything yet.");
			return;
		}

		// The entry exists here because respec succeeded. Its set is now empty, so effects are
		// applied from an empty set.
		SkillTreeState.PlayerData data = state.getOrCreateData(player.method_5667());
		SkillTreeEffects.apply(player, data.unlocked());
		sync(player, data);

		player.method_7353(class_2561.method_43470("Your skills are unlearned. Every point is yours again.")
				.method_27692(class_124.field_1054), false);
		player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
				class_3417.field_19344, class_3419.field_15248, 0.6f, 1.4f);
	}

	private static void deny(class_3222 player, String reason) {
		player.method_7353(class_2561.method_43470(reason).method_27692(class_124.field_1061), true);
	}

	/** Earned minus spent, recomputed against the player's current levels. */
	public static int availablePoints(class_3222 player, SkillTreeState.PlayerData data) {
		// Earned comes from current levels, so the result can be negative if the player has spent
		// more than their levels now grant.
		return SkillPoints.earned(levelLookup(player)) - data.spentPoints();
	}

	/** Brings a player current: skill effects reapplied, client told the totals. */
	public static void refreshAndSync(class_3222 player) {
		SkillTreeState state = SkillTreeState.get(serverOf(player));
		SkillTreeState.PlayerData data = state.getOrCreateData(player.method_5667());
		SkillTreeEffects.apply(player, data.unlocked());
		sync(player, data);
	}

	public static void sync(class_3222 player) {
		sync(player, SkillTreeState.get(serverOf(player)).getOrCreateData(player.method_5667()));
	}

	private static void sync(class_3222 player, SkillTreeState.PlayerData data) {
		// Earned is computed once, so the available and total values in the payload come from the
		// same level lookup.
		int earned = SkillPoints.earned(levelLookup(player));
		ServerPlayNetworking.send(player, new SkillTreeSyncPayload(
				data.unlockedPaths(), earned - data.spentPoints(), earned));
	}

	private static ToIntFunction<SkillType> levelLookup(class_3222 player) {
		ProgressState progress = ProgressState.get(serverOf(player));
		// The returned function reads ProgressState on every call, keyed by the player's UUID.
		return skill -> progress.level(player.method_5667(), skill);
	}

	private static MinecraftServer serverOf(class_3222 player) {
		return player.method_51469().method_8503();
	}

	// --- Commands ---

	private static void registerCommands() {
		// Both subcommands sit under one root, behind the requirement built by method_71774.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(class_2170.method_9247("eldenreachtree")
						.requires(class_2170.method_71774(class_2170.field_31839))

						// Forget every spend. Every point comes back.
						.then(class_2170.method_9247("respec")
								.executes(SkillTreeSystem::commandRespec))

						// Instant access to all skills, without spending points.
						.then(class_2170.method_9247("unlockall")
								.executes(SkillTreeSystem::commandUnlockAll))));
	}

	private static int commandRespec(CommandContext<class_2168> context) {
		// method_44023 gives null when the command source is not a player. The command then
		// returns 0 and changes nothing.
		class_3222 player = context.getSource().method_44023();
		if (player == null) {
			return 0;
		}
		handleRespec(player);
		return 1;
	}

	private static int commandUnlockAll(CommandContext<class_2168> context) {
		class_3222 player = context.getSource().method_44023();
		if (player == null) {
			return 0;
		}
		MinecraftServer server = serverOf(player);
		SkillTreeState state = SkillTreeState.get(server);
		SkillTreeState.PlayerData data = state.getOrCreateData(player.method_5667());

		// Every registered node is added, ignoring prerequisites, category gates and point
		// balance. Nodes already owned stay as they are, because unlock only adds.
		for (SkillTreeNode node : SkillTreeRegistry.all()) {
			data.unlock(node.id());
		}
		// A single dirty mark after the loop is enough to persist every node added.
		state.method_80();

		SkillTreeEffects.apply(player, data.unlocked());
		sync(player, data);

		// Reports the registry's total node count, not how many of those nodes were newly
		// unlocked.
		context.getSource().method_9226(() -> class_2561.method_43470("Unlocked all "
				+ SkillTreeRegistry.nodeCount() + " skill tree nodes"), false);
		return 1;
	}
}
