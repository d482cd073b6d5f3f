/*
 * Draws the always-on in-world HUD each frame from live player, world and ClientRpgData state,
 * keeping no state of its own between frames. render returns early when the GUI is hidden, the
 * player or level is missing, or the player is a spectator. Otherwise it draws, in order, the
 * portrait frame with its stat bars, a compass that scrolls with yaw, a day clock, the rune
 * counter and the hotbar with its XP badge. Textures are resolved once into the evravo namespace
 * and drawn through DrawCompat with explicit region and texture sizes, so source art is scaled to
 * the smaller on-screen sizes.
 */
package com.evravo.rpgui.client.hud;

import com.evravo.rpgui.client.rpg.ClientRpgData;
import com.evravo.rpgui.client.stamina.StaminaState;
import com.evravo.rpgui.client.util.NamePrettifier;
import com.evravo.rpgui.compat.DrawCompat;
import com.evravo.rpgui.compat.HudLayer;

import java.util.Locale;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_7532;

/**
 * Always-on in-world HUD: player frame top-left, compass top-center, clock
 * and runes top-right, hotbar + XP badge bottom-center.
 *
 * <p>Skipped when the GUI is hidden or the player is a spectator.
 */
public class RpgHudRenderer implements HudLayer {

    // Widget art. Source pixel dims: portrait frame 48, hotbar slot 24,
    // XP badge 36, bars 182x16 (fills 168x8), compass strip 256x24, icons 16.
    private static final class_2960 PORTRAIT_FRAME = texture("widgets/portrait_frame");
    private static final class_2960 HOTBAR_SLOT = texture("widgets/hotbar_slot");
    private static final class_2960 HOTBAR_SLOT_SELECTED = texture("widgets/hotbar_slot_selected");
    private static final class_2960 XP_BADGE = texture("widgets/xp_badge");
    private static final class_2960 BAR_FRAME = texture("bars/bar_frame");
    private static final class_2960 HEALTH_FILL = texture("bars/health_fill");
    private static final class_2960 HUNGER_FILL = texture("bars/hunger_fill");
    private static final class_2960 ARMOR_FILL = texture("bars/armor_fill");
    private static final class_2960 STAMINA_FILL = texture("bars/stamina_fill");
    private static final class_2960 XP_FILL = texture("bars/xp_fill");
    private static final class_2960 COMPASS_STRIP = texture("compass/compass_strip");
    private static final class_2960 COMPASS_MARKER = texture("compass/compass_marker");
    private static final class_2960 ICON_SUN = texture("icons/sun");
    private static final class_2960 ICON_MOON = texture("icons/moon");
    private static final class_2960 ICON_COIN = texture("icons/coin");

    private static final int TEXT_COLOR = 0xFFE8D9B0;
    private static final int GOLD_COLOR = 0xFFD4AF37;

    /**
     * Nine 24 px slots with 2 px gaps make the hotbar 9*24 + 8*2 = 232 px wide.
     */
    private static final int SLOT_SIZE = 24;
    private static final int SLOT_GAP = 2;
    private static final int HOTBAR_SLOTS = 9;

    /**
     * On screen each bar is 136x12, scaled down from its 182x16 frame texture.
     */
    private static final int BAR_W = 136;
    private static final int BAR_H = 12;
    // Scaled fill geometry: the fill sits inside the frame's inner cell.
    private static final int BAR_FILL_X = 7;
    private static final int BAR_FILL_Y = 3;
    private static final int BAR_FILL_W = 120;
    private static final int BAR_FILL_H = 6;
    // Bar rows are 15px apart, the first bar 14px below the frame top.
    private static final int BAR_ROW_PITCH = 15;
    private static final int BAR_TOP_OFFSET = 14;

    // Source dims of the bar and compass textures.
    private static final int FRAME_TEX_W = 182, FRAME_TEX_H = 16;
    private static final int FILL_TEX_W = 168, FILL_TEX_H = 8;
    private static final int COMPASS_W = 256, COMPASS_H = 24;
    /** 180 degrees spans 128 px on the compass: 256 px scrolling window / 360 deg. */
    private static final float PX_PER_DEG = 128f / 180f;

