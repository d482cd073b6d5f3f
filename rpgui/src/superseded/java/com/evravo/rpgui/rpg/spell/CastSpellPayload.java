package com.evravo.rpgui.rpg.spell;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Client -> server request to cast {@link Spell} by id. */
public record CastSpellPayload(String spellId) implements class_8710 {

    /**
     * Channel id evravo:cast_spell, matched by the server handler.
     */
    public static final class_8710.class_9154<CastSpellPayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("evravo", "cast_spell"));

    /**
     * Carries only the raw id string. Unknown ids are not rejected here; castSpell returns false
     * for them.
     */
    public static final class_9139<ByteBuf, CastSpellPayload> PACKET_CODEC =
        class_9135.method_56368(Codec.STRING.xmap(CastSpellPayload::new, CastSpellPayload::spellId));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
