/*
 * Thin static wrappers that each forward one world-level query to a call on the given class_3218,
 * so callers use these readable names instead.
 */
package com.evravo.rpgui.compat;

import net.minecraft.class_1928;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

/** World- and server-level queries. */
public final class WorldCompat {
	private WorldCompat() {
	}

	public static boolean isPvpEnabled(class_3218 world) {
		return world.method_74999();
	}

	public static class_2338 spawnPos(class_3218 world) {
		return world.method_74854().method_74897();
	}

	public static boolean doMobLoot(class_3218 world) {
		return world.method_64395().method_76185(class_1928.field_19391);
	}
}
