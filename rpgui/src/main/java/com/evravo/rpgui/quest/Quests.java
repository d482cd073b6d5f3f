/*
 * Builds a fixed, read-only quest catalogue once, when the class is first initialised, and answers
 * lookups over it. build() passes one Chain builder through a series of section methods. Each
 * section opens named chains with begin, each tied to a SkillType, and adds steps through kill,
 * mine, gather, biome or skill, all of which funnel into step. step numbers the steps of the
 * current chain from 1, links each quest to the id of the step before it, and derives item,
 * experience-level and skill-xp rewards from that number. The result is frozen into ALL, which
 * byId and chains() scan in insertion order.
 */
package com.evravo.rpgui.quest;

import com.evravo.rpgui.progress.SkillType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

/**
 * The quest catalogue. Quests are grouped into named chains; each step in a
 * chain requires the step before it.
 */
public final class Quests {

    /**
     * Filled during class initialisation. Because build() runs at this point, any static field
     * declared below this line and read while building would still hold its default value, so new
     * shared constants the builders need belong above it. The list comes from List.copyOf in
     * build(), so it cannot be modified, and it holds quests in exactly the order the section
     * methods added them.
     */
    public static final List<Quest> ALL = build();

    /**
     * Not meant to be instantiated; every member used from outside is static.
     */
    private Quests() {}

    /**
     * Linear scan over ALL with an exact, case-sensitive equals on the id, so the cost grows with
     * the catalogue. If two quests ever shared an id, the one added first would be returned. An
     * unknown id yields null, so callers must check the result. A null argument also yields null,
     * because it is only ever passed as the argument to equals on each quest's own id.
     */
    public static Quest byId(String id) {
        for (Quest q : ALL) {
            if (q.id().equals(id)) return q;
        }
        return null;
    }

    /**
     * Collects each distinct chain name once, in the order its first quest appears in ALL, which
     * is the order the begin calls ran in build(). Names are compared with equals through
     * List.contains, so the work is quadratic in the number of chains, and two begin calls given
     * the same name would show up here as a single entry.
     */
    public static List<String> chains() {
        List<String> out = new ArrayList<>();
        for (Quest q : ALL) {
            if (!out.contains(q.chain())) out.add(q.chain());
        }
        // A fresh ArrayList per call, so a caller can sort or trim it without touching the
        // catalogue.
        return out;
    }

    /**
     * One Chain instance is shared across every section so that all quests land in a single list.
     * The call order below fixes the order of ALL and of chains(). Per-chain state inside Chain is
     * reset by each begin call, so step numbering and prerequisite links never carry over from one
     * section or chain into the next.
     */
    private static List<Quest> build() {
        Chain c = new Chain();
        combat(c);
        mining(c);
        woodcutting(c);
        farming(c);
        foraging(c);
        gathering(c);
        exploration(c);
        // Mastery chains are generated by a loop over a shared level table rather than listed step
        // by step.
        mastery(c);
        extra(c);
        // List.copyOf yields an unmodifiable list and throws NullPointerException if any element
        // is null.
        return List.copyOf(c.all);
    }

    // ----- combat chains ---------------------------------------------------

