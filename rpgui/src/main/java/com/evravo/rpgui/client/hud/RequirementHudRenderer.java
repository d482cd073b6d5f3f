package com.evravo.rpgui.client.hud;

import com.evravo.rpgui.client.progress.ClientProgressData;
import com.evravo.rpgui.compat.HudLayer;
import com.evravo.rpgui.network.GateNoticePayload;
import com.evravo.rpgui.progress.ItemRequirements;
import com.evravo.rpgui.progress.SkillType;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_746;

/**
 * Gate feedback drawn above the hotbar. Two layers, both drawn with the same
 * plain-popup styling:
 *
 * <ul>
 *   <li>Held-item notice: while a gated item is in hand, its name and a
 *       "Requires X Lv N — ready/locked" line sit just above the hotbar. A met
 *       requirement is shown for 3.5 s after switching to the item; an unmet
 *       one stays as long as the item is held.</li>
 *   <li>Attempt-denied notice: a short "Requires X Lv N to action" line shown
 *       for 2.6 s and fading over its last 0.4 s (fed by
 *       {@link GateNoticePayload}), stacked above the held-item notice.</li>
 * </ul>
 */
public final class RequirementHudRenderer implements HudLayer {
    /**
     * One shared instance so notices from showNotice and render see the same state.
     */
    private static final RequirementHudRenderer INSTANCE = new RequirementHudRenderer();

    private static final long READY_DISPLAY_MS = 3500;
    private static final long NOTICE_MS = 2600;
    private static final long NOTICE_FADE_MS = 400;

    private static final int BG_RGB = 0x000000;
    private static final int FRAME_RGB = 0x8C6D2F;
    private static final int CREAM = 0xE8D9B0;
    private static final int GREEN = 0x7BD77B;
    private static final int RED = 0xE0706E;

    private class_1792 lastItem;
    private long heldSinceMs;
    private String noticeSkill;
    private int noticeLevel;
    private String noticeAction;
    private long noticeExpiryMs;

    private RequirementHudRenderer() {}

    public static RequirementHudRenderer get() {
        return INSTANCE;
    }

    public void showNotice(GateNoticePayload payload) {
        SkillType skill = SkillType.byId(payload.skillId());
        // An unknown skill id is shown raw.
        noticeSkill = skill == null ? payload.skillId() : skill.displayName();
        noticeLevel = payload.level();
        noticeAction = payload.action();
        noticeExpiryMs = System.currentTimeMillis() + NOTICE_MS;
    }

    @Override
    public void render(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842 || client.field_1724 == null || client.field_1687 == null) return;
        class_746 player = client.field_1724;
        // Spectators get no gate feedback.
        if (player.method_7325()) return;

        class_327 tr = client.field_1772;
        long now = System.currentTimeMillis();
        int cx = context.method_51421() / 2;
        int heldBottom = context.method_51443() - 48;
        int heldHeight = 0;

        class_1799 held = player.method_6047();
        ItemRequirements.Requirement req = held.method_7960() ? null : ItemRequirements.primary(held);
        // A level 0 requirement is treated as no gate, and nothing is judged before progress data
        // arrives.
        if (req != null && req.level() > 0 && ClientProgressData.hasData()) {
            class_1792 item = held.method_7909();
            // The ready timer restarts only when the item type changes, not when swapping between
            // stacks of the same item.
            if (item != lastItem) {
                lastItem = item;
                heldSinceMs = now;
            }
            boolean met = ClientProgressData.level(req.skill()) >= req.level();
            // A met requirement shows for 3.5 s after switching; an unmet one shows for as long as
            // it is held.
            if (!met || now - heldSinceMs < READY_DISPLAY_MS) {
                String name = held.method_7964().getString();
                String line = "Requires " + req.skill().displayName() + " Lv " + req.level()
                        + (met ? "  —  ready" : "  —  locked");
                heldHeight = drawPopup(context, tr, cx, heldBottom, 1f,
                        new String[]{name, line}, new int[]{argb(CREAM, 1f), argb(met ? GREEN : RED, 1f)});
            }
        } else {
            // Tracking the ungated or unjudged item here means switching to a gated one counts as
            // a change and starts a fresh timer.
            lastItem = held.method_7960() ? null : held.method_7909();
            heldSinceMs = now;
        }

        // The null check covers the time before any notice has arrived.
        if (now < noticeExpiryMs && noticeSkill != null) {
            long left = noticeExpiryMs - now;
            // Fades linearly over the last 400 ms, e.g. 200 ms left gives alpha 0.5.
            float alpha = left < NOTICE_FADE_MS ? left / (float) NOTICE_FADE_MS : 1f;
            String line = "Requires " + noticeSkill + " Lv " + noticeLevel + " to " + noticeAction;
            // Stacks 4 px above the held-item popup when one was drawn this frame, otherwise takes
            // its place.
            int noticeBottom = heldBottom - (heldHeight > 0 ? heldHeight + 4 : 0);
            int color = argb(RED, alpha);
            // The font renderer draws alpha of 3 or less as opaque, so those last frames are skipped.
            if ((color >>> 24) > 3) {
                drawPopup(context, tr, cx, noticeBottom, alpha, new String[]{line}, new int[]{color});
            }
        }
    }

    /** Centered dark popup ending at {@code bottomY}; returns its pixel height. */
    private int drawPopup(class_332 context, class_327 tr, int cx, int bottomY, float alpha,
                          String[] lines, int[] colors) {
        int width = 0;
        for (String line : lines) width = Math.max(width, tr.method_1727(line));
        // 7 px padding on each side.
        width += 14;
        // 11 px per line plus 5, e.g. two lines give 27.
        int height = lines.length * 11 + 5;
        int top = bottomY - height;
        int x = cx - width / 2;
        // The background is always at most 75% opaque, scaled further by the fade.
        context.method_25294(x, top, x + width, top + height, argb(BG_RGB, alpha * 0.75f));
        int frame = argb(FRAME_RGB, alpha);
        // 1 px frame: top, bottom, left, right edges.
        context.method_25294(x, top, x + width, top + 1, frame);
        context.method_25294(x, top + height - 1, x + width, top + height, frame);
        context.method_25294(x, top, x + 1, top + height, frame);
        context.method_25294(x + width - 1, top, x + width, top + height, frame);
        int y = top + 4;
        for (int i = 0; i < lines.length; i++) {
            context.method_51433(tr, lines[i], cx - tr.method_1727(lines[i]) / 2, y, colors[i], true);
            y += 11;
        }
        return height;
    }

    private static int argb(int rgb, float alpha) {
        // Clamped to 0..255; alpha 0.5 gives 128.
        int a = Math.max(0, Math.min(255, Math.round(alpha * 255)));
        // Masking drops any alpha bits already in rgb so the computed byte replaces them.
        return (a << 24) | (rgb & 0x00FFFFFF);
    }
}
