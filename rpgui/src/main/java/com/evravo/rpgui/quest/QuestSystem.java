/*
 * Turns server events into per-player quest progress and pushes that progress to the client. Kill
 * and block-break events credit matching quests directly. A tick handler polls inventories for
 * gather quests, the current biome and skill levels, then flushes a sync to each player marked
 * dirty. All credit goes through addProgress, which checks the prerequisite and clamps to the
 * goal, then either marks the player dirty or calls complete; complete grants rewards, syncs at
 * once and notifies listeners. Nothing is tracked until init registers these handlers.
 */
package com.evravo.rpgui.quest;

import com.evravo.rpgui.compat.EntityCompat;
import com.evravo.rpgui.compat.Net;
import com.evravo.rpgui.network.QuestSyncPayload;
import com.evravo.rpgui.progress.ProgressState;
import com.evravo.rpgui.progress.ProgressSystem;
import com.evravo.rpgui.progress.SkillType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Runtime wiring for quests: tracks kills and mined blocks via Fabric API
 * events, polls inventories / biome / skills, marks quests complete, grants
 * rewards, and syncs progress to the client.
 */
public final class QuestSystem {
    private QuestSystem() {
    }

    /**
     * Holds players whose progress rose without completing a quest. The tick flush drains it, so
     * many increments within one cycle produce a single sync.
     */
    private static final Set<UUID> dirty = ConcurrentHashMap.newKeySet();
    /**
     * Per player, maps each gather quest id to the matching item count seen at the last poll, so
     * only increases are credited.
     */
    private static final Map<UUID, Map<String, Integer>> gatherBaselines = new HashMap<>();
    /**
     * Called in registration order after the completing player has been synced.
     */
    private static final List<BiConsumer<class_3222, Quest>> completionListeners = new ArrayList<>();

    /** Notified whenever a player completes a quest. */
    public static void addCompletionListener(BiConsumer<class_3222, Quest> listener) {
        completionListeners.add(listener);
    }

