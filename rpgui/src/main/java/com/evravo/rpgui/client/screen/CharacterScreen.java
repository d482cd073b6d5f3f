/*
 * Two-column character sheet built from ClientProgressData and the local player. The left panel
 * lists every SkillType with its icon, level text and a progress bar, and the right panel lists
 * attribute values and the level requirement of the item in hand. method_25394 centers both
 * columns on the screen width, and drawSkills returns the skill under the mouse so the lines from
 * skillTooltip are passed last, after both panels. With no player nothing follows the title, and
 * without synced progress only a notice is shown. The K key calls method_25419.
 */
package com.evravo.rpgui.client.screen;

import com.evravo.rpgui.client.progress.ClientProgressData;
import com.evravo.rpgui.progress.ItemRequirements;
import com.evravo.rpgui.progress.SkillType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_10799;
import net.minecraft.class_11908;
import net.minecraft.class_124;
import net.minecraft.class_1320;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import org.lwjgl.glfw.GLFW;

public class CharacterScreen extends class_437 {
    private static final int BACKDROP_TOP = -535820282;
    private static final int BACKDROP_BOTTOM = -266727928;
    private static final int GOLD = -10406;
    private static final int CREAM = -661816;
    private static final int MUTED = -7701662;
    private static final int GREEN = -8661125;
    private static final int RED = -2069910;
    private static final int BAR_BG = -14673902;
    private static final int BAR_FILL = -1525685;
    private static final int BAR_EDGE = -7574225;

    private static final int COL_W = 210;
    private static final int GAP = 16;
    private static final int ROW_H = 26;

    public CharacterScreen() {
        super(class_2561.method_43470("Character"));
    }

