package com.evravo.rpgui.client.hud;

import com.evravo.rpgui.client.rpg.ClientRpgData;
import com.evravo.rpgui.client.rpg.SpellKeybinds;
import com.evravo.rpgui.compat.HudLayer;
import com.evravo.rpgui.rpg.spell.Spell;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Spell bar above the hotbar: one slot per bound spell showing its lock,
 * cooldown and mana state with its key beneath, plus a fading message when a
 * cast is denied.
 */
public final class SpellBarHudRenderer implements HudLayer {

    /**
     * A single shared instance holds the flash state that deny and flashCast set and render reads.
     */
    private static final SpellBarHudRenderer INSTANCE = new SpellBarHudRenderer();

    /** A denial flash shows the reason then fades. */
    private static final long DENIAL_MS = 1600L;
    private static final long DENIAL_FADE_MS = 400L;
    /** The press flash on a successful cast. */
    private static final long CAST_FLASH_MS = 220L;

    private static final int SLOT = 22;
    private static final int SLOT_GAP = 3;
    /** Distance of the bar's bottom edge from the screen bottom. */
    private static final int BOTTOM_OFFSET = 88;

    private static final int SLOT_BG = 0xB0100C08;
    private static final int FRAME = 0xFF8C6D2F;
    private static final int FRAME_READY = 0xFFD4AF37;
    private static final int COOLDOWN_VEIL = 0xB0000000;
    private static final int LOCKED_VEIL = 0xA0000000;
    private static final int CREAM = 0xFFE8D9B0;
    private static final int GOLD = 0xFFD4AF37;
    private static final int MUTED = 0xFF8A7E6A;
    private static final int BLUE = 0xFF69AEE8;
    private static final int RED_RGB = 0x00E0706E;

    private Spell deniedSpell;
    private String denialReason;
    /**
     * Starts at 0, so no denial text shows until the first deny call.
     */
    private long denialExpiryMs;
    private Spell castSpell;
    private long castFlashExpiryMs;

    private SpellBarHudRenderer() {
    }

    public static SpellBarHudRenderer get() {
        return INSTANCE;
    }

    /** Flash the reason this spell won't cast. */
    public void deny(Spell spell, String reason) {
        this.deniedSpell = spell;
        this.denialReason = reason;
        // A newer denial replaces the previous spell, reason and deadline. Only one message shows
        // at a time.
        this.denialExpiryMs = System.currentTimeMillis() + DENIAL_MS;
    }

    /** Flashes the slot of a spell that was just cast. */
    public void flashCast(Spell spell) {
        this.castSpell = spell;
        this.castFlashExpiryMs = System.currentTimeMillis() + CAST_FLASH_MS;
    }

