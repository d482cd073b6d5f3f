package com.evravo.rpgui.network;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/**
 * S2C: active ailments on the player and on the current target.
 *
 * <ul>
 *   <li>{@code self} — active ailments on the player; value = stack count.</li>
 *   <li>{@code target} — active ailments on the entity the player is
 *       currently targeting.</li>
 *   <li>{@code targetName} — display name of that target, or {@code ""}
 *       when there is none.</li>
 * </ul>
 */
public record AilmentSyncPayload(Map<String, Integer> self, Map<String, Integer> target, String targetName) implements ModPayload {

    /**
     * Every field is required on decode, so "no target" is sent as empty maps and an empty name
     * rather than left out. Counts are not range-checked; zero or negative values decode as sent.
     */
    public static final Codec<AilmentSyncPayload> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.unboundedMap(Codec.STRING, Codec.INT).fieldOf("self").forGetter(AilmentSyncPayload::self),
            Codec.unboundedMap(Codec.STRING, Codec.INT).fieldOf("target").forGetter(AilmentSyncPayload::target),
            Codec.STRING.fieldOf("targetName").forGetter(AilmentSyncPayload::targetName)
    ).apply(i, AilmentSyncPayload::new));

    /**
     * Must stay below CODEC: static fields initialize in textual order, so moving this up would
     * pass a null codec.
     */
    public static final PayloadId<AilmentSyncPayload> ID = PayloadId.of(class_2960.method_60655("evravo", "ailment_sync"), CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
