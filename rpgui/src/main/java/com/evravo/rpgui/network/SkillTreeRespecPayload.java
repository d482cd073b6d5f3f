/*
 * An empty request from client to server to reset the skill tree. Its evravo:skill_tree_respec id
 * is the entire message.
 */
package com.evravo.rpgui.network;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/** C2S: client asks the server to reset the skill tree. */
public record SkillTreeRespecPayload() implements ModPayload {
    /**
     * The unit codec writes nothing and always decodes back to this one shared instance.
     */
    private static final Codec<SkillTreeRespecPayload> CODEC = MapCodec.unit(new SkillTreeRespecPayload()).codec();
    public static final PayloadId<SkillTreeRespecPayload> ID = PayloadId.of(class_2960.method_60655("evravo", "skill_tree_respec"), CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