    @Override
    public void render(class_332 graphics, float partialTick) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1690.field_1842 || mc.field_1724 == null || mc.field_1687 == null) return;
        if (mc.field_1724.method_7325()) return;
        if (!ClientRpgData.hasData()) return; // no data, no bar

        List<Spell> order = SpellKeybinds.boundSpells();
        if (order.isEmpty()) return;

        class_327 font = mc.field_1772;
        long now = System.currentTimeMillis();
        int cx = graphics.method_51421() / 2;
        // Key labels end near sh-86, above the XP badge top at sh-76 and the hotbar at sh-44.
        int bottom = graphics.method_51443() - BOTTOM_OFFSET;

        int totalW = order.size() * SLOT + (order.size() - 1) * SLOT_GAP;
        int x0 = cx - totalW / 2;
        int y = bottom - SLOT;

        for (int i = 0; i < order.size(); i++) {
            Spell spell = order.get(i);
            int x = x0 + i * (SLOT + SLOT_GAP);
            drawSlot(graphics, font, spell, x, y, now);
        }

        // Denial flash — the reason this spell won't cast, fading over its window.
        if (now < denialExpiryMs && denialReason != null && deniedSpell != null) {
            long remaining = denialExpiryMs - now;
            // Full opacity until the last 400ms, then linear: 200ms left gives alpha 0.5, about
            // 128.
            float alpha = remaining < DENIAL_FADE_MS ? remaining / (float) DENIAL_FADE_MS : 1f;
            String text = deniedSpell.displayName() + " — " + denialReason;
            int color = argb(RED_RGB, alpha);
            // The font renderer draws alpha of 3 or less as opaque, so those last frames are skipped.
            if ((color >>> 24) > 3) {
                graphics.method_51433(font, text, cx - font.method_1727(text) / 2, y - 12, color, true);
            }
        }
    }

    private void drawSlot(class_332 g, class_327 font, Spell spell, int x, int y, long now) {
        boolean unlocked = ClientRpgData.isUnlocked(spell);
        int cdRemaining = ClientRpgData.cooldown(spell);
        // The 1e-7 tolerance lets mana equal to the cost count as enough despite floating-point
        // rounding.
        boolean enoughMana = ClientRpgData.mana() + 1e-7 >= spell.manaCost();
        boolean ready = unlocked && cdRemaining <= 0 && enoughMana;
        boolean flashing = spell == castSpell && now < castFlashExpiryMs;

        g.method_25294(x, y, x + SLOT, y + SLOT, SLOT_BG);
        // Frame — gold when the spell is ready to cast, dim otherwise; the cast flash is bright.
        drawFrame(g, x, y, flashing ? 0xFFFFF3C0 : (ready ? FRAME_READY : FRAME));

        // Short spell label inside.
        String label = abbreviate(spell.displayName());
        // Locked is muted, unlocked but short on mana is blue, ready is cream, and anything else
        // (cooling down) is muted.
        int labelColor = !unlocked ? MUTED : (!enoughMana ? BLUE : (ready ? CREAM : MUTED));
        g.method_51433(font, label, x + SLOT / 2 - font.method_1727(label) / 2, y + 4, labelColor, true);

        // Only one overlay shows, in priority order: locked, then cooldown, then mana.
        if (!unlocked) {
            g.method_25294(x + 1, y + 1, x + SLOT - 1, y + SLOT - 1, LOCKED_VEIL);
        } else if (cdRemaining > 0) {
            // Cooldown veil from the bottom, sized by the remaining fraction.
            int total = Math.max(1, spell.cooldownTicks());
            float frac = Math.min(1f, cdRemaining / (float) total);
            // Example: 50 of 100 ticks left gives round(20 * 0.5) = 10px. Any remaining cooldown
            // shows at least 1px.
            int drainPx = Math.max(1, Math.round((SLOT - 2) * frac));
            g.method_25294(x + 1, y + SLOT - 1 - drainPx, x + SLOT - 1, y + SLOT - 1, COOLDOWN_VEIL);
            String secs = formatCooldown(cdRemaining);
            g.method_51433(font, secs, x + SLOT / 2 - font.method_1727(secs) / 2, y + SLOT - 10, CREAM, true);
        } else if (!enoughMana) {
            g.method_25294(x + 1, y + 1, x + SLOT - 1, y + SLOT - 1, 0x50102840);
        }

        // Key label beneath, cut to 3 chars; gold when the spell is ready, muted otherwise.
        String key = SpellKeybinds.keyLabel(spell);
        if (key.length() > 3) key = key.substring(0, 3);
        g.method_51433(font, key, x + SLOT / 2 - font.method_1727(key) / 2, y + SLOT + 2,
                ready ? GOLD : MUTED, true);
    }

    private static void drawFrame(class_332 g, int x, int y, int color) {
        // Four 1px edges, top, bottom, left and right, leave the slot interior untouched.
        g.method_25294(x, y, x + SLOT, y + 1, color);
        g.method_25294(x, y + SLOT - 1, x + SLOT, y + SLOT, color);
        g.method_25294(x, y, x + 1, y + SLOT, color);
        g.method_25294(x + SLOT - 1, y, x + SLOT, y + SLOT, color);
    }

    /** "Carian Slash" → "CS"; "Thunderbolt" → "TH". */
    private static String abbreviate(String displayName) {
        // Splits on whitespace and apostrophes. With one word, its first two letters are used. A
        // one-letter name stays one letter.
        String[] words = displayName.split("[\\s']+");
        if (words.length >= 2 && !words[1].isEmpty()) {
            return ("" + words[0].charAt(0) + words[1].charAt(0)).toUpperCase(Locale.ROOT);
        }
        String w = words[0];
        return (w.length() >= 2 ? w.substring(0, 2) : w).toUpperCase(Locale.ROOT);
    }

    private static String formatCooldown(int ticks) {
        // At 20 ticks per second, 30 ticks shows "1.5" and 250 ticks (12.5s) shows "13" with no
        // decimal.
        double secs = Math.max(0, ticks) / 20.0;
        return secs >= 10 ? String.format(Locale.ROOT, "%.0f", secs)
                : String.format(Locale.ROOT, "%.1f", secs);
    }

    private static int argb(int rgb, float a) {
        int alpha = Math.max(0, Math.min(255, Math.round(a * 255f)));
        // Alpha is clamped to 0..255 and replaces any alpha already in rgb.
        return (alpha << 24) | (rgb & 0x00FFFFFF);
    }
}
