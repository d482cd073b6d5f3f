/*
 * Builds the fixed skill-tree catalogue at startup by registering every branch with
 * SkillTreeRegistry and then freezing it. init runs seven private methods, one per SkillCategory.
 * Each method opens a branch with branch(category, id, name, icon), chains tier calls that pair a
 * flavour line with one or more NodeEffect values, and closes the branch with build(). This class
 * keeps no state of its own; every branch goes into the registry, which holds the full catalogue
 * only once init has returned.
 */
package com.evravo.rpgui.skilltree;

import com.evravo.rpgui.compat.Attributes;
import com.evravo.rpgui.compat.EffectRef;

import net.minecraft.class_1294;
import net.minecraft.class_1802;

/**
 * Holds only static setup code, with all branch data written inline, so changing a bonus means
 * editing the matching tier call here.
 */
public final class SkillTreeInitializer {

    /**
     * Private and empty so the class cannot be instantiated; init is the only entry point.
     */
    private SkillTreeInitializer() {
    }

    /**
     * The seven category calls do not depend on each other, so their order can change. A new
     * category method must be called above the freeze line so its branches are registered before
     * the freeze.
     */
    public static void init() {
        might();
        warding();
        delving();
        wilds();
        swiftness();
        arcana();
        ascendance();
        // Runs only after all seven category methods have returned, so every branch below has been
        // built before the registry is frozen.
        SkillTreeRegistry.freeze();
    }

    /**
     * Melee branches. Every tier uses the overload without a leading integer, except Berserker's
     * last tier, which passes 14.
     */
    private static void might() {
        // Each tier call adds one step. Here there are five pct steps on ATTACK_DAMAGE, rising
        // from 0.04 to 0.10 and summing to 0.33 across the branch. pct values are written as
        // fractions such as 0.04, not as 4.
        SkillTreeRegistry.branch(SkillCategory.MIGHT, "bloodletter", "Bloodletter", class_1802.field_8371)
                .tier("Your edge bites deeper.", NodeEffect.pct(Attributes.ATTACK_DAMAGE, 0.04, "Attack Damage"))
                .tier("Follow the cut through.", NodeEffect.pct(Attributes.ATTACK_DAMAGE, 0.05, "Attack Damage"))
                .tier("Every swing means it.", NodeEffect.pct(Attributes.ATTACK_DAMAGE, 0.06, "Attack Damage"))
                .tier("Bone gives like wet wood.", NodeEffect.pct(Attributes.ATTACK_DAMAGE, 0.08, "Attack Damage"))
                .tier("Nothing you strike stays standing.", NodeEffect.pct(Attributes.ATTACK_DAMAGE, 0.10, "Attack Damage"))
                .build();

        // The increments grow with each tier: 0.06 + 0.07 + 0.09 + 0.12 = 0.34 of attack speed
        // over four tiers.
        SkillTreeRegistry.branch(SkillCategory.MIGHT, "swift_edge", "Swift Edge", class_1802.field_8845)
                .tier("Recover the guard faster.", NodeEffect.pct(Attributes.ATTACK_SPEED, 0.06, "Attack Speed"))
                .tier("No wasted motion.", NodeEffect.pct(Attributes.ATTACK_SPEED, 0.07, "Attack Speed"))
                .tier("The blade never truly stops.", NodeEffect.pct(Attributes.ATTACK_SPEED, 0.09, "Attack Speed"))
                .tier("Faster than the eye follows.", NodeEffect.pct(Attributes.ATTACK_SPEED, 0.12, "Attack Speed"))
                .build();

        // Mixes two attributes. Tiers one and two use flat SWEEPING_DAMAGE_RATIO, tier three
        // switches to ATTACK_KNOCKBACK, and tier four passes both as varargs to a single tier.
        // Sweep sums to 0.15 + 0.20 + 0.25 = 0.60 and knockback to 0.5 + 0.5 = 1.0. The icon is
        // the same item constant that Timberfell uses.
        SkillTreeRegistry.branch(SkillCategory.MIGHT, "cleaver", "Cleaver", class_1802.field_8475)
                .tier("Sweeping blows carry weight.", NodeEffect.flat(Attributes.SWEEPING_DAMAGE_RATIO, 0.15, "Sweep Damage"))
                .tier("One arc, several problems.", NodeEffect.flat(Attributes.SWEEPING_DAMAGE_RATIO, 0.20, "Sweep Damage"))
                .tier("Hit hard enough to move them.", NodeEffect.flat(Attributes.ATTACK_KNOCKBACK, 0.5, "Knockback"))
                .tier("A crowd is just a wider target.",
                        NodeEffect.flat(Attributes.SWEEPING_DAMAGE_RATIO, 0.25, "Sweep Damage"),
                        NodeEffect.flat(Attributes.ATTACK_KNOCKBACK, 0.5, "Knockback"))
                .build();

        // Flat ENTITY_INTERACTION_RANGE of 0.25, 0.25 and 0.5, which totals 1.0 over three tiers.
        SkillTreeRegistry.branch(SkillCategory.MIGHT, "longreach", "Longreach", class_1802.field_8547)
                .tier("Strike from a pace further out.", NodeEffect.flat(Attributes.ENTITY_INTERACTION_RANGE, 0.25, "Attack Reach"))
                .tier("Keep them off you.", NodeEffect.flat(Attributes.ENTITY_INTERACTION_RANGE, 0.25, "Attack Reach"))
                .tier("They die before they arrive.", NodeEffect.flat(Attributes.ENTITY_INTERACTION_RANGE, 0.5, "Attack Reach"))
                .build();

        // The first two tiers are stat bonuses. The final tier uses the overload with a leading 14
        // and an aura effect wrapped through EffectRef.of, labelled Permanent Strength. Every aura
        // call in this file passes 0 as its second argument. The icon constant is shared with
        // Godslayer.
        SkillTreeRegistry.branch(SkillCategory.MIGHT, "berserker", "Berserker", class_1802.field_22022)
                .tier("Rage sharpens the arm.", NodeEffect.pct(Attributes.ATTACK_DAMAGE, 0.06, "Attack Damage"))
                .tier("Pain arrives late.", NodeEffect.flat(Attributes.MAX_ABSORPTION, 2.0, "Absorption"))
                .tier(14, "The fury never leaves you.", NodeEffect.aura(EffectRef.of(class_1294.field_5910), 0, "Permanent Strength"))
                .build();
    }

