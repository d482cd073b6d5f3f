/*
 * Draws the whole custom HUD each frame: a portrait frame with stat bars at top left, a scrolling
 * compass with coordinates and biome at top centre, a clock at top right, and a hotbar with
 * cooldown overlay and experience badge at the bottom. render returns early unless both a player
 * and a world are present, then calls the four section methods in a fixed order. Each section
 * reads the player or world directly, and the class keeps no state between frames. Shared helpers
 * wrap angles, format numbers, turn biome ids into titles and build texture ids under the gui
 * texture folder.
 */
package com.evravo.rpgui.client.hud;

import com.evravo.rpgui.client.stamina.StaminaState;

import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.class_10799;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_7532;
import net.minecraft.class_9779;

/**
 * Custom HUD:
 *
 * - Top-left player frame: skin portrait + name + level, Health, Stamina and
 *   Hunger bars, plus an Armor bar while the player has armor.
 * - Top-centre compass strip with the centre marker, coordinates and biome,
 *   plus a clock (sun/moon) on the right.
 * - Bottom-centre hotbar: selected slot enlarged, attack cooldown overlay,
 *   item icons, counts and key labels.
 * - Left of the hotbar: level badge with the XP bar below.
 */
public class RpgHudRenderer implements HudElement {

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

    /** Cream text colour used by the HUD labels. */
    private static final int TEXT_COLOR = 0xFFE8D9B0;
    /** Gold used for the level number. */
    private static final int GOLD_COLOR = 0xFFD4AF37;

    // Hotbar slot geometry (9 x 24 px slots, 2 px gap).
    private static final int SLOT_SIZE = 24;
    private static final int SLOT_GAP = 2;
    private static final int HOTBAR_SLOTS = 9;

    // Bar geometry: 136x12 frame; the fill spans x7..126, y3..8 and is drawn
    // from a 168x8 fill texture (bars/*_fill), its width floored at draw time.
    private static final int BAR_W = 136;
    private static final int BAR_H = 12;
    private static final int BAR_FILL_X = 7;
    private static final int BAR_FILL_Y = 3;
    /**
     * Width the fraction scales on screen; FILL_TEX_W scales the sampled texture region in step
     * with it.
     */
    private static final int BAR_FILL_W = 120;
    private static final int BAR_FILL_H = 6;
    private static final int BAR_ROW_PITCH = 15;
    private static final int BAR_TOP_OFFSET = 14; // frame top below portrait top

    private static final int FRAME_TEX_W = 182;
    private static final int FRAME_TEX_H = 16;
    private static final int FILL_TEX_W = 168;
    private static final int FILL_TEX_H = 8;

    // Compass geometry: one 256x24 strip covers the full 360 degrees.
    private static final int COMPASS_W = 256;
    private static final int COMPASS_H = 24;
    /**
     * About 0.711 px per degree, so turning 90° scrolls the strip 64 px.
     */
    private static final float PX_PER_DEG = COMPASS_W / 360f;

