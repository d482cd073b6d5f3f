/*
 * Rebuilds the death screen's buttons as RpgButtonWidget copies and takes over its drawing. After
 * method_25426 finishes, each class_4185 child is taken out and replaced by a widget with the same
 * position, size and label whose press runs the original's action. The originals stay in
 * evravo$originalButtons so that every frame can copy their two state flags onto the copies. The
 * render hook draws the backdrop, titles, replacement buttons and other drawable children itself
 * and cancels the vanilla pass, and the method_25420 hook cancels that call outright.
 */
package com.evravo.rpgui.mixin;

import com.evravo.rpgui.client.screen.RpgButtonWidget;
import com.evravo.rpgui.client.screen.RpgScreenWidgets;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_11735;
import net.minecraft.class_12225;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_418;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the vanilla {@link class_418} shell with a centered forged-metal
 * death screen while keeping the original widget actions and localized labels.
 */
@Mixin(class_418.class)
public abstract class DeathScreenMixin extends class_437 {

	/**
	 * Sprite drawn inside the right edge of the title-screen button, but only when the client
	 * check at the end of the render hook passes.
	 */
	@Unique
	private static final class_2960 DRAFT_REPORT_ICON_TEXTURE = class_2960.method_60656("icon/draft_report");
	@Unique
	private static final int TITLE_GOLD = 0xFFF4E3A1;
	@Unique
	private static final int CREAM = 0xFFE8DCC0;

	/**
	 * Kept parallel to evravo$originalButtons: index i in one list matches index i in the
	 * other, so both must be added to and cleared together.
	 */
	@Unique
	private final List<RpgButtonWidget> evravo$deathButtons = new ArrayList<>();

	@Unique
	private final List<class_4185> evravo$originalButtons = new ArrayList<>();

	/**
	 * Never runs as written: the mixin body is merged into class_418, and this constructor only
	 * lets the abstract class compile against class_437.
	 */
	protected DeathScreenMixin() {
		super(class_2561.method_43470("Death Screen"));
	}

	/**
	 * Accessors read private class_418 fields; the message is null-checked before drawing and the
	 * score text is not.
	 */
	@Accessor("field_2450")
	abstract class_2561 evravo$getMessage();

	@Accessor("field_63894")
	abstract class_2561 evravo$getScoreText();

	@Accessor("field_41684")
	abstract class_4185 evravo$getTitleScreenButton();

	@Inject(method = "method_25426()V", at = @At("TAIL"))
	private void evravo$replaceDeathButtons(CallbackInfo ci) {
		// Buttons are gathered into a separate list first because the loop below changes the
		// children list, so that list is not iterated while it changes.
		List<class_4185> originals = new ArrayList<>();
		for (class_364 element : method_25396()) {
			if (element instanceof class_4185 button) {
				originals.add(button);
			}
		}

		// Both lists are cleared together so they stay index-aligned; without the clears, a repeat
		// run of this hook would leave stale entries next to the new ones.
		evravo$deathButtons.clear();
		evravo$originalButtons.clear();
		for (class_4185 original : originals) {
			method_37066(original);
			class_4185.class_4241 action = ((ButtonWidgetAccessor) original).evravo$getOnPress();
			// The one-element array lets the lambda reach the button it belongs to, which does not
			// exist yet when the lambda is built; holder[0] is filled before any press can happen.
			RpgButtonWidget[] holder = new RpgButtonWidget[1];
			RpgButtonWidget button = new RpgButtonWidget(original.method_46426(), original.method_46427(),
					original.method_25368(), original.method_25364(), original.method_25369(), null, () -> {
				action.onPress(original);
				// Copying field_22763 right after the action means a change the action makes on
				// the original shows on the replacement at once, without waiting for the next
				// frame.
				holder[0].field_22763 = original.field_22763;
			});
			holder[0] = button;
			// Both flags start as the original's; the render hook copies them again every frame.
			button.field_22763 = original.field_22763;
			button.field_22764 = original.field_22764;
			// Adding to both lists at the same point keeps index i of each list pointing at the
			// same pair.
			evravo$originalButtons.add(original);
			evravo$deathButtons.add(button);
			method_37063(button);
		}
	}

	@Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V", at = @At("HEAD"), cancellable = true)
	private void evravo$renderCustomScreen(class_332 context, int mouseX, int mouseY, float deltaTicks, CallbackInfo ci) {
		// The originals are no longer children, but they are still held here, so any change made
		// to their flags is copied onto the replacements before drawing.
		for (int i = 0; i < evravo$deathButtons.size(); i++) {
			class_4185 original = evravo$originalButtons.get(i);
			RpgButtonWidget button = evravo$deathButtons.get(i);
			button.field_22763 = original.field_22763;
			button.field_22764 = original.field_22764;
		}

		RpgScreenWidgets.drawScreenBackdrop(context, field_22789, field_22790, 0xB00A0A10, 0xD81A161C);
		evravo$drawTitles(context);
		for (RpgButtonWidget button : evravo$deathButtons) {
			button.method_25394(context, mouseX, mouseY, deltaTicks);
		}

		// Children that are not replacements, such as ones added after the init hook, still draw;
		// the replacements are skipped because they were drawn just above.
		for (class_364 element : method_25396()) {
			if (element instanceof class_4068 drawable && !evravo$deathButtons.contains(element)) {
				drawable.method_25394(context, mouseX, mouseY, deltaTicks);
			}
		}
		class_4185 titleButton = evravo$getTitleScreenButton();
		if (titleButton != null && field_22787.method_44377().method_46556()) {
			// The 15 by 15 icon sits 17 px left of the button's right edge and 3 px below its top.
			context.method_52706(class_10799.field_56883, DRAFT_REPORT_ICON_TEXTURE, titleButton.method_46426() + titleButton.method_25368() - 17, titleButton.method_46427() + 3, 15, 15);
		}
		// Cancelling skips the vanilla render body, so everything on screen comes from this
		// method.
		ci.cancel();
	}

	@Inject(method = "method_25420", at = @At("HEAD"), cancellable = true)
	private void evravo$dropRedTint(class_332 context, int mouseX, int mouseY, float deltaTicks, CallbackInfo ci) {
		// Cancelled with nothing drawn; the render hook's backdrop is the only background.
		ci.cancel();
	}

	@Unique
	private void evravo$drawTitles(class_332 context) {
		class_12225 drawer = context.method_75785(class_332.class_12228.field_63852);
		// The current transformation is saved so the scaled one can be undone after the title.
		class_12225.class_12227 transformation = drawer.method_75760();
		int centerX = field_22789 / 2;
		drawer.method_75764(transformation.method_75778(2.0f));
		// The title x is halved to centerX / 2, which under a 2x scale lands on the screen center:
		// a width of 640 gives 320, drawn at 160.
		drawer.method_75768(class_11735.field_62010, centerX / 2, 30, field_22785.method_27661().method_54663(TITLE_GOLD));
		// The saved transformation is restored so the message and score draw at normal size, at y
		// 85 and y 100.
		drawer.method_75764(transformation);
		class_2561 message = evravo$getMessage();
		if (message != null) {
			drawer.method_75768(class_11735.field_62010, centerX, 85, message);
		}
		drawer.method_75768(class_11735.field_62010, centerX, 100, evravo$getScoreText().method_27661().method_54663(CREAM));
	}
}
