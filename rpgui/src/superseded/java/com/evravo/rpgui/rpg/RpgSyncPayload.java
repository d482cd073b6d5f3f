/*
 * Carries one player's character XP, unspent attribute points, allocated attributes, class id,
 * current and maximum mana, and per-spell cooldowns from server to client. CODEC maps each record
 * component to a named field, PACKET_CODEC is built from CODEC for the network buffer, and
 * method_56479 ties every instance to the shared ID.
 */
package com.evravo.rpgui.rpg;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Server -> client snapshot of the local player's RPG character. */
public record RpgSyncPayload(
    long characterXp,
    int attributePoints,
    Map<String, Integer> attributes,
    String classId,
    double mana,
    double maxMana,
    Map<String, Integer> cooldowns
) implements class_8710 {

    /**
     * Channel id evravo:rpg_sync; sender and receiver must register the same id.
     */
    public static final class_8710.class_9154<RpgSyncPayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("evravo", "rpg_sync"));

    /**
     * The cooldowns map has the same spell-id to remaining-ticks shape that
     * SpellCastingSystem.remainingCooldowns returns; an empty map encodes as an empty field.
     */
    public static final Codec<RpgSyncPayload> CODEC = RecordCodecBuilder.create(inst -> inst.group(
        Codec.LONG.fieldOf("characterXp").forGetter(RpgSyncPayload::characterXp),
        Codec.INT.fieldOf("attributePoints").forGetter(RpgSyncPayload::attributePoints),
        Codec.unboundedMap(Codec.STRING, Codec.INT).fieldOf("attributes").forGetter(RpgSyncPayload::attributes),
        Codec.STRING.fieldOf("classId").forGetter(RpgSyncPayload::classId),
        Codec.DOUBLE.fieldOf("mana").forGetter(RpgSyncPayload::mana),
        Codec.DOUBLE.fieldOf("maxMana").forGetter(RpgSyncPayload::maxMana),
        Codec.unboundedMap(Codec.STRING, Codec.INT).fieldOf("cooldowns").forGetter(RpgSyncPayload::cooldowns)
    ).apply(inst, RpgSyncPayload::new));

    /**
     * Derived from CODEC, so adding a record component means adding a matching field to CODEC's
     * group and constructor.
     */
    public static final class_9139<ByteBuf, RpgSyncPayload> PACKET_CODEC = class_9135.method_56368(CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        // The same constant is returned for every payload, so all snapshots travel on one channel.
        return ID;
    }
}
