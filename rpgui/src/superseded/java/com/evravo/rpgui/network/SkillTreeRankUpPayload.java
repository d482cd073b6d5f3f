/*
 * Carries a single node id string identified by ID. CODEC is built by class_9139.method_56434 from
 * class_9135.field_48554, the nodeId accessor and the constructor, so the record's only field is
 * all that is encoded.
 */
package com.evravo.rpgui.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Request to rank up a skill tree node. */
public record SkillTreeRankUpPayload(String nodeId) implements class_8710 {

    public static final class_8710.class_9154<SkillTreeRankUpPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("evravo", "skill_tree_rank_up"));

    public static final class_9139<ByteBuf, SkillTreeRankUpPayload> CODEC =
            class_9139.method_56434(class_9135.field_48554, SkillTreeRankUpPayload::nodeId, SkillTreeRankUpPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
