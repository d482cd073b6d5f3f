/*
 * Scrollable list of the quests in Quests.ALL, each entry combining the static Quest definition
 * with the synced state in ClientQuestData. sortedQuests hides quests whose prerequisite is not
 * completed and orders the rest as in progress, not started, then completed, using bucket.
 * method_25394 clamps the scroll offset, handles only entries that overlap the visible area
 * between the method_44379 and method_44380 calls, and then adds the scrollbar. method_25401
 * shifts scrollOffset by whole steps and leaves the clamping to the next frame. The J key calls
 * method_25419.
 */
package com.evravo.rpgui.client.screen;

import com.evravo.rpgui.client.quest.ClientQuestData;
import com.evravo.rpgui.network.QuestSyncPayload;
import com.evravo.rpgui.quest.Quest;
import com.evravo.rpgui.quest.Quests;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_11908;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public class QuestJournalScreen extends class_437 {
    private static final class_2960 ICON_QUEST = class_2960.method_60655("evravo", "textures/gui/icons/quest.png");
    private static final class_2960 BAR_FRAME = class_2960.method_60655("evravo", "textures/gui/bars/bar_frame.png");
    private static final class_2960 XP_FILL = class_2960.method_60655("evravo", "textures/gui/bars/xp_fill.png");

    private static final int BACKDROP_TOP = -535820282;
    private static final int BACKDROP_BOTTOM = -266727928;
    private static final int GOLD = -10406;
    private static final int CREAM = -661816;
    private static final int GRAY = -6645094;
    private static final int LINE_GOLD = -7574225;
    private static final int DIM_SHADE = 0x55000000;

    private static final int LIST_W = 320;
    private static final int LIST_TOP = 44;
    private static final int LIST_BOTTOM_MARGIN = 20;
    private static final int ENTRY_H = 56;
    private static final int ENTRY_GAP = 4;
    private static final int BAR_W = 100;
    private static final int BAR_FILL_X = 5;
    private static final int BAR_FILL_Y = 4;
    private static final int BAR_FILL_W = 88;
    private static final int BAR_FILL_H = 8;
    private static final int SCROLL_STEP = 24;

    /**
     * Pixels scrolled from the top; it can go out of range between a wheel event and the next
     * frame, where clampScroll pulls it back.
     */
    private int scrollOffset;

    public QuestJournalScreen() {
        super(class_2561.method_43470("Quest Journal"));
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25394(context, mouseX, mouseY, deltaTicks);
        RpgScreenWidgets.drawScreenBackdrop(context, field_22789, field_22790, BACKDROP_TOP, BACKDROP_BOTTOM);
        context.method_25300(field_22793, "Quest Journal", field_22789 / 2, 20, GOLD);

        // hasData is true only when the quest map is non-empty, so a sync with zero quests also
        // shows this notice.
        if (!ClientQuestData.hasData()) {
            context.method_25300(field_22793, "Quests are unavailable on this server", field_22789 / 2, field_22790 / 2 - 4, CREAM);
            return;
        }

        int listX = (field_22789 - LIST_W) / 2;
        // Screen height less 44 at the top and 20 at the bottom: a 480-high screen gives a
        // 416-pixel list.
        int listH = field_22790 - LIST_TOP - LIST_BOTTOM_MARGIN;
        List<Quest> quests = sortedQuests();
        // Each entry takes 56 plus a 4-pixel gap, so 10 quests need 600 pixels.
        int contentH = quests.size() * (ENTRY_H + ENTRY_GAP);
        // Re-clamped every frame because the content height depends on the current quest data and
        // the list height on the current screen size.
        scrollOffset = clampScroll(contentH, listH);

        // Paired with method_44380 after the loop; both calls must stay around the entry loop.
        context.method_44379(listX - 2, LIST_TOP, listX + LIST_W + 2, LIST_TOP + listH);
        int y = LIST_TOP - scrollOffset;
        for (Quest quest : quests) {
            // Skips entries wholly above or below the visible range, but y still advances for them
            // so later entries keep their place.
            if (y + ENTRY_H >= LIST_TOP && y <= LIST_TOP + listH) {
                drawEntry(context, quest, listX, y);
            }
            y += ENTRY_H + ENTRY_GAP;
        }
        context.method_44380();
        drawScrollbar(context, listX + LIST_W + 6, LIST_TOP, listH, contentH);
    }

    private void drawEntry(class_332 context, Quest quest, int x, int y) {
        class_327 tr = field_22793;
        QuestSyncPayload.Entry entry = ClientQuestData.quests().get(quest.id());
        // A quest with no synced entry counts as not started, with progress 0 and the amount from
        // its definition.
        boolean completed = entry != null && entry.completed();
        int progress = entry == null ? 0 : entry.progress();
        int amount = entry == null ? quest.amount() : entry.amount();

        RpgScreenWidgets.drawPanel(context, x, y, LIST_W, ENTRY_H);

        context.method_25290(class_10799.field_56883, ICON_QUEST, x + 8, y + 6, 0.0F, 0.0F, 16, 16, 16, 16);
        context.method_51433(tr, trim(tr, quest.title(), 170), x + 30, y + 6, GOLD, true);
        context.method_51433(tr, trim(tr, quest.description(), LIST_W - 44), x + 30, y + 18, GRAY, true);

        // Capped at 1, and a zero amount gives an empty bar rather than a division by zero: 30 of
        // 40 gives 0.75, and floor(88 * 0.75) = 66 pixels of fill.
        float fraction = amount > 0 ? Math.min(1f, (float) progress / amount) : 0f;
        int barX = x + 30;
        int barY = y + 32;
        context.method_25302(class_10799.field_56883, BAR_FRAME, barX, barY, 0.0F, 0.0F, BAR_W, 16, 182, 16, 182, 16);
        int fillW = (int) Math.floor(BAR_FILL_W * fraction);
        if (fillW > 0) {
            context.method_25302(class_10799.field_56883, XP_FILL, barX + BAR_FILL_X, barY + BAR_FILL_Y, 0.0F, 0.0F, fillW, BAR_FILL_H, fillW, BAR_FILL_H, 168, BAR_FILL_H);
        }
        String progressText = progress + " / " + amount;
        // Centered on the middle of the 100-wide frame, at the same vertical offset as the fill.
        context.method_51433(tr, progressText, barX + BAR_W / 2 - tr.method_1727(progressText) / 2, barY + BAR_FILL_Y, 0xFFFFFFFF, true);

        // Reward icon and text start 10 pixels right of the bar; only the first reward item gets
        // an icon, while rewardText lists them all.
        int rewardX = barX + BAR_W + 10;
        if (!quest.rewardItems().isEmpty()) {
            context.method_51427(quest.rewardItems().get(0), rewardX, barY);
        }
        // The text width is what remains after the reward column start and a 26-pixel margin:
        // rewardX sits 140 past x, so 320 - 140 - 26 leaves 154.
        context.method_51433(tr, trim(tr, rewardText(quest), LIST_W - (rewardX - x) - 26), rewardX + 20, barY + 4, CREAM, true);

        // Completed entries get a shade over the whole panel and a COMPLETE stamp at the top
        // right; the others show their chain name there, trimmed to 120.
        if (completed) {
            context.method_25294(x, y, x + LIST_W, y + ENTRY_H, DIM_SHADE);
            String stamp = "COMPLETE";
            context.method_51433(tr, stamp, x + LIST_W - 8 - tr.method_1727(stamp), y + 6, GOLD, true);
        } else {
            String chain = trim(tr, quest.chain(), 120);
            context.method_51433(tr, chain, x + LIST_W - 8 - tr.method_1727(chain), y + 6, LINE_GOLD, true);
        }
    }

    private void drawScrollbar(class_332 context, int x, int y, int listH, int contentH) {
        // No scrollbar when everything fits.
        if (contentH <= listH) {
            return;
        }
        context.method_25294(x, y, x + 2, y + listH, -12964326);
        // Thumb height follows the visible share, with a 16-pixel minimum: listH 416 and contentH
        // 600 give 416 * 416 / 600 = 288.
        int thumbH = Math.max(16, listH * listH / contentH);
        // Maps scrollOffset from 0 to contentH - listH onto 0 to listH - thumbH; the divisor is
        // positive because the early return handles contentH <= listH.
        int thumbY = y + (listH - thumbH) * scrollOffset / (contentH - listH);
        context.method_25294(x, thumbY, x + 2, thumbY + thumbH, LINE_GOLD);
    }

    private static List<Quest> sortedQuests() {
        List<Quest> quests = new ArrayList<>();
        for (Quest quest : Quests.ALL) {
            // Quests with bucket -1, whose prerequisite is not completed, are left out.
            if (bucket(quest) >= 0) {
                quests.add(quest);
            }
        }
        // List.sort is stable, so within a bucket the Quests.ALL order is kept.
        quests.sort(Comparator.comparingInt(QuestJournalScreen::bucket));
        return quests;
    }

    private static int bucket(Quest quest) {
        QuestSyncPayload.Entry entry = ClientQuestData.quests().get(quest.id());
        // Completion is checked before the prerequisite, so a completed quest stays listed even if
        // its prerequisite is not completed.
        if (entry != null && entry.completed()) {
            return 2;
        }
        if (!prereqMet(quest)) {
            return -1;
        }
        // 0 for quests with some progress, 1 for those not started or with no synced entry.
        return entry != null && entry.progress() > 0 ? 0 : 1;
    }

    private static boolean prereqMet(Quest quest) {
        // A null prereq means no prerequisite; otherwise the prerequisite needs a synced entry
        // marked completed.
        if (quest.prereq() == null) {
            return true;
        }
        QuestSyncPayload.Entry prereq = ClientQuestData.quests().get(quest.prereq());
        return prereq != null && prereq.completed();
    }

    private static String rewardText(Quest quest) {
        StringBuilder text = new StringBuilder();
        for (class_1799 stack : quest.rewardItems()) {
            if (text.length() > 0) {
                text.append(", ");
            }
            // Each item reads as its count, an x, then its name; items are joined by commas and XP
            // levels follow after a plus.
            text.append(stack.method_7947()).append('x').append(' ').append(stack.method_7964().getString());
        }
        // Zero or negative XP rewards are left out; with no items the text is just the level count
        // and XP.
        if (quest.rewardXpLevels() > 0) {
            if (text.length() > 0) {
                text.append(" + ");
            }
            text.append(quest.rewardXpLevels()).append(" XP");
        }
        return text.toString();
    }

    private static String trim(class_327 tr, String text, int maxWidth) {
        if (tr.method_1727(text) <= maxWidth) {
            return text;
        }
        // Text that fits is returned unchanged; longer text goes through method_27523 with
        // maxWidth reduced by the width of the three dots, which are then appended.
        return tr.method_27523(text, maxWidth - tr.method_1727("...")) + "...";
    }

    private int clampScroll(int contentH, int listH) {
        return Math.max(0, Math.min(scrollOffset, Math.max(0, contentH - listH)));
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Wheel amount times 24, truncated toward zero; a positive amount lowers the offset. It
        // always reports the event as handled.
        scrollOffset -= (int) (verticalAmount * SCROLL_STEP);
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // The J key calls method_25419 and consumes the input; every other key goes to the
        // inherited handler.
        if (input.comp_4795() == GLFW.GLFW_KEY_J) {
            method_25419();
            return true;
        }
        return super.method_25404(input);
    }
}