    @Override
    public void render(class_332 ctx, float tickDelta) {
        class_310 mc = class_310.method_1551();
        // Every later step dereferences the player and the level, so the whole frame is skipped
        // before any drawing if either is null.
        if (mc.field_1690.field_1842 || mc.field_1724 == null || mc.field_1687 == null) return;
        if (mc.field_1724.method_7325()) return;

        class_746 player = mc.field_1724;
        // The steps are independent of each other, and each one draws over anything drawn before
        // it.
        renderPlayerFrame(ctx, mc, player);
        renderCompass(ctx, mc, player, tickDelta);
        renderClock(ctx, mc, mc.field_1687);
        renderRunes(ctx, mc);
        renderHotbar(ctx, mc, player);
    }

    /** Rune count and, when a bloodstain is present, its lost runes and distance, upper-right. */
    private void renderRunes(class_332 ctx, class_310 mc) {
        // Runes are counters in ClientRpgData, so nothing is drawn until that data is present.
        if (!ClientRpgData.hasData()) return;
        var font = mc.field_1772;

        String runes = ClientRpgData.counter("runes") + " runes";
        // The text is right-aligned 10 px from the screen edge. The 16 px coin sits 18 px to its
        // left, raised 4 px so it is centred on the text line.
        int rx = ctx.method_51421() - 10 - font.method_1727(runes);
        int ry = 30;
        DrawCompat.texture(ctx, ICON_COIN, rx - 18, ry - 4, 0f, 0f, 16, 16, 16, 16);
        ctx.method_51433(font, runes, rx, ry, GOLD_COLOR, true);

        // A counter value of 1 marks a bloodstain as present. The player null check guards the
        // position reads below.
        if (ClientRpgData.counter("bloodstain_present") == 1 && mc.field_1724 != null) {
            // Adding 0.5 aims at the block centre, and the distance is horizontal only (y is
            // ignored). For example, a stain at x=10, z=-3 and a player at 13.5, 0.5 give dx=-3,
            // dz=-3, which shows "4m".
            double dx = ClientRpgData.counter("bloodstain_x") + 0.5 - mc.field_1724.method_23317();
            double dz = ClientRpgData.counter("bloodstain_z") + 0.5 - mc.field_1724.method_23321();
            long dist = Math.round(Math.sqrt(dx * dx + dz * dz));
            String line = ClientRpgData.counter("bloodstain_runes") + " lost — " + dist + "m";
            ctx.method_51433(font, line, ctx.method_51421() - 10 - font.method_1727(line), ry + 12, 0xFFC03535, true);
        }
    }

    // ------------------------------------------------------------------
    // Player frame — top-left
    // ------------------------------------------------------------------

    private void renderPlayerFrame(class_332 ctx, class_310 mc, class_746 player) {
        var font = mc.field_1772;
        // Fixed 10 px margin from the top-left corner.
        int x = 10, y = 10;

        // Player avatar, framed by the portrait widget.
        class_7532.method_52722(ctx, player.method_52814(), x + 4, y + 4, 40);
        // The frame is drawn after the avatar so it overlaps it. The 40 px avatar inset by 4 px
        // fits exactly within the 48 px frame.
        DrawCompat.texture(ctx, PORTRAIT_FRAME, x, y, 0f, 0f, 48, 48, 48, 48);

        // The bars and name start 8 px right of the 48 px portrait, at x=66.
        int bx = x + 48 + 8;

        // Name — cream; level pinned to the panel's right edge, gold.
        ctx.method_51439(font, player.method_5476(), bx, y + 2, TEXT_COLOR, true);
        String lvl = "Lv. " + player.field_7520;
        // The level text is right-aligned to the bar's right edge, bx + BAR_W.
        ctx.method_51433(font, lvl, bx + BAR_W - font.method_1727(lvl), y + 2, GOLD_COLOR, true);

        // Bars, top to bottom: health, stamina, hunger, armor.
        int by = y + BAR_TOP_OFFSET;
        // A maximum of zero gives an empty bar rather than a division by zero.
        float maxHp = player.method_6063();
        renderBar(ctx, font, bx, by, HEALTH_FILL, fmt(player.method_6032()) + " / " + fmt(maxHp),
                maxHp > 0f ? player.method_6032() / maxHp : 0f);

        StaminaState stamina = StaminaState.get();
        renderBar(ctx, font, bx, by + BAR_ROW_PITCH, STAMINA_FILL,
                Math.round(stamina.getStamina()) + " / " + Math.round(StaminaState.MAX),
                stamina.getFraction());

        // Hunger and armor are both shown out of 20. A larger value gives a fraction above 1,
        // which renderBar clamps: armor 30 gives 1.5, drawn as full.
        int hunger = player.method_7344().method_7586();
        renderBar(ctx, font, bx, by + 2 * BAR_ROW_PITCH, HUNGER_FILL, hunger + " / 20", hunger / 20f);

        int armor = player.method_6096();
        // With no armor the fourth row is simply left empty.
        if (armor > 0) {
            renderBar(ctx, font, bx, by + 3 * BAR_ROW_PITCH, ARMOR_FILL, armor + " / 20", armor / 20f);
        }
    }

