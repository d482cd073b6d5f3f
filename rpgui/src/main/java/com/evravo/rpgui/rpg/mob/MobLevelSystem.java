/*
 * Gives eligible class_1308 mobs a lasting level, rank and affix list, keyed by UUID in the
 * persistent MobLevelState, and applies it as attribute modifiers, a decorated custom name and
 * backup command tags. Entity load, conversion, death and unload callbacks, plus a server tick
 * that does work every 20 ticks, drive the lifecycle: a saved profile is reused, otherwise one is
 * recovered from tags, otherwise a new one is rolled once a reference player is in the world. Two
 * static maps cache loaded mobs and their profiles and must be pruned on every exit path. init
 * must run before any of this happens, and it also registers the "eldenreachmob" command tree,
 * gated by CommandCompat.gamemasters().
 */
package com.evravo.rpgui.rpg.mob;

import com.evravo.rpgui.EvravoUi;
import com.evravo.rpgui.compat.AttrOp;
import com.evravo.rpgui.compat.AttrRef;
import com.evravo.rpgui.compat.Attributes;
import com.evravo.rpgui.compat.CommandCompat;
import com.evravo.rpgui.compat.EntityCompat;
import com.evravo.rpgui.compat.WorldCompat;
import com.evravo.rpgui.progress.ProgressState;
import com.evravo.rpgui.progress.SkillType;
import com.evravo.rpgui.rpg.RpgPlayerState;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_10179;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1569;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5250;
import net.minecraft.class_7260;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Permanent mob progression.
 *
 * A generated profile is stored in persistent {@link MobLevelState} and mirrored to entity command
 * tags. The saved profile is authoritative; tags are a backup used when no saved profile exists.
 */
public final class MobLevelSystem {
    /**
     * Inclusive level bounds; createData, calculateLevel, tag recovery and the Profile constructor
     * all clamp into this range.
     */
    public static final int MIN_LEVEL = 1;
    public static final int MAX_LEVEL = 100;

    private static final String MOD_ID = "evravo";
    /**
     * Every backup tag shares this prefix, so writeBackupTags and commandUnlevel can strip them by
     * prefix; a level-42 mob carries tags such as "evravo.mob.profile" and "evravo.mob.level.42".
     */
    private static final String TAG_PREFIX = MOD_ID + ".mob.";
    private static final String TAG_PROFILE = TAG_PREFIX + "profile";
    private static final String TAG_LEVEL = TAG_PREFIX + "level.";
    private static final String TAG_RANK = TAG_PREFIX + "rank.";
    private static final String TAG_AFFIX = TAG_PREFIX + "affix.";
    /**
     * Marker set by the unlevel command; isEligible rejects tagged mobs, writeBackupTags leaves it
     * in place, and reroll and set remove it.
     */
    private static final String TAG_DISABLED = TAG_PREFIX + "disabled";

    /**
     * One fixed id per attribute, shared by applyStatModifiers and removeStatModifiers so both
     * address the same modifier.
     */
    private static final class_2960 HEALTH_MODIFIER = class_2960.method_60655(MOD_ID, "mob_level.max_health");
    private static final class_2960 DAMAGE_MODIFIER = class_2960.method_60655(MOD_ID, "mob_level.attack_damage");
    private static final class_2960 ARMOR_MODIFIER = class_2960.method_60655(MOD_ID, "mob_level.armor");
    private static final class_2960 SPEED_MODIFIER = class_2960.method_60655(MOD_ID, "mob_level.movement_speed");
    private static final class_2960 KNOCKBACK_MODIFIER = class_2960.method_60655(MOD_ID, "mob_level.knockback_resistance");

    /**
     * Mobs visited by tick. Entries are added on load, reroll and set, and removed on unload,
     * death, unlevel, or when tick finds the mob removed or not method_5805.
     */
    private static final Map<UUID, class_1308> loadedMobs = new HashMap<>();
    /**
     * Profile cache that profileOf checks before MobLevelState. It is filled by applyProfile and
     * profileOf, and cleared on every path that clears loadedMobs.
     */
    private static final Map<UUID, Profile> loadedProfiles = new HashMap<>();
    /**
     * Copy-on-write list, so hooks added while fireRewardHooks is iterating do not disturb the
     * loop.
     */
    private static final List<KillRewardHook> rewardHooks = new CopyOnWriteArrayList<>();

    /**
     * Replaceable through setEligibilityPredicate; baseEligible is the only caller.
     */
    private static Predicate<class_1308> eligibility = MobLevelSystem::defaultEligible;
    private static boolean initialized;

    private MobLevelSystem() {}

    /**
     * Synchronized together with the flag, so the callbacks and commands are registered once;
     * later calls return immediately.
     */
    public static synchronized void init() {
        if (initialized) return;
        initialized = true;

        ServerEntityEvents.ENTITY_LOAD.register(MobLevelSystem::onEntityLoad);
        ServerEntityEvents.ENTITY_UNLOAD.register(MobLevelSystem::onEntityUnload);
        ServerLivingEntityEvents.MOB_CONVERSION.register(MobLevelSystem::onMobConversion);
        ServerLivingEntityEvents.AFTER_DEATH.register(MobLevelSystem::onDeath);
        ServerTickEvents.END_SERVER_TICK.register(MobLevelSystem::tick);
        // On disconnect, MobFarmGuard drops whatever it holds under the id taken from the handler.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
            MobFarmGuard.clear(handler.method_32311().method_5667()));
        // Only the in-memory caches are cleared on stop; the saved MobLevelState is not touched,
        // so profiles persist across restarts.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> clearRuntimeState());

