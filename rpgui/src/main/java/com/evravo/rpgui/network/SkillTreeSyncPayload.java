/*
 * Sends the unlocked node ids and two point counts, "available" and "earned", registered as
 * evravo:skill_tree_sync. The node ids are encoded as a list and rebuilt as an insertion-ordered
 * set. Sender and receiver must use the field keys of this codec.
 */
package com.evravo.rpgui.network;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/**
 * S2C: which skill-tree nodes are unlocked, plus the available and earned
 * skill points.
 */
public record SkillTreeSyncPayload(Set<String> unlocked, int availablePoints, int earnedPoints) implements ModPayload {

    /**
     * On decode, the list is copied into a LinkedHashSet. This keeps the first position of each id
     * and drops repeats, so ["a", "b", "a"] becomes {a, b}. On encode, List.copyOf follows the
     * set's iteration order and throws if the set holds a null.
     */
    private static final Codec<SkillTreeSyncPayload> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.listOf().<Set<String>>xmap(LinkedHashSet::new, List::copyOf).fieldOf("unlocked").forGetter(SkillTreeSyncPayload::unlocked),
            Codec.INT.fieldOf("available").forGetter(SkillTreeSyncPayload::availablePoints),
            Codec.INT.fieldOf("earned").forGetter(SkillTreeSyncPayload::earnedPoints)
    ).apply(i, SkillTreeSyncPayload::new));

    public static final PayloadId<SkillTreeSyncPayload> ID = PayloadId.of(class_2960.method_60655("evravo", "skill_tree_sync"), CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
