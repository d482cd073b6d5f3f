/*
 * Checks trading with merchants for runes. Using a merchant sends ShopSyncPayload and then
 * OpenShopPayload, and a PurchaseOfferPayload from the client buys one of the day's offers. The
 * helpers read the most recently synced state, and buy follows the payload with an empty line so
 * the reply can be read. Tests cover a good purchase, each refusal leaving the runes untouched,
 * the stock changing with the day, restock re-sending it, where merchants arrive, and merchants
 * taking no harm.
 */
package com.evravo.rpgui.rpg.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.entity.MerchantEntity;
import com.evravo.rpgui.network.OpenShopPayload;
import com.evravo.rpgui.network.PurchaseOfferPayload;
import com.evravo.rpgui.network.ShopSyncPayload;
import com.evravo.rpgui.rpg.RpgSyncPayload;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

class ShopJobTest {
    private Game game;

    @AfterEach
    void stop() {
        game.stop();
    }

    private List<String> buy(String offerId) {
        ClientPlayNetworking.send(new PurchaseOfferPayload(offerId));
        // Running an empty line lets the server answer the purchase, so its reply is in the
        // returned lines.
        return game.line("");
    }

    private long runes() {
        return game.lastReceived(RpgSyncPayload.class).counters().get("runes");
    }

    /** Today's first offer the stock shows that wants at least (or, with atLeast false, at most) the level. */
    private ShopOffer inStock(int level, boolean atLeast) {
        // Offers are tried in offerIds order, and orElseThrow fails the test when no offer in
        // stock fits.
        return game.lastReceived(ShopSyncPayload.class).offerIds().stream().map(ShopOffer::byId)
                .filter(o -> atLeast ? o.requiredLevel() >= level : o.requiredLevel() <= level).findFirst().orElseThrow();
    }

    @Test
    void thePlayerBuysFromAMerchantForRunes(@TempDir Path dir) {
        game = Game.start(dir, null);
        game.join("Tester");
        assertTrue(game.line("/eldenreachmerchant spawn").contains("[chat] Spawned a merchant."));
        assertTrue(game.line("/eldenreachmerchant count").contains("[chat] 1 merchant(s) within 512 blocks."));
        List<String> shop = game.line("/eldenreachshop");
        assertEquals("[chat] Merchant stock, day 0:", shop.get(0));
        // The listing is a header plus one line per offer: 11 lines for the 10 offer ids synced
        // below.
        assertEquals(11, shop.size());

        int before = game.received().size();
        // Only payloads received after this index are compared, and their order matters: the stock
        // comes first, then the open request.
        game.line("use entity @n");
        List<?> sent = game.received().subList(before, game.received().size()).stream().map(Object::getClass).toList();
        assertEquals(List.of(ShopSyncPayload.class, OpenShopPayload.class), sent);
        ShopSyncPayload stock = game.lastReceived(ShopSyncPayload.class);
        assertEquals(0, stock.day());
        assertEquals(10, stock.offerIds().size());

        game.line("/eldenreachrunes give Tester 2000");
        // inStock(1, false) picks an offer wanting level 1 or less, which the new player is
        // expected to meet.
        ShopOffer offer = inStock(1, false);
        assertTrue(buy(offer.id()).contains("[bar] Purchased " + offer.displayName() + " for " + offer.runeCost() + " runes."));
        assertEquals(2000 - offer.runeCost(), runes());
        // The bought stack is read from slot 0 and must match the offer's item and count.
        class_1799 bought = game.player().method_31548().method_5438(0);
        assertEquals(offer.item(), bought.method_7909());
        assertEquals(offer.count(), bought.method_7947());
    }

