/*
 * Checks mob leveling from spawn to death: zombies get a level, a rank and affixes from
 * /eldenreachmob set, from tags given before spawning, or once a player is near. Their name and
 * inspected stats reflect that profile. A player kill then pays runes, character and combat xp, an
 * experience orb and rank loot. The helpers share the one Game in the field, which each test
 * starts and the AfterEach method stops. killByPlayer slices output from an index taken before the
 * blow, so each kill's lines are read alone.
 */
package com.evravo.rpgui.rpg.mob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.network.ProgressSyncPayload;
import com.evravo.rpgui.rpg.RpgSyncPayload;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1802;
import net.minecraft.class_3730;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/**
 * Further tests cover who gets paid, lower pay for farming one spot, the game-master subcommands
 * and their permission, and affix combat effects.
 */
class MobLevelJobTest {
    /**
     * Each test sets this before calling the helpers, and stop() relies on it being set.
     */
    private Game game;

    @AfterEach
    void stop() {
        game.stop();
    }

    /**
     * With levelAndRank such as "10 normal", the zombie is reshaped by the set subcommand before
     * it is returned.
     */
    private class_1309 spawnZombie(String levelAndRank) {
        List<String> spawned = game.line("spawn minecraft:zombie 0.5 65 3.5");
        // The last spawn line reads "[spawned] <id> ...", so the second space-separated field is
        // the id that later commands and game.entity accept.
        String id = spawned.get(spawned.size() - 1).split(" ")[1];
        // With null the zombie keeps whatever the spawn gave it, which the test that unlevels it
        // needs.
        if (levelAndRank != null) game.line("/eldenreachmob set " + id + " " + levelAndRank);
        return (class_1309) game.entity(id);
    }

    /** A level 30 zombie whose profile comes back from its backup tags, affixes and all. */
    private class_1309 spawnTagged(double z, String rank, String... affixes) {
        // The zombie is built and tagged before method_8649 adds it to the world, so the profile
        // its name later shows comes from these tags.
        class_1308 zombie = (class_1308) class_1299.field_6051.method_5883(game.world(), class_3730.field_16467);
        zombie.method_5808(0.5, 65, z, 0, 0);
        // All tags share one prefix: a profile marker, level.30, rank.<rank>, and one affix.<name>
        // tag per affix.
        for (String tag : List.of("profile", "level.30", "rank." + rank)) zombie.method_5780("evravo.mob." + tag);
        for (String affix : affixes) zombie.method_5780("evravo.mob.affix." + affix);
        game.world().method_8649(zombie);
        return zombie;
    }

    /** What the player is shown when the mob dies by the player's hand. */
    private List<String> killByPlayer(class_1309 mob) {
        int from = game.output().size();
        // The 1000-point blow is credited to game.player() and is far above the 38.8 shown for an
        // elite level-20 zombie, so the slice holds what its death printed.
        mob.method_64397(game.world(), game.world().method_48963().method_48802(game.player()), 1000);
        // List.copyOf fixes the lines, so output added later does not change the returned list.
        return List.copyOf(game.output().subList(from, game.output().size()));
    }