    private static void combat(Chain c) {
        // Nine kill steps, numbered 1 to 9 by step. wp5 sits at index 5, the milestone branch of
        // rewardItems, and also gets 2 + 5 + 4 = 11 experience levels. wp9, at index 9, gets 2 + 9
        // = 11 levels with no bonus and 120 * 9 = 1080 skill xp. Each step passes an entity id as
        // its target and a kill count as its amount.
        c.begin("The Warrior's Path", SkillType.COMBAT)
            .kill("wp1", "First Blood", "minecraft:zombie", 5, "Every saga begins with the restless dead. Slay 5 zombies.")
            .kill("wp2", "The Restless Dead", "minecraft:zombie", 20, "Thin the shambling ranks. Slay 20 zombies.")
            .kill("wp3", "Graveyard Shift", "minecraft:zombie", 50, "Work the night watch. Slay 50 zombies.")
            .kill("wp4", "Sun-Rotted", "minecraft:husk", 30, "Hunt the desert-dried dead. Slay 30 husks.")
            .kill("wp5", "Tideborn Dead", "minecraft:drowned", 30, "Purge the flooded corpses. Slay 30 drowned.")
            .kill("wp6", "Endless Horde", "minecraft:zombie", 120, "The dead never end. Slay 120 zombies.")
            .kill("wp7", "Siege of the Dead", "minecraft:zombie", 200, "Break the siege. Slay 200 zombies.")
            .kill("wp8", "Grave Tide", "minecraft:drowned", 90, "Stem the rising drowned. Slay 90 of them.")
            .kill("wp9", "Warlord's Reckoning", "minecraft:zombie", 350, "Become a nightmare to the dead. Slay 350 zombies.");

        // begin resets the counter and the previous id, so bp1 is index 1 with no prerequisite
        // even though it directly follows wp9 in ALL. The targets switch between skeleton variants
        // from step to step; each step carries its own target and count.
        c.begin("Bonepicker", SkillType.COMBAT)
            .kill("bp1", "Rattlebones", "minecraft:skeleton", 5, "Silence the clattering archers. Slay 5 skeletons.")
            .kill("bp2", "Archer's Bane", "minecraft:skeleton", 25, "Close the distance. Slay 25 skeletons.")
            .kill("bp3", "Cold Snap", "minecraft:stray", 20, "Brave the frozen archers. Slay 20 strays.")
            .kill("bp4", "Bogged Down", "minecraft:bogged", 20, "Wade into the mire. Slay 20 bogged.")
            .kill("bp5", "Marrowfield", "minecraft:skeleton", 80, "Sow a field of bones. Slay 80 skeletons.")
            .kill("bp6", "Quiver Breaker", "minecraft:stray", 60, "Snap their frozen arrows. Slay 60 strays.")
            .kill("bp7", "Poison Volley", "minecraft:bogged", 60, "Endure the toxic hail. Slay 60 bogged.")
            .kill("bp8", "Boneyard King", "minecraft:skeleton", 220, "Rule the boneyard. Slay 220 skeletons.");

        // Seven steps. ww7 at index 7 is odd, so it is rewarded through food(7): 7 % 4 = 3 falls
        // to the default case, a field_8544 stack built with 6. It also gets 2 + 7 = 9 levels and
        // 840 skill xp.
        c.begin("Webweaver's Bane", SkillType.COMBAT)
            .kill("ww1", "Along Came a Spider", "minecraft:spider", 5, "Cut the first threads. Slay 5 spiders.")
            .kill("ww2", "Venom Vats", "minecraft:cave_spider", 15, "Descend into the nest. Slay 15 cave spiders.")
            .kill("ww3", "Silken Threads", "minecraft:spider", 30, "Burn the webs. Slay 30 spiders.")
            .kill("ww4", "Eight Legs", "minecraft:cave_spider", 40, "Clear the mineshaft. Slay 40 cave spiders.")
            .kill("ww5", "Broodmother's Court", "minecraft:spider", 90, "Storm the brood. Slay 90 spiders.")
            .kill("ww6", "Web of Lies", "minecraft:cave_spider", 90, "Unravel the nest. Slay 90 cave spiders.")
            .kill("ww7", "Arachnophobia", "minecraft:spider", 220, "Master your fear. Slay 220 spiders.");

        // Six steps that all share the target "minecraft:creeper", with amounts rising from 3 to
        // 350. lf6 at index 6 is even but not a multiple of 5, so it takes the middle branch of
        // rewardItems: field_8687, because 6 is below 8, built with min(6, 1 + 6 / 3) = 3.
        c.begin("The Long Fuse", SkillType.COMBAT)
            .kill("lf1", "Hiss in the Dark", "minecraft:creeper", 3, "Listen for the hiss. Slay 3 creepers.")
            .kill("lf2", "Controlled Demolition", "minecraft:creeper", 15, "Keep your builds intact. Slay 15 creepers.")
            .kill("lf3", "Powder Keg", "minecraft:creeper", 40, "Defuse the green menace. Slay 40 creepers.")
            .kill("lf4", "Green Menace", "minecraft:creeper", 100, "Hold the line. Slay 100 creepers.")
            .kill("lf5", "Ground Zero", "minecraft:creeper", 200, "Walk away from the blast. Slay 200 creepers.")
            .kill("lf6", "Nothing Personnel", "minecraft:creeper", 350, "End the fuse forever. Slay 350 creepers.");

        // vt5 is index 5 and takes the milestone reward, while vt6 at index 6 falls back to the
        // even branch. A late step does not keep the milestone bonus.
        c.begin("Voidtouched", SkillType.COMBAT)
            .kill("vt1", "Don't Stare", "minecraft:enderman", 3, "Meet their gaze and win. Slay 3 endermen.")
            .kill("vt2", "Pearl Diver", "minecraft:enderman", 12, "Chase the teleporters. Slay 12 endermen.")
            .kill("vt3", "Teleport Foul", "minecraft:enderman", 30, "Pin them down. Slay 30 endermen.")
            .kill("vt4", "Between Worlds", "minecraft:enderman", 80, "Follow them anywhere. Slay 80 endermen.")
            .kill("vt5", "The Tall Ones", "minecraft:enderman", 160, "Fear no shadow. Slay 160 endermen.")
            .kill("vt6", "Void Walker", "minecraft:enderman", 300, "Claim the void. Slay 300 endermen.");

        // Exactly five steps, so the last step wh5 is also the chain's only milestone: field_8477
        // built with min(8, 2 + 5 / 5) = 3, plus trophy(5), plus 11 levels.
        c.begin("Witch Hunt", SkillType.COMBAT)
            .kill("wh1", "Bubbling Cauldron", "minecraft:witch", 3, "Snuff the brewing evil. Slay 3 witches.")
            .kill("wh2", "Potion Breaker", "minecraft:witch", 12, "Dodge the splash. Slay 12 witches.")
            .kill("wh3", "Coven Culling", "minecraft:witch", 30, "Break the coven. Slay 30 witches.")
            .kill("wh4", "Hexbane", "minecraft:witch", 75, "Undo their curses. Slay 75 witches.")
            .kill("wh5", "Grand Inquisitor", "minecraft:witch", 160, "End the witching hour. Slay 160 witches.");

        // dd5 asks for only 3 kills after dd4 asked for 60. Nothing here requires amounts to rise
        // along a chain; position alone sets the step index and the prerequisite link.
        c.begin("Drowned Depths", SkillType.COMBAT)
            .kill("dd1", "From the Deep", "minecraft:drowned", 10, "Guard the shore. Slay 10 drowned.")
            .kill("dd2", "Trident Tithe", "minecraft:drowned", 40, "Claim their tridents. Slay 40 drowned.")
            .kill("dd3", "Temple Guard", "minecraft:guardian", 20, "Breach the monument. Slay 20 guardians.")
            .kill("dd4", "Sunken Sentinels", "minecraft:guardian", 60, "Blind their beams. Slay 60 guardians.")
            .kill("dd5", "The Elder", "minecraft:elder_guardian", 3, "Face the ancient. Slay 3 elder guardians.")
            .kill("dd6", "Ocean's Wrath", "minecraft:guardian", 150, "Rule the reef. Slay 150 guardians.");

        // Seven steps across three entity types. nm2, nm4 and nm6 take the even branch with
        // field_8687, whose counts follow 1 + index / 3: 1, 2 and 3.
        c.begin("Nether's Maw", SkillType.COMBAT)
            .kill("nm1", "Rods of Fire", "minecraft:blaze", 10, "Brave the fortress. Slay 10 blazes.")
            .kill("nm2", "Fortress Assault", "minecraft:blaze", 40, "Take the walkways. Slay 40 blazes.")
            .kill("nm3", "Crying Skies", "minecraft:ghast", 10, "Silence the wails. Slay 10 ghasts.")
            .kill("nm4", "Molten Hearts", "minecraft:magma_cube", 40, "Stomp the embers. Slay 40 magma cubes.")
            .kill("nm5", "Ghast Buster", "minecraft:ghast", 30, "Return their fireballs. Slay 30 ghasts.")
            .kill("nm6", "Inferno Warden", "minecraft:blaze", 120, "Own the fortress. Slay 120 blazes.")
            .kill("nm7", "Lord of Cinders", "minecraft:magma_cube", 120, "Rule the lava seas. Slay 120 magma cubes.");

        // pw2 has a smaller count than pw1. Rewards depend only on position, so pw2 still earns
        // the index-2 reward whatever its amount.
        c.begin("Piglin Wars", SkillType.COMBAT)
            .kill("pw1", "Gold Fever", "minecraft:piglin", 10, "Mind your golden armor. Slay 10 piglins.")
            .kill("pw2", "Brute Force", "minecraft:piglin_brute", 5, "Face the bastion guards. Slay 5 piglin brutes.")
            .kill("pw3", "Zombified", "minecraft:zombified_piglin", 40, "Don't provoke the herd — then rout it. Slay 40 zombified piglins.")
            .kill("pw4", "Hoglin Hunt", "minecraft:hoglin", 20, "Bring home the bacon. Slay 20 hoglins.")
            .kill("pw5", "Bastion Breaker", "minecraft:piglin", 90, "Loot the bastion. Slay 90 piglins.")
            .kill("pw6", "Warhog", "minecraft:zoglin", 10, "Put down the rabid beasts. Slay 10 zoglins.")
            .kill("pw7", "Bacon Baron", "minecraft:zombified_piglin", 150, "Rule the crimson wastes. Slay 150 zombified piglins.");

        // Eight steps. rd8 is the first index at which the even branch switches from field_8687 to
        // field_8477, through the index >= 8 test, built with 1 + 8 / 3 = 3.
        c.begin("The Raid", SkillType.COMBAT)
            .kill("rd1", "Outpost Assault", "minecraft:pillager", 15, "Storm the tower. Slay 15 pillagers.")
            .kill("rd2", "Crossbow Duel", "minecraft:pillager", 60, "Out-shoot the raiders. Slay 60 pillagers.")
            .kill("rd3", "Axe to Grind", "minecraft:vindicator", 25, "Meet the axemen. Slay 25 vindicators.")
            .kill("rd4", "Vex Vexation", "minecraft:vex", 20, "Banish the summoned. Slay 20 vexes.")
            .kill("rd5", "Dark Conjurer", "minecraft:evoker", 10, "End their spells. Slay 10 evokers.")
            .kill("rd6", "Beast of Burden", "minecraft:ravager", 3, "Topple the war-beast. Slay 3 ravagers.")
            .kill("rd7", "Totem Hunter", "minecraft:evoker", 25, "Claim the totems. Slay 25 evokers.")
            .kill("rd8", "Raid Ender", "minecraft:pillager", 200, "Save the village forever. Slay 200 pillagers.");

        // Five steps on a single target. nt5 lands on the milestone index and gets the trophy
        // stack on top of field_8477.
        c.begin("Night Terrors", SkillType.COMBAT)
            .kill("nt1", "Sleepless", "minecraft:phantom", 3, "Rest at last. Slay 3 phantoms.")
            .kill("nt2", "Membrane Harvest", "minecraft:phantom", 15, "Mend your elytra. Slay 15 phantoms.")
            .kill("nt3", "Skyborne Dread", "minecraft:phantom", 40, "Clear the night sky. Slay 40 phantoms.")
            .kill("nt4", "Insomnia's End", "minecraft:phantom", 90, "Master the dark. Slay 90 phantoms.")
            .kill("nt5", "Nightmare Reaper", "minecraft:phantom", 180, "Own the midnight. Slay 180 phantoms.");

        // Six steps over four entity types. vm5 targets magma cubes, which Nether's Maw also
        // targets; each quest keeps its own id and prerequisite, so the two chains stay
        // independent.
        c.begin("Vermin & Ooze", SkillType.COMBAT)
            .kill("vm1", "Stone Crawlers", "minecraft:silverfish", 10, "Purge the infestation. Slay 10 silverfish.")
            .kill("vm2", "Rift Mites", "minecraft:endermite", 10, "Close the rifts. Slay 10 endermites.")
            .kill("vm3", "Ooze Season", "minecraft:slime", 20, "Split and squash. Slay 20 slimes.")
            .kill("vm4", "Splitting Headache", "minecraft:slime", 60, "Clear the swamp. Slay 60 slimes.")
            .kill("vm5", "Cube Rootout", "minecraft:magma_cube", 60, "Scour the deltas. Slay 60 magma cubes.")
            .kill("vm6", "Infestation Cleared", "minecraft:silverfish", 80, "Cleanse the stronghold. Slay 80 silverfish.");

        // Five steps, all "minecraft:wither_skeleton". Skill xp runs 120, 240, 360, 480, 600.
        c.begin("Wither's Vanguard", SkillType.COMBAT)
            .kill("wv1", "Black Bones", "minecraft:wither_skeleton", 5, "Raid the fortress halls. Slay 5 wither skeletons.")
            .kill("wv2", "Soul Harvest", "minecraft:wither_skeleton", 20, "Gather the coal-black bones. Slay 20 wither skeletons.")
            .kill("wv3", "Skull Collector", "minecraft:wither_skeleton", 50, "Seek the rare skulls. Slay 50 wither skeletons.")
            .kill("wv4", "Three Skulls", "minecraft:wither_skeleton", 90, "Prepare a summoning. Slay 90 wither skeletons.")
            .kill("wv5", "Herald of the Wither", "minecraft:wither_skeleton", 180, "Master the fortress. Slay 180 wither skeletons.");

        // Only three steps, so no step here reaches the index-5 milestone. ss3 gets food(3) and 2
        // + 3 = 5 levels.
        c.begin("Shulker Siege", SkillType.COMBAT)
            .kill("ss1", "Levitation Sickness", "minecraft:shulker", 3, "Watch your footing. Slay 3 shulkers.")
            .kill("ss2", "Box Breakers", "minecraft:shulker", 12, "Crack the shells. Slay 12 shulkers.")
            .kill("ss3", "End City Sacker", "minecraft:shulker", 30, "Loot the end cities. Slay 30 shulkers.");

        // Three steps, so skill xp is 120, 240 and 360. Ids and chain names are independent
        // strings; only the id is used by byId.
        c.begin("Trial by Wind", SkillType.COMBAT)
            .kill("ga1", "Windborne", "minecraft:breeze", 3, "Catch the wind. Slay 3 breezes.")
            .kill("ga2", "Trial Chamber", "minecraft:breeze", 12, "Clear the spawners. Slay 12 breezes.")
            .kill("ga3", "Stormcaller", "minecraft:breeze", 30, "Command the gale. Slay 30 breezes.");

        // Animal hunting counts toward foraging.
        c.begin("The Great Hunt", SkillType.FORAGING)
            .kill("gh1", "Cattle Drive", "minecraft:cow", 20, "Stock the larder. Hunt 20 cows.")
            .kill("gh2", "Pork Barrel", "minecraft:pig", 20, "Fill the smokehouse. Hunt 20 pigs.")
            .kill("gh3", "Mutton Master", "minecraft:sheep", 20, "Shear then feast. Hunt 20 sheep.")
            .kill("gh4", "Chicken Run", "minecraft:chicken", 20, "Round up the flock. Hunt 20 chickens.")
            .kill("gh5", "Rabbit Season", "minecraft:rabbit", 20, "A hunter's patience. Hunt 20 rabbits.")
            .kill("gh6", "Big Game", "minecraft:cow", 100, "Provision an army. Hunt 100 cows.");

        // Four steps with ids starting "hkfr". byId compares whole strings, so these do not clash
        // with the "hk" ids in the next chain.
        c.begin("Frost Reapers", SkillType.COMBAT)
            .kill("hkfr1", "Chill Winds", "minecraft:stray", 10, "Answer the frozen archers. Slay 10 strays.")
            .kill("hkfr2", "Icebound Volley", "minecraft:stray", 40, "Endure the frost arrows. Slay 40 strays.")
            .kill("hkfr3", "Winter's Guard", "minecraft:stray", 100, "Hold the frozen keep. Slay 100 strays.")
            .kill("hkfr4", "Frostbite", "minecraft:stray", 200, "Own the deep winter. Slay 200 strays.");
        // hk4 at index 4 gets field_8687 built with 1 + 4 / 3 = 2, 6 levels and 480 skill xp.
        c.begin("Desert Dead", SkillType.COMBAT)
            .kill("hk1", "Sunbaked", "minecraft:husk", 10, "Cross the dunes. Slay 10 husks.")
            .kill("hk2", "Mirage of Rot", "minecraft:husk", 40, "See through the heat. Slay 40 husks.")
            .kill("hk3", "Tomb Guardian", "minecraft:husk", 100, "Rob the desert tombs. Slay 100 husks.")
            .kill("hk4", "Pharaoh's Curse", "minecraft:husk", 200, "Lift the ancient curse. Slay 200 husks.");
        // rv1 asks for a single kill, amount 1. The reward for index 1 still applies in full:
        // food(1), 3 levels, 120 skill xp.
        c.begin("Ravager Rampage", SkillType.COMBAT)
            .kill("rv1", "Charge Breaker", "minecraft:ravager", 1, "Stand your ground. Slay a ravager.")
            .kill("rv2", "Beast Master", "minecraft:ravager", 5, "Fell the war-beasts. Slay 5 ravagers.")
            .kill("rv3", "Behemoth's End", "minecraft:ravager", 12, "Topple the titans. Slay 12 ravagers.");
        // Three steps with counts of 40, 120 and 300.
        c.begin("Slime King", SkillType.COMBAT)
            .kill("sk1", "Big Ooze", "minecraft:slime", 40, "Chase the giants. Slay 40 slimes.")
            .kill("sk2", "Gelatinous", "minecraft:slime", 120, "Bounce them flat. Slay 120 slimes.")
            .kill("sk3", "Throne of Ooze", "minecraft:slime", 300, "Rule the swamp. Slay 300 slimes.");
    }