    /**
     * Defensive branches. Two of the five, Emberward and Resolve, end in an aura tier that takes a
     * leading 14.
     */
    private static void warding() {
        // Flat ARMOR over five tiers: 1 + 1 + 2 + 2 + 3 = 9 in total.
        SkillTreeRegistry.branch(SkillCategory.WARDING, "ironhide", "Ironhide", class_1802.field_8523)
                .tier("Skin like boiled leather.", NodeEffect.flat(Attributes.ARMOR, 1.0, "Armour"))
                .tier("Blows land shallow.", NodeEffect.flat(Attributes.ARMOR, 1.0, "Armour"))
                .tier("Something under the skin turns steel.", NodeEffect.flat(Attributes.ARMOR, 2.0, "Armour"))
                .tier("Iron all the way down.", NodeEffect.flat(Attributes.ARMOR, 2.0, "Armour"))
                .tier("Little of what strikes you matters.", NodeEffect.flat(Attributes.ARMOR, 3.0, "Armour"))
                .build();

        // The later tiers each carry two effects. KNOCKBACK_RESISTANCE appears in tiers three and
        // four for 0.10 + 0.15 = 0.25, while EXPLOSION_KNOCKBACK_RESISTANCE appears at 0.30 only
        // in the last tier.
        SkillTreeRegistry.branch(SkillCategory.WARDING, "bulwark", "Bulwark", class_1802.field_8255)
                .tier("Set your feet before impact.", NodeEffect.flat(Attributes.ARMOR_TOUGHNESS, 1.0, "Armour Toughness"))
                .tier("Absorb rather than deflect.", NodeEffect.flat(Attributes.ARMOR_TOUGHNESS, 1.0, "Armour Toughness"))
                .tier("Immovable.",
                        NodeEffect.flat(Attributes.ARMOR_TOUGHNESS, 2.0, "Armour Toughness"),
                        NodeEffect.flat(Attributes.KNOCKBACK_RESISTANCE, 0.10, "Knockback Resistance"))
                .tier("The line holds where you stand.",
                        NodeEffect.flat(Attributes.KNOCKBACK_RESISTANCE, 0.15, "Knockback Resistance"),
                        NodeEffect.flat(Attributes.EXPLOSION_KNOCKBACK_RESISTANCE, 0.30, "Explosion Resistance"))
                .build();

        // Flat MAX_HEALTH of 2 + 2 + 4 + 4 = 12. Bodyweaver, Dragonheart and Ascendant also add to
        // MAX_HEALTH.
        SkillTreeRegistry.branch(SkillCategory.WARDING, "lifeblood", "Lifeblood", class_1802.field_8463)
                .tier("There is more of you than there was.", NodeEffect.flat(Attributes.MAX_HEALTH, 2.0, "Max Health"))
                .tier("Deep reserves.", NodeEffect.flat(Attributes.MAX_HEALTH, 2.0, "Max Health"))
                .tier("Wounds that would end others.", NodeEffect.flat(Attributes.MAX_HEALTH, 4.0, "Max Health"))
                .tier("You simply do not run out.", NodeEffect.flat(Attributes.MAX_HEALTH, 4.0, "Max Health"))
                .build();

        // Negative pct values express reductions. BURNING_TIME gets -0.20, -0.25 and -0.25, which
        // sum to -0.70 before the aura tier. The third tier also adds 0.30 explosion knockback
        // resistance, the same amount as Bulwark's last tier.
        SkillTreeRegistry.branch(SkillCategory.WARDING, "emberward", "Emberward", class_1802.field_8135)
                .tier("Flame finds less to hold.", NodeEffect.pct(Attributes.BURNING_TIME, -0.20, "Burn Duration"))
                .tier("Smoke, and little else.", NodeEffect.pct(Attributes.BURNING_TIME, -0.25, "Burn Duration"))
                .tier("Heat is only weather.",
                        NodeEffect.pct(Attributes.BURNING_TIME, -0.25, "Burn Duration"),
                        NodeEffect.flat(Attributes.EXPLOSION_KNOCKBACK_RESISTANCE, 0.30, "Explosion Resistance"))
                .tier(14, "Walk out of the fire unhurried.", NodeEffect.aura(EffectRef.of(class_1294.field_5918), 0, "Permanent Fire Resistance"))
                .build();

        // Mixes flat MAX_ABSORPTION of 2 and then 4 (6 in all) with a -0.25 pct on
        // FALL_DAMAGE_MULTIPLIER. It ends with a leading-14 aura tier labelled Permanent
        // Resistance.
        SkillTreeRegistry.branch(SkillCategory.WARDING, "resolve", "Resolve", class_1802.field_8288)
                .tier("A cushion against the first hit.", NodeEffect.flat(Attributes.MAX_ABSORPTION, 2.0, "Absorption"))
                .tier("And against the next.", NodeEffect.flat(Attributes.MAX_ABSORPTION, 4.0, "Absorption"))
                .tier("Falls hurt less than they should.", NodeEffect.pct(Attributes.FALL_DAMAGE_MULTIPLIER, -0.25, "Fall Damage"))
                .tier(14, "Whatever comes, you outlast it.", NodeEffect.aura(EffectRef.of(class_1294.field_5907), 0, "Permanent Resistance"))
                .build();
    }

