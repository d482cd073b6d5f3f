/*
 * Declares the whole skill tree. Each of seven category methods builds branches through
 * SkillTreeRegistry: a branch gets a category, an id, a display name and an icon item, then tiers
 * in call order, and is closed with build(). Each tier holds a description line and one or more
 * NodeEffect entries. pct and flat take an attribute, an amount and a label, while aura takes a
 * status effect, a number and a label. The class keeps no state of its own: everything lands in
 * SkillTreeRegistry, which init() freezes once every category has run.
 */
package com.evravo.rpgui.skilltree;

import net.minecraft.class_1294;
import net.minecraft.class_1802;
import net.minecraft.class_5134;

/**
 * Declared final, and with a private constructor it cannot be subclassed or instantiated, so
 * init() is the only way in.
 */
public final class SkillTreeInitializer {

    /**
     * Private so the class stays a static holder; nothing here needs an instance.
     */
    private SkillTreeInitializer() {
    }

    /**
     * Runs the category methods one after another and freezes the registry last. The branches
     * within a category reach the registry in source order, and the categories reach it in this
     * call order. A new category method has to be called here, before the freeze line, or its
     * branches are never declared.
     */
    public static void init() {
        might();
        warding();
        delving();
        wilds();
        swiftness();
        arcana();
        ascendance();
        // Comes after all seven category calls, so every branch declared above is already in the
        // registry when it is frozen. Moving this line up would leave the later categories
        // declaring branches into a frozen registry.
        SkillTreeRegistry.freeze();
    }

    /**
     * Five combat branches, declared in source order: bloodletter, swift_edge, cleaver, longreach
     * and berserker.
     */
    private static void might() {
        // Five tiers, each a single pct effect on the attribute labelled Attack Damage. The
        // amounts rise 0.04, 0.05, 0.06, 0.08 and 0.10, which sum to 0.33 across the branch.
        SkillTreeRegistry.branch(SkillCategory.MIGHT, "bloodletter", "Bloodletter", class_1802.field_8371)
                .tier("Your edge bites deeper.", NodeEffect.pct(class_5134.field_23721, 0.04, "Attack Damage"))
                .tier("Follow the cut through.", NodeEffect.pct(class_5134.field_23721, 0.05, "Attack Damage"))
                .tier("Every swing means it.", NodeEffect.pct(class_5134.field_23721, 0.06, "Attack Damage"))
                .tier("Bone gives like wet wood.", NodeEffect.pct(class_5134.field_23721, 0.08, "Attack Damage"))
                .tier("Nothing you strike stays standing.", NodeEffect.pct(class_5134.field_23721, 0.10, "Attack Damage"))
                .build();

        // Four pct tiers on the attribute labelled Attack Speed, rising 0.06, 0.07, 0.09 and 0.12
        // for a sum of 0.34. Amounts are fractions, so 0.06 here is written the same way as 0.04
        // in the branch above.
        SkillTreeRegistry.branch(SkillCategory.MIGHT, "swift_edge", "Swift Edge", class_1802.field_8845)
                .tier("Recover the guard faster.", NodeEffect.pct(class_5134.field_23723, 0.06, "Attack Speed"))
                .tier("No wasted motion.", NodeEffect.pct(class_5134.field_23723, 0.07, "Attack Speed"))
                .tier("The blade never truly stops.", NodeEffect.pct(class_5134.field_23723, 0.09, "Attack Speed"))
                .tier("Faster than the eye follows.", NodeEffect.pct(class_5134.field_23723, 0.12, "Attack Speed"))
                .build();

        // Uses the same icon item as timberfell under wilds, so icons need not be unique between
        // branches; only the string ids differ. Tier three switches to a different attribute,
        // labelled Knockback. The last tier lists two effects, a 0.25 sweep step and another 0.5
        // knockback step. Sweep amounts sum to 0.60 and knockback amounts to 1.0.
        SkillTreeRegistry.branch(SkillCategory.MIGHT, "cleaver", "Cleaver", class_1802.field_8475)
                .tier("Sweeping blows carry weight.", NodeEffect.flat(class_5134.field_51577, 0.15, "Sweep Damage"))
                .tier("One arc, several problems.", NodeEffect.flat(class_5134.field_51577, 0.20, "Sweep Damage"))
                .tier("Hit hard enough to move them.",
                        NodeEffect.flat(class_5134.field_23722, 0.5, "Knockback"))
                .tier("A crowd is just a wider target.",
                        NodeEffect.flat(class_5134.field_51577, 0.25, "Sweep Damage"),
                        NodeEffect.flat(class_5134.field_23722, 0.5, "Knockback"))
                .build();

        // Three flat tiers on the attribute labelled Attack Reach: 0.25, 0.25 and 0.5, which add
        // to 1.0. Two tiers can carry identical effects; only the description text tells them
        // apart.
        SkillTreeRegistry.branch(SkillCategory.MIGHT, "longreach", "Longreach", class_1802.field_8547)
                .tier("Strike from a pace further out.",
                        NodeEffect.flat(class_5134.field_47759, 0.25, "Attack Reach"))
                .tier("Keep them off you.",
                        NodeEffect.flat(class_5134.field_47759, 0.25, "Attack Reach"))
                .tier("They die before they arrive.",
                        NodeEffect.flat(class_5134.field_47759, 0.5, "Attack Reach"))
                .build();

        // Mixes effect kinds across tiers: a pct damage step, a flat step on the attribute
        // labelled Absorption, then an aura. The final tier uses the overload with a leading
        // number, here 14, which the earlier tiers omit. The same icon item appears again on
        // godslayer under ascendance.
        SkillTreeRegistry.branch(SkillCategory.MIGHT, "berserker", "Berserker", class_1802.field_22022)
                .tier("Rage sharpens the arm.", NodeEffect.pct(class_5134.field_23721, 0.06, "Attack Damage"))
                .tier("Pain arrives late.", NodeEffect.flat(class_5134.field_45124, 2.0, "Absorption"))
                .tier(14, "The fury never leaves you.",
                        NodeEffect.aura(class_1294.field_5910, 0, "Permanent Strength"))
                .build();
    }

