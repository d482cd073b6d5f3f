/*
 * Replaces label drawing on class_465 screens so both labels render in TITLE_GOLD without shadow.
 */
package com.evravo.rpgui.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Turns the small corner titles on generic handled screens into visible gold display text.
 */
@Mixin(class_465.class)
public abstract class HandledScreenMixin extends class_437 {

	@Unique
	private static final int TITLE_GOLD = 0xFFF4E3A1;

	/**
	 * field_25267 and field_25268 place the screen title field_22785; field_25269 and field_25270
	 * place the second label field_29347.
	 */
	@Shadow
	protected int field_25267;

	@Shadow
	protected int field_25268;

	@Shadow
	protected class_2561 field_29347;

	@Shadow
	protected int field_25269;

	@Shadow
	protected int field_25270;

	protected HandledScreenMixin() {
		super(class_2561.method_43473());
	}

	@Inject(method = "method_2388", at = @At("HEAD"), cancellable = true)
	private void evravo$drawGoldTitles(class_332 context, int mouseX, int mouseY, CallbackInfo ci) {
		context.method_51439(field_22793, field_22785, field_25267, field_25268, TITLE_GOLD, false);
		context.method_51439(field_22793, field_29347, field_25269, field_25270, TITLE_GOLD, false);
		// Cancelling at HEAD skips the vanilla label drawing, so these two calls are the only
		// labels drawn; a subclass that overrides method_2388 without calling super does not get
		// them.
		ci.cancel();
	}
}