    // ----- mining chains ---------------------------------------------------

    private static void mining(Chain c) {
        // Mining chains use mine steps, Quest.Type.MINE, with a block id as target and a block
        // count as amount. sm5 is index 5 and takes the milestone reward.
        c.begin("Stone & Sinew", SkillType.MINING)
            .mine("sm1", "The First Cut", "minecraft:stone", 32, "Break ground. Mine 32 stone.")
            .mine("sm2", "Quarryman", "minecraft:stone", 128, "Open the quarry. Mine 128 stone.")
            .mine("sm3", "Bedrock Bound", "minecraft:stone", 512, "Dig ever deeper. Mine 512 stone.")
            .mine("sm4", "Stoneheart", "minecraft:stone", 1024, "The mountain yields. Mine 1024 stone.")
            .mine("sm5", "World Shaper", "minecraft:stone", 2048, "Reshape the world. Mine 2048 stone.");

        // Four steps on "minecraft:cobblestone", with counts from 64 to 2048.
        c.begin("Cobbled Together", SkillType.MINING)
            .mine("cb1", "Cobbler", "minecraft:cobblestone", 64, "Start your stockpile. Mine 64 cobblestone.")
            .mine("cb2", "Wall Builder", "minecraft:cobblestone", 256, "Raise the walls. Mine 256 cobblestone.")
            .mine("cb3", "Fortress Foundations", "minecraft:cobblestone", 1024, "Lay deep footings. Mine 1024 cobblestone.")
            .mine("cb4", "Cobble Colossus", "minecraft:cobblestone", 2048, "Build a monument. Mine 2048 cobblestone.");

        // dsl3 switches to cobbled deepslate with the same 256 as dsl2. Repeated amounts are fine;
        // each quest stands on its own target.
        c.begin("Deepslate Delver", SkillType.MINING)
            .mine("dsl1", "Going Deep", "minecraft:deepslate", 64, "Pass the stone line. Mine 64 deepslate.")
            .mine("dsl2", "The Deep Roads", "minecraft:deepslate", 256, "Carve the deep roads. Mine 256 deepslate.")
            .mine("dsl3", "Cobbled Depths", "minecraft:cobbled_deepslate", 256, "Gather the shattered dark. Mine 256 cobbled deepslate.")
            .mine("dsl4", "Bedrock's Neighbor", "minecraft:deepslate", 1024, "Reach the bottom. Mine 1024 deepslate.");

        // Five steps. co3 is the only one aimed at the deepslate ore variant, and co5 at index 5
        // earns the milestone bundle.
        c.begin("Coalbound", SkillType.MINING)
            .mine("co1", "First Ember", "minecraft:coal_ore", 16, "Find the black gold. Mine 16 coal ore.")
            .mine("co2", "Fuel the Forge", "minecraft:coal_ore", 64, "Keep the fires lit. Mine 64 coal ore.")
            .mine("co3", "Deepvein Coal", "minecraft:deepslate_coal_ore", 64, "Work the deep seams. Mine 64 deepslate coal ore.")
            .mine("co4", "Coal Baron", "minecraft:coal_ore", 256, "Corner the market. Mine 256 coal ore.")
            .mine("co5", "Carbon Lord", "minecraft:coal_ore", 512, "Rule the depths. Mine 512 coal ore.");

        // Same five-step shape as Coalbound, so the rewards match step for step: index 3 gives
        // food(3), index 5 gives the milestone.
        c.begin("Ironheart", SkillType.MINING)
            .mine("ir1", "Iron Blood", "minecraft:iron_ore", 16, "Your first true metal. Mine 16 iron ore.")
            .mine("ir2", "Smelter's Due", "minecraft:iron_ore", 64, "Feed the furnace. Mine 64 iron ore.")
            .mine("ir3", "Deepiron", "minecraft:deepslate_iron_ore", 64, "Mine the richer deep. Mine 64 deepslate iron ore.")
            .mine("ir4", "Iron Mountain", "minecraft:iron_ore", 256, "Hollow the mountain. Mine 256 iron ore.")
            .mine("ir5", "Ferrous King", "minecraft:iron_ore", 512, "Command the veins. Mine 512 iron ore.");

        // Four steps. cu4 is index 4: field_8687 built with 2, 6 levels, 480 skill xp.
        c.begin("Copper Rush", SkillType.MINING)
            .mine("cu1", "Green Patina", "minecraft:copper_ore", 32, "Chase the oxide. Mine 32 copper ore.")
            .mine("cu2", "Wired", "minecraft:copper_ore", 128, "Power your gadgets. Mine 128 copper ore.")
            .mine("cu3", "Deepcopper", "minecraft:deepslate_copper_ore", 128, "Follow it down. Mine 128 deepslate copper ore.")
            .mine("cu4", "Copper Colossus", "minecraft:copper_ore", 384, "Build the lightning rods. Mine 384 copper ore.");

        // Five steps over three ore block ids. gf5 at index 5 gets 11 levels, not 7, because of
        // the +4 for multiples of 5.
        c.begin("Gold Fever", SkillType.MINING)
            .mine("gf1", "Glitter", "minecraft:gold_ore", 16, "Catch the shine. Mine 16 gold ore.")
            .mine("gf2", "Prospector", "minecraft:gold_ore", 64, "Stake your claim. Mine 64 gold ore.")
            .mine("gf3", "Nether's Gold", "minecraft:nether_gold_ore", 64, "Risk the wastes. Mine 64 nether gold ore.")
            .mine("gf4", "Deepgold", "minecraft:deepslate_gold_ore", 64, "Delve the rich veins. Mine 64 deepslate gold ore.")
            .mine("gf5", "Midas Touch", "minecraft:gold_ore", 256, "Everything turns to gold. Mine 256 gold ore.");

        // rs2 and rs3 both use 96 but target different ore blocks.
        c.begin("Redstone Veins", SkillType.MINING)
            .mine("rs1", "Red Dust", "minecraft:redstone_ore", 16, "Spark the circuits. Mine 16 redstone ore.")
            .mine("rs2", "Circuit Bender", "minecraft:redstone_ore", 96, "Wire the world. Mine 96 redstone ore.")
            .mine("rs3", "Deepwire", "minecraft:deepslate_redstone_ore", 96, "Tap the deep current. Mine 96 deepslate redstone ore.")
            .mine("rs4", "Powergrid", "minecraft:redstone_ore", 256, "Light the machines. Mine 256 redstone ore.");

        // Four steps on two lapis ore block ids.
        c.begin("Lapis Depths", SkillType.MINING)
            .mine("lp1", "Blue Fragments", "minecraft:lapis_ore", 16, "Seek the azure. Mine 16 lapis ore.")
            .mine("lp2", "Enchanter's Stock", "minecraft:lapis_ore", 64, "Supply the table. Mine 64 lapis ore.")
            .mine("lp3", "Deeplapis", "minecraft:deepslate_lapis_ore", 64, "Dig the deep blue. Mine 64 deepslate lapis ore.")
            .mine("lp4", "Azure Hoard", "minecraft:lapis_ore", 192, "Hoard the sky-stone. Mine 192 lapis ore.");

        // Six steps. dm1 needs a count of 1. dm6 at index 6 falls to the even branch, field_8687
        // with 3, because index 6 is below 8.
        c.begin("Diamond Dreams", SkillType.MINING)
            .mine("dm1", "First Diamond", "minecraft:diamond_ore", 1, "A moment to remember. Mine your first diamond ore.")
            .mine("dm2", "Carbon Pressure", "minecraft:diamond_ore", 8, "The deep rewards patience. Mine 8 diamond ore.")
            .mine("dm3", "Deepshine", "minecraft:deepslate_diamond_ore", 16, "Brave the lava level. Mine 16 deepslate diamond ore.")
            .mine("dm4", "Diamond Baron", "minecraft:diamond_ore", 48, "Wealth beyond measure. Mine 48 diamond ore.")
            .mine("dm5", "Crystalline King", "minecraft:diamond_ore", 128, "A crown of carbon. Mine 128 diamond ore.")
            .mine("dm6", "Forever", "minecraft:diamond_ore", 256, "They are forever. Mine 256 diamond ore.");

        // em1 asks for a single ore block. Its reward is fixed by index 1, whatever the
        // difficulty.
        c.begin("Emerald Seeker", SkillType.MINING)
            .mine("em1", "Mountain Green", "minecraft:emerald_ore", 1, "Scour the peaks. Mine an emerald ore.")
            .mine("em2", "Villager's Envy", "minecraft:emerald_ore", 8, "Corner the trade. Mine 8 emerald ore.")
            .mine("em3", "Deepgreen", "minecraft:deepslate_emerald_ore", 12, "The rarest deep. Mine 12 deepslate emerald ore.")
            .mine("em4", "Emerald Isle", "minecraft:emerald_ore", 32, "A fortune in green. Mine 32 emerald ore.");

        // Three steps, rewards for indices 1 to 3 only.
        c.begin("Obsidian Will", SkillType.MINING)
            .mine("ob1", "Cooled Fury", "minecraft:obsidian", 10, "Where lava meets water. Mine 10 obsidian.")
            .mine("ob2", "Portal Maker", "minecraft:obsidian", 40, "Frame the gateway. Mine 40 obsidian.")
            .mine("ob3", "Unbreakable", "minecraft:obsidian", 128, "Forge the unyielding. Mine 128 obsidian.");

        // Five steps mixing netherrack and quartz ore. nr5 is index 5 and earns the milestone
        // reward.
        c.begin("Warrens of the Nether", SkillType.MINING)
            .mine("nr1", "Red Rock", "minecraft:netherrack", 64, "Tunnel the hellstone. Mine 64 netherrack.")
            .mine("nr2", "Hell's Bedrock", "minecraft:netherrack", 256, "Carve the warrens. Mine 256 netherrack.")
            .mine("nr3", "Quartz Hunter", "minecraft:nether_quartz_ore", 32, "Seek the white gems. Mine 32 nether quartz ore.")
            .mine("nr4", "White Veins", "minecraft:nether_quartz_ore", 128, "Strip the fortress walls. Mine 128 nether quartz ore.")
            .mine("nr5", "Netherscout", "minecraft:netherrack", 1024, "Map the underworld. Mine 1024 netherrack.");

        // Four steps with small counts of 1, 4, 12 and 32.
        c.begin("Ancient Debris", SkillType.MINING)
            .mine("ad1", "Scrap of Legend", "minecraft:ancient_debris", 1, "The rarest find. Mine an ancient debris.")
            .mine("ad2", "Beneath the Lava", "minecraft:ancient_debris", 4, "Bed-blast with care. Mine 4 ancient debris.")
            .mine("ad3", "Netherite Seeker", "minecraft:ancient_debris", 12, "A full set awaits. Mine 12 ancient debris.")
            .mine("ad4", "Debris Lord", "minecraft:ancient_debris", 32, "Master the deep nether. Mine 32 ancient debris.");

        // Five different block targets in one chain. ea5 returns to sand at index 5.
        c.begin("Earthmover", SkillType.MINING)
            .mine("ea1", "Sandsifter", "minecraft:sand", 64, "Sift the dunes. Mine 64 sand.")
            .mine("ea2", "Gravel Pit", "minecraft:gravel", 64, "Dig the pit. Mine 64 gravel.")
            .mine("ea3", "Potter's Clay", "minecraft:clay", 64, "Gather the riverbed. Mine 64 clay.")
            .mine("ea4", "Groundbreaker", "minecraft:dirt", 256, "Move the earth. Mine 256 dirt.")
            .mine("ea5", "Terraformer", "minecraft:sand", 512, "Remake the land. Mine 512 sand.");

        // Five steps, one per stone type. ig5 has a lower count of 32 but the richer index-5
        // reward.
        c.begin("Igneous", SkillType.MINING)
            .mine("ig1", "Andesite Assembly", "minecraft:andesite", 64, "Gather the grey stone. Mine 64 andesite.")
            .mine("ig2", "Diorite Deposits", "minecraft:diorite", 64, "Collect the pale rock. Mine 64 diorite.")
            .mine("ig3", "Granite Grind", "minecraft:granite", 64, "Break the pink stone. Mine 64 granite.")
            .mine("ig4", "Tuff Luck", "minecraft:tuff", 64, "Work the deep tuff. Mine 64 tuff.")
            .mine("ig5", "Calcite Caves", "minecraft:calcite", 32, "Harvest the geode shell. Mine 32 calcite.");

        // Three steps on three different block ids.
        c.begin("Stonemason's Guild", SkillType.MINING)
            .mine("sq1", "Sandstone Quarry", "minecraft:sandstone", 64, "Cut the desert stone. Mine 64 sandstone.")
            .mine("sq2", "Red Sands", "minecraft:red_sandstone", 64, "Quarry the badlands. Mine 64 red sandstone.")
            .mine("sq3", "Terracotta Dig", "minecraft:terracotta", 96, "Excavate the mesa. Mine 96 terracotta.");

        // Counts fall from 64 to 16 along the chain while the reward index rises.
        c.begin("Frozen Quarry", SkillType.MINING)
            .mine("ice1", "Ice Breaker", "minecraft:ice", 64, "Chip the frozen lakes. Mine 64 ice.")
            .mine("ice2", "Packed In", "minecraft:packed_ice", 32, "Harvest the glaciers. Mine 32 packed ice.")
            .mine("ice3", "Blue Ice Trade", "minecraft:blue_ice", 16, "Rarest of the cold. Mine 16 blue ice.");

        // Three steps on amethyst clusters. Rare Materials also holds a quest titled "Geode
        // Cracker", but titles are per quest and chain names are separate, so the two do not
        // interact.
        c.begin("Geode Cracker", SkillType.MINING)
            .mine("amc1", "First Cluster", "minecraft:amethyst_cluster", 8, "Crack the geode. Mine 8 amethyst clusters.")
            .mine("amc2", "Crystal Chorus", "minecraft:amethyst_cluster", 32, "Hear them sing. Mine 32 amethyst clusters.")
            .mine("amc3", "Geode King", "minecraft:amethyst_cluster", 96, "Master the crystals. Mine 96 amethyst clusters.");

        // Two steps only, so the rewards are food(1) and then field_8687 with 1.
        c.begin("The Deep Dark Delve", SkillType.MINING)
            .mine("scd1", "Sculk Scraper", "minecraft:sculk", 32, "Tread lightly. Mine 32 sculk.")
            .mine("scd2", "Silent Harvest", "minecraft:sculk", 128, "Wake nothing. Mine 128 sculk.");
    }