    /**
     * Five defensive branches, declared in source order: ironhide, bulwark, lifeblood, emberward
     * and resolve.
     */
    private static void warding() {
        // Five flat tiers on the attribute labelled Armour, stepping 1, 1, 2, 2 and 3, for 9.0 in
        // total.
        SkillTreeRegistry.branch(SkillCategory.WARDING, "ironhide", "Ironhide", class_1802.field_8523)
                .tier("Skin like boiled leather.", NodeEffect.flat(class_5134.field_23724, 1.0, "Armour"))
                .tier("Blows land shallow.", NodeEffect.flat(class_5134.field_23724, 1.0, "Armour"))
                .tier("Something under the skin turns steel.", NodeEffect.flat(class_5134.field_23724, 2.0, "Armour"))
                .tier("Iron all the way down.", NodeEffect.flat(class_5134.field_23724, 2.0, "Armour"))
                .tier("Little of what strikes you matters.", NodeEffect.flat(class_5134.field_23724, 3.0, "Armour"))
                .build();

        // The first two tiers raise the attribute labelled Armour Toughness by 1.0 each. Tier
        // three adds 2.0 more toughness and starts the attribute labelled Knockback Resistance.
        // The last tier adds no toughness, so toughness totals 4.0 and knockback resistance 0.25
        // (0.1 plus 0.15). It also adds 0.3 to the attribute labelled Explosion Resistance, the
        // same amount emberward's third tier grants.
        SkillTreeRegistry.branch(SkillCategory.WARDING, "bulwark", "Bulwark", class_1802.field_8255)
                .tier("Set your feet before impact.",
                        NodeEffect.flat(class_5134.field_23725, 1.0, "Armour Toughness"))
                .tier("Absorb rather than deflect.",
                        NodeEffect.flat(class_5134.field_23725, 1.0, "Armour Toughness"))
                .tier("Immovable.",
                        NodeEffect.flat(class_5134.field_23725, 2.0, "Armour Toughness"),
                        NodeEffect.flat(class_5134.field_23718, 0.1, "Knockback Resistance"))
                .tier("The line holds where you stand.",
                        NodeEffect.flat(class_5134.field_23718, 0.15, "Knockback Resistance"),
                        NodeEffect.flat(class_5134.field_51580, 0.3, "Explosion Resistance"))
                .build();

        // Four flat tiers on the attribute labelled Max Health, worth 2, 2, 4 and 4, or 12.0 over
        // the branch.
        SkillTreeRegistry.branch(SkillCategory.WARDING, "lifeblood", "Lifeblood", class_1802.field_8463)
                .tier("There is more of you than there was.",
                        NodeEffect.flat(class_5134.field_23716, 2.0, "Max Health"))
                .tier("Deep reserves.",
                        NodeEffect.flat(class_5134.field_23716, 2.0, "Max Health"))
                .tier("Wounds that would end others.",
                        NodeEffect.flat(class_5134.field_23716, 4.0, "Max Health"))
                .tier("You simply do not run out.",
                        NodeEffect.flat(class_5134.field_23716, 4.0, "Max Health"))
                .build();

        // Uses negative pct amounts, so each tier is written as a reduction: -0.20, then -0.25
        // twice, on the attribute labelled Burn Duration. The closing tier passes 14 in the
        // leading-number overload, like berserker's last tier, and grants only an aura.
        SkillTreeRegistry.branch(SkillCategory.WARDING, "emberward", "Emberward", class_1802.field_8135)
                .tier("Flame finds less to hold.", NodeEffect.pct(class_5134.field_51579, -0.20, "Burn Duration"))
                .tier("Smoke, and little else.", NodeEffect.pct(class_5134.field_51579, -0.25, "Burn Duration"))
                .tier("Heat is only weather.",
                        NodeEffect.pct(class_5134.field_51579, -0.25, "Burn Duration"),
                        NodeEffect.flat(class_5134.field_51580, 0.3, "Explosion Resistance"))
                .tier(14, "Walk out of the fire unhurried.",
                        NodeEffect.aura(class_1294.field_5918, 0, "Permanent Fire Resistance"))
                .build();

        // The first two tiers use flat amounts on the attribute labelled Absorption, 2.0 then 4.0.
        // The third applies a -0.25 pct to the attribute labelled Fall Damage. The last tier,
        // again with 14 in front, grants an aura.
        SkillTreeRegistry.branch(SkillCategory.WARDING, "resolve", "Resolve", class_1802.field_8288)
                .tier("A cushion against the first hit.",
                        NodeEffect.flat(class_5134.field_45124, 2.0, "Absorption"))
                .tier("And against the next.",
                        NodeEffect.flat(class_5134.field_45124, 4.0, "Absorption"))
                .tier("Falls hurt less than they should.",
                        NodeEffect.pct(class_5134.field_49077, -0.25, "Fall Damage"))
                .tier(14, "Whatever comes, you outlast it.",
                        NodeEffect.aura(class_1294.field_5907, 0, "Permanent Resistance"))
                .build();
    }

