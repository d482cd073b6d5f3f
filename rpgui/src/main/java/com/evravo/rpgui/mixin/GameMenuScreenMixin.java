/*
 * Rebuilds the pause menu's buttons as RpgButtonWidget copies in a centered stack and draws the
 * screen itself. After method_25426, all class_4185 children are collected and every child is
 * cleared. Each button is then recreated at a computed grid position with its original label,
 * action and flags. The render hook draws a gradient with a gold frame and corner marks, the
 * title, the replacements and any other drawable children, then cancels vanilla rendering.
 */
package com.evravo.rpgui.mixin;

import com.evravo.rpgui.client.screen.RpgButtonWidget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds an Elden Reach forged border and replaces the menu buttons with
 * RPG buttons inside the pause screen.
 */
@Mixin(class_433.class)
public abstract class GameMenuScreenMixin extends class_437 {

	@Unique
	private static final int BUTTON_W = 200;
	@Unique
	private static final int BUTTON_H = 28;
	@Unique
	private static final int BUTTON_GAP = 6;
	@Unique
	private static final int BUTTONS_TOP = 70;
	@Unique
	private static final int TITLE_Y = 30;
	@Unique
	private static final int GOLD = 0xFF8C6D2F;
	@Unique
	private static final int TITLE_GOLD = 0xFFF4E3A1;

	/**
	 * Holds only the replacements; the originals are not kept, so their flags are copied once at
	 * creation and again on each press, not every frame.
	 */
	@Unique
	private final List<RpgButtonWidget> evravo$menuButtons = new ArrayList<>();

	protected GameMenuScreenMixin() {
		super(class_2561.method_43470("Game Menu"));
	}

	@Inject(method = "method_25426()V", at = @At("TAIL"))
	private void evravo$replaceMenuButtons(CallbackInfo ci) {
		List<class_4185> originals = new ArrayList<>();
		for (class_364 element : method_25396()) {
			if (element instanceof class_4185 button) {
				originals.add(button);
			}
		}

		// Removes every child, including any that is not a button; only the replacements are added
		// back below.
		method_37067();
		evravo$menuButtons.clear();

		// A single column is n buttons plus n-1 gaps: 6 buttons give 6*28 + 5*6 = 198.
		int stackHeight = originals.size() * BUTTON_H + Math.max(0, originals.size() - 1) * BUTTON_GAP;
		int columns = 1;
		// A single column that would overflow even from y=48 is split into two narrower columns.
		if (48 + stackHeight > field_22790 - 16 && originals.size() > 1) {
			columns = 2;
			// Two columns need ceil(n/2) rows: 7 buttons give rows = 4 and stackHeight = 4*28 +
			// 3*6 = 130.
			int rows = (originals.size() + 1) / 2;
			stackHeight = rows * BUTTON_H + Math.max(0, rows - 1) * BUTTON_GAP;
		}
		// Two columns give (200 - 6) / 2 = 97 each, and 97 + 6 + 97 = 200, so the block keeps
		// BUTTON_W's full width.
		int buttonW = (BUTTON_W - (columns - 1) * BUTTON_GAP) / columns;
		int top = BUTTONS_TOP;
		// If the stack would come within 16 px of the bottom, it moves up, but never above y=48.
		if (top + stackHeight > field_22790 - 16) {
			// Screen height 240 with stackHeight 198: 70 + 198 > 224, so top = max(48, 26) = 48;
			// the 48 floor takes priority over the bottom margin.
			top = Math.max(48, field_22790 - 16 - stackHeight);
		}
		// x uses the full BUTTON_W, so the block is centered with one column or two.
		int x = (field_22789 - BUTTON_W) / 2;
		int index = 0;
		for (class_4185 original : originals) {
			// Buttons fill row by row: with two columns, index 3 goes to column 1 of row 1.
			int bx = x + (index % columns) * (buttonW + BUTTON_GAP);
			int by = top + (index / columns) * (BUTTON_H + BUTTON_GAP);
			class_4185.class_4241 action = ((ButtonWidgetAccessor) original).evravo$getOnPress();
			RpgButtonWidget[] holder = new RpgButtonWidget[1];
			RpgButtonWidget button = new RpgButtonWidget(bx, by, buttonW, BUTTON_H, original.method_25369(), null, () -> {
				action.onPress(original);
				// Copies field_22763 back after the action so a change the action makes on the
				// original shows at once.
				holder[0].field_22763 = original.field_22763;
			});
			holder[0] = button;
			button.field_22763 = original.field_22763;
			button.field_22764 = original.field_22764;
			evravo$menuButtons.add(button);
			method_37063(button);
			index++;
		}
	}

	@Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V", at = @At("HEAD"), cancellable = true)
	private void evravo$renderCustomScreen(class_332 context, int mouseX, int mouseY, float deltaTicks, CallbackInfo ci) {
		evravo$renderBackdrop(context);
		context.method_27534(field_22793, field_22785, field_22789 / 2, TITLE_Y, TITLE_GOLD);
		for (RpgButtonWidget button : evravo$menuButtons) {
			button.method_25394(context, mouseX, mouseY, deltaTicks);
		}

		// Only children added after the init hook's clear can reach this branch; the replacements
		// are skipped because they were drawn above.
		for (class_364 element : method_25396()) {
			if (element instanceof class_4068 drawable && !evravo$menuButtons.contains(element)) {
				drawable.method_25394(context, mouseX, mouseY, deltaTicks);
			}
		}
		// Cancelling skips vanilla rendering, so only what is drawn above appears.
		ci.cancel();
	}

	@Unique
	private void evravo$renderBackdrop(class_332 context) {
		// The vertical gradient fills the whole screen first, then four 1 px gold lines are drawn
		// 8 px in from each edge.
		context.method_25296(0, 0, field_22789, field_22790, 0xCC0A0A10, 0xCC1A161C);
		int margin = 8;
		context.method_25294(margin, margin, field_22789 - margin, margin + 1, GOLD);
		context.method_25294(margin, field_22790 - margin - 1, field_22789 - margin, field_22790 - margin, GOLD);
		context.method_25294(margin, margin, margin + 1, field_22790 - margin, GOLD);
		context.method_25294(field_22789 - margin - 1, margin, field_22789 - margin, field_22790 - margin, GOLD);
		evravo$drawCornerDiamond(context, margin, margin);
		// The right and bottom corners use width - margin - 1 and height - margin - 1 so each mark
		// centers on the 1 px line.
		evravo$drawCornerDiamond(context, field_22789 - margin - 1, margin);
		evravo$drawCornerDiamond(context, margin, field_22790 - margin - 1);
		evravo$drawCornerDiamond(context, field_22789 - margin - 1, field_22790 - margin - 1);
	}

	@Unique
	private void evravo$drawCornerDiamond(class_332 context, int centerX, int centerY) {
		// Draws a plus 5 px wide and 5 px tall: the horizontal bar spans centerX-2 up to but not
		// including centerX+3, and the vertical bar likewise around centerY.
		context.method_25294(centerX - 2, centerY, centerX + 3, centerY + 1, GOLD);
		context.method_25294(centerX, centerY - 2, centerX + 1, centerY + 3, GOLD);
	}
}
