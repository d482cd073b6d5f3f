/*
 * Pays out rewards when a leveled mob dies to a player: bonus experience, Combat and character XP,
 * extra drops for elite ranks, reward hooks, and a message and sound for champion kills. reward
 * resolves the killer and asks MobFarmGuard for a multiplier, then scales every later amount by
 * that multiplier.
 */
package com.evravo.rpgui.rpg.mob;

import com.evravo.rpgui.EvravoUi;
import com.evravo.rpgui.compat.EntityCompat;
import com.evravo.rpgui.compat.WorldCompat;
import com.evravo.rpgui.progress.ProgressSystem;
import com.evravo.rpgui.progress.SkillType;
import com.evravo.rpgui.rpg.CharacterLevelSystem;

import net.minecraft.class_1282;
import net.minecraft.class_1303;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

final class MobRewardSystem {
    private MobRewardSystem() {
    }

    static void reward(class_3218 world, class_1308 mob, class_1282 source, MobLevelSystem.Profile profile) {
        class_3222 player = resolvePlayerKiller(mob, source);
        // Nothing is paid without a server player killer, when player.method_31549().field_7477 is
        // set, or when doMobLoot is false.
        if (player == null || player.method_31549().field_7477 || !WorldCompat.doMobLoot(world)) return;

        double farmMultiplier = MobFarmGuard.recordAndGetMultiplier(player, mob, world.method_8503().method_3780());
        awardVanillaExperience(world, mob, player, profile, farmMultiplier);
        awardProgression(player, profile, farmMultiplier);

        if (profile.rank().isEliteOrBetter()) {
            dropEliteLoot(world, mob, profile.rank(), farmMultiplier);
        }
        MobLevelSystem.fireRewardHooks(player, mob, profile, farmMultiplier);

        if (profile.rank().ordinal() >= MobRank.CHAMPION.ordinal()) {
            player.method_7353(class_2561.method_43470("Defeated a level " + profile.level() + " " + profile.rank().displayName() + "!")
                .method_27692(profile.rank().color()), true);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14627, class_3419.field_15248, 0.80F, profile.rank() == MobRank.MYTHIC ? 0.75F : 1.00F);
        }
    }

    private static class_3222 resolvePlayerKiller(class_1308 mob, class_1282 source) {
        // The damage source's attacker is tried first, then mob.method_66280(). Only a server
        // player counts.
        if (source.method_5529() instanceof class_3222 player) return player;
        if (mob.method_66280() instanceof class_3222 player) return player;
        return null;
    }

    private static void awardVanillaExperience(class_3218 world, class_1308 mob, class_3222 player,
                                               MobLevelSystem.Profile profile, double farmMultiplier) {
        int vanilla = Math.max(3, EntityCompat.experienceToDrop(mob, world, player));
        // For example, vanilla 5 for a level 21 VETERAN at multiplier 1.0 gives 0.25 + 0.1625.
        // round(5 * 0.4125) = 2 bonus, capped at 600, while a level 1 NORMAL mob adds nothing.
        double levelBonus = (profile.level() - 1) * 0.0125D;
        double rankBonus = (profile.rank().rewardMultiplier() - 1.0D) * 0.65D;
        int bonus = (int) Math.min(600L, Math.round(vanilla * (levelBonus + rankBonus) * farmMultiplier));
        if (bonus > 0) {
            class_1303.method_31493(world, EntityCompat.pos(mob), bonus);
        }
    }

    private static void awardProgression(class_3222 player, MobLevelSystem.Profile profile, double farmMultiplier) {
        // Clamps keep at least 1 XP even at a zero multiplier. For example, a level 10 ELITE at
        // 1.0 gets round(10.5 * 1.75) = 18 Combat XP and round(18.5 * 1.75) = 32 character XP.
        long skillXp = Math.max(1L, Math.min(250L, Math.round((3.0D + profile.level() * 0.75D)
            * profile.rank().rewardMultiplier() * farmMultiplier)));
        long characterXp = Math.max(1L, Math.min(500L, Math.round((5.0D + profile.level() * 1.35D)
            * profile.rank().rewardMultiplier() * farmMultiplier)));
        // Separate try blocks let one grant fail, and be logged, without skipping the other.
        try {
            ProgressSystem.grantSkillXp(player, SkillType.COMBAT, skillXp);
        } catch (RuntimeException exception) {
            EvravoUi.LOGGER.error("Could not grant scaled Combat XP for a leveled mob kill", exception);
        }
        try {
            CharacterLevelSystem.awardCharacterXp(player, characterXp);
        } catch (RuntimeException exception) {
            EvravoUi.LOGGER.error("Could not grant scaled character XP for a leveled mob kill", exception);
        }
    }

    private static void dropEliteLoot(class_3218 world, class_1308 mob, MobRank rank, double farmMultiplier) {
        // tier is 1, 2 or 3 for ELITE, CHAMPION and MYTHIC. The first drop always happens with 1
        // to 1+2*tier items, and a chance of 0.45+0.15*tier gives 0.60, 0.75 and 0.90.
        int tier = rank.ordinal() - MobRank.ELITE.ordinal() + 1;
        drop(mob, world, class_1802.field_8695, scaledCount(mob, 1, 1 + tier * 2, farmMultiplier));
        maybeDrop(mob, world, class_1802.field_8687, 0.45D + tier * 0.15D, scaledCount(mob, 1, tier + 1, farmMultiplier), farmMultiplier);
        maybeDrop(mob, world, class_1802.field_8759, 0.35D + tier * 0.15D, scaledCount(mob, 2, 3 + tier * 2, farmMultiplier), farmMultiplier);
        if (rank.ordinal() >= MobRank.CHAMPION.ordinal()) {
            maybeDrop(mob, world, class_1802.field_8477, rank == MobRank.MYTHIC ? 0.80D : 0.28D, scaledCount(mob, 1, rank == MobRank.MYTHIC ? 2 : 1, farmMultiplier), farmMultiplier);
            maybeDrop(mob, world, class_1802.field_8634, 0.40D + tier * 0.10D, scaledCount(mob, 1, 2, farmMultiplier), farmMultiplier);
        }
        if (rank == MobRank.MYTHIC) {
            maybeDrop(mob, world, class_1802.field_8463, 0.18D, scaledCount(mob, 1, 1, farmMultiplier), farmMultiplier);
        }
    }

    /**
     * Adds to minimum a roll from method_43048 over the span maximum-minimum+1, which is at least
     * 1. It then scales the result and rounds up when method_43058 falls below the fraction, so
     * rolled 3 at 0.5 gives 1 or 2.
     */
    private static int scaledCount(class_1308 mob, int minimum, int maximum, double multiplier) {
        if (maximum <= 0 || multiplier <= 0.0D) return 0;
        int rolled = minimum + mob.method_59922().method_43048(Math.max(1, maximum - minimum + 1));
        double scaled = rolled * multiplier;
        int whole = (int) Math.floor(scaled);
        if (mob.method_59922().method_43058() < scaled - whole) whole++;
        return whole;
    }

    private static void maybeDrop(class_1308 mob, class_3218 world, class_1792 item, double chance, int count, double farmMultiplier) {
        // The farm multiplier also scales the chance, capped at 1.0. Each count is rolled before
        // this check.
        if (count > 0 && mob.method_59922().method_43058() < Math.min(1.0D, chance * farmMultiplier)) {
            drop(mob, world, item, count);
        }
    }

    private static void drop(class_1308 mob, class_3218 world, class_1792 item, int count) {
        if (count > 0) mob.method_5775(world, new class_1799(item, count));
    }
}
