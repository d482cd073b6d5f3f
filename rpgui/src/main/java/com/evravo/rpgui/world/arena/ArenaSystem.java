/*
 * Turns player actions near arenas into boss summons. A block use is routed to offering, toll or
 * stormcall, and a block break to the BREAK_ONE and BREAK_ALL checks. tick() runs every
 * TICK_INTERVAL ticks to greet players and advance vigils. Each path first finds the arena for the
 * position's column and its rite, and block rites also need a matching focus block. Every path
 * that succeeds ends in ready(), which may refuse and otherwise starts the cooldown, and then in
 * summon(). Toll counts, vigil progress and greetings live in static maps that are emptied when
 * the server stops.
 */
package com.evravo.rpgui.world.arena;

import com.evravo.rpgui.compat.CommandCompat;
import com.evravo.rpgui.compat.EntityCompat;
import com.evravo.rpgui.rpg.boss.BossSystem;
import com.evravo.rpgui.rpg.boss.BossType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

/**
 * Watches arenas for the {@link BossRite} of their boss: using, breaking or keeping vigil
 * at the rite's focus summons the boss through {@link BossSystem#summonAt}, subject to a
 * per-arena cooldown. Also registers the {@code eldenreacharena} command.
 */
public final class ArenaSystem {
    /** Three in-game days between summons at the same arena. */
    private static final long COOLDOWN_TICKS = 72000L;
    /**
     * Half-width of the area around the centre that ready() searches for a living boss; any boss
     * found there blocks a new summon.
     */
    private static final double OCCUPIED_RADIUS = 40.0;
    /** How close to the centre the player must stand for the vigil. */
    private static final double VIGIL_RADIUS = 4.0;
    /**
     * Another player within this distance of the keeper, compared as a squared distance, breaks
     * the vigil.
     */
    private static final double VIGIL_SOLITUDE_RADIUS = 24.0;
    /**
     * Vigil length in server ticks. tickVigil adds 10 per call and tick() runs every 10 ticks, so
     * it takes 16 qualifying checks, about 8 seconds at 20 ticks a second.
     */
    private static final int VIGIL_TICKS = 160;
    /** Maximum ticks between strikes for the toll to keep counting. */
    private static final long TOLL_WINDOW_TICKS = 200L;
    /**
     * Distance from the centre at which introduce() shows the rite's title and hint.
     */
    private static final double DISCOVER_RADIUS = 22.0;
    /**
     * tickVigil's fixed step of 10 assumes this value, so changing it also changes how long a
     * vigil lasts.
     */
    private static final long TICK_INTERVAL = 10L;

    /**
     * Strikes counted so far at one arena, and the world time of the latest strike.
     */
    private record TollProgress(int count, long lastTick) {
    }

    /**
     * Keyed by the arena's chunk key rather than by player, so strikes from different players add
     * up.
     */
    private static final Map<Long, TollProgress> tolls = new HashMap<>();
    /**
     * Vigil progress in ticks, kept per player rather than per arena; tick() drops it when the
     * player stands in no arena column.
     */
    private static final Map<UUID, Integer> vigils = new HashMap<>();
    /** {@code uuid@chunkKey}: each player is introduced to an arena once per server run. */
    private static final Set<String> introduced = new HashSet<>();
    /**
     * Guards init() so the handlers and commands are registered once per process.
     */
    private static boolean initialized;

    private ArenaSystem() {
    }