    /**
     * Empty override, so the inherited version of this hook never runs; the backdrop comes from
     * RpgScreenWidgets in method_25394 instead.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25394(context, mouseX, mouseY, deltaTicks);
        RpgScreenWidgets.drawScreenBackdrop(context, field_22789, field_22790, BACKDROP_TOP, BACKDROP_BOTTOM);
        context.method_25300(field_22793, "Character", field_22789 / 2, 20, GOLD);

        // Either field_22787 or its field_1724 may be null; both cases stop right after the title.
        class_746 player = field_22787 == null ? null : field_22787.field_1724;
        if (player == null) {
            return;
        }
        if (!ClientProgressData.hasData()) {
            context.method_25300(field_22793, "Skills are unavailable on this server", field_22789 / 2, field_22790 / 2, CREAM);
            return;
        }

        context.method_25300(field_22793, "Power " + ClientProgressData.combinedLevel(), field_22789 / 2, 32, CREAM);

        // Both columns plus the gap are 210 + 16 + 210 = 436 wide; on a 640-wide screen leftX is
        // 320 - 218 = 102 and rightX is 102 + 226 = 328.
        int totalW = COL_W * 2 + GAP;
        int leftX = field_22789 / 2 - totalW / 2;
        int rightX = leftX + COL_W + GAP;
        int top = 52;

        // Skills come first so the hovered skill is known before the tooltip call at the end.
        SkillType hovered = drawSkills(context, leftX, top, mouseX, mouseY);
        drawStats(context, player, rightX, top);

        if (hovered != null) {
            context.method_51434(field_22793, skillTooltip(hovered), mouseX, mouseY);
        }
    }

    private SkillType drawSkills(class_332 context, int x, int top, int mouseX, int mouseY) {
        SkillType[] skills = SkillType.values();
        // Panel height grows with the number of skills; drawStats uses the same formula so both
        // panels share one height.
        int panelH = skills.length * ROW_H + 12;
        RpgScreenWidgets.drawPanel(context, x - 6, top - 6, COL_W + 12, panelH + 12);
        context.method_51433(field_22793, "Skills", x, top - 2, GOLD, true);

        SkillType hovered = null;
        int y = top + 12;
        for (SkillType skill : skills) {
            // The hover area stops 4 pixels short of the row height, so the gap between rows
            // belongs to no skill.
            boolean over = mouseX >= x && mouseX < x + COL_W && mouseY >= y && mouseY < y + ROW_H - 4;
            if (over) {
                hovered = skill;
                context.method_25294(x - 2, y - 2, x + COL_W + 2, y + ROW_H - 4, 0x22FFFFFF);
            }
            context.method_25290(class_10799.field_56883, skill.icon(), x, y, 0.0F, 0.0F, 16, 16, 16, 16);
            int level = ClientProgressData.level(skill);
            context.method_51433(field_22793, skill.displayName(), x + 20, y, CREAM, true);
            // Levels of 50 or more show MAX in place of a number; skillTooltip uses the same
            // threshold.
            String lvl = level >= 50 ? "MAX" : "Lv " + level;
            // Right-aligned by subtracting the text width from the column's right edge.
            context.method_51433(field_22793, lvl, x + COL_W - field_22793.method_1727(lvl), y, GOLD, true);

            int barX = x + 20;
            int barY = y + 12;
            int barW = COL_W - 20;
            // The edge rectangle reaches one pixel past the background on every side, leaving a
            // one-pixel border around the bar.
            context.method_25294(barX - 1, barY - 1, barX + barW + 1, barY + 6, BAR_EDGE);
            context.method_25294(barX, barY, barX + barW, barY + 5, BAR_BG);
            // Fill width is the bar width times the progress fraction, rounded: with barW 190 and
            // progress 0.5 it is 95, and a width of 0 skips the fill.
            int fillW = Math.round(barW * ClientProgressData.progress(skill));
            if (fillW > 0) {
                context.method_25294(barX, barY, barX + fillW, barY + 5, BAR_FILL);
            }
            y += ROW_H;
        }
        return hovered;
    }

    private List<class_2561> skillTooltip(SkillType skill) {
        int level = ClientProgressData.level(skill);
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43470(skill.displayName() + "  Lv " + level).method_27692(class_124.field_1065));
        lines.add(class_2561.method_43470(skill.passive()).method_27692(class_124.field_1080));
        // At 50 or more there is no next-level line; otherwise it shows XP into the current level
        // against what LevelCurve asks for the next one.
        if (level >= 50) {
            lines.add(class_2561.method_43470("Mastered").method_27692(class_124.field_1075));
        } else {
            long into = ClientProgressData.xpIntoLevel(skill);
            long need = ClientProgressData.xpForNextLevel(skill);
            lines.add(class_2561.method_43470(into + " / " + need + " XP to level " + (level + 1)).method_27692(class_124.field_1063));
        }
        return lines;
    }

    private void drawStats(class_332 context, class_746 player, int x, int top) {
        int panelH = SkillType.values().length * ROW_H + 12;
        RpgScreenWidgets.drawPanel(context, x - 6, top - 6, COL_W + 12, panelH + 12);
        context.method_51433(field_22793, "Attributes", x, top - 2, GOLD, true);

        int y = top + 12;
        // Each stat call handles one row and returns y advanced by 12, so the rows stack in the
        // order of these calls.
        y = stat(context, x, y, "Max Health", fmt1(player.method_6063()));
        y = stat(context, x, y, "Armor", fmt1(attr(player, class_5134.field_23724)));
        y = stat(context, x, y, "Toughness", fmt1(attr(player, class_5134.field_23725)));
        y = stat(context, x, y, "Attack Damage", fmt1(attr(player, class_5134.field_23721)));
        y = stat(context, x, y, "Attack Speed", fmt2(attr(player, class_5134.field_23723)));
        // Shown relative to 0.1: an attribute value of 0.13 gives 0.13 / 0.1 - 1 = 0.3, printed as
        // +30%.
        y = stat(context, x, y, "Move Speed", pct(attr(player, class_5134.field_23719) / 0.1 - 1.0));
        // Shown relative to 1.0: a value of 1.25 prints +25% and a value of 1.0 prints +0%.
        y = stat(context, x, y, "Break Speed", pct(attr(player, class_5134.field_49076) - 1.0));
        y = stat(context, x, y, "Knockback Res", fmt2(attr(player, class_5134.field_23718)));
        y = stat(context, x, y, "Luck", fmt1(attr(player, class_5134.field_23726)));

        y += 8;
        context.method_51433(field_22793, "In Hand", x, y, GOLD, true);
        y += 12;
        class_1799 held = player.method_6047();
        // ItemRequirements.primary is only asked for non-empty stacks; a null req, from either
        // path, shows one of two muted notices depending on whether the hand is empty.
        ItemRequirements.Requirement req = held.method_7960() ? null : ItemRequirements.primary(held);
        if (req == null) {
            context.method_51433(field_22793, held.method_7960() ? "Nothing equipped" : "No requirement", x, y, MUTED, true);
        } else {
            // Met when the current level in the required skill is at least the required level, so
            // Lv 10 against a requirement of 10 counts as ready.
            boolean met = ClientProgressData.level(req.skill()) >= req.level();
            String text = req.skill().displayName() + " Lv " + req.level() + (met ? "  (ready)" : "  (locked)");
            context.method_51433(field_22793, text, x, y, met ? GREEN : RED, true);
        }
    }

    /**
     * Puts the label at x and the value right-aligned to the column edge, returning the y for the
     * next row.
     */
    private int stat(class_332 context, int x, int y, String label, String value) {
        context.method_51433(field_22793, label, x, y, MUTED, true);
        context.method_51433(field_22793, value, x + COL_W - field_22793.method_1727(value), y, CREAM, true);
        return y + 12;
    }

    private static double attr(class_746 player, class_6880<class_1320> attribute) {
        return player.method_45325(attribute);
    }

    private static String fmt1(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }

    private static String fmt2(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String pct(double fraction) {
        // Rounds to a whole percent and prefixes + for zero and positive values; negatives keep
        // their own sign, so -0.054 gives -5%.
        long p = Math.round(fraction * 100.0);
        return (p >= 0 ? "+" : "") + p + "%";
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // The K key calls method_25419 and consumes the input; every other key goes to the
        // inherited handler.
        if (input.comp_4795() == GLFW.GLFW_KEY_K) {
            method_25419();
            return true;
        }
        return super.method_25404(input);
    }
}
