/*
 * Gates an item on the player's level in one skill, read from the server's ProgressState for the
 * player's UUID. isMet compares that level with minLevel, getFailureMessage reuses isMet before
 * building its text, and id gives a string key for the gate.
 */
package com.evravo.rpgui.progress.requirement;

import com.evravo.rpgui.compat.EntityCompat;
import com.evravo.rpgui.progress.ProgressState;
import com.evravo.rpgui.progress.SkillType;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Item gate: player must have a specific skill at or above a minimum level.
 * The skill is a {@link SkillType}.
 */
public record SkillRequirement(SkillType skill, int minLevel) implements ItemRequirement {

	@Override
	public boolean isMet(class_3222 player) {
		ProgressState state = ProgressState.get(EntityCompat.serverWorld(player).method_8503());
		ProgressState.PlayerData data = state.getOrCreateData(player.method_5667());
		// The comparison is inclusive: with minLevel 10, level 10 passes and level 9 fails.
		return data.level(skill) >= minLevel;
	}

	@Override
	public class_2561 getFailureMessage(class_3222 player) {
		// A null result means the requirement is met, so no message is shown.
		if (isMet(player)) return null;
		ProgressState state = ProgressState.get(EntityCompat.serverWorld(player).method_8503());
		ProgressState.PlayerData data = state.getOrCreateData(player.method_5667());
		int current = data.level(skill);
		return class_2561
				.method_43470(String.format("%s Lv.%d required (you have %d)",
						skill.displayName(), minLevel, current))
				.method_27692(class_124.field_1061);
	}

	@Override
	public String id() {
		// For COMBAT at minLevel 10 this gives "skill:combat:10".
		return "skill:" + skill.id() + ":" + minLevel;
	}
}