    public static synchronized void init() {
        if (initialized) return;
        initialized = true;

        UseBlockCallback.EVENT.register(ArenaSystem::onUseBlock);
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (world instanceof class_3218 serverWorld && player instanceof class_3222 sp) {
                onBlockBroken(serverWorld, sp, pos, state);
            }
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs tick() only when method_3780() is a multiple of 10.
            if (server.method_3780() % TICK_INTERVAL == 0) tick(server);
        });
        // The maps are static and outlive a server, so they are emptied here and the next server
        // in the same process starts fresh.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            tolls.clear();
            vigils.clear();
            introduced.clear();
        });
        registerCommands();
    }

    private static class_1269 onUseBlock(
            class_1657 player, class_1937 world, class_1268 hand, class_3965 hit) {
        if (world.method_8608() || hand != class_1268.field_5808 || !(player instanceof class_3222 sp)
                || !(world instanceof class_3218 serverWorld) || player.method_7325()) {
            return class_1269.field_5811;
        }
        class_2338 pos = hit.method_17777();
        ArenaState state = ArenaState.get(serverWorld.method_8503());
        ArenaState.Arena arena = state.at(pos);
        if (arena == null) return class_1269.field_5811;

        BossType boss = arena.bossType();
        if (boss == null) return class_1269.field_5811;
        BossRite rite = BossRite.forBoss(boss);
        if (rite == null || rite.focus() == null) return class_1269.field_5811;
        // The clicked block must be the rite's focus, but it may stand anywhere in the arena's
        // column, not only at the centre.
        if (serverWorld.method_8320(pos).method_26204() != rite.focus()) return class_1269.field_5811;

        // VIGIL, BREAK_ONE and BREAK_ALL are not started by using a block, so they fall through to
        // default.
        return switch (rite.kind()) {
            case USE_WITH_ITEM -> offering(serverWorld, sp, arena, rite, hand, pos);
            case USE_REPEAT -> toll(serverWorld, sp, arena, rite);
            case USE_IN_STORM -> stormcall(serverWorld, sp, arena, rite);
            default -> class_1269.field_5811;
        };
    }

    private static class_1269 offering(class_3218 world, class_3222 sp, ArenaState.Arena arena,
            BossRite rite, class_1268 hand, class_2338 pos) {
        class_1799 held = sp.method_5998(hand);
        // The item is checked before ready(), so an attempt without the right stack neither spends
        // the cooldown nor runs the occupied check.
        if (held.method_7909() != rite.item() || held.method_7947() < rite.itemCount()) {
            tell(sp, rite.hint());
            return class_1269.field_5811;
        }
        // ready() runs before the items are taken, so a refusal for cooldown or a living boss
        // leaves the stack untouched; once ready() passes, the cooldown is already set.
        if (!ready(world, sp, arena, rite)) return class_1269.field_5812;
        if (!held.method_7963()) held.method_7934(rite.itemCount());
        // Light the brazier when the kindling takes.
        if (rite.focus() == class_2246.field_17350) {
            class_2680 fire = world.method_8320(pos);
            // The property is written only if the block state has it, so a focus block without it
            // is left as it is.
            if (fire.method_28498(class_2741.field_12548)) {
                world.method_8501(pos, fire.method_11657(class_2741.field_12548, Boolean.TRUE));
            }
        }
        summon(world, arena, rite);
        return class_1269.field_5812;
    }

    private static class_1269 toll(
            class_3218 world, class_3222 sp, ArenaState.Arena arena, BossRite rite) {
        long now = world.method_75260();
        long key = arena.chunkKey();
        TollProgress progress = tolls.get(key);
        int count = 1;
        // A strike within 200 ticks of the last one adds to the count; otherwise counting restarts
        // at 1. With repeats 3, strikes at 0, 150 and 300 give counts 1, 2 and 3 and then summon,
        // while a third strike at 400 comes 250 after the second and restarts at 1.
        if (progress != null && now - progress.lastTick() <= TOLL_WINDOW_TICKS) {
            count = progress.count() + 1;
        }
        // The bell sound plays on every strike, including the one that completes the toll.
        world.method_8396(null, arena.centre(), class_3417.field_17265,
                class_3419.field_15245, 1.6f, 0.7f);
        if (count < rite.repeats()) {
            tolls.put(key, new TollProgress(count, now));
            tell(sp, "The toll answers. " + (rite.repeats() - count) + " more.");
            return class_1269.field_5812;
        }
        // Progress is dropped before ready(), so a toll refused for cooldown or a living boss must
        // be rung in full again.
        tolls.remove(key);
        if (!ready(world, sp, arena, rite)) return class_1269.field_5812;
        summon(world, arena, rite);
        return class_1269.field_5812;
    }

    private static class_1269 stormcall(
            class_3218 world, class_3222 sp, ArenaState.Arena arena, BossRite rite) {
        // method_8546() must hold at the moment of use; otherwise the player only gets the hint.
        if (!world.method_8546()) {
            tell(sp, rite.hint());
            return class_1269.field_5812;
        }
        if (!ready(world, sp, arena, rite)) return class_1269.field_5812;
        summon(world, arena, rite);
        return class_1269.field_5812;
    }

    private static void onBlockBroken(
            class_3218 world, class_3222 sp, class_2338 pos, class_2680 broken) {
        ArenaState state = ArenaState.get(world.method_8503());
        ArenaState.Arena arena = state.at(pos);
        if (arena == null) return;
        BossType boss = arena.bossType();
        if (boss == null) return;
        BossRite rite = BossRite.forBoss(boss);
        if (rite == null || rite.focus() == null) return;
        // Compares the broken state handed over by the after-break event, because the world no
        // longer holds that block.
        if (broken.method_26204() != rite.focus()) return;

        switch (rite.kind()) {
            case BREAK_ONE -> {
                if (ready(world, sp, arena, rite)) summon(world, arena, rite);
            }
            case BREAK_ALL -> {
                // The event fires after the break, so the block just broken is already missing
                // from the count, and the summon follows the last one.
                if (remainingFocus(world, arena, rite) > 0) {
                    tell(sp, rite.hint());
                    return;
                }
                if (ready(world, sp, arena, rite)) summon(world, arena, rite);
            }
            default -> {
            }
        }
    }

    private static int remainingFocus(class_3218 world, ArenaState.Arena arena, BossRite rite) {
        // Clearing the low four bits rounds down to the column's start, matching chunkKey's x >>
        // 4: x = 37 gives 32 and x = -5 gives -16.
        int x0 = arena.x() & ~15;
        int z0 = arena.z() & ~15;
        int n = 0;
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Scans 16 by 16 columns over 19 layers, from 8 below to 10 above the centre,
                // which is 4864 blocks per break; focus blocks outside this band do not count.
                for (int y = arena.y() - 8; y <= arena.y() + 10; y++) {
                    pos.method_10103(x0 + x, y, z0 + z);
                    if (world.method_8320(pos).method_26204() == rite.focus()) n++;
                }
            }
        }
        return n;
    }

    private static void tick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            // Players for which method_7325() holds are skipped here, as they are in the solitude
            // test.
            if (player.method_7325()) continue;
            class_3218 world = EntityCompat.serverWorld(player);
            ArenaState state = ArenaState.get(server);
            // Uses the player's block position, so standing anywhere in an arena's column counts
            // as being in that arena.
            ArenaState.Arena arena = state.at(player.method_24515());
            if (arena == null) {
                // Leaving every arena column discards vigil progress.
                vigils.remove(player.method_5667());
                continue;
            }
            BossType boss = arena.bossType();
            if (boss == null) continue;
            BossRite rite = BossRite.forBoss(boss);
            if (rite == null) continue;
            // The greeting runs for every rite kind; only VIGIL rites go on to tickVigil.
            introduce(player, arena, rite);
            if (rite.kind() != BossRite.Kind.VIGIL) continue;
            tickVigil(world, player, arena, rite);
        }
    }

    private static void tickVigil(class_3218 world, class_3222 player,
            ArenaState.Arena arena, BossRite rite) {
        class_2338 centre = arena.centre();
        // Distance is measured to the middle of the centre block at the centre's own height, so
        // standing 4 blocks straight above it also counts as being on the dais.
        double distanceSq = player.method_5649(centre.method_10263() + 0.5, centre.method_10264(),
                centre.method_10260() + 0.5);
        boolean onDais = distanceSq <= VIGIL_RADIUS * VIGIL_RADIUS;
        // Day time wraps every 24000 ticks, and night runs from 13000 through 23000 inclusive. For
        // example, 50000 gives 2000, which is daytime, so the vigil resets.
        long dayTime = world.method_8532() % 24000L;
        boolean night = dayTime >= 13000L && dayTime <= 23000L;
        boolean alone = world.method_18766(other ->
                other != player && !other.method_7325()
                        && other.method_5858(player) <= VIGIL_SOLITUDE_RADIUS * VIGIL_SOLITUDE_RADIUS)
                .isEmpty();
        if (!onDais || !night || !alone) {
            // The hint is shown only when there was progress and the player still stands on the
            // dais, which means night ended or someone came near; walking off the dais resets the
            // vigil without a message.
            if (vigils.remove(player.method_5667()) != null && onDais) {
                tell(player, rite.hint());
            }
            return;
        }

        // Each call adds 10 ticks. Totals of 10, 20 and so on up to 150 keep waiting and show
        // particles, and the sixteenth call reaches 160 and summons.
        int progress = vigils.getOrDefault(player.method_5667(), 0) + 10;
        if (progress < VIGIL_TICKS) {
            vigils.put(player.method_5667(), progress);
            world.method_65096(class_2398.field_11207, centre.method_10263() + 0.5,
                    centre.method_10264() + 1.2, centre.method_10260() + 0.5, 2, 0.4, 0.4, 0.4, 0.01);
            return;
        }
        // Progress is cleared whether ready() accepts or refuses, so a refused vigil must be kept
        // again in full.
        vigils.remove(player.method_5667());
        if (ready(world, player, arena, rite)) summon(world, arena, rite);
    }

    private static boolean ready(class_3218 world, class_3222 player, ArenaState.Arena arena, BossRite rite) {
        ArenaState state = ArenaState.get(world.method_8503());
        // Uses the same time source as toll's now and as the cooldown written below.
        if (world.method_75260() < arena.readyAt()) {
            // Counts whole days left, rounded down but never below 1: 30000 ticks left gives 1
            // day, 60000 gives 2, and 500 gives 1.
            long days = Math.max(1L, (arena.readyAt() - world.method_75260()) / 24000L);
            tell(player, "The ring is still. Return in " + days
                    + " day" + (days == 1 ? "" : "s") + ".");
            return false;
        }
        // Any class_1308 entity that BossSystem.isBoss accepts, inside the area grown by 40 blocks
        // around the centre, blocks the summon.
        if (!world.method_8390(class_1308.class,
                new class_238(arena.centre()).method_1014(OCCUPIED_RADIUS),
                BossSystem::isBoss).isEmpty()) {
            tell(player, "Something already walks this ring.");
            return false;
        }
        // The cooldown starts as soon as the rite is accepted.
        state.setReadyAt(arena, world.method_75260() + COOLDOWN_TICKS);
        // A true result has already written the cooldown, so callers summon right after it and
        // must not call ready() only to check.
        return true;
    }

    private static void summon(class_3218 world, ArenaState.Arena arena, BossRite rite) {
        class_2338 c = arena.centre();
        world.method_8396(null, c, class_3417.field_14792, class_3419.field_15251, 1.0f, 0.6f);
        world.method_65096(class_2398.field_11221, c.method_10263() + 0.5, c.method_10264() + 1.0,
                c.method_10260() + 0.5, 3, 1.4, 0.8, 1.4, 0.0);
        // The boss is placed at method_10084() of the centre.
        BossSystem.summonAt(world, c.method_10084(), rite.boss());
        class_2561 msg = class_2561.method_43470(rite.title() + " is answered.")
                .method_27692(rite.boss().nameColor());
        // Players in this world within 64 blocks of the centre block's corner, a squared distance
        // of 4096, get the announcement.
        for (class_3222 p : world.method_18766(p -> p.method_5649(c.method_10263(),
                c.method_10264(), c.method_10260()) <= 64.0 * 64.0)) {
            p.method_7353(msg, false);
        }
    }

    private static void introduce(class_3222 player, ArenaState.Arena arena, BossRite rite) {
        class_2338 c = arena.centre();
        if (player.method_5649(c.method_10263() + 0.5, c.method_10264(),
                c.method_10260() + 0.5) > DISCOVER_RADIUS * DISCOVER_RADIUS) {
            return;
        }
        // The key joins the player's UUID and the column key, so each arena greets each player
        // once until the server stops.
        String key = player.method_5667() + "@" + arena.chunkKey();
        // add() returns false for a key that is already present, which ends the greeting.
        if (!introduced.add(key)) return;
        player.method_7353(class_2561.method_43470(rite.title())
                .method_27692(class_124.field_1065), false);
        player.method_7353(class_2561.method_43470(rite.hint())
                .method_27692(class_124.field_1080), false);
    }

    private static void tell(class_3222 player, String message) {
        // Passes true to method_7353, where introduce and summon pass false.
        player.method_7353(class_2561.method_43470(message)
                .method_27692(class_124.field_1080), true);
    }

    private static void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            var root = class_2170.method_9247("eldenreacharena");
            // Reports the boss and rite for the arena in the player's column; returns 0 when there
            // is none and 1 otherwise.
            root.executes(ctx -> {
                class_3222 player = ctx.getSource().method_9207();
                ArenaState.Arena arena =
                        ArenaState.get(ctx.getSource().method_9211()).at(player.method_24515());
                if (arena == null) {
                    ctx.getSource().method_9213(class_2561.method_43470("You are not standing in an arena."));
                    return 0;
                }
                BossType boss = arena.bossType();
                // When bossType() is null, the reply says unknown boss and leaves out the rite.
                BossRite rite = boss == null ? null : BossRite.forBoss(boss);
                ctx.getSource().method_9226(() -> class_2561.method_43470(
                        (boss == null ? "unknown boss" : boss.displayName())
                        + (rite == null ? "" : " — " + rite.title() + ": " + rite.hint()))
                        .method_27692(class_124.field_1065), false);
                return 1;
            });
            // The ready and count sub-commands require CommandCompat.gamemasters(); the bare
            // command does not.
            root.then(class_2170.method_9247("ready").requires(CommandCompat.gamemasters())
                    .executes(ctx -> {
                        class_3222 player = ctx.getSource().method_9207();
                        ArenaState state = ArenaState.get(ctx.getSource().method_9211());
                        ArenaState.Arena arena = state.at(player.method_24515());
                        if (arena == null) {
                            ctx.getSource().method_9213(class_2561.method_43470("You are not standing in an arena."));
                            return 0;
                        }
                        // Setting readyAt to 0 clears the cooldown, but the occupied-ring check in
                        // ready() still applies.
                        state.setReadyAt(arena, 0L);
                        ctx.getSource().method_9226(() -> class_2561.method_43470(
                                "The ring will answer again.")
                                .method_27692(class_124.field_1065), false);
                        return 1;
                    }));
            root.then(class_2170.method_9247("count").requires(CommandCompat.gamemasters())
                    .executes(ctx -> {
                        // Counts every arena in the server's state, not only the one in the
                        // caller's column.
                        int count = ArenaState.get(ctx.getSource().method_9211()).count();
                        ctx.getSource().method_9226(() -> class_2561.method_43470(
                                count + " arena(s) have been raised in this world.")
                                .method_27692(class_124.field_1065), false);
                        return 1;
                    }));
            dispatcher.register(root);
        });
    }
}
