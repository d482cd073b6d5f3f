/*
 * Wires server events, networking and a command into the grace feature. A right-click on a lit
 * campfire with nothing held runs touch. touch registers the site in GraceState if it is new,
 * records the discovery, heals the player and sets their spawn through rest, then syncs with
 * openScreen set. Fast-travel requests from the client arrive in warp, which checks discovery,
 * combat and a per-player cooldown before it teleports. Two in-memory maps, currentGrace and
 * lastWarpEpochMillis, hold where each online player rests and when they last warped; every 20
 * ticks, tick re-checks proximity and removes graces whose fire went out.
 */
package com.evravo.rpgui.world.grace;

import com.evravo.rpgui.compat.CommandCompat;
import com.evravo.rpgui.compat.EntityCompat;
import com.evravo.rpgui.compat.Net;
import com.evravo.rpgui.compat.TeleportCompat;
import com.evravo.rpgui.network.FastTravelPayload;
import com.evravo.rpgui.network.GraceSyncPayload;
import com.evravo.rpgui.rpg.CharacterLevelSystem;
import com.evravo.rpgui.rpg.ailment.AilmentSystem;
import com.evravo.rpgui.rpg.shop.ShopSystem;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3922;
import net.minecraft.server.MinecraftServer;

/**
 * Sites of Grace. Right-clicking a lit campfire consecrates it as a grace; resting there restores
 * health and mana, clears ailments and sets the campfire as the respawn point. Every grace a player
 * has touched is remembered and offered for fast travel.
 */
public final class GraceSystem {

    /**
     * Horizontal radius in blocks, measured from the campfire centre, within which a player still
     * counts as at grace. Both tick and isAtGrace use it.
     */
    private static final double AT_GRACE_RADIUS = 6.0D;
    private static final long TICK_INTERVAL = 20L; // extinction + proximity checks run once a second
    /**
     * Minimum gap between two warps by the same player, checked against lastWarpEpochMillis in
     * warp.
     */
    private static final long WARP_COOLDOWN_MILLIS = 3000L;

    /** Where each player currently rests, while close enough to be considered "at grace". */
    private static final Map<UUID, String> currentGrace = new ConcurrentHashMap<>();

    /**
     * Wall-clock time of each player's last successful warp. Entries are dropped on disconnect and
     * on server stop, so the cooldown does not survive either.
     */
    private static final Map<UUID, Long> lastWarpEpochMillis = new ConcurrentHashMap<>();

    /**
     * Guards init, which is synchronized, so repeated calls do not register the events and
     * payloads twice.
     */
    private static boolean initialized;

