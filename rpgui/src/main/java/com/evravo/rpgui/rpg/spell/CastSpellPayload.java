/*
 * Carries a spell id string as a network payload whose codec maps it to and from a plain string,
 * and reports its type through the identifier built from evravo and cast_spell.
 */
package com.evravo.rpgui.rpg.spell;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

public record CastSpellPayload(String spellId) implements ModPayload {
    /**
     * Serialization holds only the string, so decoding "fireball" rebuilds
     * CastSpellPayload("fireball").
     */
    private static final Codec<CastSpellPayload> CODEC = Codec.STRING.xmap(CastSpellPayload::new, CastSpellPayload::spellId);

    public static final PayloadId<CastSpellPayload> ID = PayloadId.of(
        class_2960.method_60655("evravo", "cast_spell"), CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }

}