    /**
     * Five mining-themed branches, declared in source order: stonebreaker, sure_grip, deep_sight,
     * prospector and drowned_delver.
     */
    private static void delving() {
        // Four pct tiers on the attribute labelled Break Speed, rising 0.08, 0.10, 0.12 and 0.15,
        // for 0.45 combined. Timberfell targets the same attribute with smaller steps.
        SkillTreeRegistry.branch(SkillCategory.DELVING, "stonebreaker", "Stonebreaker", class_1802.field_8403)
                .tier("Read the grain of the rock.",
                        NodeEffect.pct(class_5134.field_49076, 0.08, "Break Speed"))
                .tier("Fewer swings per block.",
                        NodeEffect.pct(class_5134.field_49076, 0.10, "Break Speed"))
                .tier("Stone parts willingly.",
                        NodeEffect.pct(class_5134.field_49076, 0.12, "Break Speed"))
                .tier("Tunnels open ahead of you.",
                        NodeEffect.pct(class_5134.field_49076, 0.15, "Break Speed"))
                .build();

        // Three flat tiers on the attribute labelled Mining Efficiency, growing by half a point
        // each: 0.5, 1.0 and 1.5, adding to 3.0.
        SkillTreeRegistry.branch(SkillCategory.DELVING, "sure_grip", "Sure Grip", class_1802.field_22024)
                .tier("The haft sits right in the hand.",
                        NodeEffect.flat(class_5134.field_51581, 0.5, "Mining Efficiency"))
                .tier("No slip, no rebound.",
                        NodeEffect.flat(class_5134.field_51581, 1.0, "Mining Efficiency"))
                .tier("The tool does what you meant.",
                        NodeEffect.flat(class_5134.field_51581, 1.5, "Mining Efficiency"))
                .build();

        // The aura tier with the leading number 8 sits in the middle rather than at the end, so
        // tiers with that overload are not limited to the last position. The two Reach tiers
        // around it each add 0.5. Arcane_sight repeats this layout under arcana.
        SkillTreeRegistry.branch(SkillCategory.DELVING, "deep_sight", "Deep Sight", class_1802.field_8810)
                .tier("Reach further into the face.",
                        NodeEffect.flat(class_5134.field_47758, 0.5, "Reach"))
                .tier(8, "The dark stops mattering.",
                        NodeEffect.aura(class_1294.field_5925, 0, "Permanent Night Vision"))
                .tier("Work the wall at arm's length.",
                        NodeEffect.flat(class_5134.field_47758, 0.5, "Reach"))
                .build();

        // Three flat tiers on the attribute labelled Luck, 0.5, 0.5 and 1.0, so 2.0 in total;
        // green_thumb under wilds declares the same amounts.
        SkillTreeRegistry.branch(SkillCategory.DELVING, "prospector", "Prospector", class_1802.field_33402)
                .tier("An eye for a promising seam.",
                        NodeEffect.flat(class_5134.field_23726, 0.5, "Luck"))
                .tier("You find what others walk past.",
                        NodeEffect.flat(class_5134.field_23726, 0.5, "Luck"))
                .tier("The mountain gives up its best.",
                        NodeEffect.flat(class_5134.field_23726, 1.0, "Luck"))
                .build();

        // The middle tier combines two attributes: 1.0 labelled Oxygen and a further 0.4 labelled
        // Submerged Mining on top of tier one's 0.3. The last tier uses 8 in front and grants an
        // aura. The icon item is shared with tidecaller under arcana.
        SkillTreeRegistry.branch(SkillCategory.DELVING, "drowned_delver", "Drowned Delver", class_1802.field_8207)
                .tier("Work steadily underwater.",
                        NodeEffect.flat(class_5134.field_51576, 0.3, "Submerged Mining"))
                .tier("Lungs like a diver's.",
                        NodeEffect.flat(class_5134.field_51583, 1.0, "Oxygen"),
                        NodeEffect.flat(class_5134.field_51576, 0.4, "Submerged Mining"))
                .tier(8, "The flooded deeps hold no threat.",
                        NodeEffect.aura(class_1294.field_5923, 0, "Permanent Water Breathing"))
                .build();
    }

