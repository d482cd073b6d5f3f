package com.evravo.rpgui.client.screen;

import com.evravo.rpgui.client.rpg.ClientRpgData;
import com.evravo.rpgui.client.rpg.ClientShopData;
import com.evravo.rpgui.compat.Net;
import com.evravo.rpgui.network.PurchaseOfferPayload;
import com.evravo.rpgui.rpg.shop.ShopOffer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * The merchant's offers for the day, each a button that asks the server to buy it. The server
 * answers with the purchase or its refusal, and resyncs the stock and the purse.
 */
public class MerchantScreen extends class_437 {
    private static final int BACKDROP_TOP = -535820282;
    private static final int BACKDROP_BOTTOM = -266727928;
    private static final int GOLD = -10406;
    private static final int CREAM = -661816;

    private static final int LIST_W = 300;
    private static final int LIST_TOP = 56;
    private static final int LIST_BOTTOM_MARGIN = 20;
    private static final int ENTRY_H = 36;
    private static final int ENTRY_GAP = 4;
    private static final int SCROLL_STEP = 24;

    private final List<RpgButtonWidget> entries = new ArrayList<>();
    private List<ShopOffer> shownOffers = List.of();
    private long shownRevision = -1L;
    private int scrollOffset;

    public MerchantScreen() {
        super(class_2561.method_43470("Merchant"));
    }

    @Override
    protected void method_25426() {
        rebuild();
    }

    /** One button per offer, its subtitle weighed against the synced runes and level. */
    private void rebuild() {
        method_37067();
        entries.clear();
        shownOffers = ClientShopData.offers();
        shownRevision = ClientRpgData.revision();
        int x = (field_22789 - LIST_W) / 2;
        for (ShopOffer offer : shownOffers) {
            RpgButtonWidget button = new RpgButtonWidget(x, LIST_TOP, LIST_W, ENTRY_H,
                    class_2561.method_43470(offer.count() + "x " + offer.displayName()), terms(offer),
                    () -> Net.sendToServer(PurchaseOfferPayload.ID, new PurchaseOfferPayload(offer.id())));
            entries.add(method_37063(button));
        }
    }

    /** Price, level and category, e.g. "450 runes · Lv 1 · Consumables", with what is lacking. */
    private static String terms(ShopOffer offer) {
        String terms = offer.runeCost() + " runes · Lv " + offer.requiredLevel() + " · " + offer.category().displayName();
        if (ClientRpgData.level() < offer.requiredLevel()) return terms + " · level too low";
        if (ClientRpgData.counter("runes") < offer.runeCost()) return terms + " · too few runes";
        return terms;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // A resync of the stock or of the purse rebuilds the buttons.
        if (shownOffers != ClientShopData.offers() || shownRevision != ClientRpgData.revision()) {
            rebuild();
        }
        RpgScreenWidgets.drawScreenBackdrop(context, field_22789, field_22790, BACKDROP_TOP, BACKDROP_BOTTOM);
        context.method_25300(field_22793, "Merchant", field_22789 / 2, 20, GOLD);
        if (!ClientShopData.hasData()) {
            context.method_25300(field_22793, "The merchant has nothing to sell", field_22789 / 2, field_22790 / 2 - 4, CREAM);
        } else {
            context.method_25300(field_22793, "Day " + ClientShopData.day() + " · " + ClientRpgData.counter("runes")
                    + " runes · Lv " + ClientRpgData.level(), field_22789 / 2, 34, CREAM);
        }
        scrollOffset = RpgScreenWidgets.layoutList(entries, LIST_TOP, field_22790 - LIST_TOP - LIST_BOTTOM_MARGIN, ENTRY_GAP, scrollOffset);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        scrollOffset -= (int) (verticalAmount * SCROLL_STEP);
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // M, the key that opens the shop at a grace, closes it too.
        if (input.comp_4795() == GLFW.GLFW_KEY_M) {
            method_25419();
            return true;
        }
        return super.method_25404(input);
    }
}
