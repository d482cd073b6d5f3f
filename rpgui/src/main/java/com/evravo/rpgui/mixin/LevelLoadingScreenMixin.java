/*
 * Takes over class_3928's rendering: each frame draws the backdrop and requests narration at most
 * once per 2000 clock units. It then draws the chunk map when one exists, the downloading-terrain
 * title above it and, when the progress object reports it, a 200 px gold bar. The vanilla render
 * body and the method_25420 background are cancelled.
 */
package com.evravo.rpgui.mixin;

import com.evravo.rpgui.client.screen.RpgScreenWidgets;

import net.minecraft.class_11544;
import net.minecraft.class_11653;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3928;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the level loading screen with a dark dungeon backdrop,
 * the localized downloading-terrain title, and a gold progress bar.
 */
@Mixin(class_3928.class)
public abstract class LevelLoadingScreenMixin extends class_437 {

	@Unique
	private static final class_2561 DOWNLOADING_TERRAIN_TEXT = class_2561.method_43471("multiplayer.downloadingTerrain");
	@Unique
	private static final int TITLE_GOLD = 0xFFF4E3A1;
	@Unique
	private static final int BAR_GOLD = 0xFFB09255;
	@Unique
	private static final int BAR_BACK = 0xFF000000;

	/**
	 * Timestamp from class_156.method_658 of the last narration request; it starts at -1 before
	 * any request.
	 */
	@Unique
	private long evravo$lastNarrationTime = -1L;

	protected LevelLoadingScreenMixin() {
		super(class_2561.method_43470("Level Loading Screen"));
	}

	@Accessor("field_61631")
	abstract class_11653 evravo$getChunkLoadProgress();

	@Accessor("field_61632")
	abstract float evravo$getLoadProgress();

	@Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V", at = @At("HEAD"), cancellable = true)
	private void evravo$renderCustomScreen(class_332 context, int mouseX, int mouseY, float deltaTicks, CallbackInfo ci) {
		RpgScreenWidgets.drawScreenBackdrop(context, field_22789, field_22790, 0xFF0A0A10, 0xFF1A161C);

		long now = class_156.method_658();
		// Throttles method_37064(true) so it runs only when 2000 clock units have passed since the
		// last call, not on every frame.
		if (now - evravo$lastNarrationTime > 2000L) {
			evravo$lastNarrationTime = now;
			method_37064(true);
		}

		int centerX = field_22789 / 2;
		int centerY = field_22790 / 2;
		class_11653 chunkLoadProgress = evravo$getChunkLoadProgress();
		class_11544 chunkLoadMap = chunkLoadProgress.method_72904();
		if (chunkLoadMap != null) {
			class_3928.method_17538(context, centerX, centerY, 2, 0, chunkLoadMap);
		}

		// With a map, the text sits twice method_72276 plus 27 above center: a value of 50 puts it
		// at centerY - 127. Without a map, it sits 50 px above center.
		int textY = chunkLoadMap != null ? centerY - chunkLoadMap.method_72276() * 2 - 27 : centerY - 50;
		context.method_27534(field_22793, DOWNLOADING_TERRAIN_TEXT, centerX, textY, TITLE_GOLD);

		if (chunkLoadProgress.method_72906()) {
			// 9 px covers the line of text, plus a 3 px gap.
			int barY = textY + 9 + 3;
			context.method_25294(centerX - 100, barY, centerX + 100, barY + 2, BAR_BACK);
			// The fill width is the progress times 200, rounded: 0.5 gives 100 px and 0.0 draws
			// nothing over the black back bar.
			context.method_25294(centerX - 100, barY, centerX - 100 + Math.round(evravo$getLoadProgress() * 200.0f), barY + 2, BAR_GOLD);
		}
		ci.cancel();
	}

	@Inject(method = "method_25420", at = @At("HEAD"), cancellable = true)
	private void evravo$skipVanillaBackground(class_332 context, int mouseX, int mouseY, float deltaTicks, CallbackInfo ci) {
		// Cancelled so the render hook's backdrop is the only background.
		ci.cancel();
	}
}