    // ----- woodcutting chains ----------------------------------------------

    private static void woodcutting(Chain c) {
        // Woodcutting steps are also built with mine, Quest.Type.MINE. What sets them apart is the
        // WOODCUTTING SkillType passed to begin, which step copies into every quest of the chain.
        c.begin("The Lumberjack", SkillType.WOODCUTTING)
            .mine("lj1", "Timber!", "minecraft:oak_log", 16, "Fell your first grove. Chop 16 oak logs.")
            .mine("lj2", "Woodpile", "minecraft:oak_log", 64, "Stack the cordwood. Chop 64 oak logs.")
            .mine("lj3", "Clearcutter", "minecraft:oak_log", 256, "Open the forest. Chop 256 oak logs.")
            .mine("lj4", "Oakenheart", "minecraft:oak_log", 512, "Master the oaks. Chop 512 oak logs.");

        // These targets start with "#", Minecraft's notation for a tag such as the log tag, unlike
        // the plain block ids in the other mine steps. The string is passed through unchanged.
        c.begin("Every Tree Falls", SkillType.WOODCUTTING)
            .mine("et1", "Mixed Grove", "#minecraft:logs", 32, "A little of everything. Chop 32 logs of any kind.")
            .mine("et2", "Deforestation", "#minecraft:logs", 128, "Level the treeline. Chop 128 logs.")
            .mine("et3", "Forestbane", "#minecraft:logs", 512, "Leave only stumps. Chop 512 logs.")
            .mine("et4", "The Last Tree", "#minecraft:logs", 1024, "Legend of the axe. Chop 1024 logs.");

        // Four steps alternating between spruce and birch logs.
        c.begin("Northern Woods", SkillType.WOODCUTTING)
            .mine("nw1", "Pine Fresh", "minecraft:spruce_log", 32, "Work the taiga. Chop 32 spruce logs.")
            .mine("nw2", "Paper Birch", "minecraft:birch_log", 32, "Peel the white bark. Chop 32 birch logs.")
            .mine("nw3", "Boreal Harvest", "minecraft:spruce_log", 128, "Clear the pine forest. Chop 128 spruce logs.")
            .mine("nw4", "Whitebark", "minecraft:birch_log", 128, "A forest of paper. Chop 128 birch logs.");

        // Three steps on jungle logs.
        c.begin("Jungle & Vine", SkillType.WOODCUTTING)
            .mine("jv1", "Canopy Cutter", "minecraft:jungle_log", 32, "Reach the high canopy. Chop 32 jungle logs.")
            .mine("jv2", "Vinewood", "minecraft:jungle_log", 128, "Hack through the green. Chop 128 jungle logs.")
            .mine("jv3", "Emerald Canopy", "minecraft:jungle_log", 384, "Master the deep jungle. Chop 384 jungle logs.");

        // Five steps over four log types. xt5 is index 5 and earns the milestone bundle.
        c.begin("Exotic Timbers", SkillType.WOODCUTTING)
            .mine("xt1", "Savanna Gold", "minecraft:acacia_log", 32, "Fell the orange wood. Chop 32 acacia logs.")
            .mine("xt2", "Roofed Dark", "minecraft:dark_oak_log", 32, "Brave the dark forest. Chop 32 dark oak logs.")
            .mine("xt3", "Swamp Roots", "minecraft:mangrove_log", 32, "Wade the mangroves. Chop 32 mangrove logs.")
            .mine("xt4", "Blossomfall", "minecraft:cherry_log", 32, "Petals on the wind. Chop 32 cherry logs.")
            .mine("xt5", "Rare Grains", "minecraft:cherry_log", 128, "Prize the pink wood. Chop 128 cherry logs.");

        // Chops stems instead of logs, still as MINE steps under WOODCUTTING.
        c.begin("Nether Stems", SkillType.WOODCUTTING)
            .mine("ns1", "Crimson Harvest", "minecraft:crimson_stem", 32, "Fell the fungal trees. Chop 32 crimson stems.")
            .mine("ns2", "Warped Timber", "minecraft:warped_stem", 32, "Harvest the teal growth. Chop 32 warped stems.")
            .mine("ns3", "Fungal Forester", "minecraft:crimson_stem", 128, "Master the nether groves. Chop 128 crimson stems.");
    }

    // ----- farming chains --------------------------------------------------

    private static void farming(Chain c) {
        // Farming chains use gather steps, Quest.Type.GATHER, with an item id as target and an
        // item count as amount.
        c.begin("Harvest Home", SkillType.FARMING)
            .gather("hh1", "Amber Waves", "minecraft:wheat", 16, "Bring in the first harvest. Gather 16 wheat.")
            .gather("hh2", "Granary", "minecraft:wheat", 64, "Fill the granary. Gather 64 wheat.")
            .gather("hh3", "Breadbasket", "minecraft:wheat", 256, "Feed the realm. Gather 256 wheat.")
            .gather("hh4", "Master Farmer", "minecraft:wheat", 512, "Never go hungry. Gather 512 wheat.");

        // Five steps. ro5 at index 5 takes the milestone reward and 11 levels.
        c.begin("Rooted", SkillType.FARMING)
            .gather("ro1", "Carrot Top", "minecraft:carrot", 32, "Pull the orange roots. Gather 32 carrots.")
            .gather("ro2", "Spud Season", "minecraft:potato", 32, "Dig the tubers. Gather 32 potatoes.")
            .gather("ro3", "Blood Beets", "minecraft:beetroot", 32, "Harvest the red roots. Gather 32 beetroot.")
            .gather("ro4", "Root Cellar", "minecraft:carrot", 128, "Stock for winter. Gather 128 carrots.")
            .gather("ro5", "Tuber Tycoon", "minecraft:potato", 256, "Corner the spud market. Gather 256 potatoes.");

        // This chain mixes step types: the melon steps are GATHER, the pumpkin steps MINE. The
        // type comes from the builder method called, not from the chain, and prerequisites link
        // across the mix, so fv2 requires fv1.
        c.begin("Fruit of the Vine", SkillType.FARMING)
            .gather("fv1", "Melon Baller", "minecraft:melon_slice", 64, "Slice the summer fruit. Gather 64 melon slices.")
            .mine("fv2", "Pumpkin Patch", "minecraft:pumpkin", 32, "Pick the gourds. Harvest 32 pumpkins.")
            .mine("fv3", "Autumn Harvest", "minecraft:pumpkin", 96, "Carve a hundred lanterns. Harvest 96 pumpkins.")
            .gather("fv4", "Melon Lord", "minecraft:melon_slice", 256, "A mountain of melon. Gather 256 melon slices.");

        // Three gather steps. swc2 targets cocoa beans between two sugar cane steps.
        c.begin("Sweet & Sour", SkillType.FARMING)
            .gather("swc1", "Sugar Rush", "minecraft:sugar_cane", 64, "Cut the reeds. Gather 64 sugar cane.")
            .gather("swc2", "Cocoa Coast", "minecraft:cocoa_beans", 64, "Harvest the jungle pods. Gather 64 cocoa beans.")
            .gather("swc3", "Confectioner", "minecraft:sugar_cane", 256, "Sweeten the realm. Gather 256 sugar cane.");

        // Three steps with counts of 16, 64 and 192.
        c.begin("Nether Wart Cult", SkillType.FARMING)
            .gather("nc1", "Crimson Fungus", "minecraft:nether_wart", 16, "Tend the soul-sand beds. Gather 16 nether wart.")
            .gather("nc2", "Brewmaster's Crop", "minecraft:nether_wart", 64, "Supply the brewery. Gather 64 nether wart.")
            .gather("nc3", "Wart Warden", "minecraft:nether_wart", 192, "Master the dark harvest. Gather 192 nether wart.");

        // Three steps, all on white wool.
        c.begin("Shepherd's Trade", SkillType.FARMING)
            .gather("wo1", "Wool Gatherer", "minecraft:white_wool", 16, "Shear the flock. Gather 16 white wool.")
            .gather("wo2", "Flock Master", "minecraft:white_wool", 64, "Grow the herd. Gather 64 white wool.")
            .gather("wo3", "Wool Baron", "minecraft:white_wool", 192, "Clothe the realm. Gather 192 white wool.");

        // Three steps on eggs.
        c.begin("The Chicken Coop", SkillType.FARMING)
            .gather("eg1", "Egg Basket", "minecraft:egg", 16, "Collect the morning eggs. Gather 16 eggs.")
            .gather("eg2", "Omelette King", "minecraft:egg", 48, "Never skip breakfast. Gather 48 eggs.")
            .gather("eg3", "Hatchery", "minecraft:egg", 128, "Raise a thousand chicks. Gather 128 eggs.");
    }