    /**
     * Mining branches. Two of them give their aura tier a leading 8 rather than the 14 used in
     * other categories.
     */
    private static void delving() {
        // pct BLOCK_BREAK_SPEED of 0.08 + 0.10 + 0.12 + 0.15 = 0.45. Timberfell uses the same
        // attribute with smaller steps.
        SkillTreeRegistry.branch(SkillCategory.DELVING, "stonebreaker", "Stonebreaker", class_1802.field_8403)
                .tier("Read the grain of the rock.", NodeEffect.pct(Attributes.BLOCK_BREAK_SPEED, 0.08, "Break Speed"))
                .tier("Fewer swings per block.", NodeEffect.pct(Attributes.BLOCK_BREAK_SPEED, 0.10, "Break Speed"))
                .tier("Stone parts willingly.", NodeEffect.pct(Attributes.BLOCK_BREAK_SPEED, 0.12, "Break Speed"))
                .tier("Tunnels open ahead of you.", NodeEffect.pct(Attributes.BLOCK_BREAK_SPEED, 0.15, "Break Speed"))
                .build();

        // Flat MINING_EFFICIENCY of 0.5, 1.0 and 1.5, totalling 3.0. It uses flat rather than pct,
        // unlike Stonebreaker.
        SkillTreeRegistry.branch(SkillCategory.DELVING, "sure_grip", "Sure Grip", class_1802.field_22024)
                .tier("The haft sits right in the hand.", NodeEffect.flat(Attributes.MINING_EFFICIENCY, 0.5, "Mining Efficiency"))
                .tier("No slip, no rebound.", NodeEffect.flat(Attributes.MINING_EFFICIENCY, 1.0, "Mining Efficiency"))
                .tier("The tool does what you meant.", NodeEffect.flat(Attributes.MINING_EFFICIENCY, 1.5, "Mining Efficiency"))
                .build();

        // The aura tier sits second, not last. Tier calls run in the order written, so moving this
        // call changes which step carries the aura. Arcane Sight passes the same effect constant
        // in the same position.
        SkillTreeRegistry.branch(SkillCategory.DELVING, "deep_sight", "Deep Sight", class_1802.field_8810)
                .tier("Reach further into the face.", NodeEffect.flat(Attributes.BLOCK_INTERACTION_RANGE, 0.5, "Reach"))
                .tier(8, "The dark stops mattering.", NodeEffect.aura(EffectRef.of(class_1294.field_5925), 0, "Permanent Night Vision"))
                .tier("Work the wall at arm's length.", NodeEffect.flat(Attributes.BLOCK_INTERACTION_RANGE, 0.5, "Reach"))
                .build();

        // Flat LUCK of 0.5 + 0.5 + 1.0 = 2.0. Green Thumb uses the same three amounts under WILDS
        // and differs only in id, name, icon and text.
        SkillTreeRegistry.branch(SkillCategory.DELVING, "prospector", "Prospector", class_1802.field_33402)
                .tier("An eye for a promising seam.", NodeEffect.flat(Attributes.LUCK, 0.5, "Luck"))
                .tier("You find what others walk past.", NodeEffect.flat(Attributes.LUCK, 0.5, "Luck"))
                .tier("The mountain gives up its best.", NodeEffect.flat(Attributes.LUCK, 1.0, "Luck"))
                .build();

        // The second tier passes two effects at once. The last tier uses a leading 8 with the aura
        // labelled Permanent Water Breathing. Its effect constant and icon constant both match
        // Tidecaller's.
        SkillTreeRegistry.branch(SkillCategory.DELVING, "drowned_delver", "Drowned Delver", class_1802.field_8207)
                .tier("Work steadily underwater.", NodeEffect.flat(Attributes.SUBMERGED_MINING_SPEED, 0.3, "Submerged Mining"))
                .tier("Lungs like a diver's.",
                        NodeEffect.flat(Attributes.OXYGEN_BONUS, 1.0, "Oxygen"),
                        NodeEffect.flat(Attributes.SUBMERGED_MINING_SPEED, 0.4, "Submerged Mining"))
                .tier(8, "The flooded deeps hold no threat.",
                        NodeEffect.aura(EffectRef.of(class_1294.field_5923), 0, "Permanent Water Breathing"))
                .build();
    }

