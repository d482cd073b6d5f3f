/*
 * Lays out and draws a replacement title screen from two hooks. After the screen's init, the
 * widget list is cleared and six buttons are built; each is stored in evravo$menuButtons and also
 * added as a child. The render hook cancels the default pass and draws only what that list holds,
 * over a backdrop, the logo and the version text. The logo's size and top edge come from shared
 * helpers, so the button layout and the logo drawing agree on where the logo ends.
 */
package com.evravo.rpgui.mixin;

import com.evravo.rpgui.EvravoUi;
import com.evravo.rpgui.client.screen.RpgButtonWidget;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_332;
import net.minecraft.class_34;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_525;
import net.minecraft.class_526;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Full Elden Reach redesign of the title screen. Vanilla's widgets are cleared and replaced by
 * six stacked {@link RpgButtonWidget}s placed below a centered logo, over the left side of the
 * screen. Vanilla rendering is cancelled; instead a dark gradient backdrop with a gold frame
 * and corner diamonds, the logo, the version text in the bottom-right corner and the menu
 * buttons are drawn.
 *
 * <p>The six rows are: Continue, New Game, Load Game, Multiplayer, Settings, Exit.
 */
@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {

	@Unique
	private static final class_2960 LOGO = class_2960.method_60655("evravo", "textures/gui/title/logo.png");
	@Unique
	private static final int LOGO_W = 805;
	@Unique
	private static final int LOGO_H = 195;
	@Unique
	private static final int BUTTON_W = 200;
	@Unique
	private static final int BUTTON_H = 34;
	@Unique
	private static final int BUTTON_GAP = 8;
	/** Total stacked button entries: Continue, New Game, Load Game, Multiplayer, Settings, Exit. */
	@Unique
	private static final int ENTRIES = 6;
	@Unique
	private static final int GOLD = -7574225;
	@Unique
	private static final int DIM_GOLD = -6522308;

	@Unique
	private static int evravo$logoWidth(int screenWidth) {
		// Truncates toward zero; for example, a screen width of 854 gives 384.3, so the logo is
		// 384 wide.
		return (int) (screenWidth * 0.45);
	}

	@Unique
	private static int evravo$logoHeight(int screenWidth) {
		// Keeps the texture's 805:195 aspect ratio using integer math; a logo width of 384 gives
		// 74880 / 805 = 93.
		return evravo$logoWidth(screenWidth) * LOGO_H / LOGO_W;
	}

	/** Y just below the drawn logo; the button stack is placed beneath it. */
	@Unique
	private static int evravo$logoBottom(int screenWidth, int screenHeight) {
		// This must match the logo's y in evravo$renderLogo, or the buttons will not line up
		// under the logo.
		int top = (int) (screenHeight * 0.05);
		// With a width of 854 and a height of 480, the top is 24 and the logo bottom is 24 + 93 =
		// 117.
		return top + evravo$logoHeight(screenWidth);
	}

	@Unique
	private final List<RpgButtonWidget> evravo$menuButtons = new ArrayList<>();

	protected TitleScreenMixin() {
		super(class_2561.method_43470("Title Screen"));
	}

	@Inject(method = "method_25426()V", at = @At("TAIL"))
	private void evravo$replaceMenu(CallbackInfo ci) {
		this.method_37067();
		// Render draws only this list, so it is emptied before this hook refills it; otherwise
		// buttons from an earlier call would be drawn again.
		this.evravo$menuButtons.clear();

		class_442 screen = (class_442) (Object) this;
		class_310 client = this.field_22787;

		// Six 34-pixel rows plus five 8-pixel gaps gives 244.
		int stackHeight = ENTRIES * BUTTON_H + (ENTRIES - 1) * BUTTON_GAP;
		int x = (int) (this.field_22789 * 0.12);
		int logoBottom = evravo$logoBottom(this.field_22789, this.field_22790);
		// Sixteen pixels are kept clear at the bottom. With a height of 480 and a logo bottom of
		// 117, available space is 347.
		int available = this.field_22790 - 16 - logoBottom;
		// Centres the stack in the free space, here (347 - 244) / 2 = 51, so y = 168. On short
		// screens the stack starts at least 12 pixels below the logo, even if it then runs past
		// the bottom.
		int freeSpace = Math.max(12, (available - stackHeight) / 2);
		int y = logoBottom + freeSpace;

		y = evravo$addMenuButton(x, y, class_2561.method_43470("Continue"), "Return to your journey", () -> evravo$continueGame(screen));
		y = evravo$addMenuButton(x, y, class_2561.method_43470("New Game"), "Begin a new tale",
				() -> class_525.method_31130(client, () -> client.method_1507(screen)));
		y = evravo$addMenuButton(x, y, class_2561.method_43470("Load Game"), "Choose a saved world", () -> client.method_1507(new class_526(screen)));
		y = evravo$addMenuButton(x, y, class_2561.method_43470("Multiplayer"), "Journey with others", () -> client.method_1507(new class_500(screen)));
		y = evravo$addMenuButton(x, y, class_2561.method_43470("Settings"), "Tune your experience", () -> client.method_1507(new class_429(screen, client.field_1690)));
		// The returned y is not needed because Exit is the last row.
		evravo$addMenuButton(x, y, class_2561.method_43470("Exit"), "Leave these lands", client::method_1592);
	}

	@Unique
	private int evravo$addMenuButton(int x, int y, class_2561 label, String subtitle, Runnable onPress) {
		RpgButtonWidget button = new RpgButtonWidget(x, y, BUTTON_W, BUTTON_H, label, subtitle, onPress);
		this.evravo$menuButtons.add(button);
		this.method_37063(button);
		// Gives the y of the next row, which is the current y plus 42.
		return y + BUTTON_H + BUTTON_GAP;
	}

	/** Opens the most recently played loadable world, falling back to the world list. */
	@Unique
	private void evravo$continueGame(class_442 screen) {
		class_310 client = this.field_22787;
		class_32 levelStorage = client.method_1586();
		try {
			class_32.class_7410 levelList = levelStorage.method_235();
			// Summaries arrive asynchronously and are handled through client.execute. Only
			// summaries passing method_54552 count, and the one with the largest method_249 value
			// is opened. If none qualify, the world list opens instead.
			levelStorage.method_43417(levelList).thenAccept(summaries -> client.execute(() -> summaries.stream()
					.filter(class_34::method_54552)
					.max(Comparator.comparingLong(class_34::method_249))
					.ifPresentOrElse(
							summary -> client.method_41735().method_57784(summary.method_248(), () -> client.method_1507(new class_442())),
							() -> client.method_1507(new class_526(screen))
					)))
					.exceptionally(throwable -> {
						// This covers a failure inside the future; the world list is still opened,
						// again through client.execute.
						EvravoUi.LOGGER.warn("Failed to list saves for Continue, opening world list", throwable);
						client.execute(() -> client.method_1507(new class_526(screen)));
						return null;
					});
		} catch (Exception exception) {
			// This covers an exception thrown synchronously while getting the level list or
			// starting the summary load.
			EvravoUi.LOGGER.warn("Failed to list saves for Continue, opening world list", exception);
			client.method_1507(new class_526(screen));
		}
	}

	@Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V", at = @At("HEAD"), cancellable = true)
	private void evravo$renderCustomScreen(class_332 context, int mouseX, int mouseY, float deltaTicks, CallbackInfo ci) {
		this.evravo$renderBackdrop(context);
		this.evravo$renderLogo(context);
		this.evravo$renderVersionText(context);

		for (RpgButtonWidget button : this.evravo$menuButtons) {
			button.method_25394(context, mouseX, mouseY, deltaTicks);
		}

		// Cancelling means any other child added to this screen is not drawn, although it stays in
		// the widget list.
		ci.cancel();
	}

	@Unique
	private void evravo$renderBackdrop(class_332 context) {
		context.method_25296(0, 0, this.field_22789, this.field_22790, -16119280, -15067620);

		// Forty-eight-pixel bands darken the top and bottom edges, each fading toward the middle.
		context.method_25296(0, 0, this.field_22789, 48, 0x99000000, 0x00000000);
		context.method_25296(0, this.field_22790 - 48, this.field_22789, this.field_22790, 0x00000000, 0x99000000);

		// Translucent 32-pixel strips shade the left and right sides.
		context.method_25294(0, 0, 32, this.field_22790, 0x33000000);
		context.method_25294(this.field_22789 - 32, 0, this.field_22789, this.field_22790, 0x33000000);

		int m = 8;
		// Each frame edge is a one-pixel-thick rectangle inset m pixels from the screen border.
		context.method_25294(m, m, this.field_22789 - m, m + 1, GOLD);
		context.method_25294(m, this.field_22790 - m - 1, this.field_22789 - m, this.field_22790 - m, GOLD);
		context.method_25294(m, m, m + 1, this.field_22790 - m, GOLD);
		context.method_25294(this.field_22789 - m - 1, m, this.field_22789 - m, this.field_22790 - m, GOLD);

		this.evravo$drawCornerDiamond(context, m, m);
		// The right and bottom corners use the -1 offset so the diamond centres sit on the last
		// pixel of the one-pixel frame lines.
		this.evravo$drawCornerDiamond(context, this.field_22789 - m - 1, m);
		this.evravo$drawCornerDiamond(context, m, this.field_22790 - m - 1);
		this.evravo$drawCornerDiamond(context, this.field_22789 - m - 1, this.field_22790 - m - 1);
	}

	@Unique
	private void evravo$drawCornerDiamond(class_332 context, int cx, int cy) {
		// The two bars form a plus sign spanning five pixels in each direction, centred on (cx,
		// cy).
		context.method_25294(cx - 2, cy, cx + 3, cy + 1, GOLD);
		context.method_25294(cx, cy - 2, cx + 1, cy + 3, GOLD);
	}

	@Unique
	private void evravo$renderLogo(class_332 context) {
		int w = evravo$logoWidth(this.field_22789);
		int h = evravo$logoHeight(this.field_22789);
		int x = (this.field_22789 - w) / 2;
		int y = (int) (this.field_22790 * 0.05);
		// The whole 805×195 texture region from UV (0, 0) is scaled into the w×h box. The y here
		// must stay equal to the top used in evravo$logoBottom.
		context.method_25302(class_10799.field_56883, LOGO, x, y, 0.0F, 0.0F, w, h, LOGO_W, LOGO_H, LOGO_W, LOGO_H);
	}

	@Unique
	private void evravo$renderVersionText(class_332 context) {
		// Falls back to "dev" when no mod container with that id is found.
		String version = FabricLoader.getInstance()
				.getModContainer("evravo")
				.map(container -> container.getMetadata().getVersion().getFriendlyString())
				.orElse("dev");
		String text = "v" + version;
		// The text is right-aligned so that it ends 12 pixels from the right edge, with its top 20
		// pixels above the bottom.
		context.method_25303(this.field_22793, text, this.field_22789 - 12 - this.field_22793.method_1727(text), this.field_22790 - 20, DIM_GOLD);
	}
}
