/*
 * Sends the list of offer ids for one in-game day, together with that day number, registered as
 * evravo:shop_sync. Its codec, unlike most of its siblings, is public.
 */
package com.evravo.rpgui.network;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/** S2C: today's offer ids + the in-game day they're for. */
public record ShopSyncPayload(List<String> offerIds, long day) implements ModPayload {

    /**
     * Encodes as {"offers": [...], "day": n}. The list keeps its order, and a long is used for the
     * day so large world ages fit.
     */
    public static final Codec<ShopSyncPayload> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.listOf().fieldOf("offers").forGetter(ShopSyncPayload::offerIds),
            Codec.LONG.fieldOf("day").forGetter(ShopSyncPayload::day)
    ).apply(i, ShopSyncPayload::new));

    public static final PayloadId<ShopSyncPayload> ID = PayloadId.of(class_2960.method_60655("evravo", "shop_sync"), CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