    /**
     * Gathering and travel branches. None of them has an aura tier or a leading integer.
     */
    private static void wilds() {
        // Uses the same pct BLOCK_BREAK_SPEED as Stonebreaker but with smaller steps, 0.06 + 0.08
        // + 0.10 = 0.24. It reuses Cleaver's icon constant.
        SkillTreeRegistry.branch(SkillCategory.WILDS, "timberfell", "Timberfell", class_1802.field_8475)
                .tier("Cut with the grain.", NodeEffect.pct(Attributes.BLOCK_BREAK_SPEED, 0.06, "Break Speed"))
                .tier("One notch, one fall.", NodeEffect.pct(Attributes.BLOCK_BREAK_SPEED, 0.08, "Break Speed"))
                .tier("A forest is an afternoon.", NodeEffect.pct(Attributes.BLOCK_BREAK_SPEED, 0.10, "Break Speed"))
                .build();

        // Flat LUCK of 0.5 + 0.5 + 1.0 = 2.0, the same amounts Prospector uses.
        SkillTreeRegistry.branch(SkillCategory.WILDS, "green_thumb", "Green Thumb", class_1802.field_8861)
                .tier("The soil answers to you.", NodeEffect.flat(Attributes.LUCK, 0.5, "Luck"))
                .tier("Fuller heads, cleaner rows.", NodeEffect.flat(Attributes.LUCK, 0.5, "Luck"))
                .tier("Harvests other farmers envy.", NodeEffect.flat(Attributes.LUCK, 1.0, "Luck"))
                .build();

        // The second tier pairs BLOCK_INTERACTION_RANGE with ENTITY_INTERACTION_RANGE. Labels are
        // display text only: "Interact Reach" here and "Attack Reach" in Longreach both name the
        // ENTITY_INTERACTION_RANGE constant.
        SkillTreeRegistry.branch(SkillCategory.WILDS, "foragers_eye", "Forager's Eye", class_1802.field_16998)
                .tier("Spot the good bush at distance.", NodeEffect.flat(Attributes.BLOCK_INTERACTION_RANGE, 0.5, "Reach"))
                .tier("Gather without breaking stride.",
                        NodeEffect.flat(Attributes.BLOCK_INTERACTION_RANGE, 0.5, "Reach"),
                        NodeEffect.flat(Attributes.ENTITY_INTERACTION_RANGE, 0.25, "Interact Reach"))
                .tier("Nothing edible escapes notice.", NodeEffect.flat(Attributes.LUCK, 1.0, "Luck"))
                .build();

        // Starts with 1.0 LUCK. WATER_MOVEMENT_EFFICIENCY then rises by 0.2 + 0.3 = 0.5, and
        // OXYGEN_BONUS 1.0 arrives only in the last tier, alongside the second swim step.
        SkillTreeRegistry.branch(SkillCategory.WILDS, "angler", "Angler", class_1802.field_8378)
                .tier("Patience pays at the water's edge.", NodeEffect.flat(Attributes.LUCK, 1.0, "Luck"))
                .tier("Swim as though born to it.", NodeEffect.flat(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.2, "Swim Efficiency"))
                .tier("The current is on your side.",
                        NodeEffect.flat(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.3, "Swim Efficiency"),
                        NodeEffect.flat(Attributes.OXYGEN_BONUS, 1.0, "Oxygen"))
                .build();

        // Flat MOVEMENT_EFFICIENCY of 0.25 + 0.35 = 0.60, then a final tier of 2.0
        // SAFE_FALL_DISTANCE.
        SkillTreeRegistry.branch(SkillCategory.WILDS, "wanderer", "Wanderer", class_1802.field_8251)
                .tier("Rough ground slows you less.", NodeEffect.flat(Attributes.MOVEMENT_EFFICIENCY, 0.25, "Terrain Efficiency"))
                .tier("Any country is walkable country.", NodeEffect.flat(Attributes.MOVEMENT_EFFICIENCY, 0.35, "Terrain Efficiency"))
                .tier("Long marches, easy landings.", NodeEffect.flat(Attributes.SAFE_FALL_DISTANCE, 2.0, "Safe Fall"))
                .build();
    }

