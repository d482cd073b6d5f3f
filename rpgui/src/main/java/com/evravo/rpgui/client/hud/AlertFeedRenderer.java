/*
 * Singleton acquisition feed whose shared alert list is guarded by `synchronized` on the public
 * entry points. `itemPickup` is called from outside. `tick` runs each client tick: it detects XP
 * gains by diffing total experience points, drains queued level-ups from `ClientProgressData`, and
 * removes expired alerts. `render` draws up to six live rows, newest first, at the top right, with
 * slide-in, pulse and fade driven by timestamps. Changing player or world clears the feed and
 * resets the XP baseline.
 */
package com.evravo.rpgui.client.hud;

import com.evravo.rpgui.client.progress.ClientProgressData;
import com.evravo.rpgui.compat.DrawCompat;
import com.evravo.rpgui.compat.HudLayer;
import com.evravo.rpgui.progress.SkillType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;

/**
 * Acquisition feed for item pickups, XP gains and skill level-ups.
 */
public final class AlertFeedRenderer implements HudLayer {
    private static final AlertFeedRenderer INSTANCE = new AlertFeedRenderer();

    private static final long LIFE_MS = 4_000L;
    private static final long SLIDE_MS = 170L;
    private static final long FADE_MS = 450L;
    private static final long PULSE_MS = 150L;
    private static final int ROW_H = 20;
    private static final int MAX_VISIBLE = 6;
    private static final int MAX_TOTAL = 12;
    private static final int TOP_Y = 184;
    private static final int MAX_LABEL_W = 130;

    private static final int CREAM = 0xE8D9B0;
    private static final int GREEN = 0xB8E986;
    private static final int GOLD = 0xFFD75A;

    /**
     * Newest alert is at index 0, and the list is capped at MAX_TOTAL.
     */
    private final List<Alert> alerts = new ArrayList<>();
    private class_746 lastPlayer;
    private class_1937 lastWorld;
    private int lastXpPoints;

    private AlertFeedRenderer() {}

    public static AlertFeedRenderer get() {
        return INSTANCE;
    }

    /**
     * A pickup of an item that already has a live row merges into it. The amount accumulates, the
     * label is rebuilt and `touch` restarts the life and pulse, so +3 then +2 shows "+5 name". A
     * delta of zero or less is ignored.
     */
    public synchronized void itemPickup(class_1799 stack, int delta) {
        if (stack == null || stack.method_7960() || delta <= 0) return;
        long now = System.currentTimeMillis();
        String name = stack.method_7964().getString();
        Alert existing = this.findLive(Kind.ITEM, stack.method_7909());
        if (existing != null) {
            existing.amount += delta;
            existing.label = "+" + existing.amount + " " + name;
            existing.touch(now);
            return;
        }
        Alert alert = new Alert(Kind.ITEM, stack.method_46651(1), null, "+" + delta + " " + name,
                delta, CREAM, now);
        this.add(alert);
    }

    private synchronized void addXp(int delta) {
        long now = System.currentTimeMillis();
        // Passing a null item matches any XP alert, so all gains fold into one row while it lives.
        Alert existing = this.findLive(Kind.XP, null);
        if (existing != null) {
            existing.amount += delta;
            existing.label = "+" + existing.amount + " XP";
            existing.touch(now);
            return;
        }
        this.add(new Alert(Kind.XP, null, null, "+" + delta + " XP", delta, GREEN, now));
    }

    private synchronized void addLevelUp(SkillType skill) {
        long now = System.currentTimeMillis();
        // Level-ups never merge. The level shown is whatever `ClientProgressData` reports when the
        // event is polled.
        this.add(new Alert(Kind.LEVEL, null, skill.icon(),
                skill.displayName() + " Lv " + ClientProgressData.level(skill), 0, GOLD, now));
    }

    private void add(Alert alert) {
        // New alerts are inserted at the head and the tail is trimmed, so the oldest drop off once
        // there are more than 12.
        this.alerts.add(0, alert);
        while (this.alerts.size() > MAX_TOTAL) {
            this.alerts.remove(this.alerts.size() - 1);
        }
    }

    @Nullable
    private Alert findLive(Kind kind, @Nullable class_1792 item) {
        for (Alert alert : this.alerts) {
            // With a null item, the first alert of the kind matches. Otherwise only alerts holding
            // a stack of the same item match. Because the list is newest-first, the newest match
            // wins.
            if (alert.kind == kind && (item == null || alert.stack != null && alert.stack.method_7909() == item)) {
                return alert;
            }
        }
        return null;
    }

    public synchronized void tick(class_310 client) {
        class_746 player = client.field_1724;
        // Forgetting the player means the next non-null player counts as a change and
        // re-baselines, instead of reporting the whole XP total as a gain.
        if (player == null) {
            this.lastPlayer = null;
            return;
        }
        // A new player or world re-reads the baseline without emitting an alert. Only increases
        // are reported, and spending XP just lowers the baseline.
        if (player != this.lastPlayer || client.field_1687 != this.lastWorld) {
            this.lastPlayer = player;
            this.lastWorld = client.field_1687;
            this.lastXpPoints = xpPoints(player.field_7520, player.field_7510);
            this.alerts.clear();
        } else {
            int now = xpPoints(player.field_7520, player.field_7510);
            if (now > this.lastXpPoints) {
                this.addXp(now - this.lastXpPoints);
            }
            this.lastXpPoints = now;
        }

        SkillType levelUp;
        while ((levelUp = ClientProgressData.pollLevelUp()) != null) {
            this.addLevelUp(levelUp);
        }

        long now = System.currentTimeMillis();
        // Expiry happens only here. Between ticks, `render` hides fading rows through their alpha.
        this.alerts.removeIf(alert -> now >= alert.expireMs);
    }

