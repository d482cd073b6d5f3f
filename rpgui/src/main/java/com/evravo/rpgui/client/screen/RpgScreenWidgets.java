package com.evravo.rpgui.client.screen;

import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_1735;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;

/**
 * The shared chrome the RPGUI screens are drawn from — the nine-slice stone panel, the slot
 * frame, and the full-screen backdrop.
 *
 * <p>Each screen owns its layout and its semantics; the look lives here.
 */
public final class RpgScreenWidgets {

    private static final class_2960 PANEL = texture("widgets/panel");
    private static final class_2960 SLOT = texture("widgets/slot");

    /** Size of the panel texture and of its border slices. */
    private static final int PANEL_SIZE = 48;
    /**
     * With a 48px sheet and 12px borders, the stretchable middle is 24px of source. A panel
     * narrower or shorter than 2 × BORDER = 24px gets a negative edge and centre size on that
     * axis.
     */
    private static final int BORDER = 12;

    /** How far the panel reaches past a container's edges. */
    private static final int LIP = 4;

    /** The gold of the screen frame. */
    private static final int FRAME_GOLD = 0xFF8C6D2F;

    /**
     * Static helpers only; never instantiated.
     */
    private RpgScreenWidgets() {
    }

    // -- containers ------------------------------------------------------------------------

    /** The panel and slot frames behind a container screen. */
    public static void drawContainerBackground(
            class_332 graphics,
            List<class_1735> slots,
            int left,
            int top,
            int imageWidth,
            int imageHeight) {
        // The lip is added on every side, so a 176×166 container at (left, top) gets a 184×174
        // panel at (left − 4, top − 4).
        drawPanel(graphics, left - LIP, top - LIP, imageWidth + LIP * 2, imageHeight + LIP * 2);
        drawSlots(graphics, slots, left, top);
    }

    // -- screens with no container ---------------------------------------------------------

    /**
     * The full-screen backdrop for a screen that draws no container: a vertical fade, two
     * darker bands and the gold frame.
     */
    public static void drawScreenBackdrop(
            class_332 graphics, int width, int height, int top, int bottom) {
        // The fade goes down first; the darker bands and the frame are layered over it.
        graphics.method_25296(0, 0, width, height, top, bottom);

        // A soft top band and a soft cap keep the eye from dropping off the stone.
        graphics.method_25296(0, 0, width, 48, 0x66000000, 0x00000000);
        graphics.method_25296(0, height - 48, width, height, 0x00000000, 0x66000000);

        drawScreenFrame(graphics, width, height);
    }

    /** A gold rule enclosing the whole screen, braced at the corners. */
    public static void drawScreenFrame(class_332 graphics, int width, int height) {
        // Every rule is inset 8px from the screen edges.
        int margin = 8;
        int l = margin;
        int t = margin;
        int r = width - margin;
        int b = height - margin;

        graphics.method_25294(l, t, r, t + 1, FRAME_GOLD);
        graphics.method_25294(l, b - 1, r, b, FRAME_GOLD);
        graphics.method_25294(l, t, l + 1, b, FRAME_GOLD);
        graphics.method_25294(r - 1, t, r, b, FRAME_GOLD);

        // A small diamond at each corner, so the four brackets read as one device.
        drawCornerDiamond(graphics, l, t);
        // Right and bottom corners use r − 1 and b − 1, the last column and row of the one-pixel
        // rules, so each diamond centres on its rule.
        drawCornerDiamond(graphics, r - 1, t);
        drawCornerDiamond(graphics, l, b - 1);
        drawCornerDiamond(graphics, r - 1, b - 1);
    }

    private static void drawCornerDiamond(class_332 graphics, int cx, int cy) {
        // A 5×1 bar and a 1×5 bar crossing at (cx, cy), reaching two pixels each way.
        graphics.method_25294(cx - 2, cy, cx + 3, cy + 1, FRAME_GOLD);
        graphics.method_25294(cx, cy - 2, cx + 1, cy + 3, FRAME_GOLD);
    }