    /**
     * Movement branches. Only Second Wind ends in an aura tier.
     */
    private static void swiftness() {
        // pct MOVEMENT_SPEED of 0.03 + 0.04 + 0.05 + 0.06 = 0.18. Second Wind and Ascendant also
        // add pct MOVEMENT_SPEED.
        SkillTreeRegistry.branch(SkillCategory.SWIFTNESS, "fleetfoot", "Fleetfoot", class_1802.field_8370)
                .tier("A longer stride.", NodeEffect.pct(Attributes.MOVEMENT_SPEED, 0.03, "Movement Speed"))
                .tier("Ground goes by.", NodeEffect.pct(Attributes.MOVEMENT_SPEED, 0.04, "Movement Speed"))
                .tier("Hard to keep pace with.", NodeEffect.pct(Attributes.MOVEMENT_SPEED, 0.05, "Movement Speed"))
                .tier("Hard to catch at all.", NodeEffect.pct(Attributes.MOVEMENT_SPEED, 0.06, "Movement Speed"))
                .build();

        // STEP_HEIGHT totals 0.5 + 0.5 = 1.0 and JUMP_STRENGTH totals 0.10 + 0.15 = 0.25. The last
        // tier carries one step of each.
        SkillTreeRegistry.branch(SkillCategory.SWIFTNESS, "sure_step", "Sure Step", class_1802.field_8073)
                .tier("Take a ledge without thinking.", NodeEffect.flat(Attributes.STEP_HEIGHT, 0.5, "Step Height"))
                .tier("Spring off the back foot.", NodeEffect.flat(Attributes.JUMP_STRENGTH, 0.10, "Jump Strength"))
                .tier("Terrain stops being an argument.",
                        NodeEffect.flat(Attributes.STEP_HEIGHT, 0.5, "Step Height"),
                        NodeEffect.flat(Attributes.JUMP_STRENGTH, 0.15, "Jump Strength"))
                .build();

        // SAFE_FALL_DISTANCE sums to 3 + 4 = 7 and FALL_DAMAGE_MULTIPLIER to -0.25 + -0.35 =
        // -0.60. GRAVITY -0.10 appears only in the final tier.
        SkillTreeRegistry.branch(SkillCategory.SWIFTNESS, "featherfall", "Featherfall", class_1802.field_8153)
                .tier("Roll out of the landing.", NodeEffect.flat(Attributes.SAFE_FALL_DISTANCE, 3.0, "Safe Fall"))
                .tier("Height loses its menace.",
                        NodeEffect.flat(Attributes.SAFE_FALL_DISTANCE, 4.0, "Safe Fall"),
                        NodeEffect.pct(Attributes.FALL_DAMAGE_MULTIPLIER, -0.25, "Fall Damage"))
                .tier("Come down like something lighter.",
                        NodeEffect.pct(Attributes.FALL_DAMAGE_MULTIPLIER, -0.35, "Fall Damage"),
                        NodeEffect.pct(Attributes.GRAVITY, -0.10, "Gravity"))
                .build();

        // Flat SNEAKING_SPEED of 0.2 + 0.3 + 0.4 = 0.9 over three tiers.
        SkillTreeRegistry.branch(SkillCategory.SWIFTNESS, "shadowstep", "Shadowstep", class_1802.field_8226)
                .tier("Move low without crawling.", NodeEffect.flat(Attributes.SNEAKING_SPEED, 0.2, "Sneak Speed"))
                .tier("Quiet and quick are not opposites.", NodeEffect.flat(Attributes.SNEAKING_SPEED, 0.3, "Sneak Speed"))
                .tier("Gone before they turn around.", NodeEffect.flat(Attributes.SNEAKING_SPEED, 0.4, "Sneak Speed"))
                .build();

        // Mixes pct MOVEMENT_SPEED 0.04 and flat MOVEMENT_EFFICIENCY 0.25, then ends with a
        // leading-14 aura labelled Permanent Speed.
        SkillTreeRegistry.branch(SkillCategory.SWIFTNESS, "second_wind", "Second Wind", class_1802.field_8479)
                .tier("The lungs catch up.", NodeEffect.pct(Attributes.MOVEMENT_SPEED, 0.04, "Movement Speed"))
                .tier("Tireless over distance.", NodeEffect.flat(Attributes.MOVEMENT_EFFICIENCY, 0.25, "Terrain Efficiency"))
                .tier(14, "You are simply always moving.", NodeEffect.aura(EffectRef.of(class_1294.field_5904), 0, "Permanent Speed"))
                .build();
    }