    private GraceSystem() {
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        Net.registerS2C(GraceSyncPayload.ID);
        Net.registerC2S(FastTravelPayload.ID);
        Net.receiveOnServer(FastTravelPayload.ID, (player, payload) -> warp(player, payload.graceId()));

        // Every case that does not match returns field_5811 and leaves the click to other
        // handling. Only a lit campfire touched by a server player is consumed.
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // The hand check means only one of the per-hand callbacks acts, so a single click
            // touches only once.
            if (world.method_8608() || hand != class_1268.field_5808
                    || !(player instanceof class_3222 serverPlayer)
                    || !(world instanceof class_3218 serverWorld)) {
                return class_1269.field_5811;
            }
            if (!player.method_5998(hand).method_7960() || player.method_7325()) {
                return class_1269.field_5811; // keep block placement working when holding a block
            }
            class_2338 pos = hitResult.method_17777();
            if (!isLitCampfire(serverWorld.method_8320(pos))) {
                return class_1269.field_5811;
            }
            touch(serverPlayer, serverWorld, pos);
            return class_1269.field_5812; // consume the interaction
        });

        // A joining player receives their discovered list without the screen opening.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> sync(handler.method_32311(), false));
        // Session state is dropped, so a player who rejoins starts away from any grace and with no
        // cooldown.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            currentGrace.remove(handler.method_32311().method_5667());
            lastWarpEpochMillis.remove(handler.method_32311().method_5667());
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // tick runs when the server tick count is a multiple of 20; e.g. ticks 20 and 40
            // qualify, and 21 to 39 do not.
            if (server.method_3780() % TICK_INTERVAL == 0L) {
                tick(server);
            }
        });
        // Clearing on stop keeps entries from one server run out of the next run in the same
        // process.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            currentGrace.clear();
            lastWarpEpochMillis.clear();
        });

        registerCommands();
    }

    /**
     * Checks that the block is a class_3922 and that its field_17352 property is true. tick uses
     * the same test to detect a grace going out.
     */
    private static boolean isLitCampfire(class_2680 state) {
        return state.method_26204() instanceof class_3922 && state.method_11654(class_3922.field_17352);
    }

    // --- touching a grace ----------------------------------------------------

    private static void touch(class_3222 player, class_3218 world, class_2338 pos) {
        GraceState state = GraceState.get(world.method_8503());
        String dimension = dimensionOf(world);
        // The id depends only on dimension and position, so the same campfire always maps to the
        // same site.
        String id = GraceSite.idFor(dimension, pos);

        GraceSite site = state.site(id);
        // consecrated marks a brand-new site, and its message takes priority over the first-visit
        // message below.
        boolean consecrated = site == null;
        if (consecrated) {
            // nameFor gets the names already in use so that a new grace gets a distinct name where
            // possible.
            site = state.addSite(new GraceSite(
                    id,
                    nameFor(world, pos, state.usedNames()),
                    dimension,
                    pos.method_10263(), pos.method_10264(), pos.method_10260(),
                    System.currentTimeMillis()));
        }
        // The discovery is recorded for the consecrating player too, so they can warp back later.
        boolean firstVisit = state.discover(player.method_5667(), site.id());
        // Set before rest and sync, so the payload reports the player at this grace.
        currentGrace.put(player.method_5667(), site.id());

        rest(player, world, pos, site);

        // Consecration and first discovery are sent with the second argument false; a repeat visit
        // shows just the name, with true.
        if (consecrated) {
            player.method_7353(class_2561.method_43470("Site of Grace consecrated: " + site.name()).method_27692(class_124.field_1065), false);
        } else if (firstVisit) {
            player.method_7353(class_2561.method_43470("Grace discovered: " + site.name()).method_27692(class_124.field_1065), false);
        } else {
            player.method_7353(class_2561.method_43470(site.name()).method_27692(class_124.field_1054), true);
        }
        sync(player, true);
    }

    private static void rest(class_3222 player, class_3218 world, class_2338 pos, GraceSite site) {
        player.method_6033(player.method_6063());
        CharacterLevelSystem.restoreMana(player, CharacterLevelSystem.maxMana(player));
        AilmentSystem.clear(player.method_5667());
        // Gets max(current, 16): a value above 16 is kept, and one below is raised to 16.
        player.method_7344().method_7580(Math.max(player.method_7344().method_7586(), 16));
        player.method_5646();
        // The spawn point is the campfire block itself, with the player's current facing.
        TeleportCompat.setSpawnPoint(player, world.method_27983(), pos, player.method_36454());

        world.method_65096(class_2398.field_11207,
                pos.method_10263() + 0.5D, pos.method_10264() + 1.1D, pos.method_10260() + 0.5D,
                30, 0.28D, 0.55D, 0.28D, 0.015D);
        world.method_8396(null, pos, class_3417.field_15045, class_3419.field_15245, 0.7F, 1.4F);

        // Runs after restoreMana, so the client receives the refilled mana.
        CharacterLevelSystem.sync(player);
    }

    // --- fast travel ---------------------------------------------------------

    private static void warp(class_3222 player, String graceId) {
        // The checks run in order: unknown or undiscovered grace, then the method_5805/method_7325
        // state, combat, cooldown and unloaded dimension. The state and cooldown cases return
        // without any message.
        MinecraftServer server = EntityCompat.serverWorld(player).method_8503();
        GraceState state = GraceState.get(server);
        GraceSite site = state.site(graceId);
        // The id comes from a client payload, so checking discovery rejects graces this player
        // never found.
        if (site == null || !state.hasDiscovered(player.method_5667(), graceId)) {
            player.method_7353(class_2561.method_43470("You have not found that grace.").method_27692(class_124.field_1061), true);
            return;
        }
        if (!player.method_5805() || player.method_7325()) {
            return;
        }
        if (CharacterLevelSystem.isInCombat(player)) {
            player.method_7353(class_2561.method_43470("You cannot travel while in combat.").method_27692(class_124.field_1061), true);
            return;
        }
        long now = System.currentTimeMillis();
        Long last = lastWarpEpochMillis.get(player.method_5667());
        // Cooldown example: a warp at t=10000 ms blocks requests until 13000, and a request at
        // 12999 is dropped silently.
        if (last != null && now - last < WARP_COOLDOWN_MILLIS) {
            return;
        }

        // The dimension is matched by its string among the server's worlds; a grace in a dimension
        // not present there cannot be reached.
        class_3218 destination = worldFor(server, site.dimension());
        if (destination == null) {
            player.method_7353(class_2561.method_43470("That grace lies in a world that is no longer loaded.").method_27692(class_124.field_1061), true);
            return;
        }

        class_3218 origin = EntityCompat.serverWorld(player);
        origin.method_8396(null, player.method_24515(), class_3417.field_14879, class_3419.field_15248, 0.7F, 1.2F);
        class_2338 pos = site.pos();
        // The timestamp is stored only after every check has passed, just before the teleport.
        lastWarpEpochMillis.put(player.method_5667(), now);
        // The player lands one block above the campfire, on its centre, and keeps their current
        // rotation.
        TeleportCompat.teleport(player, destination, pos.method_10263() + 0.5D, pos.method_10264() + 1.0D, pos.method_10260() + 0.5D,
                player.method_36454(), player.method_36455());
        // Marks the player as resting at the destination, although rest is not called, so a warp
        // brings no healing and no spawn change.
        currentGrace.put(player.method_5667(), site.id());
        destination.method_65096(class_2398.field_11207,
                pos.method_10263() + 0.5D, pos.method_10264() + 1.2D, pos.method_10260() + 0.5D,
                40, 0.3D, 0.6D, 0.3D, 0.02D);
        destination.method_8396(null, pos, class_3417.field_14879, class_3419.field_15248, 0.8F, 0.9F);
        player.method_7353(class_2561.method_43470("Travelled to " + site.name()).method_27692(class_124.field_1065), true);
        // A sync without the screen updates the client's current-grace value.
        sync(player, false);
    }

    /**
     * Linear scan over the server's worlds comparing dimensionOf strings; returns null when none
     * match.
     */
    private static class_3218 worldFor(MinecraftServer server, String dimension) {
        for (class_3218 world : server.method_3738()) {
            if (dimensionOf(world).equals(dimension)) {
                return world;
            }
        }
        return null;
    }

    // --- upkeep --------------------------------------------------------------

    private static void tick(MinecraftServer server) {
        // An online player with a current grace stays at grace only while the site exists, they
        // are in its dimension and they are within AT_GRACE_RADIUS horizontally.
        GraceState state = GraceState.get(server);
        for (class_3222 player : server.method_3760().method_14571()) {
            String id = currentGrace.get(player.method_5667());
            if (id == null) {
                continue;
            }
            GraceSite site = state.site(id);
            boolean stillThere = site != null && dimensionOf(EntityCompat.serverWorld(player)).equals(site.dimension())
                    && site.horizontalDistanceTo(player.method_23317(), player.method_23321()) <= AT_GRACE_RADIUS;
            // The block is tested only while a player is still near the grace, so an unlit
            // campfire is noticed only then. removeSite also strips the grace from every player's
            // discoveries.
            if (stillThere && !isLitCampfire(EntityCompat.serverWorld(player).method_8320(site.pos()))) {
                state.removeSite(site.id());
                player.method_7353(class_2561.method_43470("The grace at " + site.name() + " has gone out.").method_27692(class_124.field_1079), false);
                stillThere = false;
            }
            // Leaving or losing the grace clears the entry and syncs once. Later ticks then skip
            // this player.
            if (!stillThere) {
                currentGrace.remove(player.method_5667());
                sync(player, false);
            }
        }
    }

    /**
     * Same test as tick, but without the block check or side effects; e.g. a grace at x=0, z=0 and
     * a player at (6.5, 0.5) are 6.0 apart, which still counts because the test is <=.
     */
    public static boolean isAtGrace(class_3222 player) {
        String id = currentGrace.get(player.method_5667());
        if (id == null) {
            return false;
        }
        GraceState state = GraceState.get(EntityCompat.serverWorld(player).method_8503());
        GraceSite site = state.site(id);
        return site != null && dimensionOf(EntityCompat.serverWorld(player)).equals(site.dimension())
                && site.horizontalDistanceTo(player.method_23317(), player.method_23321()) <= AT_GRACE_RADIUS;
    }

    /** Pushes the discovered grace list (and the current location) to the player's client. */
    public static void sync(class_3222 player, boolean openScreen) {
        GraceState state = GraceState.get(EntityCompat.serverWorld(player).method_8503());
        List<GraceSite> discovered = state.discoveredBy(player.method_5667());
        // A player with no currentGrace entry gets the getOrDefault fallback in the payload.
        String atGrace = currentGrace.getOrDefault(player.method_5667(), "");
        Net.sendToClient(player, GraceSyncPayload.ID, new GraceSyncPayload(discovered, atGrace, openScreen));
        if (openScreen) {
            // Opening the grace screen also refreshes the shop data.
            ShopSystem.sync(player);
        }
    }

    private static String dimensionOf(class_3218 world) {
        // The world key's identifier string, which is the form GraceSite stores and worldFor
        // compares.
        return world.method_27983().method_29177().toString();
    }

    // --- naming --------------------------------------------------------------

    private static final String[] PREFIXES = {
            "First", "Lost", "Weeping", "Gilded", "Hallowed", "Sunken", "Wind-Torn", "Ashen",
            "Silent", "Fallen", "Distant", "Forsaken", "Verdant", "Crimson", "Pale", "Elder"
    };
    private static final String[] SUFFIXES = {
            "Step", "Rise", "Chamber", "Reach", "Hollow", "Overlook", "Crossing", "Rest",
            "Threshold", "Vigil", "Watch", "Descent", "Gate", "Bough", "Span", "Refuge"
    };

    private static String nameFor(class_3218 world, class_2338 pos, Set<String> used) {
        // The biome key's path becomes the middle word; a biome entry with no key falls back to
        // Wilds.
        String biome = world.method_22385().method_22393(pos).method_40230()
                .map(key -> prettify(key.method_29177().method_12832()))
                .orElse("Wilds");
        // Example for pos (1, 64, 2): 31 + 34 + 448 = 513, so the prefix index is 513 % 16 = 1
        // (Lost) and the suffix index is (513 / 16) % 16 = 0 (Step).
        int hash = Math.abs(pos.method_10263() * 31 + pos.method_10260() * 17 + pos.method_10264() * 7);
        String base = PREFIXES[hash % PREFIXES.length] + " " + biome + " "
                + SUFFIXES[(hash / PREFIXES.length) % SUFFIXES.length];
        if (!used.contains(base)) {
            return base;
        }
        // On a clash, numbers 2 to 99 are tried in turn; if all are taken, the base name is
        // reused, so names are not guaranteed unique.
        for (int i = 2; i < 100; i++) {
            String candidate = base + " " + i;
            if (!used.contains(candidate)) {
                return candidate;
            }
        }
        return base;
    }

    /**
     * Title-cases each word split on underscores and skips the empty pieces left by leading,
     * trailing or doubled underscores; e.g. "snowy_taiga" gives "Snowy Taiga", and a path made
     * only of underscores gives Wilds.
     */
    private static String prettify(String path) {
        StringBuilder out = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return out.length() == 0 ? "Wilds" : out.toString();
    }

    // --- commands ------------------------------------------------------------

    private static void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("eldenreachgrace");
            // The bare command lists the caller's discovered graces and returns their count, or 0
            // when there are none.
            root.executes(context -> {
                class_3222 player = context.getSource().method_9207();
                List<GraceSite> discovered = GraceState.get(context.getSource().method_9211()).discoveredBy(player.method_5667());
                if (discovered.isEmpty()) {
                    context.getSource().method_9226(() -> class_2561.method_43470(
                            "You have found no Sites of Grace. Right-click a lit campfire to consecrate one."
                    ).method_27692(class_124.field_1080), false);
                    return 0;
                }
                context.getSource().method_9226(() -> class_2561.method_43470(
                        discovered.size() + " grace(s) found:").method_27692(class_124.field_1065), false);
                for (GraceSite site : discovered) {
                    context.getSource().method_9226(() -> class_2561.method_43470(
                            " - " + site.name() + " (" + site.x() + ", " + site.y() + ", " + site.z() + ")"), false);
                }
                return discovered.size();
            });
            root.then(class_2170.method_9247("forget").requires(CommandCompat.gamemasters()).executes(context -> {
                class_3222 player = context.getSource().method_9207();
                GraceState.get(context.getSource().method_9211()).forgetPlayer(player.method_5667());
                // Also clears the session entry and re-syncs, so the client's list empties at
                // once.
                currentGrace.remove(player.method_5667());
                sync(player, false);
                context.getSource().method_9226(() -> class_2561.method_43470("Forgot every discovered grace."), false);
                return 1;
            }));
            dispatcher.register(root);
        });
    }
}