    /** The nine-slice panel alone, for a section that wants the same chrome inset. */
    public static void drawPanel(class_332 graphics, int left, int top, int width, int height) {
        // Corners are drawn at their own size; edges stretch along one axis and the centre
        // along both, so the carved corners never smear.

        // Corners.
        slice(graphics, left, top, 0, 0, BORDER, BORDER, BORDER, BORDER);
        slice(graphics, left + width - BORDER, top, PANEL_SIZE - BORDER, 0, BORDER, BORDER, BORDER, BORDER);
        slice(graphics, left, top + height - BORDER, 0, PANEL_SIZE - BORDER, BORDER, BORDER, BORDER, BORDER);
        slice(
                graphics,
                left + width - BORDER,
                top + height - BORDER,
                PANEL_SIZE - BORDER,
                PANEL_SIZE - BORDER,
                BORDER, BORDER, BORDER, BORDER);

        // Edges — stretched along one axis only.
        slice(graphics, left + BORDER, top, BORDER, 0, PANEL_SIZE - BORDER * 2, BORDER, width - BORDER * 2, BORDER);
        slice(
                graphics,
                left + BORDER,
                top + height - BORDER,
                BORDER,
                PANEL_SIZE - BORDER,
                PANEL_SIZE - BORDER * 2,
                BORDER, width - BORDER * 2, BORDER);
        slice(graphics, left, top + BORDER, 0, BORDER, BORDER, PANEL_SIZE - BORDER * 2, BORDER, height - BORDER * 2);
        slice(
                graphics,
                left + width - BORDER,
                top + BORDER,
                PANEL_SIZE - BORDER,
                BORDER,
                BORDER, PANEL_SIZE - BORDER * 2, BORDER, height - BORDER * 2);

        // Centre.
        slice(
                graphics,
                left + BORDER,
                top + BORDER,
                BORDER,
                BORDER,
                PANEL_SIZE - BORDER * 2, PANEL_SIZE - BORDER * 2,
                width - BORDER * 2, height - BORDER * 2);
    }

    // -- slots -----------------------------------------------------------------------------

    /** A quiet frame behind every slot. */
    public static void drawSlots(class_332 graphics, List<class_1735> slots, int originX, int originY) {
        for (class_1735 slot : slots) {
            // Slots parked far outside the container are skipped, so no ghost frame is drawn.
            if (slot.field_7873 < -100 || slot.field_7872 < -100) continue;

            // Slot positions are relative to the container origin. The 18×18 frame is shifted one
            // pixel up and left, so it rings the 16px square at the slot position with a one-pixel
            // border.
            graphics.method_25290(
                    class_10799.field_56883,
                    SLOT,
                    originX + slot.field_7873 - 1, originY + slot.field_7872 - 1,
                    0.0f, 0.0f,
                    18, 18,
                    18, 18);
        }
    }

    // -- lists ------------------------------------------------------------------------------

    /**
     * Stacks the entries down a list from {@code top}, {@code gap} apart, scrolled by
     * {@code scroll}; only entries wholly inside the list's {@code height} are shown and
     * clickable. Returns the scroll clamped to the list's content.
     */
    public static int layoutList(List<? extends class_339> entries, int top, int height, int gap, int scroll) {
        int contentH = 0;
        for (class_339 entry : entries) contentH += entry.method_25364() + gap;
        int clamped = Math.max(0, Math.min(scroll, Math.max(0, contentH - height)));
        int y = top - clamped;
        for (class_339 entry : entries) {
            entry.method_46419(y);
            entry.field_22764 = y >= top && y + entry.method_25364() <= top + height;
            y += entry.method_25364() + gap;
        }
        return clamped;
    }

    // -- internals -------------------------------------------------------------------------

    /**
     * One panel piece: a [u,v,regionW,regionH] window of the texture stretched to
     * {@code width × height} on screen.
     */
    private static void slice(
            class_332 graphics,
            int x, int y,
            int u, int v,
            int regionW, int regionH,
            int width, int height) {
        // The screen size (width, height) is passed before the source window (regionW, regionH)
        // here, the reverse of slice's own parameter order, with the whole 48×48 sheet as the
        // texture size.
        graphics.method_25302(
                class_10799.field_56883,
                PANEL,
                x, y,
                u, v,
                width, height,
                regionW, regionH,
                PANEL_SIZE, PANEL_SIZE);
    }

    private static class_2960 texture(String path) {
        // Builds evravo:textures/gui/<path>.png, so "widgets/panel" names
        // textures/gui/widgets/panel.png.
        return class_2960.method_60655("evravo", "textures/gui/" + path + ".png");
    }
}
