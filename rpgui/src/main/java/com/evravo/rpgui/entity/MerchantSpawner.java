/*
 * Spawns wandering merchants near players and adds an operator command to spawn or count them.
 * After init(), a server tick hook runs tick() every CHECK_INTERVAL_TICKS. tick() rolls a chance
 * per player and passes players in the chosen dimension to trySpawnNear. That method picks a
 * random point, checks it, then calls spawnAt. The command shares spawnAt and countAround, so
 * manual and automatic spawns create merchants the same way.
 */
package com.evravo.rpgui.entity;

import com.evravo.rpgui.compat.CommandCompat;
import com.evravo.rpgui.compat.EntityCompat;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * Wandering-merchant spawner: periodically tries to place a {@link MerchantEntity} near each player
 * in the Overworld using {@link #spawnAt}, and exposes a small {@code /eldenreachmerchant}
 * command for manual spawning/testing.
 */
public final class MerchantSpawner {
	/** Ticks between spawn attempts (~45 seconds). */
	private static final long CHECK_INTERVAL_TICKS = 20L * 45L;
	/** Chance per player that a spawn is attempted when a check fires. */
	private static final double SPAWN_CHANCE = 0.25;
	/** The minimum distance from players (blocks) to spawn the merchant. */
	private static final int MIN_DISTANCE = 40;
	/**
	 * The distance range is 40 plus a random value drawn with bound MAX_DISTANCE - MIN_DISTANCE
	 * (56).
	 */
	private static final int MAX_DISTANCE = 96;
	/** Skip a spawn if a merchant is already within this radius. */
	private static final int EXCLUSION_RADIUS = 160;
	/**
	 * No automatic spawn happens while MAX_NEARBY or more merchants are within this radius of the
	 * player. The count command reports over the same radius.
	 */
	private static final int REGION_RADIUS = 512;
	private static final int MAX_NEARBY = 3;
	private static boolean initialized;
	private MerchantSpawner() {
	}
	public static synchronized void init() {
		if (initialized) return;
		initialized = true;
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// The hook fires only on ticks where the server tick count is a multiple of 900, i.e.
			// once every 900 ticks.
			if (server.method_3780() % CHECK_INTERVAL_TICKS != 0L) return;
			tick(server);
		});
		registerCommands();
	}
	private static void tick(MinecraftServer server) {
		for (class_3222 player : server.method_3760().method_14571()) {
			// A random roll above SPAWN_CHANCE skips the player. Only the remaining roughly one in
			// four players reach a spawn attempt.
			if (player.method_7325() || player.method_59922().method_43058() > SPAWN_CHANCE) continue;
			class_3218 world = EntityCompat.serverWorld(player);
			// Players in any dimension other than class_1937.field_25179 are skipped.
			if (world.method_27983() != class_1937.field_25179) continue;
			trySpawnNear(world, player);
		}
	}
	private static void trySpawnNear(class_3218 world, class_3222 player) {
		if (countAround(world, player.method_24515(), REGION_RADIUS) >= MAX_NEARBY) return;
		double angle = player.method_59922().method_43058() * Math.PI * 2.0;
		int distance = MIN_DISTANCE + player.method_59922().method_43048(MAX_DISTANCE - MIN_DISTANCE);
		// Example: a player at x=100, z=0 with angle 0 and distance 40 gives x=140, z=0.
		int x = (int)Math.round(player.method_23317() + Math.cos(angle) * distance);
		int z = (int)Math.round(player.method_23321() + Math.sin(angle) * distance);
		// Shifting right by 4 turns block coordinates into chunk coordinates, rounding down for
		// negatives (-1 becomes chunk -1). The attempt stops if the world check on that chunk
		// fails.
		if (!world.method_37116(class_1923.method_8331(x >> 4, z >> 4))) return;
		// The y of 0 is only a placeholder, because the heightmap lookup supplies the surface y
		// for that column.
		class_2338 pos = world.method_8598(class_2902.class_2903.field_13203, new class_2338(x, 0, z));
		// A surface at or just above the world's bottom y is rejected.
		if (pos.method_10264() <= world.method_31607() + 1) return;
		if (!world.method_8316(pos.method_10074()).method_15769()) return;
		// This exclusion is measured from the chosen spawn point, unlike the region cap, which is
		// measured from the player.
		if (countAround(world, pos, EXCLUSION_RADIUS) > 0) return;
		spawnAt(world, pos);
	}
	/** Spawns a merchant at {@code pos}. Returns it, or null when it could not be created. */
	public static MerchantEntity spawnAt(class_3218 world, class_2338 pos) {
		// Creation can return null, so callers must handle a null result.
		MerchantEntity merchant = ModEntities.MERCHANT.method_5883(world, class_3730.field_16467);
		if (merchant == null) return null;
		// Adding 0.5 centres the merchant on the block. The yaw is a random angle from 0 to 360
		// degrees.
		merchant.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
				world.method_8409().method_43057() * 360.0f, 0.0f);
		merchant.method_5665(MerchantEntity.displayName());
		merchant.method_5880(true);
		world.method_8649(merchant);
		return merchant;
	}
	/**
	 * The box is expanded by the radius on each side, so it spans about 2*radius blocks per axis.
	 * The predicate accepts every merchant in it.
	 */
	private static int countAround(class_3218 world, class_2338 pos, int radius) {
		return world.method_8390(MerchantEntity.class, new class_238(pos).method_1014(radius),
				merchant -> true).size();
	}
	private static void registerCommands() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("eldenreachmerchant");
			root.requires(CommandCompat.gamemasters());
			root.then(class_2170.method_9247("spawn")
					.executes(context -> {
						// The command needs a player source, because it spawns and counts relative
						// to that player's position.
						class_3222 player = context.getSource().method_9207();
						MerchantEntity merchant = spawnAt(EntityCompat.serverWorld(player),
								player.method_24515());
						context.getSource().method_9226(() -> class_2561.method_43470(
								merchant == null ? "Could not create a merchant." : "Spawned a merchant.")
								.method_27692(class_124.field_1065), false);
						// A failed spawn returns 0 and a successful one returns 1 as the command
						// result.
						return merchant == null ? 0 : 1;
					}));
			root.then(class_2170.method_9247("count")
					.executes(context -> {
						class_3222 player = context.getSource().method_9207();
						int count = countAround(EntityCompat.serverWorld(player), player.method_24515(),
								REGION_RADIUS);
						context.getSource().method_9226(() -> class_2561.method_43470(
								count + " merchant(s) within " + REGION_RADIUS + " blocks."), false);
						// The count itself becomes the command result.
						return count;
					}));
			dispatcher.register(root);
		});
	}
}
