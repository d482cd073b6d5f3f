/*
 * Sends one skill-tree node id from client to server as a request to unlock that node, registered
 * as evravo:skill_tree_rank_up.
 */
package com.evravo.rpgui.network;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/** C2S: client asks the server to unlock one node. */
public record SkillTreeRankUpPayload(String nodeId) implements ModPayload {
    /**
     * The payload is only the node id string. There is no object wrapper and no field name.
     */
    private static final Codec<SkillTreeRankUpPayload> CODEC = Codec.STRING
            .xmap(SkillTreeRankUpPayload::new, SkillTreeRankUpPayload::nodeId);
    public static final PayloadId<SkillTreeRankUpPayload> ID = PayloadId.of(class_2960.method_60655("evravo", "skill_tree_rank_up"), CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
