package com.evravo.rpgui.mixin;

import com.evravo.rpgui.client.hud.AlertFeedRenderer;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_2775;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Taps the client-bound item-pickup packet so the "ITEM OBTAINED" alert
 * fires only for the local player — never for other players nearby.
 */
@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {

    @Inject(method = "method_11150", at = @At("HEAD"))
    private void evravo$onItemPickup(class_2775 packet, CallbackInfo ci) {
        // Only handle the packet on the render thread.
        if (!RenderSystem.isOnRenderThread()) {
            return;
        }
        class_310 client = class_310.method_1551();
        // The player is needed for the ID comparison and the world for the entity lookup.
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }
        // Only show the alert for the local player — pickups by other
        // collectors come through with a different collector ID and are ignored.
        if (packet.method_11912() != client.field_1724.method_5628()) {
            return;
        }
        // Only a class_1542 entity raises an alert. A missing entity or one of any other type
        // shows nothing.
        class_1297 collected = client.field_1687.method_8469(packet.method_11915());
        if (collected instanceof class_1542 itemEntity) {
            AlertFeedRenderer.get().itemPickup(itemEntity.method_6983(), packet.method_11913());
        }
    }
}