    @Test
    void anEliteZombieIsTougherAndPaysMoreWhenThePlayerKillsIt(@TempDir Path dir) {
        game = Game.start(dir, null);
        game.join("Tester");
        List<String> spawned = game.line("spawn minecraft:zombie 0.5 65 3.5");
        // With a player joined, the spawn line already carries a [Lv. n Rank] tag.
        assertTrue(spawned.get(spawned.size() - 1).matches("\\[spawned] \\d+ \\[Lv\\. \\d+ \\w+] Zombie.*"), spawned.toString());
        game.line("/eldenreachmob set @n 20 elite");
        class_1309 zombie = (class_1309) game.entity("@n");
        List<String> inspected = game.line("/eldenreachmob inspect @n");
        // The pattern requires exactly two affixes for this elite but does not fix which ones.
        assertTrue(inspected.get(1).matches("\\[chat] Level 20 \\| Rank Elite \\| Affixes: \\w+, \\w+"), inspected.toString());
        assertTrue(inspected.get(2).startsWith("[chat] Health 38.8/38.8 | Damage 4.73 | Armor 7.00"), inspected.toString());
        assertTrue(zombie.method_5477().getString().startsWith("[Lv. 20 Elite] Zombie {"));
        // Character xp is read before the kill so that the gain can be measured as a difference.
        long characterXp = game.lastReceived(RpgSyncPayload.class).characterXp();

        // Worked: (14 + 20 × 4.5) × 1.75 = 104 × 1.75 = 182 runes.
        assertTrue(killByPlayer(zombie).contains("[bar] +182 runes"), "(14 + 20 * 4.5) * 1.75 runes");
        // Worked: 3 × 38.8 = 116.4, plus 10 gives 126.4, which the expected total counts as 127.
        // The level and rank part is (5 + 27) × 1.75 = 56, for a total of 183.
        assertEquals(127 + 56, game.lastReceived(RpgSyncPayload.class).characterXp() - characterXp,
                "10 + 3 * 38.8 for any kill, (5 + 20 * 1.35) * 1.75 for the level and rank");
        assertTrue(game.lastReceived(ProgressSyncPayload.class).skillXp().get("combat") >= 32);
        List<?> orbs = game.world().allEntities().stream().filter(e -> e instanceof class_1303).toList();
        assertEquals(1, orbs.size(), "bonus experience drops as an orb");
        assertTrue(game.world().allEntities().stream().anyMatch(e -> e instanceof class_1542 item
                && item.method_6983().method_7909() == class_1802.field_8695), "elite loot holds gold ingots");
        // After the kill all three counts are 0, so the dead zombie's profile is gone from every
        // count.
        assertTrue(game.line("/eldenreachmob debug").contains(
                "[chat] EvraVo mobs: 0 profiled within 32 blocks (0 elite+), 0 loaded globally, 0 saved profiles."));
    }

    @Test
    void onlyPlayerKillsOfProfiledMobsPayAndFarmingOneSpotPaysLess(@TempDir Path dir) {
        game = Game.start(dir, null);
        game.join("Tester");
        class_1309 stray = spawnZombie("10 normal");
        // This zombie dies from a damage source built without the player, so its death must not
        // pay anything.
        stray.method_64397(game.world(), game.world().method_48963().method_48831(), 1000);
        class_1309 unleveled = spawnZombie(null);
        game.line("/eldenreachmob unlevel @n");
        killByPlayer(unleveled);
        // runes_lifetime is still 0: neither the stray death nor the kill of the unleveled zombie
        // paid runes.
        assertEquals(0, game.lastReceived(RpgSyncPayload.class).counters().get("runes_lifetime"));

        // Worked: 14 + 10 × 4.5 = 59 runes for each of the first eight kills at this spawn point.
        for (int kill = 1; kill <= 8; kill++) {
            assertTrue(killByPlayer(spawnZombie("10 normal")).contains("[bar] +59 runes"), "14 + 10 * 4.5 runes per kill");
        }
        // Worked: 59 × 0.92 = 54.28, shown as 54 on the ninth kill at the same spot.
        assertTrue(killByPlayer(spawnZombie("10 normal")).contains("[bar] +54 runes"), "the ninth kill on the spot pays 92%");
    }