    private void renderBar(class_332 ctx, class_327 font, int x, int y,
                           class_2960 fill, String text, float pct) {
        // Clamping keeps negative or over-full fractions from drawing outside the fill cell.
        pct = Math.max(0f, Math.min(1f, pct));
        DrawCompat.texture(ctx, BAR_FRAME, x, y, 0f, 0f, BAR_W, BAR_H,
                FRAME_TEX_W, FRAME_TEX_H, FRAME_TEX_W, FRAME_TEX_H);
        // Floor means a bar only fills completely at exactly 1. For example, pct 0.5 gives 60 of
        // 120 px.
        int px = (int) Math.floor(BAR_FILL_W * pct);
        if (px > 0) {
            // Source-crop at `pct` so the left part of the fill shows rather
            // than the whole texture squashed into fewer columns.
            int src = Math.max(1, Math.round(FILL_TEX_W * pct));
            // The same fraction is taken from the 168-column source and the 120 px destination, so
            // the art keeps its scale. At pct 0.5, 84 source columns are drawn into 60 px.
            DrawCompat.texture(ctx, fill,
                    x + BAR_FILL_X, y + BAR_FILL_Y, 0f, 0f, px, BAR_FILL_H,
                    src, FILL_TEX_H, FILL_TEX_W, FILL_TEX_H);
        }
        // The label is centred on the whole frame width using integer halves.
        ctx.method_51433(font, text, x + BAR_W / 2 - font.method_1727(text) / 2, y + 2, 0xFFFFFFFF, true);
    }

    // ------------------------------------------------------------------
    // Compass — top-center, scrolling with the player's yaw
    // ------------------------------------------------------------------

    private void renderCompass(class_332 ctx, class_310 mc, class_746 player, float tickDelta) {
        var font = mc.field_1772;
        int cx = ctx.method_51421() / 2;
        int strip = COMPASS_W, stripH = COMPASS_H;
        // The visible window is 256 px wide and centred on the screen.
        int sx = cx - COMPASS_W / 2;
        int sy = 6;
        // Slide the strip PX_PER_DEG pixels per degree of yaw; wrapping at 360
        // keeps the loop seamless as the player spins.
        float yaw = wrap360(player.method_5705(tickDelta));
        // This is the strip's left edge: yaw 0 gives cx-8, and yaw 90 gives cx-8-64 = cx-72.
        int scroll = Math.round(cx - (8f + yaw * PX_PER_DEG));

        // Clip to the frame.
        ctx.method_44379(sx, sy, sx + strip, sy + stripH);
        // Tile the strip three times so every rotation keeps the frame filled.
        for (int i = -1; i <= 1; i++) {
            // Because yaw lies in [0,360), scroll lies between cx-264 and cx-8. The three tiles
            // therefore always cover the window from cx-128 to cx+128.
            DrawCompat.texture(ctx, COMPASS_STRIP, scroll + i * COMPASS_W, sy, 0f, 0f,
                    COMPASS_W, COMPASS_H, COMPASS_W, COMPASS_H);
        }
        // Letters are placed at fixed yaw angles and drawn while the clip is still active.
        drawCardinal(ctx, font, "S", 0f, yaw, cx, sy);
        drawCardinal(ctx, font, "W", 90f, yaw, cx, sy);
        drawCardinal(ctx, font, "N", 180f, yaw, cx, sy);
        drawCardinal(ctx, font, "E", 270f, yaw, cx, sy);
        // This closes the clip opened above, so the marker and the text below are drawn unclipped.
        ctx.method_44380();

        // Center pointer — fixed tick over the strip.
        DrawCompat.texture(ctx, COMPASS_MARKER, cx - 6, sy + 6, 0f, 0f, 12, 12, 12, 12);

        // Block coordinates and biome under the compass.
        class_2338 pos = player.method_24515();
        String coords = pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260();
        ctx.method_51433(font, coords, cx - font.method_1727(coords) / 2, sy + stripH + 3, 0xFFCFCFCF, true);
        // The biome name sits 10 px below the coordinate line.
        String biome = prettifyBiome(mc.field_1687, pos);
        ctx.method_51433(font, biome, cx - font.method_1727(biome) / 2, sy + stripH + 13, 0xFF9CC3E5, true);
    }