    // ----- foraging chains -------------------------------------------------

    private static void foraging(Chain c) {
        // Foraging gather steps on flower items. wc4 at index 4 gets field_8687 built with 2.
        c.begin("Wildcrafter", SkillType.FORAGING)
            .gather("wc1", "Flower Picker", "minecraft:poppy", 16, "Gather the red blooms. Collect 16 poppies.")
            .gather("wc2", "Dandelion Days", "minecraft:dandelion", 16, "Chase the yellow field. Collect 16 dandelions.")
            .gather("wc3", "Botanist", "minecraft:poppy", 64, "Press a herbarium. Collect 64 poppies.")
            .gather("wc4", "Master Gardener", "minecraft:dandelion", 128, "Tend a wild garden. Collect 128 dandelions.");

        // Five steps, one flower each. dg5 at index 5 earns the milestone bundle.
        c.begin("Dye Garden", SkillType.FORAGING)
            .gather("dg1", "True Blue", "minecraft:cornflower", 16, "Gather the blue field. Collect 16 cornflowers.")
            .gather("dg2", "Orchid Hunter", "minecraft:blue_orchid", 16, "Seek the swamp bloom. Collect 16 blue orchids.")
            .gather("dg3", "Allium Fields", "minecraft:allium", 16, "Pick the purple bells. Collect 16 alliums.")
            .gather("dg4", "Daisy Chain", "minecraft:oxeye_daisy", 16, "Weave a crown. Collect 16 oxeye daisies.")
            .gather("dg5", "Master Dyer", "minecraft:azure_bluet", 32, "Complete the palette. Collect 32 azure bluets.");

        // Three steps over two berry items.
        c.begin("Sweet Harvest", SkillType.FORAGING)
            .gather("shf1", "Bramble Berries", "minecraft:sweet_berries", 32, "Brave the thorns. Gather 32 sweet berries.")
            .gather("shf2", "Cave Candy", "minecraft:glow_berries", 32, "Light the lush caves. Gather 32 glow berries.")
            .gather("shf3", "Berry Baron", "minecraft:sweet_berries", 128, "A pie for every table. Gather 128 sweet berries.");

        // Six steps. fp6 at index 6 takes the even branch, field_8687 with 3, plus 8 levels and
        // 720 skill xp.
        c.begin("Forager's Path", SkillType.FORAGING)
            .gather("fp1", "Fungi Finder", "minecraft:red_mushroom", 16, "Comb the shadows. Gather 16 red mushrooms.")
            .gather("fp2", "Mycologist", "minecraft:brown_mushroom", 16, "Study the caps. Gather 16 brown mushrooms.")
            .gather("fp3", "Kelp Forest", "minecraft:kelp", 64, "Dive the kelp beds. Gather 64 kelp.")
            .gather("fp4", "Bamboo Grove", "minecraft:bamboo", 64, "Harvest the fast wood. Gather 64 bamboo.")
            .gather("fp5", "Prickly", "minecraft:cactus", 32, "Mind the spines. Gather 32 cactus.")
            .gather("fp6", "Sapling Steward", "minecraft:oak_sapling", 16, "Plan tomorrow's forest. Gather 16 oak saplings.");

        // sg2 targets sugar cane, which Sweet & Sour also uses. Separate quests with separate ids
        // can share a target.
        c.begin("Tides & Reeds", SkillType.FORAGING)
            .gather("sg1", "Seagrass Diver", "minecraft:seagrass", 32, "Comb the sea floor. Gather 32 seagrass.")
            .gather("sg2", "Reed Cutter", "minecraft:sugar_cane", 96, "Line the riverbanks. Gather 96 sugar cane.");
    }

    // ----- gathering & materials chains -------------------------------------

    private static void gathering(Chain c) {
        // Tagged DEFENSE even though it sits among the gathering chains. The skill is chosen by
        // each begin call, not by the section method that calls it.
        c.begin("Iron Will", SkillType.DEFENSE)
            .gather("iw1", "Ingot Count", "minecraft:iron_ingot", 16, "Smelt your first bars. Gather 16 iron ingots.")
            .gather("iw2", "Armory", "minecraft:iron_ingot", 64, "Stock the armory. Gather 64 iron ingots.")
            .gather("iw3", "Iron Tycoon", "minecraft:iron_ingot", 256, "Iron by the ton. Gather 256 iron ingots.")
            .gather("iw4", "Ironclad", "minecraft:iron_ingot", 512, "Never rust. Gather 512 iron ingots.");

        // Gold ingot steps tagged FORAGING. The skill passed to begin applies to all three quests.
        c.begin("Golden Age", SkillType.FORAGING)
            .gather("gd1", "Gilded", "minecraft:gold_ingot", 16, "Refine the shine. Gather 16 gold ingots.")
            .gather("gd2", "Treasure Vault", "minecraft:gold_ingot", 64, "Fill the vault. Gather 64 gold ingots.")
            .gather("gd3", "King's Ransom", "minecraft:gold_ingot", 192, "Pay a king's ransom. Gather 192 gold ingots.");

        // Gathers diamond items under MINING, unlike Diamond Dreams, which mines ore blocks. They
        // are distinct quests with distinct targets and types.
        c.begin("Diamond Trove", SkillType.MINING)
            .gather("dt1", "Best Friend", "minecraft:diamond", 8, "Cut your first gems. Gather 8 diamonds.")
            .gather("dt2", "Jeweler", "minecraft:diamond", 32, "Set the crown. Gather 32 diamonds.")
            .gather("dt3", "Diamond Vault", "minecraft:diamond", 96, "Lock away a fortune. Gather 96 diamonds.")
            .gather("dt4", "Carbonado", "minecraft:diamond", 256, "The perfect stone. Gather 256 diamonds.");

        // Three emerald steps under FORAGING.
        c.begin("Emerald Trade", SkillType.FORAGING)
            .gather("er1", "Currency", "minecraft:emerald", 8, "Start the trade. Gather 8 emeralds.")
            .gather("er2", "Merchant Prince", "minecraft:emerald", 32, "Corner the market. Gather 32 emeralds.")
            .gather("er3", "Emerald Empire", "minecraft:emerald", 96, "Build an empire. Gather 96 emeralds.");

        // Item drops under COMBAT. spw4 at index 4 gets field_8687 built with 2.
        c.begin("Spoils of War", SkillType.COMBAT)
            .gather("spw1", "Silken Loot", "minecraft:string", 32, "Salvage the webs. Gather 32 string.")
            .gather("spw2", "Bone Meal", "minecraft:bone", 32, "Grind the fallen. Gather 32 bones.")
            .gather("spw3", "Boom Powder", "minecraft:gunpowder", 32, "Bottle the boom. Gather 32 gunpowder.")
            .gather("spw4", "Rotten Riches", "minecraft:rotten_flesh", 64, "Even rot has worth. Gather 64 rotten flesh.");

        // Three steps. Counts may drop, as mdh2 does to 8; rewards follow the index only.
        c.begin("Mob Drop Hunter", SkillType.COMBAT)
            .gather("mdh1", "Spider Eyes", "minecraft:spider_eye", 16, "Brew with the bitter eyes. Gather 16 spider eyes.")
            .gather("mdh2", "Sky Leather", "minecraft:phantom_membrane", 8, "Mend with the night. Gather 8 phantom membranes.")
            .gather("mdh3", "Molten Cream", "minecraft:magma_cream", 16, "Render the fire. Gather 16 magma cream.");

        // Ender pearl steps under MAGIC. Each of the three steps needs the one before it.
        c.begin("Ender Cache", SkillType.MAGIC)
            .gather("ec1", "Pearls of Wisdom", "minecraft:ender_pearl", 8, "Steal the teleporters' treasure. Gather 8 ender pearls.")
            .gather("ec2", "Eye Maker", "minecraft:ender_pearl", 24, "Craft the eyes. Gather 24 ender pearls.")
            .gather("ec3", "Ender Hoard", "minecraft:ender_pearl", 64, "Bend space itself. Gather 64 ender pearls.");

        // Three blaze rod steps under MAGIC.
        c.begin("Blaze Hoard", SkillType.MAGIC)
            .gather("bh1", "Rods of Power", "minecraft:blaze_rod", 8, "Claim the fire rods. Gather 8 blaze rods.")
            .gather("bh2", "Brewer's Fuel", "minecraft:blaze_rod", 24, "Power the stand. Gather 24 blaze rods.")
            .gather("bh3", "Inferno Cache", "minecraft:blaze_rod", 64, "Bottle the inferno. Gather 64 blaze rods.");

        // Three steps over two items, leather and feathers.
        c.begin("Beast Spoils", SkillType.FORAGING)
            .gather("bsp1", "Tanner", "minecraft:leather", 32, "Cure the hides. Gather 32 leather.")
            .gather("bsp2", "Fletcher", "minecraft:feather", 64, "Fletch the arrows. Gather 64 feathers.")
            .gather("bsp3", "Ranch Hand", "minecraft:leather", 128, "Run the ranch. Gather 128 leather.");

        // Five steps, each on a different item. rmt5 is index 5 and earns the milestone bundle.
        c.begin("Rare Materials", SkillType.MINING)
            .gather("rmt1", "Sticky Situation", "minecraft:slime_ball", 16, "Squeeze the swamp. Gather 16 slime balls.")
            .gather("rmt2", "Beekeeper", "minecraft:honeycomb", 32, "Mind the bees. Gather 32 honeycomb.")
            .gather("rmt3", "Geode Cracker", "minecraft:amethyst_shard", 32, "Shatter the crystals. Gather 32 amethyst shards.")
            .gather("rmt4", "Ocean's Gift", "minecraft:prismarine_shard", 32, "Loot the monuments. Gather 32 prismarine shards.")
            .gather("rmt5", "Glowing Dust", "minecraft:glowstone_dust", 32, "Grind the light. Gather 32 glowstone dust.");

        // nsm1 needs a count of 1. Rewards follow the same index table as every other chain.
        c.begin("Netherite Smith", SkillType.MINING)
            .gather("nsm1", "Scrap Metal", "minecraft:netherite_scrap", 1, "Smelt the debris. Gather a netherite scrap.")
            .gather("nsm2", "Ancient Alloy", "minecraft:netherite_scrap", 4, "Enough for a blade. Gather 4 netherite scrap.")
            .gather("nsm3", "Master Smith", "minecraft:netherite_scrap", 12, "Forge a legend. Gather 12 netherite scrap.");

        // Three steps. ntg3 shares its glowstone dust target with rmt5.
        c.begin("Nether Treasures", SkillType.MAGIC)
            .gather("ntg1", "Ghost Tears", "minecraft:ghast_tear", 8, "Sorrow of the skies. Gather 8 ghast tears.")
            .gather("ntg2", "Quartz Cache", "minecraft:quartz", 64, "Polish the white gems. Gather 64 nether quartz.")
            .gather("ntg3", "Glowdust", "minecraft:glowstone_dust", 64, "Bottle the glow. Gather 64 glowstone dust.");

        // Chorus fruit bracketing a shulker shell step.
        c.begin("End Riches", SkillType.MAGIC)
            .gather("erg1", "Chorus Harvest", "minecraft:chorus_fruit", 32, "Pluck the floating fruit. Gather 32 chorus fruit.")
            .gather("erg2", "Shell Collector", "minecraft:shulker_shell", 8, "Craft the boxes. Gather 8 shulker shells.")
            .gather("erg3", "End Bounty", "minecraft:chorus_fruit", 128, "Feast on the end. Gather 128 chorus fruit.");

        // Three fishing item steps under FORAGING.
        c.begin("Fisher's Tale", SkillType.FORAGING)
            .gather("fis1", "First Catch", "minecraft:cod", 16, "Cast your line. Gather 16 cod.")
            .gather("fis2", "Salmon Run", "minecraft:salmon", 32, "Follow the run. Gather 32 salmon.")
            .gather("fis3", "Deep Sea Angler", "minecraft:cod", 96, "Master the tides. Gather 96 cod.");

        // Copper ingots under MINING, with counts of 32, 96 and 256.
        c.begin("Copper Stockpile", SkillType.MINING)
            .gather("cs1", "Ingot Oxide", "minecraft:copper_ingot", 32, "Cast the orange bars. Gather 32 copper ingots.")
            .gather("cs2", "Verdigris", "minecraft:copper_ingot", 96, "Let it weather. Gather 96 copper ingots.")
            .gather("cs3", "Copper Magnate", "minecraft:copper_ingot", 256, "Wire a city. Gather 256 copper ingots.");

        // Three wool colours under FARMING, each needing 16.
        c.begin("Wool Rainbow", SkillType.FARMING)
            .gather("wr1", "Midnight Wool", "minecraft:black_wool", 16, "Dye the darkest fleece. Gather 16 black wool.")
            .gather("wr2", "Crimson Fleece", "minecraft:red_wool", 16, "A banner's field. Gather 16 red wool.")
            .gather("wr3", "Skyweave", "minecraft:blue_wool", 16, "Weave the heavens. Gather 16 blue wool.");
    }

