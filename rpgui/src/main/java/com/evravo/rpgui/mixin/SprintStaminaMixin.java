package com.evravo.rpgui.mixin;

import com.evravo.rpgui.client.stamina.StaminaState;

import net.minecraft.class_1297;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stamina gate on sprinting: while the client player is exhausted, sprint cannot be started.
 * Stopping a sprint ({@code sprinting = false}) is unaffected.
 */
@Mixin(class_1297.class)
public abstract class SprintStaminaMixin {

	@Inject(method = "method_5728(Z)V", at = @At("HEAD"), cancellable = true)
	private void evravo$blockSprintWhenExhausted(boolean sprinting, CallbackInfo ci) {
		// Only starting a sprint on a class_746 instance is blocked. Other entities and stopping a
		// sprint pass through.
		if (sprinting && (Object) this instanceof class_746 && StaminaState.get().isExhausted()) {
			ci.cancel();
		}
	}
}