    @Override
    public void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842 || client.field_1724 == null || client.field_1687 == null
                || client.field_1724.method_7325()) {
            return;
        }

        // Fractional tick value, passed on to the yaw lookup in renderCompass.
        float tickProgress = tickCounter.method_60637(false);
        renderPlayerFrame(context, client, client.field_1724);
        renderCompass(context, client, client.field_1724, tickProgress);
        renderClock(context, client, client.field_1687);
        renderHotbar(context, client, client.field_1724);
    }

    // ---- top-left player frame ----------------------------------------

    private void renderPlayerFrame(class_332 context, class_310 client, class_746 player) {
        class_327 tr = client.field_1772;
        int px = 10;
        int py = 10;

        // Portrait: the player's skin face inside the 40x40 window of
        // portrait_frame.png.
        class_7532.method_52722(context, player.method_52814(), px + 4, py + 4, 40);
        context.method_25290(class_10799.field_56883, PORTRAIT_FRAME, px, py,
                0, 0, 48, 48, 48, 48);

        int bx = px + 48 + 8;
        context.method_51439(tr, player.method_5476(), bx, py + 2, TEXT_COLOR, true);
        String level = "Lv. " + player.field_7520;
        // Right-aligns the level text with the bar's right edge by subtracting its width from bx +
        // BAR_W.
        context.method_51433(tr, level, bx + BAR_W - tr.method_1727(level), py + 2, GOLD_COLOR, true);

        int by = py + BAR_TOP_OFFSET;
        // A non-positive maximum gives an empty bar instead of dividing by zero.
        float maxHealth = player.method_6063();
        renderBar(context, tr, bx, by, HEALTH_FILL,
                fmt(player.method_6032()) + " / " + fmt(maxHealth),
                maxHealth > 0 ? player.method_6032() / maxHealth : 0f);

        StaminaState stamina = StaminaState.get();
        renderBar(context, tr, bx, by + BAR_ROW_PITCH, STAMINA_FILL,
                Math.round(stamina.getStamina()) + " / " + Math.round(100.0F),
                stamina.getFraction());

        // Food and armor are shown against a fixed 20 maximum; renderBar clamps anything above it
        // to a full bar.
        int food = player.method_7344().method_7586();
        renderBar(context, tr, bx, by + BAR_ROW_PITCH * 2, HUNGER_FILL,
                food + " / 20", food / 20f);

        // Armor bar: drawn only while the player has armor.
        int armor = player.method_6096();
        if (armor > 0) {
            renderBar(context, tr, bx, by + BAR_ROW_PITCH * 3, ARMOR_FILL,
                    armor + " / 20", armor / 20f);
        }
    }

    private void renderBar(class_332 context, class_327 tr, int x, int y,
                           class_2960 fill, String text, float fraction) {
        // Clamping keeps the fill width within 0..120 px for out-of-range fractions.
        fraction = Math.max(0f, Math.min(1f, fraction));
        context.method_25302(class_10799.field_56883, BAR_FRAME, x, y,
                0, 0, BAR_W, BAR_H, FRAME_TEX_W, FRAME_TEX_H, FRAME_TEX_W, FRAME_TEX_H);

        // Example: fraction 0.5 draws 60 px of fill from an 84 px source region (round(168 ×
        // 0.5)), so the same left part of the texture shows at a constant scale instead of the
        // whole texture being squeezed. Fractions under 1/120 floor to 0 and draw no fill; the max
        // with 1 keeps the region non-empty.
        int fillW = (int) Math.floor(BAR_FILL_W * fraction);
        if (fillW > 0) {
            int sourceW = Math.max(1, Math.round(FILL_TEX_W * fraction));
            context.method_25302(class_10799.field_56883, fill,
                    x + BAR_FILL_X, y + BAR_FILL_Y, 0, 0,
                    fillW, BAR_FILL_H, sourceW, FILL_TEX_H, FILL_TEX_W, FILL_TEX_H);
        }
        // Centres the label horizontally on the bar frame.
        context.method_51433(tr, text, x + BAR_W / 2 - tr.method_1727(text) / 2, y + 2,
                0xFFFFFFFF, true);
    }

    // ---- top-centre compass -------------------------------------------

    private void renderCompass(class_332 context, class_310 client, class_746 player, float tickProgress) {
        class_327 tr = client.field_1772;
        int cx = context.method_51421() / 2;
        int sx = cx - COMPASS_W / 2;
        int sy = 6;

        // Normalised to 0..360 so the scroll and label maths hold for any accumulated rotation,
        // e.g. -90 becomes 270.
        float yaw = wrap360(player.method_5705(tickProgress));
        // Strip offset so the current heading sits under the centre marker.
        int scrollX = Math.round(cx - (8 + yaw * PX_PER_DEG));

        // Drawing until the matching call after the labels is clipped to the strip's box, hiding
        // the parts of the three copies and any labels that fall outside it.
        context.method_44379(sx, sy, sx + COMPASS_W, sy + COMPASS_H);
        // scrollX lies between cx − 264 and cx − 8, so copies one strip width apart on either side
        // always cover the 256 px window.
        for (int i = -1; i <= 1; i++) {
            context.method_25290(class_10799.field_56883, COMPASS_STRIP,
                    scrollX + i * COMPASS_W, sy, 0, 0,
                    COMPASS_W, COMPASS_H, COMPASS_W, COMPASS_H);
        }
        // S/W/N/E labels placed at their yaw relative to the heading.
        drawCardinal(context, tr, "S", 0f, yaw, cx, sy);
        drawCardinal(context, tr, "W", 90f, yaw, cx, sy);
        drawCardinal(context, tr, "N", 180f, yaw, cx, sy);
        drawCardinal(context, tr, "E", 270f, yaw, cx, sy);
        context.method_44380();

        // Drawn after the clip is released, on top of the strip and labels.
        context.method_25290(class_10799.field_56883, COMPASS_MARKER,
                cx - 6, sy + 6, 0, 0, 12, 12, 12, 12);

        class_2338 pos = player.method_24515();
        String coords = pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260();
        context.method_51433(tr, coords, cx - tr.method_1727(coords) / 2, sy + COMPASS_H + 3,
                0xFFCFCFCF, true);
        String biome = prettifyBiome(client.field_1687, pos);
        context.method_51433(tr, biome, cx - tr.method_1727(biome) / 2, sy + COMPASS_H + 13,
                0xFF9CC3E5, true);
    }

    private void drawCardinal(class_332 context, class_327 tr, String label, float cardinalYaw,
                              float yaw, int cx, int sy) {
        // Wrapping to -180..180 takes the short way round: at yaw 350, N at 180 gives delta -170
        // and x about cx − 121.
        float delta = wrap180(cardinalYaw - yaw);
        float x = cx + delta * PX_PER_DEG;
        // Labels more than 122 px from centre (half the strip minus 6) are skipped, keeping them
        // inside the strip's edges.
        if (Math.abs(x - cx) > COMPASS_W / 2 - 6) {
            return;
        }
        int w = tr.method_1727(label);
        context.method_51433(tr, label, Math.round(x) - w / 2, sy + 8, TEXT_COLOR, true);
    }

    // ---- clock --------------------------------------------------------

    private void renderClock(class_332 context, class_310 client, class_1937 world) {
        class_327 tr = client.field_1772;
        // floorMod keeps negative world times in 0..23999 as well.
        long timeOfDay = Math.floorMod(world.method_8532(), 24000L);
        // Tick 0 reads 6 AM; midnight (18000) reads 12:00 AM; daytime reads 6am-6pm.
        int totalMinutes = (int) (timeOfDay * 6L / 100L);
        // Example: tick 1000 gives 60 minutes, hour 7, "7:00 AM"; tick 13000 gives 780 minutes,
        // hour 19, "7:00 PM", with the moon icon since it is past 12000.
        int hour24 = (6 + totalMinutes / 60) % 24;
        int minute = totalMinutes % 60;
        int hour12 = hour24 % 12 == 0 ? 12 : hour24 % 12;
        String time = hour12 + ":" + (minute < 10 ? "0" : "") + minute
                + (hour24 < 12 ? " AM" : " PM");

        int tw = tr.method_1727(time);
        // Right-aligns the time 10 px from the screen edge; the icon sits 18 px left of the text.
        int x = context.method_51421() - 10 - tw;
        int y = 12;
        context.method_25290(class_10799.field_56883, timeOfDay < 12000 ? ICON_SUN : ICON_MOON,
                x - 18, y - 4, 0, 0, 16, 16, 16, 16);
        context.method_51433(tr, time, x, y, TEXT_COLOR, true);
    }

    // ---- bottom-centre hotbar -----------------------------------------

    private void renderHotbar(class_332 context, class_310 client, class_746 player) {
        class_327 tr = client.field_1772;
        int sw = context.method_51421();
        int sh = context.method_51443();

        // 9 × 24 + 8 × 2 = 232 px, centred by subtracting half of it (116) from the screen middle.
        int totalW = HOTBAR_SLOTS * SLOT_SIZE + (HOTBAR_SLOTS - 1) * SLOT_GAP;
        int x0 = sw / 2 - totalW / 2;
        int slotY = sh - 44;
        int selected = player.method_31548().method_67532();

        for (int i = 0; i < HOTBAR_SLOTS; i++) {
            int x = x0 + i * (SLOT_SIZE + SLOT_GAP);
            boolean sel = i == selected;

            if (sel) {
                // Enlarge the selected slot by 12% around its centre.
                context.method_51448().pushMatrix();
                context.method_51448().translate(x + SLOT_SIZE / 2f, slotY + SLOT_SIZE / 2f);
                context.method_51448().scale(1.12f, 1.12f);
                context.method_51448().translate(-x - SLOT_SIZE / 2f, -slotY - SLOT_SIZE / 2f);
            }
            context.method_25290(class_10799.field_56883, sel ? HOTBAR_SLOT_SELECTED : HOTBAR_SLOT,
                    x, slotY, 0, 0, SLOT_SIZE, SLOT_SIZE, SLOT_SIZE, SLOT_SIZE);
            if (sel) {
                // Popped before item icons are drawn, so only the slot background is enlarged
                // while icons and labels stay at normal size.
                context.method_51448().popMatrix();
            }

            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                // 16x16 item icon inset into the 24x24 slot.
                context.method_51427(stack, x + 4, slotY + 4);
                // Second call draws the stack's overlay at the same inset, on top of the icon.
                context.method_51431(tr, stack, x + 4, slotY + 4);
            }

            // Key label under each slot.
            String key = String.valueOf(i + 1);
            context.method_51433(tr, key, x + SLOT_SIZE / 2 - tr.method_1727(key) / 2,
                    slotY + SLOT_SIZE + 2, 0xFFAAAAAA, true);
        }

        // Attack cooldown: dark overlay over the selected slot, shrinking
        // as the attack recharges.
        float cooldown = player.method_7261(0f);
        if (cooldown < 1f) {
            int x = x0 + selected * (SLOT_SIZE + SLOT_GAP);
            // Example: cooldown 0.25 gives an 18 px dark band from the slot top; at 1 nothing is
            // drawn. The band uses the unscaled slot box even though the selected background is
            // enlarged.
            int h = Math.round(SLOT_SIZE * (1f - cooldown));
            context.method_25294(x, slotY, x + SLOT_SIZE, slotY + h, 0x99000000);
        }

        // XP badge: level circle with the xp bar below, anchored to the left
        // of the hotbar.
        renderXpBadge(context, tr, player, x0, sh);
    }

    private void renderXpBadge(class_332 context, class_327 tr, class_746 player, int hotbarX0, int sh) {
        // The 36 px badge sits 46 px left of the hotbar, leaving a 10 px gap; its top is 76 px
        // above the screen bottom, 32 px above the slots.
        int badgeX = hotbarX0 - 46;
        int badgeY = sh - 76;
        context.method_25290(class_10799.field_56883, XP_BADGE, badgeX, badgeY,
                0, 0, 36, 36, 36, 36);

        String level = String.valueOf(player.field_7520);
        context.method_51433(tr, level, badgeX + 18 - tr.method_1727(level) / 2, badgeY + 13,
                0xFFFFFFFF, true);

        int barY = badgeY + 38;
        int barW = 36;
        context.method_25294(badgeX, barY, badgeX + barW, barY + 5, 0x66000000);
        // field_7510 scales the 36 px bar, e.g. 0.5 gives 18 px, taken unscaled from the left of
        // the fill texture.
        int fillW = (int) Math.floor(barW * player.field_7510);
        if (fillW > 0) {
            context.method_25290(class_10799.field_56883, XP_FILL, badgeX, barY,
                    0, 0, fillW, 5, FILL_TEX_W, 5);
        }
        // Current points are rebuilt as the fraction times the method_7349 value, rounded; e.g.
        // 0.5 of 17 shows "9 / 17".
        String xp = Math.round(player.field_7510 * player.method_7349())
                + " / " + player.method_7349();
        context.method_51433(tr, xp, badgeX + 18 - tr.method_1727(xp) / 2, barY + 8, 0xFFB8E986, true);
    }

    // ---- helpers -------------------------------------------------------

    /** "evravo:forges_bright" -> "Forges Bright". */
    private String prettifyBiome(class_1937 world, class_2338 pos) {
        // Falls back to "Unknown" when the lookup yields no key; otherwise only the path part of
        // the id is prettified.
        return world.method_22385().method_22393(pos).method_40230()
                .map(key -> prettify(key.method_29177().method_12832()))
                .orElse("Unknown");
    }

    private static String prettify(String path) {
        StringBuilder sb = new StringBuilder();
        // Consecutive, leading or trailing underscores give empty pieces that are skipped, so
        // "a__b" becomes "A B".
        for (String word : path.split("_")) {
            if (word.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return sb.toString();
    }

    private static float wrap360(float degrees) {
        degrees %= 360f;
        // The remainder keeps the input's sign, so negatives need +360: -90 gives 270.
        return degrees < 0f ? degrees + 360f : degrees;
    }

    private static float wrap180(float degrees) {
        degrees = wrap360(degrees);
        // 270 becomes -90, and exactly 180 maps to -180.
        return degrees >= 180f ? degrees - 360f : degrees;
    }

    private static String fmt(float value) {
        // Whole values print without decimals (20.0 → "20") and others with one (17.5 → "17.5");
        // Locale.ROOT keeps the dot as separator on any system locale.
        return value == Math.floor(value) ? String.valueOf((int) value) : String.format(Locale.ROOT, "%.1f", value);
    }

    private static class_2960 texture(String path) {
        // For example, "bars/xp_fill" becomes evravo:textures/gui/bars/xp_fill.png.
        return class_2960.method_60655("evravo", "textures/gui/" + path + ".png");
    }
}
