/*
 * Tests the merchant screen against the offers in the latest ShopSyncPayload rather than fixed
 * ones, so the checks hold whatever the stock is. Each purchase is a click on an offer's row,
 * placed by the offer's index in that list, and is judged by the action-bar reply, the runes
 * counter of the latest RpgSyncPayload and the player's inventory.
 */
package com.evravo.rpgui.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evravo.rpgui.client.rpg.ClientShopData;
import com.evravo.rpgui.network.ShopSyncPayload;
import com.evravo.rpgui.rpg.RpgSyncPayload;
import com.evravo.rpgui.rpg.shop.ShopOffer;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1799;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** The merchant screen: opened by the merchant or key M at a grace, a click buys an offer. */
class MerchantScreenJobTest {
    private Game game;

    @AfterEach
    void stop() {
        game.stop();
    }

    private List<String> frame() {
        game.line("shot");
        return game.client().text();
    }

    /** Clicks the offer's entry: 36 high, every 40 pixels from y 56. */
    private List<String> buy(List<String> stock, ShopOffer offer) {
        // A new frame is drawn before each click, so the click acts on the rows as last drawn.
        frame();
        // Row centres are 56 + 18 = 74 plus 40 per index, so the third offer, at index 2, is
        // clicked at y 74 + 80 = 154.
        return game.line("click 427 " + (74 + 40 * stock.indexOf(offer.id())));
    }

    @Test
    void theMerchantSellsAnOfferForRunesAndRefusesOneTooDear(@TempDir Path world) {
        game = Game.start(world, null);
        game.join("Tester");
        game.line("/eldenreachrunes give Tester 700");
        game.line("/eldenreachmerchant spawn");
        game.line("use entity @n");
        assertInstanceOf(MerchantScreen.class, game.client().client().field_1755);
        assertTrue(frame().contains("Day 0 · 700 runes · Lv 1"), game.client().text().toString());

        List<String> stock = game.lastReceived(ShopSyncPayload.class).offerIds();
        List<ShopOffer> level1 = stock.stream().map(ShopOffer::byId).filter(o -> o.requiredLevel() == 1).toList();
        ShopOffer cheap = level1.get(0);
        // dear is the first level-1 offer costing more than what is left after cheap, for example
        // more than 600 runes if cheap costs 100; orElseThrow fails the test if no such offer
        // exists.
        ShopOffer dear = level1.stream().filter(o -> o.runeCost() > 700 - cheap.runeCost()).findFirst().orElseThrow();
        assertEquals(List.of("[bar] Purchased " + cheap.displayName() + " for " + cheap.runeCost() + " runes."), buy(stock, cheap));
        long left = 700 - cheap.runeCost();
        assertEquals(left, game.lastReceived(RpgSyncPayload.class).counters().get("runes"));
        // The stack returned by method_5438(0) must carry cheap's item and count.
        class_1799 bought = game.player().method_31548().method_5438(0);
        assertEquals(cheap.item(), bought.method_7909());
        assertEquals(cheap.count(), bought.method_7947());

        List<String> text = frame();
        assertTrue(text.contains("Day 0 · " + left + " runes · Lv 1"), text.toString());
        // The dear offer's detail line, just below its "count x name" line, gives cost, level and
        // category and is marked "too few runes" once the balance is short.
        assertEquals(dear.runeCost() + " runes · Lv 1 · " + dear.category().displayName() + " · too few runes",
                text.get(text.indexOf(dear.count() + "x " + dear.displayName()) + 1));
        // The refused purchase names the amount needed and leaves the runes counter unchanged.
        assertEquals(List.of("[bar] You need " + dear.runeCost() + " runes."), buy(stock, dear));
        assertEquals(left, game.lastReceived(RpgSyncPayload.class).counters().get("runes"));
    }

    @Test
    void keyMOpensTheShopAtAGraceAndWithoutShopDataItSaysSo(@TempDir Path world) {
        game = Game.start(world, null);
        game.join("Tester");
        // Key M is tried at a grace: the campfire is used, and the screen that opens is closed
        // before the key is pressed.
        game.line("set 2 64 2 minecraft:campfire");
        game.line("use block 2 64 2");
        game.line("close");
        // Clearing the client's shop data makes the screen show its empty message.
        ClientShopData.clear();
        game.line("key m");
        game.line("tick");
        assertInstanceOf(MerchantScreen.class, game.client().client().field_1755);
        assertTrue(frame().contains("The merchant has nothing to sell"), game.client().text().toString());
        // A second M press closes the screen.
        game.line("key m");
        assertNull(game.client().client().field_1755);
    }
}
