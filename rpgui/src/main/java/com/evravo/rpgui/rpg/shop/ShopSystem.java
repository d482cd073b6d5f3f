/*
 * Runs the merchant on the server side. init registers the payload types, a purchase handler, a
 * stock push on join, a 30-second tick check for day rollover and the chat commands. rotation
 * depends only on the day number and the overworld's method_8412 value, so purchase, sync and the
 * listing command each recompute it and agree without any stored stock. The only mutable state
 * shared across calls is lastBroadcastDay: the tick check writes it, and the restock command
 * resets it to force a resend to every online player.
 */
package com.evravo.rpgui.rpg.shop;

import com.evravo.rpgui.compat.CommandCompat;
import com.evravo.rpgui.compat.EntityCompat;
import com.evravo.rpgui.compat.Net;
import com.evravo.rpgui.entity.MerchantEntity;
import com.evravo.rpgui.network.OpenShopPayload;
import com.evravo.rpgui.network.PurchaseOfferPayload;
import com.evravo.rpgui.network.ShopSyncPayload;
import com.evravo.rpgui.rpg.rune.RuneSystem;
import com.evravo.rpgui.world.grace.GraceSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side merchant logic. The offer list is rotated once per Minecraft day
 * by a day-seeded random pick, so every player on the server sees the same
 * wares and the same rotation. Every ShopOffer constant is part of the
 * rotation pool; adjust the constants below to change rotation cadence or size.
 */
public final class ShopSystem {

    /**
     * With the 20 current offers this is 4 guaranteed category picks plus 6 drawn from the other
     * 16. If it were set below the number of categories, the list would still hold one offer per
     * category and so exceed this size.
     */
    private static final int ROTATION_SIZE = 10;
    /**
     * 600 ticks, so at 20 ticks per second a new day, or a restock, reaches clients up to 30
     * seconds late.
     */
    private static final long TICK_INTERVAL = 20L * 30L; // re-check once per 30s

    /**
     * Starts at Long.MIN_VALUE, which no real day equals, so the first check after startup, or
     * after a restock reset, always broadcasts.
     */
    private static long lastBroadcastDay = Long.MIN_VALUE;
    /**
     * Set inside the synchronized init so that a second call returns before registering any
     * handler twice.
     */
    private static boolean initialized;

    private ShopSystem() {}

    public static synchronized void init() {
        if (initialized) return;
        initialized = true;
        Net.registerS2C(ShopSyncPayload.ID);
        Net.registerS2C(OpenShopPayload.ID);
        Net.registerC2S(PurchaseOfferPayload.ID);
        Net.receiveOnServer(PurchaseOfferPayload.ID,
                (player, p) -> purchase(player, p.offerId()));
        // The tick broadcast fires only when the day changes. Without this push, a joining player
        // would get no stock until the next rollover or restock.
        ServerPlayConnectionEvents.JOIN.register((h, s, server) -> sync(h.method_32311()));

        // Roll the day over for the whole server when the time comes.
        ServerTickEvents.END_SERVER_TICK.register((MinecraftServer server) -> {
            // Skips the work unless the value from method_3780 is a multiple of TICK_INTERVAL, so
            // the day comparison runs on one tick in 600.
            if (server.method_3780() % TICK_INTERVAL != 0) return;
            long day = currentDay(server);
            // Sends to every online player only when the day differs from the last broadcast, and
            // records the new day first so later checks that same day do nothing.
            if (day != lastBroadcastDay) {
                lastBroadcastDay = day;
                for (class_3222 p : server.method_3760().method_14571()) {
                    sync(p);
                }
            }
        });

        registerCommands();
    }

    /**
     * Integer division of the overworld's method_8532 value by 24000; for example 50000 gives day
     * 2. With no overworld every call reports day 0.
     */
    private static long currentDay(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        return overworld == null ? 0L : overworld.method_8532() / 24000L;
    }

    /**
     * The same day and the same method_8412 value always give the same list, because every choice
     * comes from one Random built from that seed. The result is an unmodifiable copy, so callers
     * cannot change the day's stock.
     */
    public static List<ShopOffer> rotation(MinecraftServer server, long day) {
        long seed = day * 0x9E3779B97F4A7C15L;
        class_3218 overworld = server.method_30002();
        if (overworld != null) seed ^= overworld.method_8412();
        Random r = new Random(seed);
        // Always include one from each category, then top up from the full
        // pool until we hit ROTATION_SIZE.
        List<ShopOffer> chosen = new ArrayList<>(ROTATION_SIZE);
        // The category picks use up random numbers before the shuffle does. Changing the order of
        // categories or offers therefore changes every day's stock, not only the part it touches.
        for (ShopOffer.Category cat : ShopOffer.Category.values()) {
            List<ShopOffer> pool = ShopOffer.inCategory(cat);
            if (!pool.isEmpty()) {
                chosen.add(pool.get(r.nextInt(pool.size())));
            }
        }
        // removeAll takes out the guaranteed picks so none can appear twice. The shuffled
        // leftovers then fill the slots in order until the list reaches ROTATION_SIZE, or until
        // they run out, which leaves a shorter list.
        List<ShopOffer> remaining = new ArrayList<>(List.of(ShopOffer.values()));
        remaining.removeAll(chosen);
        Collections.shuffle(remaining, r);
        for (ShopOffer offer : remaining) {
            if (chosen.size() >= ROTATION_SIZE) break;
            chosen.add(offer);
        }
        return List.copyOf(chosen);
    }