    @Override
    public synchronized void render(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842 || client.field_1724 == null || this.alerts.isEmpty()) return;

        class_327 tr = client.field_1772;
        long now = System.currentTimeMillis();
        int right = context.method_51421() - 12;
        int y = TOP_Y;
        int shown = 0;

        for (Alert alert : this.alerts) {
            if (shown >= MAX_VISIBLE) break;
            float alpha = alpha(alert, now);
            // Faded rows take no slot, so later rows move up into the visible six.
            if (alpha <= 0.02f) continue;
            this.drawAlert(context, tr, alert, right, y, alpha, now);
            y += ROW_H;
            shown++;
        }
    }

    private void drawAlert(class_332 context, class_327 tr, Alert alert, int right, int y, float alpha, long now) {
        String label = trim(tr, alert.label);
        int textW = tr.method_1727(label);
        // The fixed 22 px covers the 2 px accent strip and the 16 px icon at `x+4`, with the label
        // starting at `x+22`. A further 8 px pads the right.
        int rowW = 22 + textW + 8;
        float age = now - alert.createdMs;
        float slide = Math.min(1f, age / SLIDE_MS);
        // Quadratic ease-out of a 24 px slide from the right. At 85 ms, slide is 0.5, eased is
        // 0.75, and the row sits round(0.25 * 24) = 6 px right of rest.
        float eased = 1f - (1f - slide) * (1f - slide);
        int x = right - rowW + Math.round((1f - eased) * 24f);
        // For 150 ms after creation or a `touch`, the row is scaled 1.12 about its centre.
        float scale = now - alert.lastUpdateMs < PULSE_MS ? 1.12f : 1f;

        float cx = x + rowW / 2f;
        float cy = y + ROW_H / 2f - 1f;
        if (scale != 1f) {
            // Both branches push, so the single `pop` at the end always balances.
            DrawCompat.pushScaleAbout(context, cx, cy, scale);
        } else {
            DrawCompat.push(context);
        }

        context.method_25294(x, y, x + rowW, y + ROW_H - 2, argb(0, alpha * 0.55f));
        context.method_25294(x, y, x + 2, y + ROW_H - 2, argb(alert.accent, alpha));

        int iconY = y + (ROW_H - 2 - 16) / 2;
        // Icons are hidden while alpha is 0.35 or less, during early fade-in and late fade-out.
        if (alpha > 0.35f) {
            if (alert.stack != null) {
                context.method_51427(alert.stack, x + 4, iconY);
            } else if (alert.icon != null) {
                DrawCompat.texture(context, alert.icon, x + 4, iconY, 0f, 0f, 16, 16, 16, 16);
            }
        }
        context.method_51433(tr, label, x + 22, y + 5, argb(alert.accent, alpha), true);

        DrawCompat.pop(context);
    }

    private static float alpha(Alert alert, long now) {
        // Opacity is the lower of a fade-in over SLIDE_MS and a fade-out over the last FADE_MS.
        // With 300 ms left it is 300/450 ≈ 0.67.
        float in = Math.min(1f, (now - alert.createdMs) / (float) SLIDE_MS);
        long left = alert.expireMs - now;
        float out = left >= FADE_MS ? 1f : Math.max(0f, left / (float) FADE_MS);
        return Math.min(in, out);
    }

    private static String trim(class_327 tr, String text) {
        if (tr.method_1727(text) <= MAX_LABEL_W) return text;
        // Text is cut to the width left after reserving room for "...", then the ellipsis is
        // appended, so the result stays within 130 px.
        return tr.method_27523(text, MAX_LABEL_W - tr.method_1727("...")) + "...";
    }

    private static int argb(int rgb, float alpha) {
        // Alpha 0.55 becomes round(140.25) = 140 in the top byte.
        int a = Math.max(0, Math.min(255, Math.round(alpha * 255f)));
        return (a << 24) | (rgb & 0xFFFFFF);
    }

    private static int xpPoints(int level, float progress) {
        // Total points are the points for the whole levels plus the progress share of the next
        // level. At level 2 with 0.5 progress: 4 + 12 = 16, next is 11, round(5.5) = 6, giving 22.
        int exact = level <= 16
                ? level * level + 6 * level
                : level <= 31
                ? (int) (2.5 * level * level - 40.5 * level + 360.0)
                : (int) (4.5 * level * level - 162.5 * level + 2220.0);
        int next = level <= 15 ? 2 * level + 7 : (level <= 30 ? 5 * level - 38 : 9 * level - 158);
        return exact + Math.round(progress * next);
    }

    private enum Kind {
        ITEM,
        XP,
        LEVEL
    }

    private static final class Alert {
        final Kind kind;
        @Nullable
        final class_1799 stack;
        @Nullable
        final class_2960 icon;
        final int accent;
        final long createdMs;
        String label;
        int amount;
        long lastUpdateMs;
        long expireMs;

        Alert(Kind kind, @Nullable class_1799 stack, @Nullable class_2960 icon, String label, int amount, int accent, long now) {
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
         * Only the life and pulse restart. `createdMs` stays, so the slide-in does not replay.
         */
        void touch(long now) {
            this.lastUpdateMs = now;
            this.expireMs = now + LIFE_MS;
        }
    }
}