    /**
     * Five gathering and travel branches, declared in source order: timberfell, green_thumb,
     * foragers_eye, angler and wanderer.
     */
    private static void wilds() {
        // Three pct tiers on the attribute labelled Break Speed, 0.06, 0.08 and 0.10, for 0.24.
        // Its string id differs from cleaver's even though both use the same icon item.
        SkillTreeRegistry.branch(SkillCategory.WILDS, "timberfell", "Timberfell", class_1802.field_8475)
                .tier("Cut with the grain.", NodeEffect.pct(class_5134.field_49076, 0.06, "Break Speed"))
                .tier("One notch, one fall.", NodeEffect.pct(class_5134.field_49076, 0.08, "Break Speed"))
                .tier("A forest is an afternoon.",
                        NodeEffect.pct(class_5134.field_49076, 0.10, "Break Speed"))
                .build();

        // Three flat tiers on the attribute labelled Luck summing to 2.0, matching prospector's
        // amounts.
        SkillTreeRegistry.branch(SkillCategory.WILDS, "green_thumb", "Green Thumb", class_1802.field_8861)
                .tier("The soil answers to you.",
                        NodeEffect.flat(class_5134.field_23726, 0.5, "Luck"))
                .tier("Fuller heads, cleaner rows.",
                        NodeEffect.flat(class_5134.field_23726, 0.5, "Luck"))
                .tier("Harvests other farmers envy.",
                        NodeEffect.flat(class_5134.field_23726, 1.0, "Luck"))
                .build();

        // The first two tiers each add 0.5 to the attribute labelled Reach. The second tier adds a
        // 0.25 flat step to a second attribute, the one the Longreach branch also uses. The third
        // tier moves to Luck at 1.0.
        SkillTreeRegistry.branch(SkillCategory.WILDS, "foragers_eye", "Forager's Eye", class_1802.field_16998)
                .tier("Spot the good bush at distance.",
                        NodeEffect.flat(class_5134.field_47758, 0.5, "Reach"))
                .tier("Gather without breaking stride.",
                        NodeEffect.flat(class_5134.field_47758, 0.5, "Reach"),
                        NodeEffect.flat(class_5134.field_47759, 0.25, "Interact Reach"))
                .tier("Nothing edible escapes notice.",
                        NodeEffect.flat(class_5134.field_23726, 1.0, "Luck"))
                .build();

        // Each tier targets something different: 1.0 Luck, then 0.2 Swim Efficiency, then 0.3 more
        // Swim Efficiency together with 1.0 Oxygen. Swim efficiency across the branch comes to
        // 0.5.
        SkillTreeRegistry.branch(SkillCategory.WILDS, "angler", "Angler", class_1802.field_8378)
                .tier("Patience pays at the water's edge.",
                        NodeEffect.flat(class_5134.field_23726, 1.0, "Luck"))
                .tier("Swim as though born to it.",
                        NodeEffect.flat(class_5134.field_51578, 0.2, "Swim Efficiency"))
                .tier("The current is on your side.",
                        NodeEffect.flat(class_5134.field_51578, 0.3, "Swim Efficiency"),
                        NodeEffect.flat(class_5134.field_51583, 1.0, "Oxygen"))
                .build();

        // The first two tiers add 0.25 and 0.35 to the attribute labelled Terrain Efficiency, 0.60
        // together. The last tier grants 2.0 of the attribute labelled Safe Fall, a smaller step
        // than featherfall's 3.0 opening tier.
        SkillTreeRegistry.branch(SkillCategory.WILDS, "wanderer", "Wanderer", class_1802.field_8251)
                .tier("Rough ground slows you less.",
                        NodeEffect.flat(class_5134.field_51582, 0.25, "Terrain Efficiency"))
                .tier("Any country is walkable country.",
                        NodeEffect.flat(class_5134.field_51582, 0.35, "Terrain Efficiency"))
                .tier("Long marches, easy landings.",
                        NodeEffect.flat(class_5134.field_49079, 2.0, "Safe Fall"))
                .build();
    }

