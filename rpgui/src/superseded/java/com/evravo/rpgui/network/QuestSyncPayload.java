/*
 * Carries a whole map of quest id to Entry as one payload identified by ID. Each Entry is encoded
 * as a record with named progress, amount and completed fields, MAP_CODEC nests that Entry codec
 * inside an unbounded string-keyed map, and CODEC adapts it to a ByteBuf stream through
 * class_9135.method_56368.
 */
package com.evravo.rpgui.network;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** A player's complete quest map with progress, keyed by quest id. */
public record QuestSyncPayload(Map<String, Entry> quests) implements class_8710 {

    public static final class_8710.class_9154<QuestSyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("evravo", "quest_sync"));

    /**
     * The three values are stored as given; nothing here checks that progress stays within amount
     * or that completed agrees with them.
     */
    public record Entry(int progress, int amount, boolean completed) {
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("progress").forGetter(Entry::progress),
                Codec.INT.fieldOf("amount").forGetter(Entry::amount),
                Codec.BOOL.fieldOf("completed").forGetter(Entry::completed)
        ).apply(i, Entry::new));
    }

    private static final Codec<QuestSyncPayload> MAP_CODEC = Codec.unboundedMap(Codec.STRING, Entry.CODEC)
            .xmap(QuestSyncPayload::new, QuestSyncPayload::quests);

    public static final class_9139<ByteBuf, QuestSyncPayload> CODEC = class_9135.method_56368(MAP_CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
