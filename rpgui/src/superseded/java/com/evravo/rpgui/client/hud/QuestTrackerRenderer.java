/*
 * Draws a top-left panel of quests that are not completed and whose prerequisite is completed,
 * plus a timed completion banner. Static fields hold the visibility switch and the banner's title,
 * flag and expiry, so toggle and onQuestCompleted work without an instance while render reads them
 * each frame. Each frame render rebuilds the list through trackedQuests, which checks prereqMet
 * and ranks by fraction against the synced quest map. It then sizes the panel to the rows plus the
 * banner before drawing both.
 */
package com.evravo.rpgui.client.hud;

import com.evravo.rpgui.client.quest.ClientQuestData;
import com.evravo.rpgui.client.screen.RpgScreenWidgets;
import com.evravo.rpgui.network.QuestSyncPayload;
import com.evravo.rpgui.quest.Quest;
import com.evravo.rpgui.quest.Quests;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Persistent quest tracker on the HUD (top-left, under the player frame):
 * up to three incomplete quests, sorted by progress fraction descending
 * (ties by title), each row an icon, gold title and {@code progress / amount}.
 * Below the list, the most recent completion flashes "Quest Complete!" plus
 * the quest title for 5 s (or "All quests complete!" for the last quest).
 */
public class QuestTrackerRenderer implements HudElement {

    private static final class_2960 ICON_QUEST = class_2960.method_60655(
            "evravo", "textures/gui/icons/quest.png");

    private static final int GOLD_COLOR = 0xFFD4AF37;
    private static final int CREAM_COLOR = 0xFFE8D9B0;

    private static final int PANEL_X = 10;
    private static final int PANEL_Y = 88;     // below the player frame widgets
    private static final int PANEL_W = 140;
    private static final int PAD = 6;
    private static final int ENTRY_H = 20;     // row height (title + progress line)
    private static final int ENTRY_GAP = 3;
    private static final int ICON_SIZE = 12;
    private static final int TEXT_X = 22;      // text offset from the panel's left edge
    private static final int LINE_H = 10;

    private static final int MAX_ENTRIES = 3;
    private static final long FLASH_MS = 5_000L;

    /**
     * Gates only the quest list; a completion banner still shows while this is false, because
     * render checks the flash expiry on its own.
     */
    private static boolean visible = true;
    private static String flashTitle;
    private static boolean flashAllDone;
    private static long flashUntilMillis;

    public static void toggle() {
        visible = !visible;
    }

    /** Flashes the most recent completion. */
    public static void onQuestCompleted(String questId, boolean allDone) {
        Quest quest = Quests.byId(questId);
        flashTitle = quest == null ? questId : quest.title();
        flashAllDone = allDone;
        // Each call replaces any banner still showing and restarts the full 5 s window; an id
        // missing from the registry shows the raw id as the title.
        flashUntilMillis = System.currentTimeMillis() + FLASH_MS;
    }

    @Override
    public void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842 || client.field_1724 == null || !ClientQuestData.hasData()) {
            return;
        }

        class_327 tr = client.field_1772;
        boolean flashing = System.currentTimeMillis() < flashUntilMillis;
        // A hidden tracker yields an empty list, so the panel is then drawn only while a banner is
        // running.
        List<Quest> tracked = visible ? trackedQuests() : List.of();
        if (tracked.isEmpty() && !flashing) {
            return;
        }

        int contentH = tracked.size() * ENTRY_H + Math.max(0, tracked.size() - 1) * ENTRY_GAP;
        int flashH = flashing ? ENTRY_H : 0;
        // Example: three rows while flashing gives 12 padding + 66 rows (3×20 + 2×3) + 20 banner +
        // 3 gap = 101 px; the gap is added only when both rows and a banner exist.
        int panelH = PAD * 2 + contentH + flashH + (flashing && !tracked.isEmpty() ? ENTRY_GAP : 0);
        RpgScreenWidgets.drawPanel(context, PANEL_X, PANEL_Y, PANEL_W, panelH);

        int textX = PANEL_X + TEXT_X;
        int y = PANEL_Y + PAD;
        // Title width is the panel minus both pads, the icon and 4 px: 140 − 12 − 12 − 4 = 112 px.
        int textW = PANEL_W - PAD * 2 - ICON_SIZE - 4;

        for (Quest quest : tracked) {
            QuestSyncPayload.Entry entry = ClientQuestData.quests().get(quest.id());
            context.method_25302(class_10799.field_56883, ICON_QUEST,
                    PANEL_X + PAD, y + 1, 0, 0, ICON_SIZE, ICON_SIZE, 16, 16, 16, 16);
            context.method_51433(tr, trim(tr, quest.title(), textW),
                    textX, y, GOLD_COLOR, true);
            // With no synced entry the row reads 0 out of the quest's own amount instead of
            // failing.
            String progress = (entry == null ? 0 : entry.progress()) + " / "
                    + (entry == null ? quest.amount() : entry.amount());
            context.method_51433(tr, progress, textX, y + LINE_H, CREAM_COLOR, true);
            y += ENTRY_H + ENTRY_GAP;
        }

        // y is left below the last row by the loop, so the banner stacks under the list, or at the
        // panel top when the list is empty.
        if (flashing) {
            String header = flashAllDone ? "All quests complete!" : "Quest Complete!";
            context.method_51433(tr, header, PANEL_X + PAD, y, GOLD_COLOR, true);
            context.method_51433(tr, trim(tr, flashTitle, PANEL_W - PAD * 2), PANEL_X + PAD,
                    y + LINE_H, CREAM_COLOR, true);
        }
    }

    /** Incomplete, prereq-satisfied quests, most-progressed first, capped at 3. */
    private static List<Quest> trackedQuests() {
        List<Quest> incomplete = new ArrayList<>();
        for (var e : ClientQuestData.quests().entrySet()) {
            if (e.getValue().completed()) {
                continue;
            }
            Quest quest = Quests.byId(e.getKey());
            // Ids absent from the registry and quests whose prerequisite is not completed are left
            // out.
            if (quest != null && prereqMet(quest)) {
                incomplete.add(quest);
            }
        }
        // Highest progress fraction first; equal fractions, such as several quests with no
        // progress, fall back to title order.
        incomplete.sort(Comparator.comparingDouble(QuestTrackerRenderer::fraction).reversed()
                .thenComparing(Quest::title));
        // subList returns a view of the first three rather than a copy; render only reads it
        // within the same frame.
        return incomplete.size() > MAX_ENTRIES ? incomplete.subList(0, MAX_ENTRIES) : incomplete;
    }

    private static boolean prereqMet(Quest quest) {
        if (quest.prereq() == null) {
            return true;
        }
        QuestSyncPayload.Entry prereq = ClientQuestData.quests().get(quest.prereq());
        // A prerequisite with no synced entry counts as unmet, so the quest stays off the tracker.
        return prereq != null && prereq.completed();
    }

    private static double fraction(Quest quest) {
        QuestSyncPayload.Entry entry = ClientQuestData.quests().get(quest.id());
        // A non-positive amount returns 0 instead of dividing by zero; otherwise, e.g. 3 of 12
        // gives 0.25.
        if (entry == null || entry.amount() <= 0) {
            return 0.0;
        }
        return entry.progress() / (double) entry.amount();
    }

    private static String trim(class_327 tr, String text, int maxWidth) {
        if (tr.method_1727(text) <= maxWidth) {
            return text;
        }
        // Cuts the text to the width left after reserving room for the ellipsis, so the result
        // including "..." fits within maxWidth.
        return tr.method_27523(text, maxWidth - tr.method_1727("...")) + "...";
    }
}
