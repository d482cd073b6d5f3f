package com.evravo.rpgui.compat;

import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5217;
import net.minecraft.class_5321;

/** Moving a player between worlds and setting their spawn. */
public final class TeleportCompat {
	/**
	 * Holds static helpers only, so it is never instantiated.
	 */
	private TeleportCompat() {
	}

	/** Moves the player to exact coordinates in the given world. */
	public static void teleport(class_3222 player, class_3218 world, double x, double y, double z,
								float yaw, float pitch) {
		// Set.of() passes no relative-movement flags, so all three coordinates and both angles are
		// taken as absolute values.
		player.method_48105(world, x, y, z, Set.of(), yaw, pitch, true);
	}

	/** Sets the player's respawn point. */
	public static void setSpawnPoint(class_3222 player, class_5321<class_1937> dimension,
									 class_2338 pos, float angle) {
		player.method_26284(new class_3222.class_10766(
				class_5217.class_12064.method_74895(dimension, pos, angle, 0.0F), true), false);
	}
}