    /**
     * Five mobility branches, declared in source order: fleetfoot, sure_step, featherfall,
     * shadowstep and second_wind.
     */
    private static void swiftness() {
        // Four pct tiers on the attribute labelled Movement Speed, 0.03, 0.04, 0.05 and 0.06, for
        // 0.18. These amounts are smaller than other pct branches, and second_wind and ascendant
        // add further steps to the same attribute.
        SkillTreeRegistry.branch(SkillCategory.SWIFTNESS, "fleetfoot", "Fleetfoot", class_1802.field_8370)
                .tier("A longer stride.", NodeEffect.pct(class_5134.field_23719, 0.03, "Movement Speed"))
                .tier("Ground goes by.", NodeEffect.pct(class_5134.field_23719, 0.04, "Movement Speed"))
                .tier("Hard to keep pace with.", NodeEffect.pct(class_5134.field_23719, 0.05, "Movement Speed"))
                .tier("Hard to catch at all.", NodeEffect.pct(class_5134.field_23719, 0.06, "Movement Speed"))
                .build();

        // Alternates between two attributes. Step Height gains 0.5 in tier one and 0.5 in tier
        // three, for 1.0. Jump Strength gains 0.1 in tier two and 0.15 in tier three, for 0.25.
        SkillTreeRegistry.branch(SkillCategory.SWIFTNESS, "sure_step", "Sure Step", class_1802.field_8073)
                .tier("Take a ledge without thinking.",
                        NodeEffect.flat(class_5134.field_47761, 0.5, "Step Height"))
                .tier("Spring off the back foot.",
                        NodeEffect.flat(class_5134.field_23728, 0.1, "Jump Strength"))
                .tier("Terrain stops being an argument.",
                        NodeEffect.flat(class_5134.field_47761, 0.5, "Step Height"),
                        NodeEffect.flat(class_5134.field_23728, 0.15, "Jump Strength"))
                .build();

        // Combines flat and pct effects. Safe Fall gains 3.0 and then 4.0 flat, for 7.0. Fall
        // Damage takes -0.25 and then -0.35 pct, for -0.60 combined. The last tier also adds a
        // -0.10 pct step to the attribute labelled Gravity.
        SkillTreeRegistry.branch(SkillCategory.SWIFTNESS, "featherfall", "Featherfall", class_1802.field_8153)
                .tier("Roll out of the landing.",
                        NodeEffect.flat(class_5134.field_49079, 3.0, "Safe Fall"))
                .tier("Height loses its menace.",
                        NodeEffect.flat(class_5134.field_49079, 4.0, "Safe Fall"),
                        NodeEffect.pct(class_5134.field_49077, -0.25, "Fall Damage"))
                .tier("Come down like something lighter.",
                        NodeEffect.pct(class_5134.field_49077, -0.35, "Fall Damage"),
                        NodeEffect.pct(class_5134.field_49078, -0.10, "Gravity"))
                .build();

        // Three flat tiers on the attribute labelled Sneak Speed, 0.2, 0.3 and 0.4, which total
        // 0.9.
        SkillTreeRegistry.branch(SkillCategory.SWIFTNESS, "shadowstep", "Shadowstep", class_1802.field_8226)
                .tier("Move low without crawling.",
                        NodeEffect.flat(class_5134.field_51584, 0.2, "Sneak Speed"))
                .tier("Quiet and quick are not opposites.",
                        NodeEffect.flat(class_5134.field_51584, 0.3, "Sneak Speed"))
                .tier("Gone before they turn around.",
                        NodeEffect.flat(class_5134.field_51584, 0.4, "Sneak Speed"))
                .build();

        // Starts with a 0.04 pct Movement Speed step, then a 0.25 flat Terrain Efficiency step. It
        // ends on an aura tier carrying the leading number 14, the same value berserker,
        // emberward, resolve and bodyweaver use for their aura tiers.
        SkillTreeRegistry.branch(SkillCategory.SWIFTNESS, "second_wind", "Second Wind", class_1802.field_8479)
                .tier("The lungs catch up.", NodeEffect.pct(class_5134.field_23719, 0.04, "Movement Speed"))
                .tier("Tireless over distance.",
                        NodeEffect.flat(class_5134.field_51582, 0.25, "Terrain Efficiency"))
                .tier(14, "You are simply always moving.",
                        NodeEffect.aura(class_1294.field_5904, 0, "Permanent Speed"))
                .build();
    }