    public static void init() {
        // The payload id is registered first because the join handler, the reset command and
        // complete all send it.
        Net.registerS2C(QuestSyncPayload.ID);

        // Kills -> KILL quests
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, entity, killed, damageSource) -> {
            // Only kills made by a class_3222 entity count; kills by other entities are ignored.
            if (!(entity instanceof class_3222 player)) {
                return;
            }
            class_1299<?> killedType = killed.method_5864();
            // One kill or break can advance several quests when more than one matches.
            for (Quest quest : Quests.ALL) {
                if (quest.matchesKill(killedType)) {
                    addProgress(player, quest, 1);
                }
            }
        });

        // Mined blocks -> MINE quests
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (!(player instanceof class_3222 serverPlayer)) {
                return;
            }
            for (Quest quest : Quests.ALL) {
                if (quest.matchesMine(state)) {
                    addProgress(serverPlayer, quest, 1);
                }
            }
        });

        // ~1 second polling for gather items, biome, and skill quests.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs only when method_3780() is a multiple of 20, so tracking and flushing happen on
            // one tick in twenty.
            if (server.method_3780() % 20 != 0) {
                return;
            }
            for (class_3222 player : server.method_3760().method_14571()) {
                trackGathered(server, player);
                trackBiome(player);
                trackSkills(server, player);
            }
            // Flush debounced sync pushes once per poll cycle.
            for (class_3222 player : server.method_3760().method_14571()) {
                if (dirty.remove(player.method_5667())) {
                    sync(player, QuestState.get(server));
                }
            }
        });

        // A full snapshot on join, so the client starts from the stored state.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                sync(handler.method_32311(), QuestState.get(server)));

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("eldenreachquest")
                        .then(class_2170.method_9247("reset")
                                .executes(context -> {
                                    class_3222 player = context.getSource().method_9207();
                                    QuestState state = QuestState.get(context.getSource().method_9211());
                                    state.reset(player.method_5667());
                                    // Dropping the baseline makes the next poll record the current
                                    // inventory without crediting it.
                                    gatherBaselines.remove(player.method_5667());
                                    sync(player, state);
                                    context.getSource().method_9226(() -> class_2561.method_43470("Evravo quest progress reset."), false);
                                    return 1;
                                }))));
    }

    /**
     * Credits only growth in the held count of matching items. Example: baseline 3 and 7 now held
     * gives +4. Dropping to 2 gives a delta of -5, which credits nothing, but the baseline becomes
     * 2.
     */
    private static void trackGathered(MinecraftServer server, class_3222 player) {
        QuestState state = QuestState.get(server);
        Map<String, Integer> lastCounts = gatherBaselines.computeIfAbsent(player.method_5667(), id -> new HashMap<>());
        for (Quest quest : Quests.ALL) {
            if (quest.type() != Quest.Type.GATHER) {
                continue;
            }
            QuestState.Progress progress = state.getProgress(player.method_5667(), quest.id());
            // Completed quests are skipped before the count, so their baseline stays frozen.
            if (progress != null && progress.completed) {
                continue;
            }
            int count = countMatching(player.method_31548(), quest);
            Integer last = lastCounts.put(quest.id(), count);
            if (last == null) {
                continue; // first sight: baseline only, don't credit pre-existing items
            }
            int delta = count - last;
            if (delta > 0) {
                addProgress(player, quest, delta);
            }
        }
    }

    /**
     * Resolves the biome key at the player's block position and gives up when there is none. Each
     * poll spent in a matching biome adds 1, so a BIOME quest with amount N needs N polls there.
     */
    private static void trackBiome(class_3222 player) {
        class_2960 biomeId = EntityCompat.world(player).method_23753(player.method_24515()).method_40230()
                .map(key -> key.method_29177())
                .orElse(null);
        if (biomeId == null) {
            return;
        }
        for (Quest quest : Quests.ALL) {
            if (quest.type() == Quest.Type.BIOME && biomeId.equals(quest.targetId())) {
                addProgress(player, quest, 1);
            }
        }
    }

    /**
     * Keeps stored progress equal to the skill level by adding the gap. Example: level 5 and
     * progress 3 adds 2. If the prerequisite is unmet, the gap stays and is retried on every poll.
     * A falling level never lowers progress.
     */
    private static void trackSkills(MinecraftServer server, class_3222 player) {
        ProgressState progress = ProgressState.get(server);
        for (Quest quest : Quests.ALL) {
            if (quest.type() != Quest.Type.SKILL) {
                continue;
            }
            SkillType skill = quest.skillTarget();
            if (skill == null) {
                continue;
            }
            QuestState.Progress current = QuestState.get(server).getProgress(player.method_5667(), quest.id());
            int have = current == null ? 0 : current.progress;
            int level = progress.level(player.method_5667(), skill);
            if (level > have) {
                addProgress(player, quest, level - have);
            }
        }
    }

    /**
     * Sums stack sizes over every slot whose item matches the quest, skipping empty stacks.
     */
    private static int countMatching(class_1661 inventory, Quest quest) {
        int count = 0;
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960() && quest.matchesGather(stack.method_7909())) {
                count += stack.method_7947();
            }
        }
        return count;
    }

    /** Adds progress and completes the quest (rewards + sync) when the goal is reached. */
    private static void addProgress(class_3222 player, Quest quest, int delta) {
        if (delta <= 0) {
            return;
        }
        QuestState state = QuestState.get(EntityCompat.serverWorld(player));
        // Credit for a locked quest is discarded, not stored. Gather baselines still advance
        // meanwhile, so items picked up before unlocking never count.
        if (!prereqMet(state, player.method_5667(), quest)) {
            return;
        }
        // An entry is created only after the prerequisite passes, so locked quests get no stored
        // progress.
        QuestState.Progress progress = state.getOrCreateProgress(player.method_5667(), quest.id());
        if (progress.completed) {
            return;
        }
        // Example: amount 10, progress 8, delta 5 clamps to 10.
        int clamped = Math.min(quest.amount(), progress.progress + delta);
        // At the cap already, so nothing changed and nothing is saved.
        if (clamped == progress.progress) {
            return;
        }
        progress.progress = clamped;
        state.method_80();
        // Completion syncs right away; partial progress waits for the next flush.
        if (clamped >= quest.amount()) {
            complete(player, quest, state, progress);
        } else {
            dirty.add(player.method_5667());
        }
    }

    /**
     * A quest with no prereq is always open. Otherwise the named quest needs a stored entry marked
     * completed, and a missing entry counts as unmet.
     */
    private static boolean prereqMet(QuestState state, UUID playerId, Quest quest) {
        if (quest.prereq() == null) {
            return true;
        }
        QuestState.Progress prereq = state.getProgress(playerId, quest.prereq());
        return prereq != null && prereq.completed;
    }

    private static void complete(class_3222 player, Quest quest, QuestState state, QuestState.Progress progress) {
        // Marked completed before rewards and listeners, so any later addProgress call for this
        // quest returns early.
        progress.completed = true;
        state.method_80();
        for (class_1799 reward : quest.rewardItems()) {
            player.method_31548().method_7398(reward.method_7972());
        }
        if (quest.rewardXpLevels() > 0) {
            player.method_7316(quest.rewardXpLevels());
        }
        if (quest.rewardSkill() != null && quest.rewardSkillXp() > 0) {
            ProgressSystem.grantSkillXp(player, quest.rewardSkill(), quest.rewardSkillXp());
        }
        player.method_7353(class_2561.method_43470("Quest complete: " + quest.title() + " — " + rewardText(quest))
                .method_27692(class_124.field_1065), false);
        // Synced before listeners run, so the client already shows the completion.
        sync(player, state);
        for (BiConsumer<class_3222, Quest> listener : completionListeners) {
            listener.accept(player, quest);
        }
    }

    /**
     * Item rewards are joined with ", " and the other parts with " + ". Example: 2 bread and 3
     * levels gives "2x Bread + 3 XP levels". With no rewards it returns an empty string.
     */
    private static String rewardText(Quest quest) {
        StringBuilder text = new StringBuilder();
        for (class_1799 stack : quest.rewardItems()) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(stack.method_7947()).append("x ").append(stack.method_7964().getString());
        }
        if (quest.rewardXpLevels() > 0) {
            text.append(text.length() > 0 ? " + " : "").append(quest.rewardXpLevels()).append(" XP levels");
        }
        if (quest.rewardSkill() != null && quest.rewardSkillXp() > 0) {
            text.append(text.length() > 0 ? " + " : "").append(quest.rewardSkillXp())
                    .append(" ").append(quest.rewardSkill().displayName()).append(" XP");
        }
        return text.toString();
    }

    /**
     * Sends an entry for every quest in Quests.ALL order, which the LinkedHashMap preserves.
     * Quests with no stored entry are sent as progress 0 and not completed, so the client always
     * gets the full list.
     */
    public static void sync(class_3222 player, QuestState state) {
        Map<String, QuestSyncPayload.Entry> entries = new LinkedHashMap<>();
        UUID playerId = player.method_5667();
        for (Quest quest : Quests.ALL) {
            QuestState.Progress progress = state.getProgress(playerId, quest.id());
            entries.put(quest.id(), progress == null
                    ? new QuestSyncPayload.Entry(0, quest.amount(), false)
                    : new QuestSyncPayload.Entry(progress.progress, quest.amount(), progress.completed));
        }
        Net.sendToClient(player, QuestSyncPayload.ID, new QuestSyncPayload(entries));
    }
}
