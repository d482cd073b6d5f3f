/*
 * Redraws class_490's background and labels. The background hook draws an RpgScreenWidgets panel
 * slightly larger than the screen area, the slot frames and the player entity preview. The label
 * hook draws only the title, in gold.
 */
package com.evravo.rpgui.mixin;

import com.evravo.rpgui.client.screen.RpgScreenWidgets;

import net.minecraft.class_1723;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Wraps the survival inventory panel in a matching Elden Reach shell while keeping
 * vanilla inventory logic and the center entity preview intact.
 */
@Mixin(class_490.class)
public abstract class InventoryScreenMixin extends class_465<class_1723> {

	/**
	 * The panel extends LIP px past each edge, so it is 8 px wider and 8 px taller than field_2792
	 * by field_2779.
	 */
	@Unique
	private static final int LIP = 4;
	@Unique
	private static final int TITLE_GOLD = 0xFFF4E3A1;

	protected InventoryScreenMixin() {
		super(null, null, class_2561.method_43473());
	}

	@Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
	private void evravo$drawRpgPanel(class_332 context, float deltaTicks, int mouseX, int mouseY, CallbackInfo ci) {
		RpgScreenWidgets.drawPanel(context, field_2776 - LIP, field_2800 - LIP, field_2792 + LIP * 2, field_2779 + LIP * 2);
		// Slots come from field_2797.field_7761 and are offset by the panel's top-left corner
		// field_2776, field_2800.
		RpgScreenWidgets.drawSlots(context, field_2797.field_7761, field_2776, field_2800);
		// The entity preview box runs from (26, 8) to (75, 78) relative to that corner and follows
		// the mouse position passed in.
		class_490.method_2486(context, field_2776 + 26, field_2800 + 8, field_2776 + 75, field_2800 + 78, 30, 0.0625f, mouseX, mouseY, field_22787.field_1724);
		ci.cancel();
	}

	@Inject(method = "method_2388", at = @At("HEAD"), cancellable = true)
	private void evravo$drawGoldTitle(class_332 context, int mouseX, int mouseY, CallbackInfo ci) {
		// Only the title is drawn; because this cancels class_490's own method_2388, the second
		// label that HandledScreenMixin draws does not appear here.
		context.method_51439(field_22793, field_22785, field_25267, field_25268, TITLE_GOLD, false);
		ci.cancel();
	}
}
