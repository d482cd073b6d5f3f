package com.evravo.rpgui.network;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.evravo.rpgui.world.grace.GraceSite;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/**
 * S2C: discovered graces plus the one the player is currently resting at.
 * {@code openScreen} = true means the client should open the Site of Grace UI.
 */
public record GraceSyncPayload(List<GraceSite> sites, String currentGraceId, boolean openScreen) implements ModPayload {

    /**
     * The keys "current" and "open" differ from the component names, so renaming components does
     * not change them. All three fields are required, so decode fails if any is missing. Site
     * order is kept.
     */
    public static final Codec<GraceSyncPayload> CODEC = RecordCodecBuilder.create(i -> i.group(
            GraceSite.CODEC.listOf().fieldOf("sites").forGetter(GraceSyncPayload::sites),
            Codec.STRING.fieldOf("current").forGetter(GraceSyncPayload::currentGraceId),
            Codec.BOOL.fieldOf("open").forGetter(GraceSyncPayload::openScreen)
    ).apply(i, GraceSyncPayload::new));

    public static final PayloadId<GraceSyncPayload> ID = PayloadId.of(class_2960.method_60655("evravo", "grace_sync"), CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
