package com.evravo.rpgui.client.hud;

import com.evravo.rpgui.client.progress.ClientProgressData;
import com.evravo.rpgui.network.GateNoticePayload;
import com.evravo.rpgui.progress.ItemRequirements;
import com.evravo.rpgui.progress.SkillType;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;

/**
 * Item-requirement HUD feedback, shown near the bottom of the screen while the
 * player is not spectating:
 *
 * - A status popup for the held item: its name plus "Requires Skill Lv X" with a
 *   locked/ready marker. The popup stays for a timed window after equipping an
 *   item, then disappears ONLY if the requirement is met; an unmet requirement
 *   stays visible until met.
 * - An access-notice line (2.6 s total, fading during the last 0.4 s) shown
 *   when a gate notice arrives.
 */
public final class RequirementHudRenderer implements HudElement {

    /**
     * There is only this one instance, so the popup and notice state below is shared by every
     * caller of get().
     */
    private static final RequirementHudRenderer INSTANCE = new RequirementHudRenderer();

    /** How long the held-item popup stays after equipping, when the req is met. */
    private static final long READY_DISPLAY_MS = 3500;
    /** Access-notice timings (2.6 s total, last 0.4 s fading). */
    private static final long NOTICE_MS = 2600;
    private static final long NOTICE_FADE_MS = 400;

    // Ember palette.
    private static final int BG_RGB = 0x000000;
    private static final int FRAME_RGB = 0x8C6D2F;
    private static final int CREAM = 0xE8D9B0;
    private static final int GREEN = 0x7BD77B;
    private static final int RED = 0xE0706E;

    // ---- held-item popup state ----
    private class_1792 lastItem;
    private long heldSinceMs;

    // ---- access-notice state ----
    private String noticeSkill;
    private int noticeLevel;
    private String noticeAction;
    private long noticeExpiryMs;

    private RequirementHudRenderer() {
    }

    public static RequirementHudRenderer get() {
        return INSTANCE;
    }

    /** Called when a {@link GateNoticePayload} arrives from the server. */
    public void showNotice(GateNoticePayload payload) {
        SkillType skill = SkillType.byId(payload.skillId());
        // An unknown skill id is shown as the raw id.
        this.noticeSkill = skill == null ? payload.skillId() : skill.displayName();
        this.noticeLevel = payload.level();
        this.noticeAction = payload.action();
        // Each notice replaces the previous one and restarts the full 2.6 s window.
        this.noticeExpiryMs = System.currentTimeMillis() + NOTICE_MS;
    }

    @Override
    public void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842 || client.field_1724 == null || client.field_1687 == null
                || client.field_1724.method_7325()) {
            return;
        }

        class_746 player = client.field_1724;
        class_327 tr = client.field_1772;
        int screenWidth = context.method_51421();
        int cx = screenWidth / 2;
        // Held-item popup anchor: 48 px above the bottom edge of the screen.
        int heldPopupBottom = context.method_51443() - 48;

        // Drawn upward from heldPopupBottom as the height shrinks/grows.
        int currentHeight = 0;

        // ---- 1. held-item popup ----
        class_1799 held = player.method_6047();
        ItemRequirements.Requirement req = held.method_7960() ? null : ItemRequirements.primary(held);
        long nowMs = System.currentTimeMillis();

        // A level of 0 or below counts as no requirement. Tracking the item here means a later
        // switch to a gated item counts as a new equip.
        if (req == null || req.level() <= 0 || !ClientProgressData.hasData()) {
            // Reset so an item that needs a req later gets a fresh display window.
            lastItem = held.method_7960() ? null : held.method_7909();
            heldSinceMs = nowMs;
        } else {
            class_1792 item = held.method_7909();
            // Items are compared by identity. Moving to another stack of the same item keeps the
            // current window running.
            if (item != lastItem) {
                lastItem = item;
                heldSinceMs = nowMs;
            }
            boolean met = ClientProgressData.level(req.skill()) >= req.level();
            // An unmet requirement always shows. A met one shows only for the first 3.5 s after
            // equipping.
            boolean show = !met || (nowMs - heldSinceMs) < READY_DISPLAY_MS;
            if (show) {
                String name = held.method_7964().getString();
                String line = "Requires " + req.skill().displayName() + " Lv " + req.level()
                        + (met ? "  —  ready" : "  —  locked");
                String[] lines = new String[]{name, line};
                int[] colors = new int[]{argb(CREAM, 1f), argb(met ? GREEN : RED, 1f)};
                currentHeight = drawPopup(context, tr, cx, heldPopupBottom, 1f, lines, colors);
            }
        }

        // ---- 2. access-notice line, stacked above the held popup ----
        if (nowMs < noticeExpiryMs && noticeSkill != null) {
            long remaining = noticeExpiryMs - nowMs;
            // Linear fade over the last 400 ms. For example, 200 ms left gives an alpha of 0.5.
            float alpha = remaining < NOTICE_FADE_MS ? remaining / (float) NOTICE_FADE_MS : 1f;
            String line = "Requires " + noticeSkill + " Lv " + noticeLevel
                    + " to " + noticeAction;
            // Sits 4 px above the held popup. With no popup, the notice takes the popup's anchor.
            int noticeBottom = heldPopupBottom - (currentHeight > 0 ? currentHeight + 4 : 0);
            drawPopup(context, tr, cx, noticeBottom, alpha,
                    new String[]{line}, new int[]{argb(RED, alpha)});
        }
    }

    /**
     * Draws a centred tooltip-style panel whose bottom edge sits at bottomY.
     *
     * @return the panel height in pixels, so callers can stack popups.
     */
    private int drawPopup(class_332 context, class_327 tr, int cx, int bottomY, float alpha,
                          String[] lines, int[] colors) {
        int textW = 0;
        for (String line : lines) {
            textW = Math.max(textW, tr.method_1727(line));
        }
        // 7 px of padding on each side of the widest line.
        int width = textW + 14;
        int lineH = 11;
        // For example, two lines give 2*11 + 5 = 27 px.
        int height = lines.length * lineH + 5;
        int top = bottomY - height;
        int x = cx - width / 2;

        // The background stays at 75% of the current alpha, so it fades together with the text.
        context.method_25294(x, top, x + width, top + height, argb(BG_RGB, 0.75f * alpha));
        int frame = argb(FRAME_RGB, alpha);
        context.method_25294(x, top, x + width, top + 1, frame);
        context.method_25294(x, top + height - 1, x + width, top + height, frame);
        context.method_25294(x, top, x + 1, top + height, frame);
        context.method_25294(x + width - 1, top, x + width, top + height, frame);

        int y = top + 4;
        for (int i = 0; i < lines.length; i++) {
            context.method_51433(tr, lines[i], cx - tr.method_1727(lines[i]) / 2, y, colors[i], true);
            y += lineH;
        }
        return height;
    }

    private static int argb(int rgb, float alpha) {
        // The clamp keeps an alpha outside 0..1 from spilling into the RGB bits. 1f gives 255, and
        // 0.5f gives 128.
        int a = Math.max(0, Math.min(255, Math.round(alpha * 255f)));
        return (a << 24) | (rgb & 0xFFFFFF);
    }
}
