package com.evravo.rpgui.mixin;

import com.evravo.rpgui.client.screen.RpgButtonWidget;
import com.evravo.rpgui.client.screen.RpgScreenWidgets;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_446;
import net.minecraft.class_6379;
import net.minecraft.class_7842;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Restyles Minecraft's options and video options screens: the default rendering is cancelled,
 * an RPG backdrop is drawn, the screen's drawable widgets are replayed (minus the default
 * title widget) and the title is redrawn in gold. Plain vanilla buttons are swapped for
 * {@link RpgButtonWidget}s that keep the original press action.
 *
 * <p>The video options screen is only restyled when Sodium is absent, so Sodium's rebuilt
 * options UI keeps its native styling.
 */
@Mixin(class_437.class)
public abstract class ScreenMixin {

	@Unique
	private static final int TITLE_GOLD = -728159;

	@Invoker("method_37066")
	abstract void evravo$removeElement(class_364 element);

	@Invoker("method_37063")
	abstract <T extends class_364 & class_4068 & class_6379> T evravo$addChild(T child);

	/**
	 * Injected at the head and cancelled below, so the default render never runs for the targeted
	 * screens.
	 */
	@Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V", at = @At("HEAD"), cancellable = true)
	private void evravo$renderOptionsScreen(class_332 context, int mouseX, int mouseY, float deltaTicks, CallbackInfo ci) {
		class_437 self = (class_437) (Object) this;
		// Every other screen falls through and renders normally.
		if (!evravo$isTargetOptionsScreen(self)) return;

		RpgScreenWidgets.drawScreenBackdrop(context, self.field_22789, self.field_22790, -16119280, -15067620);

		for (class_364 element : self.method_25396()) {
			// Skips only the text widget holding this exact title object (identity check), because
			// the title is redrawn in gold below.
			if (!(element instanceof class_7842 textWidget) || textWidget.method_25369() != self.method_25440()) {
				if (element instanceof class_4068 drawable) drawable.method_25394(context, mouseX, mouseY, deltaTicks);
			}
		}

		// Drawn after the widgets so the title sits on top, centered at half the width and 12 px
		// down.
		context.method_27534(class_310.method_1551().field_1772, self.method_25440(), self.field_22789 / 2, 12, TITLE_GOLD);

		// Without the cancel, the default render would draw over the restyled screen.
		ci.cancel();
	}

	@Inject(method = "method_25423(II)V", at = @At("TAIL"))
	private void evravo$replaceOptionButtons(int width, int height, CallbackInfo ci) {
		class_437 self = (class_437) (Object) this;
		if (!evravo$isTargetOptionsScreen(self)) return;

		// Buttons are collected first so the child list is not modified while it is being
		// iterated.
		List<class_4185> originals = new ArrayList<>();
		for (class_364 element : self.method_25396()) {
			// An exact class match leaves subclasses of class_4185 untouched.
			if (element.getClass() == class_4185.class) originals.add((class_4185) element);
		}

		for (class_4185 original : originals) {
			evravo$removeElement(original);

			// The original press handler is kept and called with the original button, so the
			// action still receives the widget it was built for.
			class_4185.class_4241 action = ((ButtonWidgetAccessor) original).evravo$getOnPress();
			RpgButtonWidget button = new RpgButtonWidget(
					original.method_46426(),
					original.method_46427(),
					original.method_25368(),
					original.method_25364(),
					original.method_25369(),
					null,
					() -> action.onPress(original)
			);
			// Both flags are carried over so the replacement keeps the original's state.
			button.field_22763 = original.field_22763;
			button.field_22764 = original.field_22764;

			evravo$addChild(button);
		}
	}

	@Unique
	private static boolean evravo$isTargetOptionsScreen(class_437 self) {
		boolean video = self instanceof class_446;
		if (!video && !(self instanceof class_429)) return false;
		// The non-video screen is always restyled. The video screen is restyled only when Sodium
		// is not loaded.
		return !video || !FabricLoader.getInstance().isModLoaded("sodium");
	}

}
