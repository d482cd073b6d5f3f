/*
 * Draws a top-left HUD panel that lists up to three synced, unfinished quests whose prerequisite
 * is complete, plus a timed completion message. toggle() and onQuestCompleted() change static
 * state that render() reads on every frame. render() gets its ordered list from trackedQuests(),
 * which relies on prereqMet() and fraction(). It then sizes the panel from the entry count and
 * whether a flash is active, and draws the entries and then the flash below them. trim() shortens
 * titles to fit the panel with an ellipsis.
 */
package com.evravo.rpgui.client.hud;

import com.evravo.rpgui.client.quest.ClientQuestData;
import com.evravo.rpgui.client.screen.RpgScreenWidgets;
import com.evravo.rpgui.compat.DrawCompat;
import com.evravo.rpgui.compat.HudLayer;
import com.evravo.rpgui.network.QuestSyncPayload;
import com.evravo.rpgui.quest.Quest;
import com.evravo.rpgui.quest.Quests;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Corner-of-screen quest tracker. Shows up to three unfinished quests whose
 * prerequisite is met, most-progressed first, each with a title and live
 * progress count.
 *
 * <p>Hidden while the HUD is hidden. The list can be toggled off; on quest
 * completion a banner is shown in the panel for a few seconds.
 */
public class QuestTrackerRenderer implements HudLayer {
    private static final class_2960 ICON_QUEST =
            class_2960.method_60655("evravo", "textures/gui/icons/quest.png");
    private static final int GOLD_COLOR = 0xFFD4AF37;
    private static final int CREAM_COLOR = 0xFFE8D9B0;

    private static final int PANEL_X = 10;
    private static final int PANEL_Y = 88;
    private static final int PANEL_W = 140;
    private static final int PAD = 6;
    private static final int ENTRY_H = 20;
    private static final int ENTRY_GAP = 3;
    private static final int ICON_SIZE = 12;
    private static final int TEXT_X = 22;
    private static final int LINE_H = 10;
    private static final int MAX_ENTRIES = 3;
    private static final long FLASH_MS = 5000;

    /**
     * These fields are static so the entry points can be called without an instance. render()
     * reads them on each frame.
     */
    private static boolean visible = true;
    private static String flashTitle;
    private static boolean flashAllDone;
    private static long flashUntilMillis;

    /** Flip tracker visibility. */
    public static void toggle() {
        visible = !visible;
    }

    /** Flash a completion banner. */
    public static void onQuestCompleted(String questId, boolean allDone) {
        Quest quest = Quests.byId(questId);
        // A quest id that is not found in Quests is shown as the raw id.
        flashTitle = quest == null ? questId : quest.title();
        flashAllDone = allDone;
        // The flash is a deadline compared against the clock in render(). A new completion
        // replaces any flash still showing.
        flashUntilMillis = System.currentTimeMillis() + FLASH_MS;
    }

    @Override
    public void render(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842 || client.field_1724 == null || !ClientQuestData.hasData()) return;

        class_327 tr = client.field_1772;
        boolean flashing = System.currentTimeMillis() < flashUntilMillis;
        List<Quest> tracked = visible ? trackedQuests() : List.of();
        // When the tracker is toggled off, tracked is empty, but a panel is still drawn so that an
        // active flash appears.
        if (tracked.isEmpty() && !flashing) return; // hidden, nothing live, nothing to celebrate

        // For example, three entries give 3 * 20 + 2 * 3 = 66. With a flash, this becomes 66 + 20
        // + 3 (gap) + 12 (padding) = 101 px.
        int contentH = tracked.size() * ENTRY_H + Math.max(0, tracked.size() - 1) * ENTRY_GAP;
        int flashH = flashing ? ENTRY_H : 0;
        int panelH = PAD * 2 + contentH + flashH + (flashing && !tracked.isEmpty() ? ENTRY_GAP : 0);
        RpgScreenWidgets.drawPanel(context, PANEL_X, PANEL_Y, PANEL_W, panelH);

        int textX = PANEL_X + TEXT_X;
        // The text width is 140 - 12 - (22 - 6) = 112 px, which is the room right of the icon
        // column.
        int textW = PANEL_W - PAD * 2 - (textX - (PANEL_X + PAD));
        int y = PANEL_Y + PAD;
        for (Quest quest : tracked) {
            QuestSyncPayload.Entry entry = ClientQuestData.quests().get(quest.id());
            DrawCompat.texture(context, ICON_QUEST, PANEL_X + PAD, y + 1, 0, 0, ICON_SIZE, ICON_SIZE, 16, 16, 16, 16);
            context.method_51433(tr, trim(tr, quest.title(), textW), textX, y, GOLD_COLOR, true);
            // If there is no synced entry, the count falls back to 0 over the quest's own amount.
            String progress = (entry == null ? 0 : entry.progress()) + " / "
                    + (entry == null ? quest.amount() : entry.amount());
            context.method_51433(tr, progress, textX, y + LINE_H, CREAM_COLOR, true);
            // y ends below the last entry, so the flash lines follow the list. With no entries,
            // the flash starts at the top padding.
            y += ENTRY_H + ENTRY_GAP;
        }

        if (flashing) {
            String header = flashAllDone ? "All quests complete!" : "Quest Complete!";
            context.method_51433(tr, header, PANEL_X + PAD, y, GOLD_COLOR, true);
            context.method_51433(tr, trim(tr, flashTitle, PANEL_W - PAD * 2),
                    PANEL_X + PAD, y + LINE_H, CREAM_COLOR, true);
        }
    }

    /** Unfinished, prereq-met quests — fullest bars win, ties by name. */
    private static List<Quest> trackedQuests() {
        List<Quest> incomplete = new ArrayList<>();
        for (Map.Entry<String, QuestSyncPayload.Entry> e : ClientQuestData.quests().entrySet()) {
            if (e.getValue().completed()) continue;
            Quest quest = Quests.byId(e.getKey());
            // Ids that Quests does not recognise are dropped, as are quests whose prerequisite is
            // not done.
            if (quest != null && prereqMet(quest)) incomplete.add(quest);
        }
        // Quests are sorted by progress fraction, highest first. For example, 0.8 comes before
        // 0.5, and equal fractions fall back to title order.
        incomplete.sort(Comparator.comparingDouble(QuestTrackerRenderer::fraction)
                .reversed().thenComparing(Quest::title));
        return incomplete.size() > MAX_ENTRIES ? incomplete.subList(0, MAX_ENTRIES) : incomplete;
    }

    private static boolean prereqMet(Quest quest) {
        if (quest.prereq() == null) return true;
        QuestSyncPayload.Entry prereq = ClientQuestData.quests().get(quest.prereq());
        // A prerequisite missing from the synced data counts as not met.
        return prereq != null && prereq.completed();
    }

    private static double fraction(Quest quest) {
        QuestSyncPayload.Entry entry = ClientQuestData.quests().get(quest.id());
        // A zero or negative amount is treated as no progress instead of being divided.
        return (entry == null || entry.amount() <= 0) ? 0 : entry.progress() / (double) entry.amount();
    }

    private static String trim(class_327 tr, String text, int maxWidth) {
        if (tr.method_1727(text) <= maxWidth) return text;
        // Space for the "..." is reserved first, so the cut text plus the ellipsis fits within
        // maxWidth.
        return tr.method_27523(text, maxWidth - tr.method_1727("...")) + "...";
    }
}
