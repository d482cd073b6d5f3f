package com.evravo.rpgui.world.structure;

import com.evravo.rpgui.EvravoUi;
import com.evravo.rpgui.compat.CommandCompat;
import com.evravo.rpgui.world.arena.ArenaState;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.server.MinecraftServer;

/**
 * Watches chunk loading and converts the deterministic plan from {@link EldenStructure} into real ground.
 * <p>
 * The pipeline has two stages:
 * <ol>
 *   <li>{@link ServerChunkEvents#CHUNK_LOAD} enqueues every site whose candidate anchor falls inside a newly loaded
 *       overworld chunk.</li>
 *   <li>A server-tick drain works through the queue at a small budget, surveying the ground and raising the
 *       structure where it qualifies.</li>
 * </ol>
 * The outcome of each site is recorded in {@link StructureState}, so it is never assessed twice.
 */
public final class StructureSystem {

    // Number of queued sites handled per server tick.
    private static final int BUILDS_PER_TICK = 2;
    // New chunks are not queued once the backlog reaches this size.
    private static final int MAX_QUEUE = 512;
    // How far below the motion-blocking top the ground column is searched.
    private static final int GROUND_SEARCH_DEPTH = 24;

    private record PendingSite(class_3218 world, class_2818 chunk, EldenStructure structure) {
    }

    /**
     * Entries hold live world and chunk references. That is why the queue is emptied when the
     * server stops instead of outliving it.
     */
    private static final Deque<PendingSite> queue = new ArrayDeque<>();
    private static boolean initialized;

    private StructureSystem() {
    }

