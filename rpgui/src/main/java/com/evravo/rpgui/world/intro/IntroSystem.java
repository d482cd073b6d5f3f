/*
 * Runs the intro flow on the server: a joining player whose UUID IntroState has not recorded is
 * queued in pending with a due tick, the end-of-tick handler plays due entries, and playing
 * records a Freeze, forces method_5684(true) and sends PlayIntroPayload. Every tick, frozen
 * players are held in place until an IntroFinishedPayload, a disconnect, the release command or
 * the timeout calls release, which restores the stored method_5684 value. Both maps are static and
 * shared by the network, connection and tick callbacks that init registers once.
 */
package com.evravo.rpgui.world.intro;

import com.evravo.rpgui.compat.CommandCompat;
import com.evravo.rpgui.compat.EntityCompat;
import com.evravo.rpgui.compat.Net;
import com.evravo.rpgui.compat.TeleportCompat;
import com.evravo.rpgui.network.IntroFinishedPayload;
import com.evravo.rpgui.network.PlayIntroPayload;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Server side of the intro cinematic: queues first-join players, freezes and
 * makes them invulnerable while the client plays the intro, and provides the
 * {@code /eldenreachintro} commands.
 */
public final class IntroSystem {
    /** Ticks to wait after joining before the cinematic starts (2.5 seconds). */
    private static final long INTRO_DELAY_TICKS = 50;

    /** If the client never reports finishing, unfreeze after 70s. */
    private static final long FREEZE_TIMEOUT_TICKS = 1400;

    /** Distance a frozen player may drift before being snapped back. */
    private static final double FREEZE_SLACK = 0.08;

    /**
     * Player UUID to the server tick at or after which the intro plays; entries leave when due or
     * on disconnect.
     */
    private static final Map<UUID, Long> pending = new ConcurrentHashMap<>();
    /**
     * Player UUID to the state captured at freeze time; having an entry here is what makes tick
     * hold the player.
     */
    private static final Map<UUID, Freeze> frozen = new ConcurrentHashMap<>();
    private static boolean initialized;

    /**
     * releaseTick is fixed at freeze time: a player frozen at tick 1000 is released at tick 2400
     * if no finish message arrives first.
     */
    private record Freeze(class_243 pos, float yaw, float pitch, boolean wasInvulnerable, long releaseTick) {}

    private IntroSystem() {}

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        Net.registerS2C(PlayIntroPayload.ID);
        Net.registerC2S(IntroFinishedPayload.ID);