    /**
     * Five arcane branches, declared in source order: arcane_sight, fortunes_favor, bodyweaver,
     * etherstride and tidecaller.
     */
    private static void arcana() {
        // Follows deep_sight's shape: Reach, then an aura tier with 8 in front, then reach again.
        // The third tier adds 0.5 to both the Attack Reach and Reach attributes, so Reach totals
        // 1.0 across the branch.
        SkillTreeRegistry.branch(SkillCategory.ARCANA, "arcane_sight", "Arcane Sight", class_1802.field_8449)
                .tier("The edges of things grow clear.",
                        NodeEffect.flat(class_5134.field_47758, 0.5, "Reach"))
                .tier(8, "See as though it were noon.",
                        NodeEffect.aura(class_1294.field_5925, 0, "Permanent Night Vision"))
                .tier("Touch what should be out of reach.",
                        NodeEffect.flat(class_5134.field_47759, 0.5, "Attack Reach"),
                        NodeEffect.flat(class_5134.field_47758, 0.5, "Reach"))
                .build();

        // Three flat Luck tiers, 1.0, 1.0 and 2.0, for 4.0, which is twice prospector's total.
        SkillTreeRegistry.branch(SkillCategory.ARCANA, "fortunes_favor", "Fortune's Favor", class_1802.field_8598)
                .tier("Things fall your way a little.", NodeEffect.flat(class_5134.field_23726, 1.0, "Luck"))
                .tier("More than a little.", NodeEffect.flat(class_5134.field_23726, 1.0, "Luck"))
                .tier("The world is generous to you now.", NodeEffect.flat(class_5134.field_23726, 2.0, "Luck"))
                .build();

        // The first two tiers add 2.0 Max Health each. The third tier, with 14 in front, holds
        // only an aura.
        SkillTreeRegistry.branch(SkillCategory.ARCANA, "bodyweaver", "Bodyweaver", class_1802.field_8070)
                .tier("Flesh knits a shade faster.",
                        NodeEffect.flat(class_5134.field_23716, 2.0, "Max Health"))
                .tier("The frame is reinforced.",
                        NodeEffect.flat(class_5134.field_23716, 2.0, "Max Health"))
                .tier(14, "You mend without being told to.",
                        NodeEffect.aura(class_1294.field_5924, 0, "Permanent Regeneration"))
                .build();

        // Gravity is lowered by pct steps of -0.10 and -0.15, -0.25 together, alongside a 4.0 flat
        // Safe Fall step. The final tier pairs 0.2 Jump Strength with a -0.40 pct Fall Damage
        // step, the largest fall reduction in the file.
        SkillTreeRegistry.branch(SkillCategory.ARCANA, "etherstride", "Etherstride", class_1802.field_8233)
                .tier("Weight becomes negotiable.",
                        NodeEffect.pct(class_5134.field_49078, -0.10, "Gravity"))
                .tier("Steps carry further than they should.",
                        NodeEffect.pct(class_5134.field_49078, -0.15, "Gravity"),
                        NodeEffect.flat(class_5134.field_49079, 4.0, "Safe Fall"))
                .tier("The ground is a suggestion.",
                        NodeEffect.flat(class_5134.field_23728, 0.2, "Jump Strength"),
                        NodeEffect.pct(class_5134.field_49077, -0.40, "Fall Damage"))
                .build();

        // The closing tier, with 8 in front, lists an aura and a flat Swim Efficiency step
        // together, so a single tier can mix effect kinds. Swim efficiency across the branch comes
        // to 0.7 (0.3 plus 0.4).
        SkillTreeRegistry.branch(SkillCategory.ARCANA, "tidecaller", "Tidecaller", class_1802.field_8207)
                .tier("Water parts around you.",
                        NodeEffect.flat(class_5134.field_51578, 0.3, "Swim Efficiency"))
                .tier("Breath stretches long.",
                        NodeEffect.flat(class_5134.field_51583, 2.0, "Oxygen"))
                .tier(8, "The sea forgets you are not part of it.",
                        NodeEffect.aura(class_1294.field_5923, 0, "Permanent Water Breathing"),
                        NodeEffect.flat(class_5134.field_51578, 0.4, "Swim Efficiency"))
                .build();
    }

