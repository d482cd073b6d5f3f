/*
 * Keeps a short list of HUD alerts, newest first, and draws them as a column at the right side of
 * the screen. One shared instance is fed item pickups from outside and advanced from the client
 * tick, which turns rises in the player's total XP and queued skill level-ups into alerts, and
 * prunes expired ones. Render draws at most six live alerts with slide, fade and pulse effects.
 * The tick, render, pickup and add methods are synchronized on this instance because the list is
 * shared between callers.
 */
package com.evravo.rpgui.client.hud;

import com.evravo.rpgui.client.progress.ClientProgressData;
import com.evravo.rpgui.progress.SkillType;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.class_10799;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.jetbrains.annotations.Nullable;

/**
 * Transient feed telling the player what just happened: items picked up,
 * XP gained and level-ups. Each entry icon-first, slides in from the right, lingers ~4s,
 * then fades; repeats of the same item coalesce into one growing "+N" line.
 *
 * A discrete XP gain is derived from the change in total XP points, so a burst of mob
 * kills sums into a single feed line instead of spamming.
 */
public final class AlertFeedRenderer implements HudElement {
    private static final AlertFeedRenderer INSTANCE = new AlertFeedRenderer();

    /**
     * Each alert's lifetime, counted again from each merge because touch resets the expiry.
     */
    private static final long LIFE_MS = 4000;
    private static final long SLIDE_MS = 170;
    private static final long FADE_MS = 450;
    private static final long PULSE_MS = 150;
    private static final int ROW_H = 20;
    private static final int MAX_VISIBLE = 6;
    /**
     * Hard cap on stored alerts. Past it the oldest are dropped, even if they have not expired
     * yet.
     */
    private static final int MAX_TOTAL = 12;
    /**
     * Top of the column in GUI pixels; each row below it is ROW_H further down.
     */
    private static final int TOP_Y = 184;
    private static final int MAX_LABEL_W = 130;

    private static final int CREAM = 0xE8D9B0;
    private static final int GREEN = 0xB8E986;
    private static final int GOLD = 0xFFD75A;

    private enum Kind { ITEM, XP, LEVEL }

    /**
     * Item alerts carry a stack and level alerts carry an icon texture; XP alerts carry neither.
     * The label and amount change when repeats are merged.
     */
    private static final class Alert {
        final Kind kind;
        @Nullable final class_1799 stack;
        @Nullable final class_2960 icon;
        final int accent;
        final long createdMs;
        String label;
        int amount;
        long lastUpdateMs;
        long expireMs;

        Alert(Kind kind, @Nullable class_1799 stack, @Nullable class_2960 icon, String label,
              int amount, int accent, long now) {
            this.kind = kind;
            this.stack = stack;
            this.icon = icon;
            this.label = label;
            this.amount = amount;
            this.accent = accent;
            this.createdMs = now;
            this.lastUpdateMs = now;
            this.expireMs = now + LIFE_MS;
        }

        /**
         * Restarts the lifetime and the pulse but leaves createdMs alone, so a merged alert does
         * not slide in again.
         */
        void touch(long now) {
            lastUpdateMs = now;
            expireMs = now + LIFE_MS;
        }
    }

    private final List<Alert> alerts = new ArrayList<>();
    @Nullable private class_746 lastPlayer;
    @Nullable private class_1937 lastWorld;
    private int lastXpPoints;

    private AlertFeedRenderer() {}

    public static AlertFeedRenderer get() {
        return INSTANCE;
    }

    /** Record a pickup of {@code amount} for this stack. */
    public synchronized void itemPickup(class_1799 stack, int amount) {
        // Null or empty stacks and amounts of zero or less are ignored.
        if (stack == null || stack.method_7960() || amount <= 0) return;
        long now = System.currentTimeMillis();
        String name = stack.method_7964().getString();
        // Merging compares only the item type, so stacks of the same item with different data join
        // one line. The name shown is taken from the latest stack. For example, +3 then +2 of one
        // item reads "+5 name".
        Alert existing = findLive(Kind.ITEM, stack.method_7909());
        if (existing != null) {
            existing.amount += amount;
            existing.label = "+" + existing.amount + " " + name;
            existing.touch(now);
        } else {
            // The stack from method_46651(1) is kept only to draw the icon and to match later
            // pickups of the same item.
            add(new Alert(Kind.ITEM, stack.method_46651(1), null, "+" + amount + " " + name, amount, CREAM, now));
        }
    }

