/*
 * Carries the set of unlocked node ids plus two point counters as one payload identified by ID.
 * CODEC is composed by class_9139.method_56436 from three field codecs, each paired with its
 * accessor, and the constructor. The set codec's factory ignores the size it is given and always
 * builds a new LinkedHashSet, and both counters share class_9135.field_48550.
 */
package com.evravo.rpgui.network;

import io.netty.buffer.ByteBuf;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** A player's unlocked node ids, available points and earned points. */
public record SkillTreeSyncPayload(Set<String> unlocked, int availablePoints, int earnedPoints) implements class_8710 {

    public static final class_8710.class_9154<SkillTreeSyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("evravo", "skill_tree_sync"));

    public static final class_9139<ByteBuf, SkillTreeSyncPayload> CODEC = class_9139.method_56436(
            class_9135.method_56376(size -> new LinkedHashSet<>(), class_9135.field_48554), SkillTreeSyncPayload::unlocked,
            class_9135.field_48550, SkillTreeSyncPayload::availablePoints,
            class_9135.field_48550, SkillTreeSyncPayload::earnedPoints,
            SkillTreeSyncPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
