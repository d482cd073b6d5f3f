/*
 * Runs after the camera's own update each frame. Whenever Cutscene.frame() is non-null, it
 * overwrites the position, yaw and pitch that the update just set; with no frame, the camera stays
 * as computed.
 */
package com.evravo.rpgui.mixin;

import com.evravo.rpgui.client.intro.Cutscene;

import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** While the intro cutscene plays, each frame's camera is the cutscene's, not the player's eye. */
@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow
    protected abstract void method_19327(double x, double y, double z);

    @Shadow
    protected abstract void method_19325(float yaw, float pitch);

    /**
     * TAIL is needed: if this were injected at HEAD, the original update would overwrite the
     * cutscene values.
     */
    @Inject(method = "method_19321", at = @At("TAIL"))
    private void evravo$cutsceneCamera(CallbackInfo ci) {
        Cutscene.Frame frame = Cutscene.frame();
        if (frame != null) {
            method_19327(frame.x(), frame.y(), frame.z());
            method_19325(frame.yaw(), frame.pitch());
        }
    }
}
