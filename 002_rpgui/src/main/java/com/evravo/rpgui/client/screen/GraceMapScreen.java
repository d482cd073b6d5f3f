package com.evravo.rpgui.client.screen;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/** Placeholder until the grace map screen is written. */
public class GraceMapScreen extends class_437 {
    public GraceMapScreen() {
        super(class_2561.method_43470("Graces"));
    }
}
