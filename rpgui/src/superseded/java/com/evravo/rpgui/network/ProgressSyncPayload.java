/*
 * Carries a whole map of skill id to total XP as one payload identified by ID. MAP_CODEC encodes
 * it as an unbounded string-to-long map and wraps the map back into the record, and CODEC adapts
 * that Codec to a ByteBuf stream through class_9135.method_56368.
 */
package com.evravo.rpgui.network;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** A player's complete skill XP map, keyed by skill id. */
public record ProgressSyncPayload(Map<String, Long> skillXp) implements class_8710 {

    public static final class_8710.class_9154<ProgressSyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("evravo", "progress_sync"));

    private static final Codec<ProgressSyncPayload> MAP_CODEC = Codec.unboundedMap(Codec.STRING, Codec.LONG)
            .xmap(ProgressSyncPayload::new, ProgressSyncPayload::skillXp);

    public static final class_9139<ByteBuf, ProgressSyncPayload> CODEC = class_9135.method_56368(MAP_CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