    @Test
    void purchasesAreRefusedWithoutTakingRunes(@TempDir Path dir) {
        game = Game.start(dir, null);
        game.join("Tester");
        game.line("/eldenreachrunes give Tester 300");
        ShopOffer cheap = inStock(1, false);
        // With no merchant spawned yet, even the cheap offer is refused.
        assertTrue(buy(cheap.id()).contains("[bar] There is no merchant here to trade with."));
        game.line("/eldenreachmerchant spawn");
        // All the refusals that follow concern the offer itself, so at this spot the merchant is
        // still in reach.
        game.line("tp 5 65 0.5");
        List<String> stock = game.lastReceived(ShopSyncPayload.class).offerIds();
        // Any offer missing from today's stock triggers the not-in-stock reply.
        ShopOffer missing = List.of(ShopOffer.values()).stream().filter(o -> !stock.contains(o.id())).findFirst().orElseThrow();
        assertTrue(buy(missing.id()).contains("[bar] That wares is not in stock today."));
        // inStock(2, true) finds an offer needing level 2 or more, above what the player has.
        ShopOffer high = inStock(2, true);
        assertTrue(buy(high.id()).contains("[bar] " + high.displayName() + " requires character level " + high.requiredLevel() + "."));
        // A level-1 offer costing over 300 cannot be paid from the 300 runes given.
        ShopOffer dear = game.lastReceived(ShopSyncPayload.class).offerIds().stream().map(ShopOffer::byId)
                .filter(o -> o.requiredLevel() == 1 && o.runeCost() > 300).findFirst().orElseThrow();
        assertTrue(buy(dear.id()).contains("[bar] You need " + dear.runeCost() + " runes."));
        // Worked: 2304 = 36 × 64 leather, so the pack fills up and the cheap, affordable offer
        // fails on space alone.
        game.line("give minecraft:leather 2304");
        assertTrue(buy(cheap.id()).contains("[bar] Your pack is full."));
        // An unknown offer id gets no bar message at all.
        assertTrue(buy("no_such_offer").stream().noneMatch(l -> l.startsWith("[bar]")));
        // All six refused attempts leave the 300 runes unchanged.
        assertEquals(300, runes());
    }

    @Test
    void stockTurnsOverEachDayAndMerchantsWanderIn(@TempDir Path dir) {
        game = Game.start(dir, null);
        game.join("Tester");
        List<String> today = game.lastReceived(ShopSyncPayload.class).offerIds();
        // Time 24000 is one full day on, and the next 600 ticks bring the day-1 stock.
        game.line("time 24000");
        game.line("tick 600");
        ShopSyncPayload tomorrow = game.lastReceived(ShopSyncPayload.class);
        assertEquals(1, tomorrow.day());
        assertNotEquals(today, tomorrow.offerIds());
        // After a restock the same day-1 payload, equal to the earlier one, is received again
        // within 600 ticks.
        assertTrue(game.line("/eldenreachshop restock").contains("[chat] Merchant stock will be re-sent."));
        int before = game.received().size();
        game.line("tick 600");
        assertTrue(game.received().subList(before, game.received().size()).contains(tomorrow));

        List<MerchantEntity> merchants = List.of();
        // Merchants arrive on their own, so the loop waits through up to 20 checks of 900 ticks
        // each for one to appear.
        for (int check = 0; check < 20 && merchants.isEmpty(); check++) {
            game.line("tick 900");
            merchants = game.world().allEntities().stream().filter(e -> e instanceof MerchantEntity).map(e -> (MerchantEntity) e).toList();
        }
        assertEquals(1, merchants.size());
        double distance = Math.sqrt(game.player().method_5858(merchants.get(0)));
        // The bounds of 39 and 97 leave a block of slack around the 40-to-95 arrival range.
        assertTrue(distance >= 39 && distance <= 97, "a merchant arrives 40 to 95 blocks away, not " + distance);
        assertEquals("Wandering Merchant", merchants.get(0).method_5477().getString());
        // After 9000 more ticks still only one merchant is within 512 blocks, so no second
        // merchant spawned near the first.
        game.line("tick 9000");
        assertTrue(game.line("/eldenreachmerchant count").contains("[chat] 1 merchant(s) within 512 blocks."), "none spawns near another");
        game.line("attack " + merchants.get(0).method_5628());
        assertEquals(20, merchants.get(0).method_6032(), "the merchant cannot be hurt");
        game.line("op 0");
        // At op level 0 the spawn subcommand no longer succeeds.
        assertFalse(game.line("/eldenreachmerchant spawn").contains("[chat] Spawned a merchant."));
    }
}