        MobAffixRuntime.init();
        registerCommands();
        EvravoUi.LOGGER.info("EvraVo mob leveling loaded with {} functional affixes",
            MobAffix.values().length);
    }

    /**
     * Passing null restores the default class_1569 check rather than leaving the predicate null.
     */
    public static void setEligibilityPredicate(Predicate<class_1308> predicate) {
        eligibility = predicate == null ? MobLevelSystem::defaultEligible : predicate;
    }

    public static void addKillRewardHook(KillRewardHook hook) {
        if (hook != null) rewardHooks.add(hook);
    }

    /**
     * Lookup order is the cache, then the saved state for a class_3218 world. Tag recovery and new
     * rolls never happen here. The result is cached only while method_31481 is false, the same
     * condition tick uses to prune mobs, so no entry is left for a mob that is already gone.
     */
    public static Optional<Profile> profileOf(class_1308 mob) {
        Profile cached = loadedProfiles.get(mob.method_5667());
        if (cached != null) return Optional.of(cached);
        if (!(EntityCompat.world(mob) instanceof class_3218 world)) return Optional.empty();

        var saved = MobLevelState.get(world.method_8503()).get(mob.method_5667());
        if (saved == null) return Optional.empty();

        Profile profile = fromData(saved);
        if (!mob.method_31481()) loadedProfiles.put(mob.method_5667(), profile);
        return Optional.of(profile);
    }

    public static int levelOf(class_1308 mob) {
        // Mobs without a profile report MIN_LEVEL rather than an empty value.
        return profileOf(mob).map(Profile::level).orElse(MIN_LEVEL);
    }

    public static MobRank rankOf(class_1308 mob) {
        // Unprofiled mobs report MobRank.NORMAL.
        return profileOf(mob).map(Profile::rank).orElse(MobRank.NORMAL);
    }

    /** Rolls a fresh level, rank and affixes for an eligible mob, keeping its original name data. */
    public static Optional<Profile> reroll(class_1308 mob) {
        // Checks baseEligible rather than isEligible, so a mob disabled by unlevel can still be
        // rerolled; that is why the disabled tag is removed next.
        if (!(EntityCompat.world(mob) instanceof class_3218 world) || !baseEligible(mob)) return Optional.empty();
        EntityCompat.removeCommandTag(mob, TAG_DISABLED);

        MobLevelState state = MobLevelState.get(world.method_8503());
        MobLevelState.MobData previous = state.get(mob.method_5667());
        // Passing the previous data keeps the stored original name, its visibility flag and
        // createdAt. A null forced rank makes createData roll a new rank.
        MobLevelState.MobData generated = createData(world, mob, calculateLevel(world, mob), null, previous);
        state.put(mob.method_5667(), generated);
        loadedMobs.put(mob.method_5667(), mob);
        applyProfile(mob, generated);
        return Optional.of(fromData(generated));
    }

    /**
     * Default rule: any class_1569 qualifies.
     */
    private static boolean defaultEligible(class_1308 mob) {
        return mob instanceof class_1569;
    }

    /**
     * A throwing predicate is logged and treated as ineligible, so one bad predicate cannot break
     * the event callbacks that call this.
     */
    private static boolean baseEligible(class_1308 mob) {
        try {
            return eligibility.test(mob);
        } catch (RuntimeException e) {
            EvravoUi.LOGGER.error("Mob eligibility predicate failed for {}", mob, e);
            return false;
        }
    }

    /**
     * Adds the per-entity checks on top of the predicate: method_5805 must be true and the
     * disabled tag absent.
     */
    private static boolean isEligible(class_1308 mob) {
        return mob.method_5805()
            && !mob.method_5752().contains(TAG_DISABLED)
            && baseEligible(mob);
    }

    /**
     * Order matters: saved data wins, tags are the fallback, and a new profile is rolled only when
     * a reference player is present. Without one, the mob stays in loadedMobs with no profile, and
     * tick assigns one later.
     */
    private static void onEntityLoad(class_1297 entity, class_3218 world) {
        if (!(entity instanceof class_1308 mob) || !isEligible(mob)) return;
        loadedMobs.put(mob.method_5667(), mob);

        MobLevelState state = MobLevelState.get(world.method_8503());
        MobLevelState.MobData data = state.get(mob.method_5667());
        if (data == null) {
            data = recoverFromEntityTags(world, mob);
            // Recovered data is written back, so the next load takes the saved path and the tags
            // are no longer consulted.
            if (data != null) state.put(mob.method_5667(), data);
        }

        if (data != null) {
            applyProfile(mob, data);
        } else if (hasProgressionReferencePlayer(world)) {
            assignNewProfile(world, mob);
        }
    }

    /**
     * Caches and affix runtime state are dropped for every unload reason, because the entity
     * object is no longer tracked.
     */
    private static void onEntityUnload(class_1297 entity, class_3218 world) {
        if (!(entity instanceof class_1308 mob)) return;
        loadedMobs.remove(mob.method_5667());
        loadedProfiles.remove(mob.method_5667());
        MobAffixRuntime.forget(mob.method_5667());

        // Killed or discarded mobs drop their saved profile; other unload reasons keep it.
        class_1297.class_5529 reason = mob.method_35049();
        if (reason == class_1297.class_5529.field_26999 || reason == class_1297.class_5529.field_26998) {
            MobLevelState.get(world.method_8503()).remove(mob.method_5667());
        }
    }

    /**
     * Copies the previous mob's saved data to the converted mob's UUID when the converted mob
     * passes baseEligible. The previous entry is not removed here, and no modifiers are applied to
     * the converted mob in this callback.
     */
    private static void onMobConversion(class_1308 previous, class_1308 converted,
                                        class_10179 parameters) {
        if (!(EntityCompat.world(previous) instanceof class_3218 world)) return;
        MobLevelState state = MobLevelState.get(world.method_8503());
        MobLevelState.MobData data = state.get(previous.method_5667());
        if (data == null) return;
        if (baseEligible(converted)) state.put(converted.method_5667(), data);
    }

    /**
     * Reward and affix death handling both need the profile, so they run before the saved entry
     * and caches are removed. Mobs without a profile, whether cached or saved, get neither.
     */
    private static void onDeath(class_1309 victim, class_1282 source) {
        if (!(victim instanceof class_1308 mob) || !(EntityCompat.world(victim) instanceof class_3218 world)) return;
        Profile profile = profileOf(mob).orElse(null);
        if (profile == null) return;

        MobRewardSystem.reward(world, mob, source, profile);
        MobAffixRuntime.onDeath(world, mob, profile);
        MobLevelState.get(world.method_8503()).remove(mob.method_5667());
        loadedMobs.remove(mob.method_5667());
        loadedProfiles.remove(mob.method_5667());
        MobAffixRuntime.forget(mob.method_5667());
    }

    /**
     * Works only on ticks divisible by 20. Iterating a copy lets the loop remove entries from
     * loadedMobs without breaking the HashMap iteration.
     */
    private static void tick(MinecraftServer server) {
        if (server.method_3780() % 20 != 0) return;
        for (class_1308 mob : List.copyOf(loadedMobs.values())) {
            if (mob.method_31481() || !mob.method_5805() || !(EntityCompat.world(mob) instanceof class_3218 world)) {
                loadedMobs.remove(mob.method_5667());
                loadedProfiles.remove(mob.method_5667());
                MobAffixRuntime.forget(mob.method_5667());
                continue;
            }

            Profile profile = profileOf(mob).orElse(null);
            // Late assignment for mobs that loaded while no reference player was in the world.
            if (profile == null && isEligible(mob) && hasProgressionReferencePlayer(world)) {
                profile = fromData(assignNewProfile(world, mob));
            }
            // The once-a-minute reapply runs only because 1200 is a multiple of 20, so that tick
            // also passes the early return above.
            if (profile != null) {
                MobAffixRuntime.tick(mob, profile, world.method_75260());
                // Reapply stat modifiers once a minute.
                if (server.method_3780() % 1_200 == 0) applyStatModifiers(mob, profile);
            }
        }
    }

    /**
     * True once any player in this world has method_7325 false; nearestProgressionPlayer uses the
     * same filter.
     */
    private static boolean hasProgressionReferencePlayer(class_3218 world) {
        for (class_3222 player : world.method_18456()) {
            if (!player.method_7325()) return true;
        }
        return false;
    }

    private static MobLevelState.MobData assignNewProfile(class_3218 world, class_1308 mob) {
        // No previous data, so createData takes the original name from the mob itself and stamps
        // the current time.
        MobLevelState.MobData data = createData(world, mob, calculateLevel(world, mob), null, null);
        MobLevelState.get(world.method_8503()).put(mob.method_5667(), data);
        applyProfile(mob, data);
        return data;
    }

    /**
     * Rolls the rank unless one is forced, and always rolls affixes for the resulting rank. Name
     * data comes from the previous record if there is one, else from method_5797 when method_16914
     * is true, else an empty name. createdAt is kept from the previous record or read from
     * method_30002().method_75260().
     */
    private static MobLevelState.MobData createData(class_3218 world, class_1308 mob, int level,
                                                    MobRank forcedRank, MobLevelState.MobData previous) {
        MobRank rank = forcedRank == null ? rollRank(world, mob, level) : forcedRank;
        List<MobAffix> affixes = rollAffixes(mob, rank);
        Optional<class_2561> originalName;
        boolean originalVisible;
        long createdAt;

        if (previous != null) {
            originalName = previous.originalName().map(class_2561::method_27661);
            originalVisible = previous.originalNameVisible();
            createdAt = previous.createdAt();
        } else if (mob.method_16914()) {
            originalName = Optional.ofNullable(mob.method_5797()).map(class_2561::method_27661);
            originalVisible = mob.method_5807();
            createdAt = world.method_8503().method_30002().method_75260();
        } else {
            originalName = Optional.empty();
            originalVisible = mob.method_5807();
            createdAt = world.method_8503().method_30002().method_75260();
        }

        return new MobLevelState.MobData(
            class_3532.method_15340(level, MIN_LEVEL, MAX_LEVEL),
            rank.id(),
            affixes.stream().map(MobAffix::id).toList(),
            originalName,
            originalVisible,
            createdAt);
    }

    /**
     * Sums scaled player power with distance, dimension, time, local and random terms. Example:
     * power 20 gives round(17.0)=17, a distance of 1500 gives 2, a world with bonus 0, 14 days
     * gives 2, and local difficulty 3.0 gives 6, so the level is 27 plus the variance, then
     * clamped to 1–100.
     */
    private static int calculateLevel(class_3218 world, class_1308 mob) {
        class_3222 nearestPlayer = nearestProgressionPlayer(world, mob);
        // With no reference player, power falls back to MIN_LEVEL, so the other terms decide the
        // level.
        int playerPower = nearestPlayer == null ? MIN_LEVEL : playerPower(world.method_8503(), nearestPlayer);

        class_2338 spawn = WorldCompat.spawnPos(world);
        double horizontalDistance = Math.hypot(
            mob.method_23317() - spawn.method_10263(),
            mob.method_23321() - spawn.method_10260());
        // One level per 600 horizontal blocks from the world spawn, capped at 25, which is reached
        // at 15000 blocks.
        int distanceBonus = Math.min(25, (int) Math.floor(horizontalDistance / 600.0));
        int dimensionBonus = dimensionBonus(world);
        long days = Math.max(0L, world.method_8503().method_30002().method_75260() / 24_000L);
        // One level per seven 24000-tick days of method_75260, capped at 15, which is reached
        // after 105 days.
        int timeBonus = (int) Math.min(15L, days / 7L);
        float localDifficulty = world.method_8404(mob.method_24515()).method_5457();
        // Doubles method_5457 and rounds it, clamped to 0–15; a value of 3.2 gives round(6.4)=6.
        int localBonus = Math.min(15, Math.max(0, Math.round(localDifficulty * 2.0F)));
        // The random term is method_43048(6) minus 2, drawn from the mob's own method_59922
        // source.
        int variance = mob.method_59922().method_43048(6) - 2;

        int level = Math.round(playerPower * 0.85F)
            + distanceBonus + dimensionBonus + timeBonus + localBonus + variance;

        // Near overworld spawn, keep the level close to the reference player's power.
        if (horizontalDistance < 128.0 && world.method_27983() == class_1937.field_25179) {
            // Example: power 20 at 100 blocks from the field_25179 spawn caps the level at 24,
            // however large the other bonuses are.
            level = Math.min(level, playerPower + 4);
        }
        return class_3532.method_15340(level, MIN_LEVEL, MAX_LEVEL);
    }

    /**
     * Picks the player with the smallest method_5858 to the mob, skipping those with method_7325
     * true. The strict comparison keeps the first player found on a tie; null means no such player
     * exists.
     */
    private static class_3222 nearestProgressionPlayer(class_3218 world, class_1308 mob) {
        class_3222 nearest = null;
        double bestDistance = Double.MAX_VALUE;
        for (class_3222 player : world.method_18456()) {
            if (player.method_7325()) continue;
            double distance = player.method_5858(mob);
            if (distance < bestDistance) {
                bestDistance = distance;
                nearest = player;
            }
        }
        return nearest;
    }

    /**
     * Weighted character level, overall skill average and strongest combat-related skill.
     */
    private static int playerPower(MinecraftServer server, class_3222 player) {
        // A player without RpgPlayerState data counts as character level 1.
        var characterData = RpgPlayerState.get(server).getData(player.method_5667());
        int character = characterData == null ? 1 : characterData.level();
        var progress = ProgressState.get(server);

        int totalSkillLevels = 0;
        for (SkillType skill : SkillType.values()) {
            totalSkillLevels += progress.level(player.method_5667(), skill);
        }
        // The average over all SkillType values is at least 1. Example: character 30, average 10
        // and specialty 20 give 16.5+2.5+4.0=23.
        int averageSkill = Math.max(1, Math.round(totalSkillLevels / (float) SkillType.values().length));
        int combatSpecialty = Math.max(progress.level(player.method_5667(), SkillType.COMBAT),
            Math.max(progress.level(player.method_5667(), SkillType.DEFENSE),
                progress.level(player.method_5667(), SkillType.MAGIC)));
        return Math.max(MIN_LEVEL, Math.round(character * 0.55F
            + averageSkill * 0.25F
            + combatSpecialty * 0.20F));
    }

    private static int dimensionBonus(class_3218 world) {
        // Flat bonus by world key: 10 for field_25180, 18 for field_25181, 0 for field_25179, and
        // 6 for any other key.
        if (world.method_27983() == class_1937.field_25180) return 10;
        if (world.method_27983() == class_1937.field_25181) return 18;
        if (world.method_27983() == class_1937.field_25179) return 0;
        return 6; // any other dimension
    }

    /**
     * Uses one roll, subtracting each band in turn, so the bands stack as cumulative thresholds.
     * At level 50 with a zero local term the bands are mythic 0.0019, champion 0.018, elite 0.0625
     * and veteran 0.175, so any roll of 0.2574 or more is NORMAL.
     */
    private static MobRank rollRank(class_3218 world, class_1308 mob, int level) {
        // class_1510 and class_1528 are always MYTHIC and skip the roll.
        if (mob instanceof class_1510 || mob instanceof class_1528) return MobRank.MYTHIC;

        // Local difficulty is scaled into 0–1 by dividing method_5457 by 6, then clamped.
        double localDifficulty = class_3532.method_15350(
            world.method_8404(mob.method_24515()).method_5457() / 6.0, 0.0, 1.0);
        double roll = mob.method_59922().method_43058();
        double mythic = 0.001 + Math.max(0, level - 35) * 0.00006 + localDifficulty * 0.002;
        double champion = 0.007 + level * 0.00022 + localDifficulty * 0.008;
        double elite = 0.035 + level * 0.00055 + localDifficulty * 0.025;
        double veteran = 0.120 + level * 0.00110 + localDifficulty * 0.050;

        if (roll < mythic) return MobRank.MYTHIC;
        roll -= mythic;
        if (roll < champion) return MobRank.CHAMPION;
        roll -= champion;
        // class_7260 never ends below CHAMPION: the elite, veteran and normal outcomes are all
        // promoted.
        if (roll < elite) return mob instanceof class_7260 ? MobRank.CHAMPION : MobRank.ELITE;
        roll -= elite;
        if (roll < veteran) return mob instanceof class_7260 ? MobRank.CHAMPION : MobRank.VETERAN;
        return mob instanceof class_7260 ? MobRank.CHAMPION : MobRank.NORMAL;
    }

    /**
     * Draws up to rank.affixCount() affixes, at most one per group, each by weight from the
     * candidates still allowed for this rank and mob. Fewer are returned once no candidate
     * remains.
     */
    private static List<MobAffix> rollAffixes(class_1308 mob, MobRank rank) {
        if (rank.affixCount() <= 0) return List.of();
        List<MobAffix> selected = new ArrayList<>();
        Set<String> usedGroups = new HashSet<>();

        for (int i = 0; i < rank.affixCount(); i++) {
            List<MobAffix> candidates = new ArrayList<>();
            int totalWeight = 0;
            for (MobAffix affix : MobAffix.values()) {
                if (!affix.canRollFor(rank) || usedGroups.contains(affix.group())
                    || !isSafeForMob(mob, affix)) continue;
                candidates.add(affix);
                totalWeight += affix.weight();
            }
            // Stops early rather than looping on an empty pool, so a rank can end up with fewer
            // affixes than its count.
            if (candidates.isEmpty() || totalWeight <= 0) break;

            // Weighted pick: with weights 3 and 1 and a cursor of 2, subtracting 3 goes negative
            // at the first candidate; a cursor of 3 reaches -1 only at the second. The preset last
            // candidate covers a cursor that never goes negative.
            int cursor = mob.method_59922().method_43048(totalWeight);
            MobAffix picked = candidates.get(candidates.size() - 1);
            for (MobAffix candidate : candidates) {
                cursor -= candidate.weight();
                if (cursor < 0) {
                    picked = candidate;
                    break;
                }
            }
            selected.add(picked);
            usedGroups.add(picked.group());
        }
        return List.copyOf(selected);
    }

    /**
     * Only class_1528 and class_1510 are restricted, losing four affixes; every affix passes for
     * any other mob.
     */
    private static boolean isSafeForMob(class_1308 mob, MobAffix affix) {
        if (mob instanceof class_1528 || mob instanceof class_1510) {
            return affix != MobAffix.BLINKING
                && affix != MobAffix.EXPLOSIVE
                && affix != MobAffix.ELUSIVE
                && affix != MobAffix.GRAVITIC;
        }
        return true;
    }

    /**
     * Stats go first so that health is rescaled, then the name and tags are rebuilt from the same
     * profile, and the cache is updated last.
     */
    private static void applyProfile(class_1308 mob, MobLevelState.MobData data) {
        Profile profile = fromData(data);
        applyStatModifiers(mob, profile);
        applyDisplayName(mob, data, profile);
        writeBackupTags(mob, profile);
        loadedProfiles.put(mob.method_5667(), profile);
    }

    private static void applyStatModifiers(class_1308 mob, Profile profile) {
        // Keeps the current health as a fraction of the maximum, with a 0.01 floor on the maximum
        // to avoid dividing by zero, so a mob at 10/20 stays at half health after its maximum
        // changes.
        float previousMaximum = Math.max(0.01F, mob.method_6063());
        float healthRatio = class_3532.method_15363(mob.method_6032() / previousMaximum, 0.0F, 1.0F);
        int levelDelta = profile.level() - MIN_LEVEL;
        MobRank rank = profile.rank();

        // Level 51 NORMAL gives a health term of 50×0.018=0.9 plus the rank's bonus, capped at
        // 6.0. Armor and knockback use the raw level, not the delta, so level 100 adds 10 armor
        // plus the rank bonus, capped at 30.
        double healthMultiplier = Math.min(6.0, levelDelta * 0.018 + rank.healthBonus());
        double damageMultiplier = Math.min(4.0, levelDelta * 0.012 + rank.damageBonus());
        double armor = Math.min(30.0, profile.level() * 0.10 + rank.armorBonus());
        double speed = Math.min(0.45, levelDelta * 0.0015 + rank.speedBonus());
        double knockbackResistance = Math.min(0.90, profile.level() * 0.003 + rank.knockbackResistanceBonus());

        setModifier(mob, Attributes.MAX_HEALTH, HEALTH_MODIFIER, healthMultiplier,
            AttrOp.ADD_MULTIPLIED_BASE);
        setModifier(mob, Attributes.ATTACK_DAMAGE, DAMAGE_MODIFIER, damageMultiplier,
            AttrOp.ADD_MULTIPLIED_BASE);
        setModifier(mob, Attributes.ARMOR, ARMOR_MODIFIER, armor, AttrOp.ADD_VALUE);
        setModifier(mob, Attributes.MOVEMENT_SPEED, SPEED_MODIFIER, speed, AttrOp.ADD_MULTIPLIED_BASE);
        setModifier(mob, Attributes.KNOCKBACK_RESISTANCE, KNOCKBACK_MODIFIER,
            knockbackResistance, AttrOp.ADD_VALUE);

        float newMaximum = mob.method_6063();
        // The restored health is at least 0.01, and it is written only when it differs from the
        // current value by more than 0.01.
        float expectedHealth = Math.max(0.01F, newMaximum * healthRatio);
        if (Math.abs(mob.method_6032() - expectedHealth) > 0.01F) mob.method_6033(expectedHealth);
    }

    /**
     * Thin wrapper that delegates to AttrRef, so the modifier ids and operations stay in one place
     * here.
     */
    private static void setModifier(class_1308 mob, AttrRef attribute, class_2960 id,
                                    double value, class_1322.class_1323 operation) {
        attribute.setModifier(mob, id, value, operation);
    }

    /**
     * Reads the attribute through AttrRef for the inspect output.
     */
    private static double attributeValueOrZero(class_1308 mob, AttrRef attribute) {
        return attribute.valueOn(mob);
    }

    /**
     * Builds the whole name from the stored original name or the method_5897 of the mob's
     * method_5864, for example "[Lv. 42 <rank>] <base> {<affix>, <affix>}". The braces are added
     * only when affixes exist.
     */
    private static void applyDisplayName(class_1308 mob, MobLevelState.MobData data, Profile profile) {
        class_2561 base = data.originalName().map(class_2561::method_27661)
            .orElseGet(() -> mob.method_5864().method_5897().method_27661());

        // Re-rolling/re-levelling must replace, not accumulate, the derived prefix.
        class_5250 decorated = class_2561.method_43473()
            .method_10852(class_2561.method_43470("[Lv. " + profile.level() + " " + profile.rank().displayName() + "] ")
                .method_27695(profile.rank().color(), class_124.field_1067))
            .method_10852(base);

        if (!profile.affixes().isEmpty()) {
            decorated.method_10852(class_2561.method_43470(" {").method_27692(class_124.field_1063));
            for (int i = 0; i < profile.affixes().size(); i++) {
                MobAffix affix = profile.affixes().get(i);
                if (i > 0) decorated.method_10852(class_2561.method_43470(", ").method_27692(class_124.field_1063));
                decorated.method_10852(class_2561.method_43470(affix.displayName()).method_27692(affix.color()));
            }
            decorated.method_10852(class_2561.method_43470("}").method_27692(class_124.field_1063));
        }

        mob.method_5665(decorated);
        // Forces the name visible; the stored flag is restored only by unlevel.
        mob.method_5880(true);
    }

    /**
     * Removes every prefixed tag except the disabled marker, iterating a copy so that the removals
     * do not touch the set being iterated, then writes tags for the current profile.
     */
    private static void writeBackupTags(class_1308 mob, Profile profile) {
        for (String tag : Set.copyOf(mob.method_5752())) {
            if (tag.startsWith(TAG_PREFIX) && !tag.equals(TAG_DISABLED)) {
                EntityCompat.removeCommandTag(mob, tag);
            }
        }
        mob.method_5780(TAG_PROFILE);
        mob.method_5780(TAG_LEVEL + profile.level());
        mob.method_5780(TAG_RANK + profile.rank().id());
        for (MobAffix affix : profile.affixes()) mob.method_5780(TAG_AFFIX + affix.id());
    }

    /**
     * Tag sets have no order, so level and rank are read in a first pass and affixes in a second
     * pass validated against that rank. With several level tags, the last one read wins. A name
     * cannot be recovered, so the original name is empty, visibility is false and createdAt is the
     * current time.
     */
    private static MobLevelState.MobData recoverFromEntityTags(class_3218 world, class_1308 mob) {
        if (!mob.method_5752().contains(TAG_PROFILE)) return null;

        int level = MIN_LEVEL;
        MobRank rank = MobRank.NORMAL;
        List<MobAffix> affixes = new ArrayList<>();
        Set<String> groups = new HashSet<>();

        for (String tag : mob.method_5752()) {
            if (tag.startsWith(TAG_LEVEL)) {
                try {
                    // Parsed levels are clamped, so a tag reading 250 recovers as 100.
                    level = class_3532.method_15340(Integer.parseInt(tag.substring(TAG_LEVEL.length())), MIN_LEVEL, MAX_LEVEL);
                } catch (NumberFormatException ignored) {
                    // Malformed level tags are skipped.
                }
            } else if (tag.startsWith(TAG_RANK)) {
                MobRank parsed = MobRank.byId(tag.substring(TAG_RANK.length()));
                if (parsed != null) rank = parsed;
            }
        }

        for (String tag : mob.method_5752()) {
            // Affixes beyond rank.affixCount() are ignored, as are disallowed ones and second
            // affixes from a group already used.
            if (!tag.startsWith(TAG_AFFIX) || affixes.size() >= rank.affixCount()) continue;
            MobAffix affix = MobAffix.byId(tag.substring(TAG_AFFIX.length()));
            if (affix != null && affix.canRollFor(rank) && groups.add(affix.group())
                && isSafeForMob(mob, affix)) affixes.add(affix);
        }

        return new MobLevelState.MobData(level, rank.id(),
            affixes.stream().map(MobAffix::id).toList(),
            Optional.empty(), false, world.method_8503().method_30002().method_75260());
    }

    /**
     * The Profile constructor clamps the level and normalizes a null rank or null affix list.
     */
    private static Profile fromData(MobLevelState.MobData data) {
        return new Profile(data.level(), data.rank(), data.affixes());
    }

    /**
     * Each hook runs in its own try block, so a hook that throws is logged and the remaining hooks
     * still run.
     */
    static void fireRewardHooks(class_3222 killer, class_1308 mob,
                                Profile profile, double farmingMultiplier) {
        for (KillRewardHook hook : rewardHooks) {
            try {
                hook.onReward(killer, mob, profile, farmingMultiplier);
            } catch (RuntimeException e) {
                EvravoUi.LOGGER.error("Mob kill reward hook failed", e);
            }
        }
    }

    /**
     * Runtime state only; shared by the server-stop callback.
     */
    private static void clearRuntimeState() {
        loadedMobs.clear();
        loadedProfiles.clear();
        MobFarmGuard.clearAll();
        MobAffixRuntime.clear();
    }

    /**
     * Subcommands: inspect, reroll and unlevel take one entity; set takes an entity, a level
     * limited to 1–100 and a rank word; debug takes an optional radius of 1–256.
     */
    private static void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            dispatcher.register(class_2170.method_9247("eldenreachmob")
                .requires(CommandCompat.gamemasters())
                .then(class_2170.method_9247("inspect")
                    .then(class_2170.method_9244("entity", class_2186.method_9309())
                        .executes(MobLevelSystem::commandInspect)))
                .then(class_2170.method_9247("reroll")
                    .then(class_2170.method_9244("entity", class_2186.method_9309())
                        .executes(MobLevelSystem::commandReroll)))
                .then(class_2170.method_9247("set")
                    .then(class_2170.method_9244("entity", class_2186.method_9309())
                        .then(class_2170.method_9244("level", IntegerArgumentType.integer(MIN_LEVEL, MAX_LEVEL))
                            .then(class_2170.method_9244("rank", StringArgumentType.word())
                                .executes(MobLevelSystem::commandSet)))))
                .then(class_2170.method_9247("unlevel")
                    .then(class_2170.method_9244("entity", class_2186.method_9309())
                        .executes(MobLevelSystem::commandUnlevel)))
                .then(class_2170.method_9247("debug")
                    .executes(MobLevelSystem::commandDebug)
                    .then(class_2170.method_9244("radius", IntegerArgumentType.integer(1, 256))
                        .executes(MobLevelSystem::commandDebug)))
            ));
    }

    /**
     * Inspecting an eligible mob without a profile rolls one immediately, even with no reference
     * player present. The command returns 1 when a profile is shown and 0 otherwise.
     */
    private static int commandInspect(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_1297 entity = class_2186.method_9313(context, "entity");
        if (!(entity instanceof class_1308 mob)) {
            context.getSource().method_9226(() -> class_2561.method_43470("Target is not a mob.")
                .method_27692(class_124.field_1061), false);
            return 0;
        }

        Profile profile = profileOf(mob).orElse(null);
        if (profile == null && EntityCompat.world(mob) instanceof class_3218 world && isEligible(mob)) {
            profile = fromData(assignNewProfile(world, mob));
        }
        if (profile == null) {
            context.getSource().method_9226(() -> class_2561.method_43470("This mob is not eligible or has no profile.")
                .method_27692(class_124.field_1061), false);
            return 0;
        }

        // Effectively final copy so that the message lambdas can capture it.
        Profile shownProfile = profile;
        String affixes = shownProfile.affixes().isEmpty() ? "none"
            : String.join(", ", shownProfile.affixes().stream().map(MobAffix::displayName).toList());
        context.getSource().method_9226(() -> class_2561.method_43470(
            class_7923.field_41177.method_10221(mob.method_5864()) + " | UUID " + mob.method_5667()),
            false);
        context.getSource().method_9226(() -> class_2561.method_43470("Level " + shownProfile.level()
            + " | Rank " + shownProfile.rank().displayName()
            + " | Affixes: " + affixes).method_27692(shownProfile.rank().color()), false);
        context.getSource().method_9226(() -> class_2561.method_43470(
            "Health %.1f/%.1f | Damage %.2f | Armor %.2f | Speed %.3f | KB resist %.2f"
                .formatted(mob.method_6032(), mob.method_6063(),
                    attributeValueOrZero(mob, Attributes.ATTACK_DAMAGE),
                    attributeValueOrZero(mob, Attributes.ARMOR),
                    attributeValueOrZero(mob, Attributes.MOVEMENT_SPEED),
                    attributeValueOrZero(mob, Attributes.KNOCKBACK_RESISTANCE))), false);
        return 1;
    }

    /**
     * Fails with the generic target message both for non-mobs and when reroll refuses the mob.
     */
    private static int commandReroll(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_1297 entity = class_2186.method_9313(context, "entity");
        if (!(entity instanceof class_1308 mob)) return commandWrongTarget(context);
        Optional<Profile> profile = reroll(mob);
        if (profile.isEmpty()) return commandWrongTarget(context);

        Profile newProfile = profile.get();
        context.getSource().method_9226(() -> class_2561.method_43470("Rerolled " + mob.method_5477().getString()
            + " to level " + newProfile.level() + " " + newProfile.rank().displayName() + ".")
            .method_27692(newProfile.rank().color()), true);
        return 1;
    }

    /**
     * Forces the given level and rank but still rolls affixes for that rank. Previous data is
     * passed on, so the original name and createdAt are kept, and the disabled marker is cleared
     * as in reroll.
     */
    private static int commandSet(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_1297 entity = class_2186.method_9313(context, "entity");
        if (!(entity instanceof class_1308 mob) || !(EntityCompat.world(mob) instanceof class_3218 world)
            || !baseEligible(mob)) return commandWrongTarget(context);

        // An unknown rank word sends the error and changes nothing.
        MobRank rank = MobRank.byId(StringArgumentType.getString(context, "rank"));
        if (rank == null) {
            context.getSource().method_9226(() -> class_2561.method_43470("Unknown rank. Use normal, veteran, elite, champion, or mythic.")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        int level = IntegerArgumentType.getInteger(context, "level");
        EntityCompat.removeCommandTag(mob, TAG_DISABLED);
        MobLevelState state = MobLevelState.get(world.method_8503());
        MobLevelState.MobData data = createData(world, mob, level, rank, state.get(mob.method_5667()));
        state.put(mob.method_5667(), data);
        loadedMobs.put(mob.method_5667(), mob);
        applyProfile(mob, data);
        context.getSource().method_9226(() -> class_2561.method_43470("Set mob to level " + level
            + " " + rank.displayName() + ".").method_27692(rank.color()), true);
        return 1;
    }

    /**
     * Accepts any class_1308 in a class_3218 world with saved data, without an eligibility check,
     * and returns 0 when nothing was saved.
     */
    private static int commandUnlevel(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_1297 entity = class_2186.method_9313(context, "entity");
        if (!(entity instanceof class_1308 mob) || !(EntityCompat.world(mob) instanceof class_3218 world)) {
            return commandWrongTarget(context);
        }
        MobLevelState.MobData previous = MobLevelState.get(world.method_8503()).remove(mob.method_5667());
        if (previous == null) {
            context.getSource().method_9226(() -> class_2561.method_43470("Mob had no level profile.").method_27692(class_124.field_1061), false);
            return 0;
        }

        // Same health-ratio preservation as applyStatModifiers, applied after the modifiers are
        // removed instead of rewritten.
        float oldMaximum = Math.max(0.01F, mob.method_6063());
        float ratio = class_3532.method_15363(mob.method_6032() / oldMaximum, 0.0F, 1.0F);
        removeStatModifiers(mob);
        mob.method_6033(Math.max(0.01F, mob.method_6063() * ratio));
        // Restores the stored name, or null when none was stored; data recovered from tags always
        // restores null and hides the name.
        mob.method_5665(previous.originalName().map(class_2561::method_27661).orElse(null));
        mob.method_5880(previous.originalNameVisible());

        // Strips every prefixed tag, then adds the disabled marker, so later loads and ticks skip
        // this mob until reroll or set removes the marker.
        for (String tag : Set.copyOf(mob.method_5752())) {
            if (tag.startsWith(TAG_PREFIX)) EntityCompat.removeCommandTag(mob, tag);
        }
        mob.method_5780(TAG_DISABLED);
        loadedMobs.remove(mob.method_5667());
        loadedProfiles.remove(mob.method_5667());
        MobAffixRuntime.forget(mob.method_5667());
        context.getSource().method_9226(() -> class_2561.method_43470("Removed the profile and disabled leveling for this mob.")
            .method_27692(class_124.field_1054), true);
        return 1;
    }

    private static void removeStatModifiers(class_1308 mob) {
        removeModifier(mob, Attributes.MAX_HEALTH, HEALTH_MODIFIER);
        removeModifier(mob, Attributes.ATTACK_DAMAGE, DAMAGE_MODIFIER);
        removeModifier(mob, Attributes.ARMOR, ARMOR_MODIFIER);
        removeModifier(mob, Attributes.MOVEMENT_SPEED, SPEED_MODIFIER);
        removeModifier(mob, Attributes.KNOCKBACK_RESISTANCE, KNOCKBACK_MODIFIER);
    }

    private static void removeModifier(class_1308 mob, AttrRef attribute, class_2960 id) {
        attribute.removeModifier(mob, id);
    }

    /**
     * When the optional radius argument is absent, reading it throws IllegalArgumentException,
     * which selects the default of 32.
     */
    private static int commandDebug(CommandContext<class_2168> context) {
        int radius;
        try {
            radius = IntegerArgumentType.getInteger(context, "radius");
        } catch (IllegalArgumentException ignored) {
            radius = 32;
        }

        class_243 source = context.getSource().method_9222();
        double radiusSquared = radius * radius;
        int nearby = 0;
        int nearbyElite = 0;
        for (class_1297 entity : context.getSource().method_9225().method_27909()) {
            // Counts only mobs within radius×radius of the source by method_5707 that already have
            // a profile, and never generates one.
            if (!(entity instanceof class_1308 mob) || mob.method_5707(source) > radiusSquared) continue;
            Profile profile = profileOf(mob).orElse(null);
            if (profile == null) continue;
            nearby++;
            if (profile.rank().isEliteOrBetter()) nearbyElite++;
        }
        final int finalNearby = nearby;
        final int finalNearbyElite = nearbyElite;
        // The saved count covers the whole MobLevelState, not only this world or radius.
        int persisted = MobLevelState.get(context.getSource().method_9211()).size();
        final int finalRadius = radius;
        context.getSource().method_9226(() -> class_2561.method_43470("EvraVo mobs: " + finalNearby
            + " profiled within " + finalRadius + " blocks (" + finalNearbyElite + " elite+), "
            + loadedMobs.size() + " loaded globally, " + persisted + " saved profiles."), false);
        // The result value is the count of nearby profiled mobs.
        return nearby;
    }

    /**
     * Shared failure reply for reroll, set and unlevel; it always returns 0.
     */
    private static int commandWrongTarget(CommandContext<class_2168> context) {
        context.getSource().method_9226(() -> class_2561.method_43470("Target must be an eligible living monster.")
            .method_27692(class_124.field_1061), false);
        return 0;
    }

    /**
     * Immutable view of a mob's progression, used by rewards, affix runtime and hooks.
     */
    public record Profile(int level, MobRank rank, List<MobAffix> affixes) {
        public Profile {
            // Normalizes out-of-range levels, a null rank and a null affix list; List.copyOf still
            // rejects null elements.
            level = class_3532.method_15340(level, MIN_LEVEL, MAX_LEVEL);
            rank = rank == null ? MobRank.NORMAL : rank;
            affixes = List.copyOf(affixes == null ? List.of() : affixes);
        }

        /**
         * Membership test over the copied affix list.
         */
        public boolean has(MobAffix affix) { return affixes.contains(affix); }
    }

    @FunctionalInterface
    public interface KillRewardHook {
        /**
         * Invoked by fireRewardHooks with the killer, the mob, its profile and the farming
         * multiplier supplied by the caller.
         */
        void onReward(class_3222 killer, class_1308 mob, Profile profile, double farmingMultiplier);
    }
}
