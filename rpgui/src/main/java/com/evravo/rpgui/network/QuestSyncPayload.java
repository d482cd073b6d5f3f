/*
 * Carries quest progress as a map from quest id to an Entry of progress, amount and completed
 * flag. Entry has its own codec. The outer map codec is the whole payload, and it is registered as
 * evravo:quest_sync.
 */
package com.evravo.rpgui.network;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/** S2C: progress on each assigned quest, keyed by quest id. */
public record QuestSyncPayload(Map<String, Entry> quests) implements ModPayload {

    /**
     * Holds one quest's state. completed is a separate boolean, so it is sent as given and is not
     * worked out from progress and amount.
     */
    public record Entry(int progress, int amount, boolean completed) {
        /**
         * Encodes each entry as an object with three required keys, for example {"progress": 3,
         * "amount": 10, "completed": false}.
         */
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("progress").forGetter(Entry::progress),
                Codec.INT.fieldOf("amount").forGetter(Entry::amount),
                Codec.BOOL.fieldOf("completed").forGetter(Entry::completed)
        ).apply(i, Entry::new));
    }

    /**
     * The encoded payload is the bare map of quest id to entry object, with no outer field.
     */
    private static final Codec<QuestSyncPayload> MAP_CODEC = Codec
            .unboundedMap(Codec.STRING, Entry.CODEC)
            .xmap(QuestSyncPayload::new, QuestSyncPayload::quests);

    public static final PayloadId<QuestSyncPayload> ID = PayloadId.of(class_2960.method_60655("evravo", "quest_sync"), MAP_CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