    private void drawCardinal(class_332 ctx, class_327 font, String letter,
                              float letterYaw, float yaw, int cx, int sy) {
        // The offset is kept in [-180,180). With the letter at 0 and yaw 350, diff is 10, so the
        // letter is drawn about 7 px right of centre.
        float diff = wrap180(letterYaw - yaw);
        float px = cx + diff * PX_PER_DEG;
        // Letters more than 122 px from centre are skipped, which is about 171.6 degrees either
        // side.
        if (Math.abs(px - cx) > COMPASS_W / 2f - 6f) return; // culled — outside the window
        int w = font.method_1727(letter);
        ctx.method_51433(font, letter, Math.round(px) - w / 2, sy + 8, TEXT_COLOR, true);
    }

    // ------------------------------------------------------------------
    // Clock — top-right
    // ------------------------------------------------------------------

    private void renderClock(class_332 ctx, class_310 mc, class_1937 level) {
        var font = mc.field_1772;
        // floorMod keeps the value in [0,24000) even when the world time is negative.
        long dayTime = Math.floorMod(level.method_8532(), 24000L);
        // Vanilla day tick 0 is 06:00 in-game.
        int totalMinutes = (int) ((dayTime * 24 * 60) / 24000L);
        int hour24 = (6 + totalMinutes / 60) % 24;
        int minute = totalMinutes % 60;
        // Hours 0 and 12 both display as 12.
        int hour12 = hour24 % 12 == 0 ? 12 : hour24 % 12;
        String time = hour12 + ":" + (minute < 10 ? "0" : "") + minute + (hour24 < 12 ? " AM" : " PM");

        int timeW = font.method_1727(time);
        // The clock is right-aligned at y 12, above the runes line at y 30.
        int ix = ctx.method_51421() - 10 - timeW;
        int iy = 12;
        // The sun is shown for the first half of the cycle (below 12000 ticks) and the moon for
        // the rest.
        DrawCompat.texture(ctx, dayTime < 12000 ? ICON_SUN : ICON_MOON, ix - 18, iy - 4, 0f, 0f, 16, 16, 16, 16);
        ctx.method_51433(font, time, ix, iy, TEXT_COLOR, true);
    }

    // ------------------------------------------------------------------
    // Hotbar — bottom-center, viewmodel-free
    // ------------------------------------------------------------------

    private void renderHotbar(class_332 ctx, class_310 mc, class_746 player) {
        var font = mc.field_1772;
        int sw = ctx.method_51421(), sh = ctx.method_51443();
        int pitch = SLOT_SIZE + SLOT_GAP;
        int totalW = HOTBAR_SLOTS * SLOT_SIZE + (HOTBAR_SLOTS - 1) * SLOT_GAP;
        // The 232 px row is centred, starting 116 px left of screen centre.
        int x0 = sw / 2 - totalW / 2;
        int slotY = sh - 44;
        // The selected slot index is also used below to place the charge overlay.
        int selected = player.method_31548().method_67532();

        for (int i = 0; i < HOTBAR_SLOTS; i++) {
            int x = x0 + i * pitch;
            boolean sel = (i == selected);
            if (sel) {
                // Slight pop: scale the selected slot frame about its center.
                float cx = x + SLOT_SIZE / 2f, cy = slotY + SLOT_SIZE / 2f;
                // The scale is pushed about the slot centre and popped right after the frame, so
                // only the frame grows and the item and number stay at normal size.
                DrawCompat.pushScaleAbout(ctx, cx, cy, 1.12f);
            }
            DrawCompat.texture(ctx, sel ? HOTBAR_SLOT_SELECTED : HOTBAR_SLOT, x, slotY, 0f, 0f,
                    SLOT_SIZE, SLOT_SIZE, SLOT_SIZE, SLOT_SIZE);
            if (sel) DrawCompat.pop(ctx);

            // The stack is drawn 4 px inset, centring a 16 px item in the 24 px slot.
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                ctx.method_51427(stack, x + 4, slotY + 4);
                ctx.method_51431(font, stack, x + 4, slotY + 4);
            }
            // Slot-number hint under the slot.
            String num = String.valueOf(i + 1);
            // Hotbar numbers 1 to 9 are centred under each slot.
            ctx.method_51433(font, num, x + SLOT_SIZE / 2 - font.method_1727(num) / 2, slotY + SLOT_SIZE + 2, 0xFFAAAAAA, true);
        }

