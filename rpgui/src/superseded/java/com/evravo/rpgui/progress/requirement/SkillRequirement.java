package com.evravo.rpgui.progress.requirement;

import com.evravo.rpgui.progress.ProgressState;
import com.evravo.rpgui.progress.SkillType;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Requirement that checks if a player has reached a minimum skill level.
 * This allows items to be gated by their relevant skill level.
 *
 * @param skill    The skill to check
 * @param minLevel The minimum level required
 */
public record SkillRequirement(SkillType skill, int minLevel) implements ItemRequirement {

    @Override
    public boolean isMet(class_3222 player) {
        // Progress is read from server-wide state on every call, and this runs every tick for each
        // equipped gated item.
        ProgressState.PlayerData data = ProgressState.get(player.method_51469().method_8503())
                .getOrCreateData(player.method_5667());
        // Inclusive: a level equal to minLevel passes.
        return data.level(skill) >= minLevel;
    }

    @Override
    public class_2561 getFailureMessage(class_3222 player) {
        if (isMet(player)) {
            return null;
        }

        ProgressState.PlayerData data = ProgressState.get(player.method_51469().method_8503())
                .getOrCreateData(player.method_5667());
        int current = data.level(skill);

        // E.g. "Mining Lv.10 required (you have 4)", shown in the red formatting.
        return class_2561.method_43470(String.format("%s Lv.%d required (you have %d)",
                skill.displayName(), minLevel, current))
                .method_27692(class_124.field_1061);
    }

    @Override
    public String id() {
        // E.g. "skill:mining:10". Two requirements with the same skill and level share an id.
        return "skill:" + skill.id() + ":" + minLevel;
    }
}