    // ----- exploration (biome) chains --------------------------------------

    private static void exploration(Chain c) {
        // Biome steps fix the amount at 1 inside biome() and pass the biome id as the target.
        // Seven steps here, so wm7 is at index 7: food(7), 9 levels, 840 skill xp.
        c.begin("Wanderer's Map", SkillType.AGILITY)
            .biome("wm1", "Home on the Plains", "minecraft:plains", "Where every journey starts. Stand in the plains.")
            .biome("wm2", "Into the Woods", "minecraft:forest", "Beneath the oaks. Find a forest.")
            .biome("wm3", "Desert Crossing", "minecraft:desert", "Cross the burning sands. Reach a desert.")
            .biome("wm4", "Savanna Winds", "minecraft:savanna", "Walk the acacia flats. Reach a savanna.")
            .biome("wm5", "Taiga Trail", "minecraft:taiga", "Among the tall pines. Reach a taiga.")
            .biome("wm6", "Jungle Expedition", "minecraft:jungle", "Hack into the green. Reach a jungle.")
            .biome("wm7", "Swamp Slog", "minecraft:swamp", "Through the murky water. Reach a swamp.");

        // Five biome steps. ff5 at index 5 earns the milestone bundle.
        c.begin("Frozen Frontiers", SkillType.AGILITY)
            .biome("ff1", "First Frost", "minecraft:snowy_plains", "Feel the cold. Reach the snowy plains.")
            .biome("ff2", "Frostpine", "minecraft:snowy_taiga", "Snow on the pines. Reach a snowy taiga.")
            .biome("ff3", "Spire of Ice", "minecraft:ice_spikes", "Among the ice spikes. Find the ice spikes.")
            .biome("ff4", "Frozen Summit", "minecraft:frozen_peaks", "Climb to the frozen peak. Reach the frozen peaks.")
            .biome("ff5", "Silent Grove", "minecraft:grove", "Snowfall in the trees. Reach a grove.");

        // st1 names the same biome as wm3. Both quests exist separately, and each needs only its
        // own chain's predecessor.
        c.begin("Sands of Time", SkillType.AGILITY)
            .biome("st1", "Dune Sea", "minecraft:desert", "Endless dunes. Reach a desert.")
            .biome("st2", "Painted Hills", "minecraft:badlands", "Layers of red. Reach the badlands.")
            .biome("st3", "Weathered Mesa", "minecraft:eroded_badlands", "Spires of clay. Reach the eroded badlands.")
            .biome("st4", "Golden Plateau", "minecraft:wooded_badlands", "Trees on the mesa. Reach the wooded badlands.");

        // Five biome steps. pv5 at index 5 takes the milestone reward.
        c.begin("Peaks & Valleys", SkillType.AGILITY)
            .biome("pv1", "Highland Meadow", "minecraft:meadow", "Wildflowers and wind. Reach a meadow.")
            .biome("pv2", "Jagged Ascent", "minecraft:jagged_peaks", "The knife-edge ridge. Reach the jagged peaks.")
            .biome("pv3", "Stony Summit", "minecraft:stony_peaks", "Bare grey heights. Reach the stony peaks.")
            .biome("pv4", "Petal Peak", "minecraft:cherry_grove", "Pink on the mountainside. Reach a cherry grove.")
            .biome("pv5", "Windswept", "minecraft:windswept_hills", "Where the wind bites. Reach the windswept hills.");

        // Four biome steps.
        c.begin("The Wetlands", SkillType.AGILITY)
            .biome("wl1", "Bog Walker", "minecraft:swamp", "Sink into the mire. Reach a swamp.")
            .biome("wl2", "Mangrove Maze", "minecraft:mangrove_swamp", "Roots over water. Reach a mangrove swamp.")
            .biome("wl3", "Riverbend", "minecraft:river", "Follow the current. Reach a river.")
            .biome("wl4", "Sandy Shore", "minecraft:beach", "Where land meets sea. Reach a beach.");

        // Six biome steps. ov6 at index 6 receives field_8687 with 3.
        c.begin("Ocean Voyage", SkillType.AGILITY)
            .biome("ov1", "Set Sail", "minecraft:ocean", "Leave the shore. Reach the ocean.")
            .biome("ov2", "Coral Seas", "minecraft:warm_ocean", "Over the reefs. Reach a warm ocean.")
            .biome("ov3", "The Abyss", "minecraft:deep_ocean", "Down where light fails. Reach a deep ocean.")
            .biome("ov4", "Tropic Tides", "minecraft:lukewarm_ocean", "Warm and clear. Reach a lukewarm ocean.")
            .biome("ov5", "Iceberg Alley", "minecraft:frozen_ocean", "Mind the bergs. Reach a frozen ocean.")
            .biome("ov6", "Mooshroom Isle", "minecraft:mushroom_fields", "The rarest shore. Find mushroom fields.");

        // Three biome steps.
        c.begin("Cavern Depths", SkillType.AGILITY)
            .biome("cd1", "Stalactite Halls", "minecraft:dripstone_caves", "Beware the drip. Reach the dripstone caves.")
            .biome("cd2", "Glowing Grotto", "minecraft:lush_caves", "Light in the deep. Reach the lush caves.")
            .biome("cd3", "Into the Dark", "minecraft:deep_dark", "Where silence hunts. Reach the deep dark.");

        // Five nether biome steps. nwf5 is the milestone step.
        c.begin("Nether Wayfarer", SkillType.AGILITY)
            .biome("nwf1", "Hell's Gate", "minecraft:nether_wastes", "Step through the portal. Reach the nether wastes.")
            .biome("nwf2", "Crimson Woods", "minecraft:crimson_forest", "Red fungal trees. Reach a crimson forest.")
            .biome("nwf3", "Warped Wilds", "minecraft:warped_forest", "The safest hell. Reach a warped forest.")
            .biome("nwf4", "Valley of Souls", "minecraft:soul_sand_valley", "Blue fire and bones. Reach a soul sand valley.")
            .biome("nwf5", "Basalt Deltas", "minecraft:basalt_deltas", "Ash and lava. Reach the basalt deltas.");

        // Five end biome steps.
        c.begin("End's Edge", SkillType.AGILITY)
            .biome("ee1", "The Void Between", "minecraft:the_end", "Face the dragon's home. Reach the end.")
            .biome("ee2", "Outer Highlands", "minecraft:end_highlands", "Chorus trees ahead. Reach the end highlands.")
            .biome("ee3", "Midland Wastes", "minecraft:end_midlands", "Between the isles. Reach the end midlands.")
            .biome("ee4", "Scattered Isles", "minecraft:small_end_islands", "Leap the voids. Reach the small end islands.")
            .biome("ee5", "The Barrens", "minecraft:end_barrens", "The empty edge. Reach the end barrens.");

        // Six biome steps, ending at index 6 with 8 levels and 720 skill xp.
        c.begin("Hidden Lands", SkillType.AGILITY)
            .biome("hl1", "Sunflower Fields", "minecraft:sunflower_plains", "A sea of gold. Reach the sunflower plains.")
            .biome("hl2", "Flower Forest", "minecraft:flower_forest", "Every bloom at once. Reach a flower forest.")
            .biome("hl3", "Bamboo Jungle", "minecraft:bamboo_jungle", "Panda country. Reach a bamboo jungle.")
            .biome("hl4", "Dark Forest", "minecraft:dark_forest", "Under the black canopy. Reach a dark forest.")
            .biome("hl5", "Sparse Jungle", "minecraft:sparse_jungle", "The jungle's edge. Reach a sparse jungle.")
            .biome("hl6", "High Plateau", "minecraft:savanna_plateau", "Above the flats. Reach a savanna plateau.");
    }