    private synchronized void addXp(int delta) {
        long now = System.currentTimeMillis();
        // With a null item, findLive returns the first XP alert, so at most one XP line grows at a
        // time.
        Alert existing = findLive(Kind.XP, null);
        if (existing != null) {
            existing.amount += delta;
            existing.label = "+" + existing.amount + " XP";
            existing.touch(now);
        } else {
            add(new Alert(Kind.XP, null, null, "+" + delta + " XP", delta, GREEN, now));
        }
    }

    /**
     * Level-ups never merge. The label reads the skill's level when the event is processed.
     */
    private synchronized void addLevelUp(SkillType skill) {
        long now = System.currentTimeMillis();
        add(new Alert(Kind.LEVEL, null, skill.icon(),
                skill.displayName() + " Lv " + ClientProgressData.level(skill), 0, GOLD, now));
    }

    /**
     * New alerts go to index 0, which render draws at the top; trimming removes from the tail, the
     * oldest end.
     */
    private void add(Alert alert) {
        alerts.add(0, alert);
        while (alerts.size() > MAX_TOTAL) alerts.remove(alerts.size() - 1);
    }

    @Nullable
    private Alert findLive(Kind kind, @Nullable class_1792 item) {
        for (Alert a : alerts) {
            if (a.kind != kind) continue;
            // A null item matches any alert of the kind; otherwise only alerts whose stored stack
            // has that item match.
            if (item == null || (a.stack != null && a.stack.method_7909() == item)) return a;
        }
        return null;
    }

    /** Drive XP/level deltas. Pickups are recorded via {@link #itemPickup}. */
    public synchronized void tick(class_310 client) {
        class_746 player = client.field_1724;
        if (player == null) {
            lastPlayer = null;
            return;
        }
        // When a new player object or world appears, the XP baseline is reset and the feed cleared
        // without an alert, so a respawn or world change does not look like a gain.
        if (player != lastPlayer || client.field_1687 != lastWorld) {
            lastPlayer = player;
            lastWorld = client.field_1687;
            lastXpPoints = xpPoints(player.field_7520, player.field_7510);
            alerts.clear();
        } else {
            int current = xpPoints(player.field_7520, player.field_7510);
            // Only rises are reported: 100 to 130 points adds "+30 XP", while spending levels just
            // lowers the baseline.
            if (current > lastXpPoints) addXp(current - lastXpPoints);
            lastXpPoints = current;
        }
        SkillType lvl;
        while ((lvl = ClientProgressData.pollLevelUp()) != null) addLevelUp(lvl);
        long now = System.currentTimeMillis();
        // Expired alerts are only removed here, on tick; render also fades them out by time.
        alerts.removeIf(a -> now >= a.expireMs);
    }

