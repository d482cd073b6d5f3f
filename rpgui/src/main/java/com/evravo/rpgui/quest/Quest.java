package com.evravo.rpgui.quest;

import com.evravo.rpgui.progress.SkillType;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/**
 * A quest definition. Targets are registry ids, or {@code #}-prefixed tag ids
 * (block tags for MINE quests). Pure data + matching logic.
 */
public record Quest(
		String id,
		String chain,
		String title,
		String description,
		Type type,
		String target,
		int amount,
		/** Quest that must be completed first (exact id), or null. */
		@Nullable String prereq,
		List<class_1799> rewardItems,
		int rewardXpLevels,
		/** Skill that also receives XP on completion, or null. */
		@Nullable SkillType rewardSkill,
		long rewardSkillXp
) {
	public enum Type { KILL, MINE, GATHER, BIOME, SKILL }

	public boolean isTagTarget() {
		return target.startsWith("#");
	}

	/** The target id, with the tag marker stripped. */
	public class_2960 targetId() {
		// "#ns:logs" and "ns:logs" both resolve to ns:logs. Only isTagTarget tells them apart.
		String id = isTagTarget() ? target.substring(1) : target;
		return class_2960.method_60654(id);
	}

	public boolean matchesKill(class_1299<?> entity) {
		// KILL quests never match a tag target. They match only an exact entity registry id.
		return type == Type.KILL && !isTagTarget()
				&& class_7923.field_41177
						.method_10221(entity).equals(targetId());
	}

	public boolean matchesMine(class_2680 state) {
		if (type != Type.MINE) return false;
		// A tag target is read as a block tag, which only MINE quests support.
		if (isTagTarget()) {
			return state.method_26164(class_6862.method_40092(
					class_7924.field_41254, targetId()));
		}
		return class_7923.field_41175
				.method_10221(state.method_26204()).equals(targetId());
	}

	public boolean matchesGather(class_1792 item) {
		// GATHER quests, like KILL, never match a tag target.
		return type == Type.GATHER && !isTagTarget()
				&& class_7923.field_41178
						.method_10221(item).equals(targetId());
	}

	/** For SKILL quests: which skill the quest targets, if any. */
	public @Nullable SkillType skillTarget() {
		// target is read as a skill id such as "mining". Returns null for non-SKILL quests or an
		// unknown id.
		return type == Type.SKILL
				? SkillType.byId(target) : null;
	}

	@Nullable
	public String prereq() {
		return prereq;
	}

	@Nullable
	public SkillType rewardSkill() {
		return rewardSkill;
	}
}