    public static synchronized void init() {
        // Guarding init keeps the callbacks and commands from being registered twice.
        if (initialized) {
            return;
        }
        initialized = true;
        ServerChunkEvents.CHUNK_LOAD.register(StructureSystem::onChunkLoad);
        ServerTickEvents.END_SERVER_TICK.register(StructureSystem::drainQueue);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> queue.clear());
        registerCommands();
    }

    private static void onChunkLoad(class_3218 world, class_2818 chunk) {
        // Structures are only raised in the overworld.
        if (world.method_27983() != class_1937.field_25179) {
            return;
        }
        // While the backlog is full, every site in the loading chunk is skipped. They stay
        // unresolved, so a later load of the chunk can queue them again.
        if (queue.size() >= MAX_QUEUE) {
            return;
        }
        class_1923 pos = chunk.method_12004();
        long seed = world.method_8412();
        StructureState state = StructureState.get(world.method_8503());
        // One chunk can queue several structures. Reloading a chunk before it drains can queue the
        // same site twice; buildSite's resolved check absorbs the duplicate.
        for (EldenStructure structure : EldenStructure.values()) {
            if (structure.isCandidate(seed, pos.field_9181, pos.field_9180)
                    && !state.isResolved(structure, pos.field_9181, pos.field_9180)) {
                queue.add(new PendingSite(world, chunk, structure));
            }
        }
    }

    private static void drainQueue(MinecraftServer server) {
        // A failed build still uses up one of the tick's slots.
        for (int budget = 0; budget < BUILDS_PER_TICK && !queue.isEmpty(); budget++) {
            PendingSite site = queue.poll();
            try {
                // A site whose build throws is never marked. It stays unresolved and can be queued
                // again the next time its chunk loads.
                buildSite(site);
            } catch (RuntimeException failure) {
                // One malformed site must not stall the rest of the world.
                EvravoUi.LOGGER.error("Failed to build {} at {}",
                        site.structure().id(), site.chunk().method_12004(), failure);
            }
        }
    }

    /**
     * Surveys the ground at a candidate anchor and, when it qualifies, raises the structure there.
     */
    private static void buildSite(PendingSite site) {
        class_3218 world = site.world();
        class_2818 chunk = site.chunk();
        class_1923 pos = chunk.method_12004();
        EldenStructure structure = site.structure();
        StructureState state = StructureState.get(world.method_8503());

        // The same site may have been queued more than once and already resolved.
        if (state.isResolved(structure, pos.field_9181, pos.field_9180)) {
            return;
        }

        int ground = surveyGround(world, chunk, structure);
        if (ground == Integer.MIN_VALUE) {
            // Permanently unsuitable; never reconsider, and never re-measure this chunk.
            state.markRejected(structure, pos.field_9181, pos.field_9180);
            return;
        }

        // Seeded from the world and site identity so the same site always rolls the same details.
        Random random = new Random(world.method_8412()
                ^ class_1923.method_8331(pos.field_9181, pos.field_9180)
                ^ (structure.ordinal() * 2654435769L));
        // The anchor is the chunk's minimum X/Z corner at ground level.
        class_2338 origin = new class_2338(pos.method_8326(), ground, pos.method_8328());
        // The blueprint runs before the arena is registered and the site is marked built. If it
        // throws, nothing is recorded for the site.
        structure.blueprint().accept(new StructureBuilder(world, origin, random));

        if (structure.boss() != null) {
            // Register the boss arena at the middle of the chunk, two blocks below the ground level.
            ArenaState.get(world.method_8503()).register(origin.method_10069(8, StructureBlueprints.ARENA_CENTRE_Y_OFFSET, 8), structure.boss());
        }

        state.markBuilt(structure, pos.field_9181, pos.field_9180);
        EvravoUi.LOGGER.debug("Built {} at {} {} {}",
                structure.id(), origin.method_10263(), origin.method_10264(), origin.method_10260());
    }

    /**
     * Samples the ground under the blueprint's footprint and the slopes around it.
     *
     * @return the ground level to seat the structure on, or {@link Integer#MIN_VALUE} when the site is unsuitable
     */
    private static int surveyGround(class_3218 world, class_2818 chunk, EldenStructure structure) {
        // The centre first, then four interior points of the chunk.
        int[][] probes = {
                {8, 8},
                {4, 4}, {11, 4}, {4, 11}, {11, 11}
        };
        // probes[0] is the centre. Because a failed probe returns at once, centre is always set
        // from that first probe, so moving {8, 8} away from the front changes which height is
        // tested against the band.
        int lowest = Integer.MAX_VALUE;
        int highest = Integer.MIN_VALUE;
        int centre = Integer.MIN_VALUE;
        for (int[] probe : probes) {
            int height = groundAt(world, chunk, probe[0], probe[1]);
            if (height == Integer.MIN_VALUE) {
                return Integer.MIN_VALUE;
            }
            lowest = Math.min(lowest, height);
            highest = Math.max(highest, height);
            if (centre == Integer.MIN_VALUE) {
                centre = height;
            }
        }
        // Relief is the spread between the highest and lowest probe. For example, heights 64, 66,
        // 63, 65 and 67 give 67 - 63 = 4, which must not exceed maxRelief.
        if (highest - lowest > structure.maxRelief()) {
            return Integer.MIN_VALUE;
        }
        // The band includes both minGroundY and maxGroundY.
        if (centre < structure.minGroundY() || centre > structure.maxGroundY()) {
            return Integer.MIN_VALUE;
        }
        // Sit on the lowest column so the structure is buried into slopes rather than floating above them.
        return lowest;
    }

    /**
     * Finds the usable ground column at a local position within the chunk, or {@link Integer#MIN_VALUE} if the column
     * has no usable surface within the search window.
     */
    private static int groundAt(class_3218 world, class_2818 chunk, int localX, int localZ) {
        int worldX = chunk.method_12004().method_8326() + localX;
        int worldZ = chunk.method_12004().method_8328() + localZ;
        // Start at the motion-blocking top and walk down to the first solid, land-like block.
        int top = chunk.method_12005(class_2902.class_2903.field_13202, localX, localZ);
        class_2338.class_2339 cursor = new class_2338.class_2339();
        // The window covers 24 blocks, from top down to top - 23. Ground below that counts as no
        // surface.
        for (int y = top; y > top - GROUND_SEARCH_DEPTH; y--) {
            cursor.method_10103(worldX, y, worldZ);
            class_2680 state = world.method_8320(cursor);
            // Any fluid above the ground disqualifies the column; non-ground blocks are walked past.
            if (!state.method_26227().method_15769()) {
                return Integer.MIN_VALUE;
            }
            if (isGround(state)) {
                return y;
            }
        }
        return Integer.MIN_VALUE;
    }

    private static boolean isGround(class_2680 state) {
        // Blocks with any of these tags, air, or fluid are not ground. The walk continues past
        // them.
        return !state.method_26215()
                && state.method_26227().method_15769()
                && !state.method_26164(class_3481.field_15503)
                && !state.method_26164(class_3481.field_15475)
                && !state.method_26164(class_3481.field_44471)
                && !state.method_26164(class_3481.field_20339)
                && !state.method_26164(class_3481.field_15462);
    }

    // ----------------------------------------------------------------------------- commands

    private static void registerCommands() {
        // One locate subcommand per structure; "count" is restricted to gamemasters.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("eldenreachlocate");
            for (EldenStructure structure : EldenStructure.values()) {
                root.then(class_2170.method_9247(structure.id())
                        .executes(ctx -> locate(ctx.getSource(), structure)));
            }
            root.then(class_2170.method_9247("count")
                    .requires(CommandCompat.gamemasters())
                    .executes(ctx -> {
                        int built = StructureState.get(ctx.getSource().method_9211()).builtCount();
                        ctx.getSource().method_9226(() -> class_2561.method_43470(
                                built + " structure(s) have been raised in this world.").method_27692(class_124.field_1065), false);
                        return 1;
                    }));
            dispatcher.register(root);
        });
    }

    private static int locate(class_2168 source, EldenStructure structure) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (CommandSyntaxException error) {
            source.method_9213(class_2561.method_43470("Only a player can search for a structure."));
            return 0;
        }
        class_3218 world = source.method_9225();
        // Structures are only raised in the overworld, so the search is meaningless elsewhere.
        if (world.method_27983() != class_1937.field_25179) {
            source.method_9213(class_2561.method_43470(
                    structure.displayName() + " sites can only be found in the overworld."));
            return 0;
        }
        long seed = world.method_8412();
        StructureState state = StructureState.get(source.method_9211());

        // Search the nearby region cells; regions surround the player, so the nearest hit almost always lies inside.
        int originRegionX = Math.floorDiv(player.method_31477() >> 4, structure.spacing());
        int originRegionZ = Math.floorDiv(player.method_31479() >> 4, structure.spacing());
        long bestDistanceSq = Long.MAX_VALUE;
        int bestX = 0;
        int bestZ = 0;
        boolean bestBuilt = false;
        // This scans a 17 × 17 grid of regions, 289 candidates, centred on the player's region.
        for (int dx = -8; dx <= 8; dx++) {
            for (int dz = -8; dz <= 8; dz++) {
                long[] cell = structure.candidateChunk(seed, originRegionX + dx, originRegionZ + dz);
                int chunkX = (int) cell[0];
                int chunkZ = (int) cell[1];
                // Only rejected sites are skipped. Unresolved sites remain eligible and are
                // reported as "may stand".
                if (state.isRejected(structure, chunkX, chunkZ)) {
                    continue;
                }
                // The distance is measured to the chunk's centre block, not to the anchor corner.
                int blockX = (chunkX << 4) + 8;
                int blockZ = (chunkZ << 4) + 8;
                // Each difference is widened to long before squaring, so large coordinates do not
                // overflow int.
                long ddx = blockX - player.method_31477();
                long ddz = blockZ - player.method_31479();
                long distanceSq = ddx * ddx + ddz * ddz;
                if (distanceSq < bestDistanceSq) {
                    bestDistanceSq = distanceSq;
                    bestX = blockX;
                    bestZ = blockZ;
                    bestBuilt = state.isBuilt(structure, chunkX, chunkZ);
                }
            }
        }

        // The distance keeps its starting value only when every candidate in range was rejected.
        if (bestDistanceSq == Long.MAX_VALUE) {
            source.method_9213(class_2561.method_43470(
                    "No " + structure.displayName() + " site could be found within range."));
            return 0;
        }
        // The square root is truncated, so the reported distance rounds down.
        int distance = (int) Math.sqrt(bestDistanceSq);
        // These copies are effectively final so the message lambda can capture them.
        boolean built = bestBuilt;
        int x = bestX;
        int z = bestZ;
        source.method_9226(() -> class_2561.method_43470(structure.displayName()
                        + (built ? " stands" : " may stand") + " near [" + x + ", ~, " + z + "] — "
                        + distance + " blocks away.")
                .method_27692(built ? class_124.field_1065 : class_124.field_1080), false);
        return 1;
    }
}
