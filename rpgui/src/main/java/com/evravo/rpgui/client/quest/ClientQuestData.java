package com.evravo.rpgui.client.quest;

import com.evravo.rpgui.network.QuestSyncPayload;

import java.util.Map;

/** Client-side mirror of the local player's quest state, replaced wholesale on each {@link QuestSyncPayload}. */
public final class ClientQuestData {
    private static volatile Map<String, QuestSyncPayload.Entry> quests = Map.of();

    private ClientQuestData() {
    }

    public static void update(QuestSyncPayload payload) {
        quests = Map.copyOf(payload.quests());
    }

    public static Map<String, QuestSyncPayload.Entry> quests() {
        return quests;
    }

    public static boolean hasData() {
        // A sync with no quests reads as no data, so the journal shows its "unavailable" message.
        return !quests.isEmpty();
    }

    public static void clear() {
        quests = Map.of();
    }
}
