/*
 * Takes over the boss-bar HUD's drawing. At the head of the injected method, the shadowed map of
 * boss bars by UUID is handed to BossBarRenderer, and the call is then cancelled so none of
 * vanilla's body runs.
 */
package com.evravo.rpgui.mixin;

import com.evravo.rpgui.client.hud.BossBarRenderer;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_332;
import net.minecraft.class_337;
import net.minecraft.class_345;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The client's boss bars are drawn by the mod's renderer instead of vanilla's boss-bar HUD. */
@Mixin(class_337.class)
public abstract class BossBarHudMixin {
    /**
     * Shadow gives direct access to the HUD's own bar map.
     */
    @Shadow
    @Final
    Map<UUID, class_345> field_2060;

    @Inject(method = "method_1796", at = @At("HEAD"), cancellable = true)
    private void evravo$drawBossBars(class_332 context, CallbackInfo ci) {
        BossBarRenderer.get().render(context, field_2060);
        ci.cancel();
    }
}
