/*
 * Wires the skill tree into the server: init registers the sync, rank-up and respec payloads,
 * handles the two client requests, re-applies saved unlocks on join and respawn, refreshes auras
 * on a fixed tick interval, and adds a command. A purchase must pass checks in a fixed order (node
 * exists, not owned, prerequisite owned, category open, enough points) before SkillTreeState is
 * changed and method_80 is called. Points are never stored; available points are recomputed as
 * points earned from ProgressState levels minus SkillTreeRegistry's cost of the unlocked nodes.
 * Each path that changes unlocks ends with SkillTreeEffects.apply on the full set and a sync to
 * the client.
 */
package com.evravo.rpgui.skilltree;

import com.evravo.rpgui.compat.CommandCompat;
import com.evravo.rpgui.compat.EntityCompat;
import com.evravo.rpgui.compat.Net;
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
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

public final class SkillTreeSystem {
	/**
	 * The tick hook only does work when method_3780 is a multiple of this value; at 20 ticks per
	 * second that is every five seconds.
	 */
	private static final int AURA_REFRESH_INTERVAL_TICKS = 100;

	private SkillTreeSystem() {
	}

	public static void init() {
		Net.registerS2C(SkillTreeSyncPayload.ID);
		Net.registerC2S(SkillTreeRankUpPayload.ID);
		Net.registerC2S(SkillTreeRespecPayload.ID);

		// Rank-up payloads carry a node path string, which handlePurchase resolves through
		// SkillTreeRegistry and rejects if unknown.
		Net.receiveOnServer(SkillTreeRankUpPayload.ID, (player, payload) -> handlePurchase(player, payload.nodeId()));
		Net.receiveOnServer(SkillTreeRespecPayload.ID, (player, payload) -> handleRespec(player));

		// Unlocks are saved with the world: re-apply every boon after joins and respawns.
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> refreshAndSync(handler.method_32311()));
		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> refreshAndSync(newPlayer));

		// Periodically refresh auras for players with unlocked nodes.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Example: a value of 300 passes and runs the loop, while 301 returns at once.
			if (server.method_3780() % AURA_REFRESH_INTERVAL_TICKS != 0)
				return;
			SkillTreeState state = SkillTreeState.get(server);
			for (class_3222 player : server.method_3760().method_14571()) {
				// getData rather than getOrCreateData, so online players with no entry are skipped
				// and no entry is created for them.
				SkillTreeState.PlayerData data = state.getData(player.method_5667());
				if (data != null && !data.unlocked().isEmpty())
					SkillTreeEffects.refreshAuras(player, data.unlocked());
			}
		});

		registerCommands();
	}

	// -----------------------------------------------------------------
	// Purchases
	// -----------------------------------------------------------------

	private static void handlePurchase(class_3222 player, String nodePath) {
		// Each failed check sends its own denial and returns before any state changes, so a denied
		// request leaves the save untouched.
		SkillTreeNode node = SkillTreeRegistry.get(nodePath);
		if (node == null) {
			deny(player, "That skill does not exist.");
			return;
		}
		MinecraftServer server = serverOf(player);
		SkillTreeState state = SkillTreeState.get(server);
		SkillTreeState.PlayerData data = state.getOrCreateData(player.method_5667());

		if (data.isUnlocked(node.id())) {
			deny(player, "You already have " + node.displayName() + ".");
			return;
		}
		if (node.prerequisite() != null && !data.isUnlocked(node.prerequisite())) {
			// The prerequisite id may not resolve in the registry, so the message falls back to
			// generic wording instead of a name.
			SkillTreeNode previous = SkillTreeRegistry.get(node.prerequisite());
			deny(player, "Requires " + (previous == null ? "an earlier tier"
					: previous.displayName()) + " first.");
			return;
		}
		var levels = levelLookup(player);
		// The category gate sees the points spent before this node is added, together with the
		// player's skill levels.
		if (!node.category().isUnlocked(levels, data.spentPoints())) {
			deny(player, node.category().displayName() + " is sealed. " + node.category().lockText() + ".");
			return;
		}
		// Example: 5 earned and 3 spent gives 2 available; a node costing 3 is denied with "costs
		// 3, you have 2".
		int available = availablePoints(player, data);
		if (available < node.pointCost()) {
			deny(player, "Not enough points — " + node.displayName() + " costs " + node.pointCost()
					+ ", you have " + available + ".");
			return;
		}

		// The unlock, method_80, the effect refresh and the sync happen only after every check has
		// passed; apply receives the whole set, not just the new node.
		data.unlock(node.id());
		state.method_80();
		SkillTreeEffects.apply(player, data.unlocked());
		sync(player, data);

		player.method_7353(class_2561.method_43470("Learned " + node.displayName())
				.method_27692(class_124.field_1065), true);
		for (NodeEffect effect : node.effects())
			player.method_7353(class_2561.method_43470("  " + effect.describe())
					.method_27692(class_124.field_1060), false);
		EntityCompat.world(player).method_43128(null, player.method_23317(), player.method_23318(),
				player.method_23321(), class_3417.field_26980, class_3419.field_15248, 0.7F, 1.2F);
	}

	private static void handleRespec(class_3222 player) {
		SkillTreeState state = SkillTreeState.get(serverOf(player));
		// False for a missing entry or an empty set, so both cases deny without touching state.
		if (!state.respec(player.method_5667())) {
			deny(player, "You have not spent anything yet.");
			return;
		}
		// After a successful respec the entry exists, so this only fetches it; apply then receives
		// the now-empty set, just as other paths pass the full current set.
		SkillTreeState.PlayerData data = state.getOrCreateData(player.method_5667());
		SkillTreeEffects.apply(player, data.unlocked());
		sync(player, data);
		player.method_7353(class_2561.method_43470("Your skills are unlearned. Every point is yours again.")
				.method_27692(class_124.field_1054), false);
		EntityCompat.world(player).method_43128(null, player.method_23317(), player.method_23318(),
				player.method_23321(), class_3417.field_19344, class_3419.field_15248, 0.6F, 1.4F);
	}

	private static void deny(class_3222 player, String reason) {
		player.method_7353(class_2561.method_43470(reason).method_27692(class_124.field_1061), true);
	}

	// -----------------------------------------------------------------
	// Sync / bookkeeping
	// -----------------------------------------------------------------

	public static int availablePoints(class_3222 player, SkillTreeState.PlayerData data) {
		// Not clamped: the result is negative when spent points exceed earned ones.
		return SkillPoints.earned(levelLookup(player)) - data.spentPoints();
	}

	/** Re-apply the player's saved boons and push a sync. */
	public static void refreshAndSync(class_3222 player) {
		// getOrCreateData means a first-time joiner gets an empty entry and a sync that shows
		// every earned point as available.
		SkillTreeState.PlayerData data = SkillTreeState.get(serverOf(player))
				.getOrCreateData(player.method_5667());
		SkillTreeEffects.apply(player, data.unlocked());
		sync(player, data);
	}

	public static void sync(class_3222 player) {
		sync(player, SkillTreeState.get(serverOf(player)).getOrCreateData(player.method_5667()));
	}

	private static void sync(class_3222 player, SkillTreeState.PlayerData data) {
		// Earned is computed once and used for both values sent; for example, 8 earned and 5 spent
		// sends 3 and 8 alongside the unlocked paths.
		int earned = SkillPoints.earned(levelLookup(player));
		Net.sendToClient(player, SkillTreeSyncPayload.ID,
				new SkillTreeSyncPayload(data.unlockedPaths(), earned - data.spentPoints(), earned));
	}

	private static ToIntFunction<SkillType> levelLookup(class_3222 player) {
		// ProgressState is fetched once, and the returned lookup reads the player's level for a
		// skill on each call.
		ProgressState progress = ProgressState.get(serverOf(player));
		return skill -> progress.level(player.method_5667(), skill);
	}

	private static MinecraftServer serverOf(class_3222 player) {
		return EntityCompat.serverWorld(player).method_8503();
	}

	// -----------------------------------------------------------------
	// Commands
	// -----------------------------------------------------------------

	private static void registerCommands() {
		// Both subcommands act on the player running the command and require
		// CommandCompat.gamemasters().
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
				class_2170.method_9247("eldenreachtree")
						.requires(CommandCompat.gamemasters())
						.then(class_2170.method_9247("respec").executes(SkillTreeSystem::commandRespec))
						.then(class_2170.method_9247("unlockall").executes(SkillTreeSystem::commandUnlockAll))));
	}

	private static int commandRespec(CommandContext<class_2168> context) {
		class_3222 player = context.getSource().method_44023();
		// A source without a player ends with result 0 and changes nothing.
		if (player == null)
			return 0;
		handleRespec(player);
		return 1;
	}

	private static int commandUnlockAll(CommandContext<class_2168> context) {
		class_3222 player = context.getSource().method_44023();
		if (player == null)
			return 0;
		SkillTreeState state = SkillTreeState.get(serverOf(player));
		SkillTreeState.PlayerData data = state.getOrCreateData(player.method_5667());
		// Nodes already owned are ignored by unlock, and no prerequisite, category or point check
		// runs here, so spentPoints can exceed earned points.
		for (SkillTreeNode node : SkillTreeRegistry.all())
			data.unlock(node.id());
		state.method_80();
		SkillTreeEffects.apply(player, data.unlocked());
		sync(player, data);
		context.getSource().method_9226(
				() -> class_2561.method_43470("Unlocked all " + SkillTreeRegistry.nodeCount() + " skill tree nodes"),
				false);
		return 1;
	}
}
