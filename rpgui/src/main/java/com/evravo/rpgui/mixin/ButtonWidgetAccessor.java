package com.evravo.rpgui.mixin;

import net.minecraft.class_4185;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the action held inside a {@link class_4185} so screen mixins can
 * wrap it inside an {@link com.evravo.rpgui.client.screen.RpgButtonWidget}
 * that keeps the same action.
 */
@Mixin(class_4185.class)
public interface ButtonWidgetAccessor {

    /**
     * Reads the stored press action so a replacement widget can call it with the original button
     * as its argument.
     */
    @Accessor("field_22767")
    class_4185.class_4241 evravo$getOnPress();
}
