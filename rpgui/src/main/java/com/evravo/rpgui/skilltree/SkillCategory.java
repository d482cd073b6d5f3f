package com.evravo.rpgui.skilltree;

import com.evravo.rpgui.progress.SkillType;

import java.util.function.ToIntFunction;

import net.minecraft.class_1792;
import net.minecraft.class_1802;

import org.jetbrains.annotations.Nullable;

/**
 * The seven categories of the skill tree, each grouping a themed set of {@link SkillTreeBranch branches}.
 *
 * <p>Each category carries one gate: an optional <em>skill</em> that must be at a given level, and a
 * floor on the points spent anywhere in the tree.
 */
public enum SkillCategory {

    //                              gate skill         gate lv  spent
    MIGHT("might", "Might", class_1802.field_8371, 0xFFE06A6A,
            "The killing arts — damage, speed and reach.",
            SkillType.COMBAT, 1, 0),
    WARDING("warding", "Warding", class_1802.field_8255, 0xFF6B9BD1,
            "Armour, health and everything that keeps it.",
            SkillType.DEFENSE, 5, 0),
    DELVING("delving", "Delving", class_1802.field_8403, 0xFFB57EDC,
            "Stone, ore and the dark places under the world.",
            SkillType.MINING, 5, 0),
    WILDS("wilds", "Wilds", class_1802.field_17535, 0xFF7BD77B,
            "Timber, crops and the bounty of open country.",
            SkillType.FORAGING, 8, 0),
    SWIFTNESS("swiftness", "Swiftness", class_1802.field_8153, 0xFFFFAA6E,
            "Footwork — speed, leaps and soft landings.",
            SkillType.AGILITY, 10, 0),
    ARCANA("arcana", "Arcana", class_1802.field_8598, 0xFFC9A0FF,
            "Sight beyond sight, and the body remade.",
            SkillType.MAGIC, 12, 0),
    /**
     * This is the only category with a spend floor. It needs SkillType.COMBAT at level 20 and 80
     * points spent anywhere in the tree.
     */
    ASCENDANCE("ascendance", "Ascendance", class_1802.field_8137, 0xFFFFD75A,
            "What waits past mastery. Nothing here is cheap.",
            SkillType.COMBAT, 20, 80);

    private final String id;
    private final String displayName;
    private final class_1792 icon;
    /**
     * ARGB with alpha in the top byte, so every 0xFF... value here is fully opaque.
     */
    private final int accent;
    private final String blurb;
    @Nullable
    private final SkillType gateSkill;
    private final int gateLevel;
    private final int gateSpentPoints;

    SkillCategory(String id, String displayName, class_1792 icon, int accent, String blurb,
                  @Nullable SkillType gateSkill, int gateLevel, int gateSpentPoints) {
        this.id = id;
        this.displayName = displayName;
        this.icon = icon;
        this.accent = accent;
        this.blurb = blurb;
        this.gateSkill = gateSkill;
        this.gateLevel = gateLevel;
        this.gateSpentPoints = gateSpentPoints;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    /** The vanilla item shown as the category's icon. */
    public class_1792 icon() {
        return icon;
    }

    /** ARGB accent colour of the category. */
    public int accent() {
        return accent;
    }

    public String blurb() {
        return blurb;
    }

    /** The skill that must have reached {@link #gateLevel()}, or {@code null} for no skill gate. */
    @Nullable
    public SkillType gateSkill() {
        return gateSkill;
    }

    public int gateLevel() {
        return gateLevel;
    }

    public int gateSpentPoints() {
        return gateSpentPoints;
    }

    /** Whether a player at the given levels and total spend may take nodes in this branch. */
    public boolean isUnlocked(ToIntFunction<SkillType> levelOf, int playerSpentPoints) {
        // Both gates must pass. A null skill skips the level check, and a floor of 0 passes for
        // any non-negative spend. Every constant above sets a skill, so all of them are
        // level-gated.
        if (gateSkill != null && levelOf.applyAsInt(gateSkill) < gateLevel) {
            return false;
        }
        return playerSpentPoints >= gateSpentPoints;
    }

    /** Human-readable gate line for tooltips, or "Open" when there is no gate. */
    public String lockText() {
        // ASCENDANCE reads "Requires <COMBAT display name> Lv 20 + 80 points spent". The " + " is
        // added only when both parts exist.
        StringBuilder sb = new StringBuilder();
        if (gateSkill != null) {
            sb.append(gateSkill.displayName()).append(" Lv ").append(gateLevel);
        }
        if (gateSpentPoints > 0) {
            if (sb.length() > 0) {
                sb.append(" + ");
            }
            sb.append(gateSpentPoints).append(" points spent");
        }
        return sb.length() == 0 ? "Open" : "Requires " + sb;
    }

    /** Resolves the category whose {@link #id()} matches, or {@code null}. */
    public static SkillCategory byId(String id) {
        // An unknown or null id yields null rather than throwing, so callers must check the
        // result.
        for (SkillCategory category : values()) {
            if (category.id.equals(id)) {
                return category;
            }
        }
        return null;
    }
}
