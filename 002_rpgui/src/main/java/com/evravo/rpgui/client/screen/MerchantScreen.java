package com.evravo.rpgui.client.screen;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/** Placeholder until the merchant screen is written. */
public class MerchantScreen extends class_437 {
    public MerchantScreen() {
        super(class_2561.method_43470("Merchant"));
    }
}