    // ----- mastery chains ---------------------------------------------------

    private static void mastery(Chain c) {
        // Generates ids moa1 to moa10, each requiring the one before, with levels 5 to 50. moa10
        // at index 10 gets field_8477 built with min(8, 2 + 2) = 4, a trophy, 2 + 10 + 4 = 16
        // levels and 1200 skill xp.
        masteryChain(c, "Mastery of Arms", SkillType.COMBAT, "moa", "combat",
            new String[]{"Apprentice Blade", "Journeyman Fighter", "Seasoned Warrior", "Weapon Master", "Champion",
                "Warlord", "Blademaster", "Living Legend", "Godslayer", "Avatar of War"});
        // The chain name and the third title are both "Ironhide"; the name labels the chain and
        // the title one step, so the match has no effect.
        masteryChain(c, "Ironhide", SkillType.DEFENSE, "ih", "defense",
            new String[]{"Thick Skin", "Shieldbearer", "Ironhide", "Bulwark", "Fortress",
                "Immovable", "Aegis", "Unbreakable", "Living Wall", "Invincible"});
        // Ten MINING steps with ids tom1 to tom10 and target "mining".
        masteryChain(c, "Tunneler's Oath", SkillType.MINING, "tom", "mining",
            new String[]{"Pick Apprentice", "Miner", "Deepdelver", "Vein Seeker", "Ore Lord",
                "Stonebreaker", "Earthshaper", "Deep Warden", "Mountainmover", "World Ender"});
        // Ten WOODCUTTING steps with ids tbm1 to tbm10.
        masteryChain(c, "Timberborn", SkillType.WOODCUTTING, "tbm", "woodcutting",
            new String[]{"Woodcutter", "Lumberjack", "Feller", "Forester", "Treewarden",
                "Sawmaster", "Grovekeeper", "Wildwood", "Forestlord", "Heart of Oak"});
        // Ten FARMING steps with ids gtm1 to gtm10.
        masteryChain(c, "Green Thumb", SkillType.FARMING, "gtm", "farming",
            new String[]{"Sower", "Farmhand", "Harvester", "Cultivator", "Granger",
                "Fieldmaster", "Reaper", "Bountiful", "Grandmaster Farmer", "Lord of Harvest"});
        // Ten FORAGING steps with ids wkm1 to wkm10.
        masteryChain(c, "Wildwalker", SkillType.FORAGING, "wkm", "foraging",
            new String[]{"Gatherer", "Wanderer", "Herbalist", "Pathfinder", "Wildwalker",
                "Naturalist", "Trailblazer", "Wilds Warden", "One with Nature", "Spirit of the Wild"});
        // Ten AGILITY steps with ids flm1 to flm10, each passing "agility" as the target string.
        masteryChain(c, "Fleetfoot", SkillType.AGILITY, "flm", "agility",
            new String[]{"Quickstep", "Runner", "Swift", "Sprinter", "Windrunner",
                "Blur", "Fleetfoot", "Untouchable", "Faster than Sight", "Living Gale"});
        // Ten MAGIC steps with ids arm1 to arm10.
        masteryChain(c, "Arcanist", SkillType.MAGIC, "arm", "magic",
            new String[]{"Novice", "Adept", "Mage", "Conjurer", "Enchanter",
                "Warlock", "Archmage", "Sorcerer Supreme", "Runelord", "Weaver of Fate"});
    }

    /**
     * Opens a chain and appends one SKILL step per level. The lowercase skillId becomes the quest
     * target and the required level becomes its amount, so the steps reuse the same Quest fields
     * as kill counts.
     */
    private static void masteryChain(Chain c, String name, SkillType skill, String prefix,
                                     String skillId, String[] titles) {
        c.begin(name, skill);
        // Ten fixed thresholds. Step i requires levels[i], so the thresholds rise by 5 from 5 to
        // 50.
        int[] levels = {5, 10, 15, 20, 25, 30, 35, 40, 45, 50};
        // Stops at the shorter of the two arrays: fewer titles than levels gives a shorter chain,
        // and titles beyond the tenth are ignored.
        for (int i = 0; i < levels.length && i < titles.length; i++) {
            // For i = 0 with prefix "moa" this builds id "moa1" and a description of "Reach " plus
            // skill.displayName() plus " level 5.". The parentheses around i + 1 keep it numeric
            // addition, not string concatenation.
            c.skill(prefix + (i + 1), titles[i], skillId, levels[i],
                "Reach " + skill.displayName() + " level " + levels[i] + ".");
        }
    }

    // ----- extra depth chains -----------------------------------------------

    private static void extra(Chain c) {
        // More vanilla mobs.
        c.begin("Endermite Nest", SkillType.COMBAT)
            .kill("en1", "Rift Spawn", "minecraft:endermite", 5, "Snuff the rift-born. Slay 5 endermites.")
            .kill("en2", "Nest Cleaner", "minecraft:endermite", 20, "Clear the infestation. Slay 20 endermites.")
            .kill("en3", "Rift Sealer", "minecraft:endermite", 60, "Seal the tears. Slay 60 endermites.");
        // Three steps on silverfish, with counts of 20, 60 and 150.
        c.begin("Silver Scourge", SkillType.COMBAT)
            .kill("sv1", "Wall Crawlers", "minecraft:silverfish", 20, "Watch the walls. Slay 20 silverfish.")
            .kill("sv2", "Stronghold Pest", "minecraft:silverfish", 60, "Clear the stronghold. Slay 60 silverfish.")
            .kill("sv3", "Exterminator", "minecraft:silverfish", 150, "End the infestation. Slay 150 silverfish.");
        // Three steps with ids "pbl1" to "pbl3". pbl3 at index 3 gets food(3).
        c.begin("Brute Legion", SkillType.COMBAT)
            .kill("pbl1", "Bastion Vanguard", "minecraft:piglin_brute", 3, "Face the elite. Slay 3 piglin brutes.")
            .kill("pbl2", "Gilded Guard", "minecraft:piglin_brute", 10, "Breach the bastion. Slay 10 piglin brutes.")
            .kill("pbl3", "Brute Slayer", "minecraft:piglin_brute", 25, "Break their line. Slay 25 piglin brutes.");
        // Four steps. gs4 at index 4 receives field_8687 built with 2.
        c.begin("Ghast Skies", SkillType.COMBAT)
            .kill("gs1", "Floating Terror", "minecraft:ghast", 5, "Answer the wails. Slay 5 ghasts.")
            .kill("gs2", "Fireball Return", "minecraft:ghast", 20, "Bat the fire back. Slay 20 ghasts.")
            .kill("gs3", "Sky Cleaner", "minecraft:ghast", 50, "Clear the lava seas. Slay 50 ghasts.")
            .kill("gs4", "Ghast Bane", "minecraft:ghast", 100, "Own the nether sky. Slay 100 ghasts.");
        // Three hoglin steps.
        c.begin("Hoglin Stampede", SkillType.COMBAT)
            .kill("hs1", "Tusked Fury", "minecraft:hoglin", 10, "Dodge the charge. Slay 10 hoglins.")
            .kill("hs2", "Herd Thinner", "minecraft:hoglin", 40, "Thin the herd. Slay 40 hoglins.")
            .kill("hs3", "Stampede's End", "minecraft:hoglin", 100, "Halt the stampede. Slay 100 hoglins.");
        // Three vindicator steps, counts 10, 40 and 100.
        c.begin("Vindicator's Blade", SkillType.COMBAT)
            .kill("vb1", "Axeman's Duel", "minecraft:vindicator", 10, "Meet the axe. Slay 10 vindicators.")
            .kill("vb2", "Woodland Menace", "minecraft:vindicator", 40, "Clear the mansion halls. Slay 40 vindicators.")
            .kill("vb3", "Mansion Raider", "minecraft:vindicator", 100, "Loot the woodland mansion. Slay 100 vindicators.");
        // Three evoker steps, rewarded as indices 1 to 3.
        c.begin("Evoker's Gambit", SkillType.COMBAT)
            .kill("ev1", "Fang Dodger", "minecraft:evoker", 5, "Leap the fangs. Slay 5 evokers.")
            .kill("ev2", "Totem Taker", "minecraft:evoker", 20, "Claim their totems. Slay 20 evokers.")
            .kill("ev3", "Spellbreaker", "minecraft:evoker", 50, "Silence the conjurers. Slay 50 evokers.");

        // More mining depth.
        c.begin("Froglight Harvest", SkillType.MINING)
            .mine("fgl1", "Ochre Glow", "minecraft:ochre_froglight", 8, "Feed a frog a magma cube. Mine 8 ochre froglights.")
            .mine("fgl2", "Pearl Light", "minecraft:pearlescent_froglight", 8, "The rarest glow. Mine 8 pearlescent froglights.")
            .mine("fgl3", "Verdant Beam", "minecraft:verdant_froglight", 16, "Light the swamp. Mine 16 verdant froglights.");
        // Three steps over prismarine, its bricks and sea lanterns.
        c.begin("Prismarine Ruins", SkillType.MINING)
            .mine("prm1", "Ancient Stone", "minecraft:prismarine", 32, "Loot the monument. Mine 32 prismarine.")
            .mine("prm2", "Brick by Brick", "minecraft:prismarine_bricks", 32, "Dismantle the halls. Mine 32 prismarine bricks.")
            .mine("prm3", "Lantern Keeper", "minecraft:sea_lantern", 16, "Take the sea lights. Mine 16 sea lanterns.");
        // Two basalt steps.
        c.begin("Basalt Columns", SkillType.MINING)
            .mine("bas1", "Column Cutter", "minecraft:basalt", 64, "Fell the pillars. Mine 64 basalt.")
            .mine("bas2", "Delta Miner", "minecraft:basalt", 256, "Master the deltas. Mine 256 basalt.");
        // Two glowstone block steps, distinct from the glowstone dust gather steps elsewhere.
        c.begin("Glowstone Mining", SkillType.MINING)
            .mine("gsm1", "Light Blocks", "minecraft:glowstone", 16, "Harvest the ceilings. Mine 16 glowstone.")
            .mine("gsm2", "Nether Lanterns", "minecraft:glowstone", 64, "Light the underworld. Mine 64 glowstone.");

        // More woodcutting depth.
        c.begin("Pale Timber", SkillType.WOODCUTTING)
            .mine("ptl1", "Pale Grove", "minecraft:pale_oak_log", 16, "Enter the pale garden. Chop 16 pale oak logs.")
            .mine("ptl2", "Ghostwood", "minecraft:pale_oak_log", 64, "Fell the ghostly trees. Chop 64 pale oak logs.")
            .mine("ptl3", "Pale Lord", "minecraft:pale_oak_log", 192, "Master the pale wood. Chop 192 pale oak logs.");
        // Uses the same "#minecraft:logs" target as Every Tree Falls, under different ids.
        c.begin("Stripped & Sawn", SkillType.WOODCUTTING)
            .mine("ssw1", "Sawmill Start", "#minecraft:logs", 64, "Fire up the mill. Chop 64 logs.")
            .mine("ssw2", "Timber Baron", "#minecraft:logs", 256, "Corner the lumber trade. Chop 256 logs.")
            .mine("ssw3", "Endless Forest", "#minecraft:logs", 768, "The saw never rests. Chop 768 logs.");

        // More farming depth.
        c.begin("Beekeeper's Guild", SkillType.FARMING)
            .gather("bk1", "Sweet Nectar", "minecraft:honey_bottle", 8, "Bottle the honey. Gather 8 honey bottles.")
            .gather("bk2", "Comb Collector", "minecraft:honeycomb", 32, "Harvest the combs. Gather 32 honeycomb.")
            .gather("bk3", "Apiary Master", "minecraft:honey_bottle", 32, "Run the apiary. Gather 32 honey bottles.");

        // More foraging depth.
        c.begin("Berry & Bloom", SkillType.FORAGING)
            .gather("bb1", "Valley Bells", "minecraft:lily_of_the_valley", 16, "Pick the white bells. Collect 16 lily of the valley.")
            .gather("bb2", "Lilac Bunches", "minecraft:lilac", 16, "Gather the tall blooms. Collect 16 lilacs.")
            .gather("bb3", "Bloom Master", "minecraft:lily_of_the_valley", 64, "A meadow's worth. Collect 64 lily of the valley.");
        // Two steps. ocf2 needs 4 items and is rewarded at index 2.
        c.begin("Ocean Forager", SkillType.FORAGING)
            .gather("ocf1", "Crystal Diver", "minecraft:prismarine_crystals", 16, "Prise the glowing shards. Gather 16 prismarine crystals.")
            .gather("ocf2", "Nautilus Hunter", "minecraft:nautilus_shell", 4, "Rarest of the tides. Gather 4 nautilus shells.");

        // More gathering depth.
        c.begin("Redstone Guild", SkillType.MINING)
            .gather("rg1", "Dust Trader", "minecraft:redstone", 32, "Bag the red dust. Gather 32 redstone.")
            .gather("rg2", "Signal Supply", "minecraft:redstone", 96, "Wire the guild hall. Gather 96 redstone.")
            .gather("rg3", "Redstone Magnate", "minecraft:redstone", 256, "Power an empire. Gather 256 redstone.");
        // Three coal item steps, counts 32, 96 and 256.
        c.begin("Coal Merchant", SkillType.MINING)
            .gather("cm1", "Fuel Trader", "minecraft:coal", 32, "Sell the black gold. Gather 32 coal.")
            .gather("cm2", "Charburner", "minecraft:coal", 96, "Stoke every furnace. Gather 96 coal.")
            .gather("cm3", "Coal Magnate", "minecraft:coal", 256, "Own the fuel trade. Gather 256 coal.");
        // Lapis item steps tagged MAGIC.
        c.begin("Lapis Trader", SkillType.MAGIC)
            .gather("lt1", "Blue Trade", "minecraft:lapis_lazuli", 32, "Deal in azure. Gather 32 lapis lazuli.")
            .gather("lt2", "Enchant Supply", "minecraft:lapis_lazuli", 96, "Stock the enchanter. Gather 96 lapis lazuli.")
            .gather("lt3", "Lapis Magnate", "minecraft:lapis_lazuli", 256, "Corner the blue market. Gather 256 lapis lazuli.");
        // Three steps over three different items.
        c.begin("Woodland Provisions", SkillType.FORAGING)
            .gather("wdp1", "Apple Picker", "minecraft:apple", 16, "Shake the oaks. Gather 16 apples.")
            .gather("wdp2", "Stick Gatherer", "minecraft:stick", 64, "Bundle the kindling. Gather 64 sticks.")
            .gather("wdp3", "Charcoal Burner", "minecraft:charcoal", 64, "Bank the coals. Gather 64 charcoal.");

        // More exploration depth.
        c.begin("Extreme Frontiers", SkillType.AGILITY)
            .biome("xf1", "Gravel Peaks", "minecraft:windswept_gravelly_hills", "Scrabble up the scree. Reach the windswept gravelly hills.")
            .biome("xf2", "Snowy Slopes", "minecraft:snowy_slopes", "Trudge the powder. Reach the snowy slopes.")
            .biome("xf3", "Stony Shore", "minecraft:stony_shore", "Where cliffs meet sea. Reach a stony shore.")
            .biome("xf4", "Ancient Pines", "minecraft:old_growth_pine_taiga", "Under the giant pines. Reach an old growth pine taiga.")
            .biome("xf5", "Old Spruces", "minecraft:old_growth_spruce_taiga", "The ancient spruce wood. Reach an old growth spruce taiga.");
    }