    /**
     * Arcana branches. Two of them have leading-8 aura tiers that reuse effect constants from
     * Delving.
     */
    private static void arcana() {
        // Like Deep Sight, this branch places its aura in the second tier. The final tier adds 0.5
        // to each of the two reach attributes, giving block reach 1.0 over the branch.
        SkillTreeRegistry.branch(SkillCategory.ARCANA, "arcane_sight", "Arcane Sight", class_1802.field_8449)
                .tier("The edges of things grow clear.", NodeEffect.flat(Attributes.BLOCK_INTERACTION_RANGE, 0.5, "Reach"))
                .tier(8, "See as though it were noon.", NodeEffect.aura(EffectRef.of(class_1294.field_5925), 0, "Permanent Night Vision"))
                .tier("Touch what should be out of reach.",
                        NodeEffect.flat(Attributes.ENTITY_INTERACTION_RANGE, 0.5, "Attack Reach"),
                        NodeEffect.flat(Attributes.BLOCK_INTERACTION_RANGE, 0.5, "Reach"))
                .build();

        // Flat LUCK of 1 + 1 + 2 = 4, the highest LUCK total of any branch in this file.
        SkillTreeRegistry.branch(SkillCategory.ARCANA, "fortunes_favor", "Fortune's Favor", class_1802.field_8598)
                .tier("Things fall your way a little.", NodeEffect.flat(Attributes.LUCK, 1.0, "Luck"))
                .tier("More than a little.", NodeEffect.flat(Attributes.LUCK, 1.0, "Luck"))
                .tier("The world is generous to you now.", NodeEffect.flat(Attributes.LUCK, 2.0, "Luck"))
                .build();

        // Flat MAX_HEALTH of 2 + 2, then a leading-14 aura tier labelled Permanent Regeneration.
        SkillTreeRegistry.branch(SkillCategory.ARCANA, "bodyweaver", "Bodyweaver", class_1802.field_8070)
                .tier("Flesh knits a shade faster.", NodeEffect.flat(Attributes.MAX_HEALTH, 2.0, "Max Health"))
                .tier("The frame is reinforced.", NodeEffect.flat(Attributes.MAX_HEALTH, 2.0, "Max Health"))
                .tier(14, "You mend without being told to.", NodeEffect.aura(EffectRef.of(class_1294.field_5924), 0, "Permanent Regeneration"))
                .build();

        // pct GRAVITY of -0.10 and -0.15 sums to -0.25. It adds 4.0 SAFE_FALL_DISTANCE, then 0.20
        // JUMP_STRENGTH together with a -0.4 FALL_DAMAGE_MULTIPLIER in the last tier.
        SkillTreeRegistry.branch(SkillCategory.ARCANA, "etherstride", "Etherstride", class_1802.field_8233)
                .tier("Weight becomes negotiable.", NodeEffect.pct(Attributes.GRAVITY, -0.10, "Gravity"))
                .tier("Steps carry further than they should.",
                        NodeEffect.pct(Attributes.GRAVITY, -0.15, "Gravity"),
                        NodeEffect.flat(Attributes.SAFE_FALL_DISTANCE, 4.0, "Safe Fall"))
                .tier("The ground is a suggestion.",
                        NodeEffect.flat(Attributes.JUMP_STRENGTH, 0.20, "Jump Strength"),
                        NodeEffect.pct(Attributes.FALL_DAMAGE_MULTIPLIER, -0.4, "Fall Damage"))
                .build();

        // The leading-8 tier carries two effects: the aura plus 0.4 flat swim efficiency, for a
        // swim total of 0.3 + 0.4 = 0.7. Its OXYGEN_BONUS of 2.0 is double the 1.0 used in Drowned
        // Delver and Angler.
        SkillTreeRegistry.branch(SkillCategory.ARCANA, "tidecaller", "Tidecaller", class_1802.field_8207)
                .tier("Water parts around you.", NodeEffect.flat(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.3, "Swim Efficiency"))
                .tier("Breath stretches long.", NodeEffect.flat(Attributes.OXYGEN_BONUS, 2.0, "Oxygen"))
                .tier(8, "The sea forgets you are not part of it.",
                        NodeEffect.aura(EffectRef.of(class_1294.field_5923), 0, "Permanent Water Breathing"),
                        NodeEffect.flat(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.4, "Swim Efficiency"))
                .build();
    }

