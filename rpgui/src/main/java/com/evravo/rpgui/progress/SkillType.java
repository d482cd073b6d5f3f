package com.evravo.rpgui.progress;

import com.evravo.rpgui.compat.AttrOp;
import com.evravo.rpgui.compat.AttrRef;
import com.evravo.rpgui.compat.Attributes;
import com.evravo.rpgui.compat.EffectRef;

import java.util.List;

import net.minecraft.class_1294;
import net.minecraft.class_1322;
import net.minecraft.class_2960;

/**
 * Data model for Evravo's skill trees. Pure data.
 *
 * <p>A skill's "passive" is a list of {@link AttrPerk}s: each grants
 * +perLevel per level to an attribute, under the stable per-skill/per-stat
 * modifier id {@code skill.<skill>.<stat>}.
 *
 * <p>MAGIC has no attribute perks: threshold levels unlock passive
 * vision/breath via {@link ThresholdEffect}s instead.
 *
 * <p>New skills are added by appending an enum constant here. Item use is
 * gated by the per-item requirement system
 * ({@link com.evravo.rpgui.progress.requirement.SkillRequirement}).
 */
public enum SkillType {
	/**
	 * Percent perks use ADD_MULTIPLIED_BASE on the attribute's base value: at level 10, attack
	 * damage gains 0.02 × 10 = 20% of base.
	 */
	COMBAT("combat", "Combat", "icons/skills",
			"Melee damage and attack speed. Gates weapon use.",
			List.of(new AttrPerk(Attributes.ATTACK_DAMAGE, 0.02, AttrOp.ADD_MULTIPLIED_BASE),
					new AttrPerk(Attributes.ATTACK_SPEED, 0.006, AttrOp.ADD_MULTIPLIED_BASE)),
			List.of(), false),

	/**
	 * Flat perks scale linearly: at level 50, max health gains 0.2 × 50 = 10 and knockback
	 * resistance gains 0.004 × 50 = 0.2.
	 */
	DEFENSE("defense", "Defense", "icons/gem",
			"Armor, toughness and max health. Gates armor use.",
			List.of(new AttrPerk(Attributes.ARMOR, 0.12, AttrOp.ADD_VALUE),
					new AttrPerk(Attributes.ARMOR_TOUGHNESS, 0.08, AttrOp.ADD_VALUE),
					new AttrPerk(Attributes.MAX_HEALTH, 0.2, AttrOp.ADD_VALUE),
					new AttrPerk(Attributes.KNOCKBACK_RESISTANCE, 0.004, AttrOp.ADD_VALUE)),
			List.of(), false),

	/**
	 * MINING and WOODCUTTING both buff BLOCK_BREAK_SPEED, and FARMING and FORAGING both buff LUCK.
	 * The skill id is part of each modifier id, so the pairs get separate modifiers that add up
	 * instead of sharing one.
	 */
	MINING("mining", "Mining", "icons/inventory",
			"Faster mining. Gates pickaxe use.",
			List.of(new AttrPerk(Attributes.BLOCK_BREAK_SPEED, 0.02, AttrOp.ADD_MULTIPLIED_BASE)),
			List.of(), false),

	/**
	 * The only skill built with logDropBonus set to true.
	 */
	WOODCUTTING("woodcutting", "Woodcutting", "icons/coin",
			"Faster chopping and a chance for bonus logs. Gates axe use.",
			List.of(new AttrPerk(Attributes.BLOCK_BREAK_SPEED, 0.008, AttrOp.ADD_MULTIPLIED_BASE)),
			List.of(), true),

	FARMING("farming", "Farming", "icons/sun",
			"A green thumb \u2014 better harvest luck. Gates hoe use.",
			List.of(new AttrPerk(Attributes.LUCK, 0.03, AttrOp.ADD_VALUE)),
			List.of(), false),

	// Foraging (vs farming): luck + a sliver of interaction range,
	// no break-speed buff.
	FORAGING("foraging", "Foraging", "icons/moon",
			"Sharper eyes \u2014 more luck when gathering the wild.",
			List.of(new AttrPerk(Attributes.LUCK, 0.03, AttrOp.ADD_VALUE),
					new AttrPerk(Attributes.BLOCK_INTERACTION_RANGE, 0.01, AttrOp.ADD_VALUE)),
			List.of(), false),

	AGILITY("agility", "Agility", "icons/character",
			"Movement speed, step height and stamina.",
			List.of(new AttrPerk(Attributes.MOVEMENT_SPEED, 0.003, AttrOp.ADD_MULTIPLIED_BASE),
					new AttrPerk(Attributes.STEP_HEIGHT, 0.01, AttrOp.ADD_VALUE)),
			List.of(), false),

	// MAGIC has no direct perks. The threshold effects below are the
	// vision/breath unlocks.
	MAGIC("magic", "Magic", "icons/journal",
			"Arcane insight \u2014 grows your mana pool and unlocks sight and breath.",
			List.of(),
			List.of(new ThresholdEffect(EffectRef.of(class_1294.field_5925), 15, 0),
					new ThresholdEffect(EffectRef.of(class_1294.field_5923), 30, 0)),
			false);

	/** One passive attribute bonus: +perLevel × level to `attribute`. */
	public record AttrPerk(AttrRef attribute, double perLevel, class_1322.class_1323 operation) {
		/** Stable modifier id for this perk on a given skill. */
		public class_2960 modifierId(SkillType skill) {
			// The id depends only on skill and attribute, never on level, so there is one id per
			// skill/stat pair. For attribute ns:stat on combat it is
			// evravo:skill.combat.ns.stat, because ':' becomes '.'.
			return class_2960.method_60655("evravo",
					"skill." + skill.id() + "." + attribute.idString().replace(':', '.'));
		}
	}

	/** A vanilla effect that becomes &amp; stays active at/above a skill level. */
	public record ThresholdEffect(EffectRef effect, int minLevel, int amplifier) {}

	private final String id;
	private final String displayName;
	private final class_2960 icon;
	private final String passive;
	private final List<AttrPerk> perks;
	private final List<ThresholdEffect> effects;
	private final boolean logDropBonus;

	SkillType(String id, String displayName, String iconPath, String passive,
			  List<AttrPerk> perks, List<ThresholdEffect> effects, boolean logDropBonus) {
		this.id = id;
		this.displayName = displayName;
		// iconPath becomes a namespaced texture path, e.g. "icons/skills" gives
		// evravo:textures/gui/icons/skills.png.
		this.icon = class_2960.method_60655("evravo", "textures/gui/" + iconPath + ".png");
		this.passive = passive;
		this.perks = perks;
		this.effects = effects;
		this.logDropBonus = logDropBonus;
	}

	public String id() { return id; }
	public String displayName() { return displayName; }
	public class_2960 icon() { return icon; }
	public String passive() { return passive; }
	public List<AttrPerk> perks() { return perks; }
	public List<ThresholdEffect> effects() { return effects; }
	/** Whether this skill's levels add a chance to drop an extra log when felling trees. */
	public boolean hasLogDropBonus() { return logDropBonus; }

	/**
	 * Linear, case-sensitive match on the lowercase id, not on the enum name. Returns null for an
	 * unknown id, so callers must handle null.
	 */
	public static SkillType byId(String id) {
		// Scans every constant in order.
		for (SkillType s : values()) if (s.id.equals(id)) return s;
		return null;
	}
}