    @Override
    public synchronized void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // Nothing is drawn while the HUD-hidden option is on, or with no player or no alerts.
        if (client.field_1690.field_1842 || client.field_1724 == null || alerts.isEmpty()) return;
        class_327 tr = client.field_1772;
        long now = System.currentTimeMillis();
        // Rows are right-aligned 12 px in from the screen edge.
        int right = context.method_51421() - 12;
        int y = TOP_Y;
        int shown = 0;
        for (Alert alert : alerts) {
            if (shown >= MAX_VISIBLE) break;
            float alpha = alpha(alert, now);
            // An alert that is nearly invisible is skipped without taking a row, so the rows below
            // move up into its slot.
            if (alpha <= 0.02f) continue;
            drawAlert(context, tr, alert, right, y, alpha, now);
            y += ROW_H;
            shown++;
        }
    }

    private void drawAlert(class_332 context, class_327 tr, Alert alert, int right, int y, float alpha, long now) {
        String label = trim(tr, alert.label);
        int textW = tr.method_1727(label);
        // 22 px covers the accent bar, the 16 px icon and the gap before the text; 8 px pads the
        // right end.
        int rowW = 22 + textW + 8;
        float age = now - alert.createdMs;
        float slide = Math.min(1f, age / (float) SLIDE_MS);
        // Quadratic ease-out of the slide. At an age of 85 ms, slide is 0.5 and ease is 0.75, so
        // the row sits round(0.25 × 24) = 6 px right of its final x.
        float ease = 1f - (1f - slide) * (1f - slide);
        int x = right - rowW + Math.round((1f - ease) * 24);
        // The row is drawn 12% larger for 150 ms after it is created or merged.
        float pulse = (now - alert.lastUpdateMs < PULSE_MS) ? 1.12f : 1f;

        float cx = x + rowW / 2f;
        float cy = y + (ROW_H - 2) / 2f;
        var m = context.method_51448();
        m.pushMatrix();
        // Translating to the row centre, scaling and translating back makes the row grow around
        // its centre, not around the origin.
        if (pulse != 1f) {
            m.translate(cx, cy);
            m.scale(pulse, pulse);
            m.translate(-cx, -cy);
        }

        context.method_25294(x, y, x + rowW, y + ROW_H - 2, argb(0x000000, alpha * 0.55f));
        context.method_25294(x, y, x + 2, y + ROW_H - 2, argb(alert.accent, alpha));

        int iconY = y + (ROW_H - 2 - 16) / 2;
        // Icons are drawn only above 0.35 alpha, so they disappear early in the fade while the
        // text and background keep fading.
        if (alpha > 0.35f) {
            if (alert.stack != null) {
                context.method_51427(alert.stack, x + 4, iconY);
            } else if (alert.icon != null) {
                context.method_25290(class_10799.field_56883, alert.icon, x + 4, iconY, 0, 0, 16, 16, 16, 16);
            }
        }
        context.method_51433(tr, label, x + 22, y + (ROW_H - 2 - 8) / 2, argb(alert.accent, alpha), true);
        m.popMatrix();
    }

    /**
     * Opacity is the lower of fade-in and fade-out. An alert 200 ms from expiry has 200 / 450 ≈
     * 0.44 opacity, unless it is still younger than 170 ms.
     */
    private static float alpha(Alert alert, long now) {
        float in = Math.min(1f, (now - alert.createdMs) / (float) SLIDE_MS);
        long left = alert.expireMs - now;
        float out = left >= FADE_MS ? 1f : Math.max(0f, left / (float) FADE_MS);
        return Math.min(in, out);
    }

    private static String trim(class_327 tr, String text) {
        if (tr.method_1727(text) <= MAX_LABEL_W) return text;
        // Cuts the text so the remainder plus "..." fits within MAX_LABEL_W.
        return tr.method_27523(text, MAX_LABEL_W - tr.method_1727("...")) + "...";
    }

    private static int argb(int rgb, float alpha) {
        // Alpha is clamped to 0–255 before being shifted into the top byte.
        int a = Math.max(0, Math.min(255, Math.round(alpha * 255f)));
        return (a << 24) | (rgb & 0xFFFFFF);
    }

    /** Vanilla cumulative XP-point total for a level + partial progress (for delta tracking). */
    private static int xpPoints(int level, float progress) {
        int base;
        // Piecewise formulas for three level ranges. For level 10 with half progress: base 100 +
        // 60 = 160, next is 27, round(13.5) = 14, total 174.
        if (level <= 16) base = level * level + 6 * level;
        else if (level <= 31) base = (int) (2.5 * level * level - 40.5 * level + 360.0);
        else base = (int) (4.5 * level * level - 162.5 * level + 2220.0);
        int next = level <= 15 ? 2 * level + 7 : (level <= 30 ? 5 * level - 38 : 9 * level - 158);
        return base + Math.round(progress * next);
    }
}