        // Cooldown overlay on the selected slot (attack charge readiness).
        float charge = player.method_7261(0f);
        if (charge < 1f) {
            int x = x0 + selected * pitch;
            int h = Math.round(SLOT_SIZE * (1f - charge));
            ctx.method_25294(x, slotY, x + SLOT_SIZE, slotY + h, 0x99000000);
        }

        // The badge is positioned from the hotbar's left edge, so it follows the centred row.
        renderXpBadge(ctx, font, player, x0, sh);
    }

    // ------------------------------------------------------------------
    // XP badge — left of the hotbar
    // ------------------------------------------------------------------

    private void renderXpBadge(class_332 ctx, class_327 font, class_746 player, int hotbarX0, int sh) {
        int bd = 36;
        // The badge is a 36 px square 10 px left of the hotbar. Its top at sh-76 puts the progress
        // strip at sh-38 and the numbers at sh-30.
        int bx = hotbarX0 - bd - 10;
        int by = sh - 76;

        DrawCompat.texture(ctx, XP_BADGE, bx, by, 0f, 0f, bd, bd, bd, bd);
        String lvl = String.valueOf(player.field_7520);
        ctx.method_51433(font, lvl, bx + bd / 2 - font.method_1727(lvl) / 2, by + 13, 0xFFFFFFFF, true);

        // Thin horizontal XP progress below the badge.
        int ry = by + bd + 2;
        int rw = bd, rh = 5;
        ctx.method_25294(bx, ry, bx + rw, ry + rh, 0x66000000);
        // field_7510 is used as a 0 to 1 fraction of the 36 px strip, so 0.5 fills 18 px.
        int xpPx = (int) Math.floor(rw * player.field_7510);
        if (xpPx > 0) {
            DrawCompat.texture(ctx, XP_FILL, bx, ry, 0f, 0f, xpPx, rh, FILL_TEX_W, 5);
        }
        int needed = player.method_7349();
        // For example, progress 0.5 with 17 needed rounds 8.5 up, showing "9 / 17".
        int current = Math.round(player.field_7510 * needed);
        String xp = current + " / " + needed;
        ctx.method_51433(font, xp, bx + bd / 2 - font.method_1727(xp) / 2, ry + rh + 3, 0xFFB8E986, true);
    }

    // ------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------

    private String prettifyBiome(class_1937 level, class_2338 pos) {
        // The biome's registry key path is prettified. A biome with no key shows "Unknown".
        return level.method_22385().method_22393(pos).method_40230()
                .map(k -> NamePrettifier.prettify(k.method_29177().method_12832()))
                .orElse("Unknown");
    }

    private static float wrap360(float d) {
        // Java's % keeps the sign, so -30 stays -30 and is then shifted to 330.
        d %= 360f;
        return d < 0 ? d + 360f : d;
    }

    private static float wrap180(float d) {
        d = wrap360(d);
        // The result lies in [-180,180): 180 maps to -180 and 190 to -170.
        return d >= 180f ? d - 360f : d;
    }

    private static String fmt(float v) {
        // Whole values print without a decimal, so 20.0 shows "20" and 7.5 shows "7.5".
        // Locale.ROOT keeps the dot as the decimal separator.
        return v == Math.floor(v) ? String.valueOf((int) v) : String.format(Locale.ROOT, "%.1f", v);
    }

    private static class_2960 texture(String path) {
        // "widgets/xp_badge" resolves to evravo:textures/gui/widgets/xp_badge.png.
        return class_2960.method_60655("evravo", "textures/gui/" + path + ".png");
    }
}