    @Test
    void mobsWithoutAPlayerNearWaitForOneAndGameMastersReshapeThem(@TempDir Path dir) {
        game = Game.start(dir, null);
        // The zombie is added before any player joins, so its name is still plain.
        class_1308 zombie = (class_1308) class_1299.field_6051.method_5883(game.world(), class_3730.field_16467);
        zombie.method_5808(0.5, 65, 3.5, 0, 0);
        game.world().method_8649(zombie);
        assertEquals("Zombie", zombie.method_5477().getString(), "no player, no level yet");
        game.join("Tester");
        // Twenty ticks after a player joins are enough for the waiting zombie to receive a level.
        game.line("tick 20");
        assertTrue(zombie.method_5477().getString().startsWith("[Lv. "));

        // Tester is a player rather than a mob, and "boss" is not one of the five ranks, so both
        // commands are refused.
        assertTrue(game.line("/eldenreachmob inspect Tester").contains("[chat] Target is not a mob."));
        assertTrue(game.line("/eldenreachmob set @n 5 boss").contains(
                "[chat] Unknown rank. Use normal, veteran, elite, champion, or mythic."));
        // Unlevel strips the name tag and brings method_6063 back to 20, taking away what the
        // level added.
        assertTrue(game.line("/eldenreachmob unlevel @n").contains("[chat] Removed the profile and disabled leveling for this mob."));
        assertEquals("Zombie", zombie.method_5477().getString());
        assertEquals(20, zombie.method_6063(), 0.001, "the level's health is taken away");
        // Twenty more ticks with the player still near do not restore a profile, because unlevel
        // also disabled leveling for this mob.
        game.line("tick 20");
        assertTrue(game.line("/eldenreachmob inspect @n").contains("[chat] This mob is not eligible or has no profile."));
        assertTrue(game.line("/eldenreachmob unlevel @n").contains("[chat] Mob had no level profile."));
        // Reroll gives the unleveled zombie a profile again, after which debug counts it as
        // profiled, loaded and saved.
        assertTrue(game.line("/eldenreachmob reroll @n").get(0).startsWith("[chat] Rerolled [Lv. "));
        assertTrue(game.line("/eldenreachmob debug").get(0).matches(
                "\\[chat] EvraVo mobs: 1 profiled within 32 blocks \\(\\d elite\\+\\), 1 loaded globally, 1 saved profiles\\."));
        // At op level 0 the debug subcommand is not recognised, so it needs operator permission.
        game.line("op 0");
        assertTrue(game.line("/eldenreachmob debug").get(0).startsWith("[chat] Unknown or incomplete command"));
    }

    @Test
    void affixesChangeHowTheMobFights(@TempDir Path dir) {
        game = Game.start(dir, null);
        game.join("Tester");
        // Both elites are level 30 from their tags, so the affix numbers below are worked at level
        // 30.
        class_1309 thorned = spawnTagged(20.5, "elite", "thorned", "vampiric");
        class_1309 bulwark = spawnTagged(40.5, "elite", "bulwark", "explosive");
        assertTrue(thorned.method_5477().getString().matches("\\[Lv\\. 30 Elite] Zombie \\{(Thorned, Vampiric|Vampiric, Thorned)}"));
        float health = game.player().method_6032();
        // Worked: attacking the thorned zombie costs the player 1.5 + 30 × 0.04 = 1.5 + 1.2 = 2.7
        // health.
        game.line("attack " + thorned.method_5628());
        assertEquals(health - 2.7f, game.player().method_6032(), 0.01, "Thorned returns 1.5 + 30 * 0.04");
        game.line("tick 11");
        // The zombie is set 10 below method_6063 so that any healing has room to show.
        thorned.method_6033(thorned.method_6063() - 10);
        float wounded = thorned.method_6032();
        game.line("hurt 4 " + thorned.method_5628());
        // Its health rises by exactly 1.4, which is 35% of 4, so the 4-point blow is one the
        // zombie dealt and then drank from.
        assertEquals(wounded + 1.4f, thorned.method_6032(), 0.01, "Vampiric drinks 35% of the blow");

        game.line("tick 20");
        assertTrue(bulwark.method_6112(class_1294.field_5907) != null, "Bulwark keeps the zombie resistant");
        // At z 37.5 the player stands 3 blocks from the bulwark zombie at 40.5, so its death burst
        // can reach them.
        game.line("tp 0.5 65 37.5");
        health = game.player().method_6032();
        killByPlayer(bulwark);
        // The killing blow lands on the zombie, so a loss of more than 3 player health comes from
        // the burst.
        assertTrue(game.player().method_6032() < health - 3, "Explosive bursts when it dies");
    }
}