    /**
     * Every tier in this category uses the leading-integer overload, with the values 10, 18 and
     * 25. None uses the plain overload or an aura.
     */
    private static void ascendance() {
        // MAX_HEALTH of 6 at the 10 tier and 8 at the 18 tier totals 14, the largest MAX_HEALTH
        // total here. The second tier also adds 4.0 MAX_ABSORPTION.
        SkillTreeRegistry.branch(SkillCategory.ASCENDANCE, "dragonheart", "Dragonheart", class_1802.field_8712)
                .tier(10, "Something older beats in your chest.", NodeEffect.flat(Attributes.MAX_HEALTH, 6.0, "Max Health"))
                .tier(18, "It does not tire.", NodeEffect.flat(Attributes.MAX_HEALTH, 8.0, "Max Health"),
                        NodeEffect.flat(Attributes.MAX_ABSORPTION, 4.0, "Absorption"))
                .build();

        // pct ATTACK_DAMAGE of 0.12 + 0.15 = 0.27, with 0.10 ATTACK_SPEED added at the 18 tier.
        // The icon constant is shared with Berserker.
        SkillTreeRegistry.branch(SkillCategory.ASCENDANCE, "godslayer", "Godslayer", class_1802.field_22022)
                .tier(10, "Nothing is above being killed.", NodeEffect.pct(Attributes.ATTACK_DAMAGE, 0.12, "Attack Damage"))
                .tier(18, "Including whatever comes next.",
                        NodeEffect.pct(Attributes.ATTACK_DAMAGE, 0.15, "Attack Damage"),
                        NodeEffect.pct(Attributes.ATTACK_SPEED, 0.10, "Attack Speed"))
                .build();

        // ARMOR 4 and ARMOR_TOUGHNESS 3 come at the 10 tier; KNOCKBACK_RESISTANCE 0.20 and
        // EXPLOSION_KNOCKBACK_RESISTANCE 0.50 come at the 18 tier.
        SkillTreeRegistry.branch(SkillCategory.ASCENDANCE, "aegis_eternal", "Aegis Eternal", class_1802.field_22028)
                .tier(10, "A guard that does not drop.",
                        NodeEffect.flat(Attributes.ARMOR, 4.0, "Armour"),
                        NodeEffect.flat(Attributes.ARMOR_TOUGHNESS, 3.0, "Armour Toughness"))
                .tier(18, "Unmoved by anything that walks.",
                        NodeEffect.flat(Attributes.KNOCKBACK_RESISTANCE, 0.20, "Knockback Resistance"),
                        NodeEffect.flat(Attributes.EXPLOSION_KNOCKBACK_RESISTANCE, 0.50, "Explosion Resistance"))
                .build();

        // A single tier with a leading 25 and four effects that mix flat and pct. Because tier
        // takes varargs, one step can grant any number of effects.
        SkillTreeRegistry.branch(SkillCategory.ASCENDANCE, "ascendant", "Ascendant", class_1802.field_8137)
                .tier(25, "You are no longer quite the same thing you were.",
                        NodeEffect.flat(Attributes.MAX_HEALTH, 4.0, "Max Health"),
                        NodeEffect.pct(Attributes.ATTACK_DAMAGE, 0.10, "Attack Damage"),
                        NodeEffect.pct(Attributes.MOVEMENT_SPEED, 0.08, "Movement Speed"),
                        NodeEffect.flat(Attributes.LUCK, 2.0, "Luck"))
                .build();
    }
}