        Net.receiveOnServer(IntroFinishedPayload.ID, (player, payload) -> release(player));

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            // Only unseen players are queued; joining at tick 1000 makes the intro due at tick
            // 1050. The seen mark is set when the intro plays, so leaving before then means the
            // player is queued again on the next join.
            if (!IntroState.get(server).hasSeen(player.method_5667())) {
                pending.put(player.method_5667(), server.method_3780() + INTRO_DELAY_TICKS);
            }
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            pending.remove(handler.method_32311().method_5667());
            // Releasing here puts back the saved invulnerability flag and drops the Freeze, so no
            // entry outlives the session.
            release(handler.method_32311());
        });

        ServerTickEvents.END_SERVER_TICK.register(IntroSystem::tick);

        ServerLifecycleEvents.SERVER_STOPPED.register(stopped -> {
            // The maps are static, so they are emptied when the server stops to keep entries from
            // carrying into a later server in the same process.
            pending.clear();
            frozen.clear();
        });

        registerCommands();
    }

    private static void tick(MinecraftServer server) {
        long now = server.method_3780();

        if (!pending.isEmpty()) {
            // Each due entry is removed whether or not its player is online; an offline player is
            // skipped and not retried.
            pending.entrySet().removeIf(entry -> {
                if (now < entry.getValue()) {
                    return false;
                }
                class_3222 player = server.method_3760().method_14602(entry.getKey());
                if (player != null) {
                    play(player, true);
                }
                return true;
            });
        }

        if (frozen.isEmpty()) {
            return;
        }
        // Removing from a ConcurrentHashMap while iterating it, directly or through release, does
        // not throw because its iterator is weakly consistent.
        for (Map.Entry<UUID, Freeze> entry : frozen.entrySet()) {
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            if (player == null) {
                // A player no longer in the player list loses the entry without release, since
                // there is no player object to restore.
                frozen.remove(entry.getKey());
                continue;
            }
            if (now >= entry.getValue().releaseTick()) {
                release(player);
                continue;
            }
            hold(player, entry.getValue());
        }
    }

    /** Keeps the player at the position they were frozen at. */
    private static void hold(class_3222 player, Freeze freeze) {
        // Zeroing velocity and fall distance each tick stops drift and fall build-up; a teleport
        // is only sent once the player moves past the slack.
        player.method_18799(class_243.field_1353);
        player.field_6017 = 0;  // reset fall distance
        // Squared distance is compared with squared slack to skip a square root: 0.08 squared is
        // 0.0064, so a drift of 0.1 blocks (0.01 squared) snaps back.
        if (EntityCompat.pos(player).method_1025(freeze.pos()) > FREEZE_SLACK * FREEZE_SLACK) {
            TeleportCompat.teleport(player, EntityCompat.serverWorld(player), freeze.pos().field_1352, freeze.pos().field_1351, freeze.pos().field_1350,
                    freeze.yaw(), freeze.pitch());
        }
    }

    /** Starts the cinematic for a player, optionally marking them as seen. */
    public static void play(class_3222 player, boolean markSeen) {
        if (markSeen) {
            // The mark is stored before the payload is sent, so a disconnect mid-intro still
            // counts as seen.
            IntroState.get(EntityCompat.serverWorld(player).method_8503()).markSeen(player.method_5667());
        }
        freeze(player);
        Net.sendToClient(player, PlayIntroPayload.ID, new PlayIntroPayload());
    }

    private static void freeze(class_3222 player) {
        MinecraftServer server = EntityCompat.serverWorld(player).method_8503();
        // computeIfAbsent keeps the first Freeze when play runs again on a frozen player, so the
        // saved flag is not overwritten with the forced true value.
        frozen.computeIfAbsent(player.method_5667(), id -> new Freeze(
                EntityCompat.pos(player), player.method_36454(), player.method_36455(),
                player.method_5655(), server.method_3780() + FREEZE_TIMEOUT_TICKS));
        player.method_5684(true);
    }

    private static void release(class_3222 player) {
        // Removing first makes release a no-op for players who are not frozen, so the disconnect
        // handler and release command can call it freely.
        Freeze freeze = frozen.remove(player.method_5667());
        if (freeze != null) {
            player.method_5684(freeze.wasInvulnerable());
        }
    }

    private static void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, access, environment) -> {
            var root = class_2170.method_9247("eldenreachintro");
            root.executes(context -> {
                // The bare command replays the intro for the source's player without marking them
                // seen.
                play(context.getSource().method_9207(), false);
                return 1;
            });
            root.then(class_2170.method_9247("reset").requires(CommandCompat.gamemasters())
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                            .executes(context -> {
                                class_3222 target = class_2186.method_9315(context, "player");
                                // Reset only removes the UUID from IntroState; nothing is queued
                                // now, so the intro plays on the target's next join.
                                IntroState.get(context.getSource().method_9211()).forget(target.method_5667());
                                context.getSource().method_9226(() -> class_2561.method_43470(
                                        "The intro will play again for " + target.method_5477().getString()
                                                + " on their next join.").method_27692(class_124.field_1065), false);
                                return 1;
                            })));
            root.then(class_2170.method_9247("release")
                    .executes(context -> {
                        release(context.getSource().method_9207());
                        return 1;
                    }));
            dispatcher.register(root);
        });
    }
}