    // ----- chain builder ----------------------------------------------------

    private static final class Chain {
        /**
         * Holds the running quest list plus the state of the chain currently being built; the
         * fields below are overwritten by each begin call. step must only run after begin, or
         * quests would get a null chain name and skill. The shared list collects quests across all
         * chains, and build() copies it into ALL.
         */
        final List<Quest> all = new ArrayList<>();
        private String name;
        private SkillType skill;
        /**
         * Id of the most recently added step in the current chain, null right after begin. It
         * becomes the next step's prerequisite.
         */
        private String lastId;
        /**
         * Count of steps added to the current chain. It is 0 after begin and 1 for the first step,
         * because step increments it before use.
         */
        private int index;

        /**
         * Starts a new chain by resetting lastId and index, so the first step of every chain gets
         * index 1 and no prerequisite. Returns the builder for chained step calls.
         */
        Chain begin(String name, SkillType skill) {
            this.name = name;
            this.skill = skill;
            this.lastId = null;
            this.index = 0;
            return this;
        }

        /**
         * Shared path for every step kind. Each call raises the index, builds a quest carrying the
         * current chain name, skill and previous id, and passes the index to the three reward
         * helpers, so a step's position in its chain alone fixes its rewards.
         */
        Chain step(Quest.Type type, String id, String title, String target, int amount, String description) {
            // Incremented first: the first step gets index 1, so index % 5 and index % 2 never see
            // 0.
            index++;
            // lastId here still holds the previous step's id, or null for the first step. That
            // value is passed as the step's prerequisite before lastId is overwritten.
            all.add(new Quest(id, name, title, description, type, target, amount,
                lastId, rewardItems(index), rewardXpLevels(index), skill, rewardSkillXp(index)));
            // Must come after the quest is built, or a step would list itself as its own
            // prerequisite.
            lastId = id;
            return this;
        }

        /**
         * Adds a Quest.Type.KILL step; target is an entity id and amount a kill count.
         */
        Chain kill(String id, String title, String target, int amount, String description) {
            return step(Quest.Type.KILL, id, title, target, amount, description);
        }

        /**
         * Adds a Quest.Type.MINE step. It is used for ore, stone, log and tag targets and for the
         * pumpkin farming steps.
         */
        Chain mine(String id, String title, String target, int amount, String description) {
            return step(Quest.Type.MINE, id, title, target, amount, description);
        }

        /**
         * Adds a Quest.Type.GATHER step with an item id and an item count.
         */
        Chain gather(String id, String title, String target, int amount, String description) {
            return step(Quest.Type.GATHER, id, title, target, amount, description);
        }

        /**
         * Adds a Quest.Type.BIOME step. The amount is always 1, since reaching a biome is a single
         * event.
         */
        Chain biome(String id, String title, String biome, String description) {
            return step(Quest.Type.BIOME, id, title, biome, 1, description);
        }

        /**
         * Adds a Quest.Type.SKILL step. The skill id string travels as the target and the required
         * level as the amount.
         */
        Chain skill(String id, String title, String skillId, int level, String description) {
            return step(Quest.Type.SKILL, id, title, skillId, level, description);
        }
    }

    /** Rewards scale with a quest's depth in its chain. */
    private static List<class_1799> rewardItems(int index) {
        // Picks one of three reward shapes by index, checked in order, so the milestone test wins
        // for 10 even though 10 is also even. Index 5 gives field_8477 with 3 plus trophy(5);
        // index 4 gives field_8687 with 2; index 3 gives food(3).
        List<class_1799> out = new ArrayList<>();
        // Multiples of 5 form the milestone branch. 2 + index / 5 gives 3 at index 5 and 4 at
        // index 10, and Math.min caps it at 8.
        if (index % 5 == 0) {
            out.add(new class_1799(class_1802.field_8477, Math.min(8, 2 + index / 5)));
            out.add(trophy(index));
        } else if (index % 2 == 0) {
            // Even, non-milestone indices. Below 8 the item is field_8687, from 8 upward
            // field_8477. 1 + index / 3 with integer division gives 1 at 2, 2 at 4, 3 at 6 and at
            // 8, capped at 6.
            out.add(new class_1799(index >= 8 ? class_1802.field_8477 : class_1802.field_8687, Math.min(6, 1 + index / 3)));
        } else {
            // Odd, non-milestone indices take a food stack chosen by index % 4.
            out.add(food(index));
        }
        // Frozen so every quest holds a read-only reward list.
        return List.copyOf(out);
    }

    /**
     * Chooses a stack by index % 5; the default case is built with 16. rewardItems adds it
     * alongside the milestone field_8477 stack.
     */
    private static class_1799 trophy(int index) {
        return switch (index % 5) {
            case 0 -> new class_1799(class_1802.field_8367);
            case 1 -> new class_1799(class_1802.field_8288);
            case 2 -> new class_1799(class_1802.field_22021);
            case 3 -> new class_1799(class_1802.field_8603);
            default -> new class_1799(class_1802.field_8287, 16);
        };
    }

    /**
     * Chooses a stack by index % 4. Index 1 gives case 1, field_8071 with 4; index 3 and index 7
     * give the default, field_8544 with 6; index 9 gives case 1 again.
     */
    private static class_1799 food(int index) {
        return switch (index % 4) {
            case 0 -> new class_1799(class_1802.field_8176, 6);
            case 1 -> new class_1799(class_1802.field_8071, 4);
            case 2 -> new class_1799(class_1802.field_8229, 6);
            default -> new class_1799(class_1802.field_8544, 6);
        };
    }

    /**
     * Experience levels grow by one per step from 3 at index 1, with a +4 bonus on multiples of 5.
     * Index 4 gives 6, index 5 gives 11, index 10 gives 16.
     */
    private static int rewardXpLevels(int index) {
        return 2 + index + (index % 5 == 0 ? 4 : 0);
    }

    /**
     * Skill xp is linear in the step index. The long literal 120L makes the multiplication run in
     * long arithmetic; index 10 gives 1200.
     */
    private static long rewardSkillXp(int index) {
        return 120L * index;
    }
}
