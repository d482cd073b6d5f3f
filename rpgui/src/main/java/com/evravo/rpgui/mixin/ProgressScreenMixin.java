/*
 * Replaces class_435's render. When the done flag is set, it passes null to method_1507 only if
 * the close-after-finish flag is also set, and draws nothing. Otherwise it draws the backdrop, the
 * title at y 70 and, when both a task and a non-zero progress exist, the task with its percentage
 * at y 90.
 */
package com.evravo.rpgui.mixin;

import com.evravo.rpgui.client.screen.RpgScreenWidgets;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_435;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Themes vanilla saving/progress screens as the same dark dungeon transition
 * used by level loading, while preserving every existing progress action.
 */
@Mixin(class_435.class)
public abstract class ProgressScreenMixin extends class_437 {

	@Unique
	private static final int TITLE_GOLD = 0xFFF4E3A1;
	@Unique
	private static final int CREAM = 0xFFE8DCC0;

	protected ProgressScreenMixin() {
		super(class_2561.method_43470("Progress Screen"));
	}

	@Accessor("field_2541")
	abstract class_2561 evravo$getProgressTitle();

	@Accessor("field_2544")
	abstract class_2561 evravo$getTask();

	@Accessor("field_2542")
	abstract int evravo$getProgress();

	@Accessor("field_2543")
	abstract boolean evravo$isDone();

	@Accessor("field_33625")
	abstract boolean evravo$isCloseAfterFinished();

	@Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V", at = @At("HEAD"), cancellable = true)
	private void evravo$renderCustomScreen(class_332 context, int mouseX, int mouseY, float deltaTicks, CallbackInfo ci) {
		// The done check comes first so a finished screen is never drawn; without the close flag,
		// the screen stays open but shows nothing.
		if (evravo$isDone()) {
			if (evravo$isCloseAfterFinished()) {
				field_22787.method_1507(null);
			}
			ci.cancel();
			return;
		}

		RpgScreenWidgets.drawScreenBackdrop(context, field_22789, field_22790, 0xFF0A0A10, 0xFF1A161C);
		class_2561 title = evravo$getProgressTitle();
		if (title != null) {
			context.method_27534(field_22793, title, field_22789 / 2, 70, TITLE_GOLD);
		}

		class_2561 task = evravo$getTask();
		int progress = evravo$getProgress();
		// A progress of 0 hides the task line; a task "Saving" with progress 45 shows as "Saving
		// 45%".
		if (task != null && progress != 0) {
			context.method_27534(field_22793, class_2561.method_43473().method_10852(task).method_27693(" " + progress + "%"), field_22789 / 2, 90, CREAM);
		}
		ci.cancel();
	}
}