    /**
     * Checks run cheapest and non-paying first: location, today's stock, level, then free space.
     * Runes are charged only after all of these pass, and they are refunded if the items still
     * cannot be inserted.
     */
    private static void purchase(class_3222 player, String offerId) {
        ShopOffer offer = ShopOffer.byId(offerId);
        if (offer == null || !player.method_5805() || player.method_7325()) return;
        MinecraftServer server = EntityCompat.serverWorld(player).method_8503();
        // Only let players buy near a grace or an actual merchant NPC.
        if (!GraceSystem.isAtGrace(player) && !MerchantEntity.tradingNear(player)) {
            player.method_7353(class_2561.method_43470(
                            "There is no merchant here to trade with.")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        // Recomputes stock for the current day, so a request built from an earlier day's list is
        // refused once the day has rolled over.
        if (!rotation(server, currentDay(server)).contains(offer)) {
            player.method_7353(class_2561.method_43470(
                            "That wares is not in stock today.")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        int level = com.evravo.rpgui.rpg.CharacterLevelSystem.characterLevel(player);
        if (level < offer.requiredLevel()) {
            player.method_7353(class_2561.method_43470(
                            offer.displayName() + " requires character level "
                                    + offer.requiredLevel() + ".")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        // One stack serves both the room check and the insertion, so the item and count are the
        // same in both.
        class_1799 stack = new class_1799(offer.item(), offer.count());
        if (!hasRoomFor(player, stack)) {
            player.method_7353(class_2561.method_43470("Your pack is full.")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        // A false result stops here, before the inventory is touched, so nothing needs undoing.
        if (!RuneSystem.charge(player, offer.runeCost())) {
            player.method_7353(class_2561.method_43470(
                            "You need " + offer.runeCost() + " runes.")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        // The runes have already been taken at this point, so a failed insertion must award them
        // back before returning.
        if (!player.method_7270(stack)) {
            // Refund the runes if the items could not be handed over.
            RuneSystem.award(player, offer.runeCost(), true);
            player.method_7353(class_2561.method_43470("Your pack is full.")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        EntityCompat.world(player).method_43128(
                null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14815, class_3419.field_15248, 0.7F, 1.1F);
        player.method_7353(class_2561.method_43470(
                        "Purchased " + offer.displayName()
                                + " for " + offer.runeCost() + " runes.")
                .method_27692(class_124.field_1065), true);
        // Resends the player's stock after a successful buy. Offers stay in rotation, so the list
        // itself is unchanged for the rest of the day.
        sync(player);
    }

    /**
     * Passes only when method_7376 gives a non-negative result, so a stack that could merge into
     * existing partial stacks is still refused when no slot is empty.
     */
    private static boolean hasRoomFor(class_3222 player, class_1799 stack) {
        // Requires at least one empty inventory slot.
        return player.method_31548().method_7376() >= 0;
    }

    /**
     * Sends the offer ids in rotation order together with the day number used to compute them. It
     * is called on join, on each day rollover and after each purchase.
     */
    public static void sync(class_3222 player) {
        MinecraftServer server = EntityCompat.serverWorld(player).method_8503();
        long day = currentDay(server);
        List<String> ids = new ArrayList<>();
        for (ShopOffer offer : rotation(server, day)) {
            ids.add(offer.id());
        }
        Net.sendToClient(player, ShopSyncPayload.ID, new ShopSyncPayload(ids, day));
    }

    /**
     * Listing the stock needs no permission, and the restock branch is limited by
     * CommandCompat.gamemasters().
     */
    private static void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, streams, env) -> {
            dispatcher.register(class_2170.method_9247("eldenreachshop")
                    .executes(ctx -> {
                        MinecraftServer server = ctx.getSource().method_9211();
                        long day = currentDay(server);
                        ctx.getSource().method_9226(() -> class_2561.method_43470(
                                        "Merchant stock, day " + day + ":")
                                .method_27692(class_124.field_1065), false);
                        // Each line is styled with its offer's category value, and lines follow
                        // rotation order, with the guaranteed picks first.
                        for (ShopOffer offer : rotation(server, day)) {
                            ctx.getSource().method_9226(() -> class_2561.method_43470(
                                            "  " + offer.displayName() + " — "
                                                    + offer.runeCost() + " runes"
                                                    + " (level " + offer.requiredLevel() + ")")
                                    .method_27692(offer.category().color()), false);
                        }
                        return 1;
                    })
                    .then(class_2170.method_9247("restock")
                            .requires(CommandCompat.gamemasters())
                            .executes(ctx -> {
                                // Stock is not rerolled, because rotation is fixed per day. Only
                                // the broadcast marker is reset, so the next 600-tick check
                                // resends today's list to everyone online.
                                lastBroadcastDay = Long.MIN_VALUE;
                                ctx.getSource().method_9226(() -> class_2561.method_43470(
                                                "Merchant stock will be re-sent."),
                                        false);
                                return 1;
                            })));
        });
    }
}