    /**
     * Four branches, declared in source order: dragonheart, godslayer, aegis_eternal and
     * ascendant. Every tier here uses the leading-number overload, with the values 10, 18 and 25.
     */
    private static void ascendance() {
        // Two tiers numbered 10 and 18. Max Health adds 6.0 and then 8.0, for 14.0, the largest in
        // any single branch. The second tier also adds 4.0 Absorption.
        SkillTreeRegistry.branch(SkillCategory.ASCENDANCE, "dragonheart", "Dragonheart", class_1802.field_8712)
                .tier(10, "Something older beats in your chest.",
                        NodeEffect.flat(class_5134.field_23716, 6.0, "Max Health"))
                .tier(18, "It does not tire.",
                        NodeEffect.flat(class_5134.field_23716, 8.0, "Max Health"),
                        NodeEffect.flat(class_5134.field_45124, 4.0, "Absorption"))
                .build();

        // Two tiers numbered 10 and 18. Attack Damage takes pct steps of 0.12 and 0.15, 0.27
        // together. The second tier also adds 0.10 Attack Speed.
        SkillTreeRegistry.branch(SkillCategory.ASCENDANCE, "godslayer", "Godslayer", class_1802.field_22022)
                .tier(10, "Nothing is above being killed.",
                        NodeEffect.pct(class_5134.field_23721, 0.12, "Attack Damage"))
                .tier(18, "Including whatever comes next.",
                        NodeEffect.pct(class_5134.field_23721, 0.15, "Attack Damage"),
                        NodeEffect.pct(class_5134.field_23723, 0.10, "Attack Speed"))
                .build();

        // Two tiers numbered 10 and 18, each with two flat effects. The first gives 4.0 Armour and
        // 3.0 Armour Toughness. The second gives 0.20 Knockback Resistance and 0.5 Explosion
        // Resistance.
        SkillTreeRegistry.branch(SkillCategory.ASCENDANCE, "aegis_eternal", "Aegis Eternal", class_1802.field_22028)
                .tier(10, "A guard that does not drop.",
                        NodeEffect.flat(class_5134.field_23724, 4.0, "Armour"),
                        NodeEffect.flat(class_5134.field_23725, 3.0, "Armour Toughness"))
                .tier(18, "Unmoved by anything that walks.",
                        NodeEffect.flat(class_5134.field_23718, 0.20, "Knockback Resistance"),
                        NodeEffect.flat(class_5134.field_51580, 0.5, "Explosion Resistance"))
                .build();

        // The only single-tier branch. Its one tier carries the largest leading number, 25, and
        // lists four effects at once, combining flat Max Health and Luck with pct Attack Damage
        // and Movement Speed.
        SkillTreeRegistry.branch(SkillCategory.ASCENDANCE, "ascendant", "Ascendant", class_1802.field_8137)
                .tier(25, "You are no longer quite the same thing you were.",
                        NodeEffect.flat(class_5134.field_23716, 4.0, "Max Health"),
                        NodeEffect.pct(class_5134.field_23721, 0.10, "Attack Damage"),
                        NodeEffect.pct(class_5134.field_23719, 0.08, "Movement Speed"),
                        NodeEffect.flat(class_5134.field_23726, 2.0, "Luck"))
                .build();
    }
}
