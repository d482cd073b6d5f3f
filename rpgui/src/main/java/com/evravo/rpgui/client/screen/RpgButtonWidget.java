/*
 * Button that paints a three-slice texture, switching to the hover texture and hover colors
 * whenever method_49606 or method_25367 is true, and runs the given Runnable from method_25348.
 * With a subtitle, the label sits near the top and the subtitle near the bottom; without one, the
 * label is vertically centered.
 */
package com.evravo.rpgui.client.screen;

import net.minecraft.class_10799;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

public class RpgButtonWidget extends class_339 {
    private static final class_2960 BUTTON = class_2960.method_60655("evravo", "textures/gui/widgets/button.png");
    private static final class_2960 BUTTON_HOVER = class_2960.method_60655("evravo", "textures/gui/widgets/button_hover.png");

    private static final int TEXTURE_W = 200;
    private static final int TEXTURE_H = 40;
    private static final int SLICE_W = 12;
    private static final int LABEL_COLOR = -1516352;
    private static final int LABEL_HOVER_COLOR = -728159;
    private static final int SUBTITLE_COLOR = -6647936;
    private static final int SUBTITLE_HOVER_COLOR = -5205419;

    /**
     * May be null, which selects the single-line layout.
     */
    private final String subtitle;
    private final Runnable onPress;

    public RpgButtonWidget(int x, int y, int width, int height, class_2561 label, String subtitle, Runnable onPress) {
        super(x, y, width, height, label);
        this.subtitle = subtitle;
        this.onPress = onPress;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        boolean highlighted = method_49606() || method_25367();
        class_2960 texture = highlighted ? BUTTON_HOVER : BUTTON;
        int x = method_46426();
        int y = method_46427();
        int w = method_25368();
        int h = method_25364();

        // Three-slice stretch: fixed left and right caps, middle stretched to the widget width
        context.method_25302(class_10799.field_56883, texture, x, y, 0.0F, 0.0F, SLICE_W, h, SLICE_W, TEXTURE_H, TEXTURE_W, TEXTURE_H);
        // For a 100-wide button the middle covers x + 12 to x + 88 and takes texture columns 12 to
        // 188.
        context.method_25302(class_10799.field_56883, texture, x + SLICE_W, y, SLICE_W, 0.0F, w - 2 * SLICE_W, h, TEXTURE_W - 2 * SLICE_W, TEXTURE_H, TEXTURE_W, TEXTURE_H);
        // The right cap starts 12 pixels in from both the widget's right edge and the texture's
        // right edge.
        context.method_25302(class_10799.field_56883, texture, x + w - SLICE_W, y, TEXTURE_W - SLICE_W, 0.0F, SLICE_W, h, SLICE_W, TEXTURE_H, TEXTURE_W, TEXTURE_H);

        class_327 textRenderer = class_310.method_1551().field_1772;
        int centerX = x + w / 2;
        if (subtitle != null) {
            // The label goes 7 below the top and the subtitle 15 above the bottom, so a 40-high
            // button places them at y + 7 and y + 25.
            context.method_27534(textRenderer, method_25369(), centerX, y + 7,
                    highlighted ? LABEL_HOVER_COLOR : LABEL_COLOR);
            context.method_25300(textRenderer, subtitle, centerX, y + h - 15,
                    highlighted ? SUBTITLE_HOVER_COLOR : SUBTITLE_COLOR);
        } else {
            // Offset by (h - 8) / 2, so a 20-high button places the label 6 below its top.
            context.method_27534(textRenderer, method_25369(), centerX, y + (h - 8) / 2,
                    highlighted ? LABEL_HOVER_COLOR : LABEL_COLOR);
        }
    }

    @Override
    public void method_25348(class_11909 click, boolean doubleClick) {
        // Runs onPress on every call and ignores doubleClick.
        onPress.run();
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }
}
