/*
 * Carries a class id string to the server, encoded as that bare string under evravo:choose_class.
 * The value is unchecked here; RpgClass.byId returns null for unknown ids.
 */
package com.evravo.rpgui.rpg;

import com.evravo.rpgui.compat.ModPayload;
import com.evravo.rpgui.compat.PayloadId;
import com.mojang.serialization.Codec;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/** Client → server: commit to one of the RPG classes. */
public record ChooseClassPayload(String classId) implements ModPayload {
    private static final Codec<ChooseClassPayload> CODEC =
            Codec.STRING.xmap(ChooseClassPayload::new, ChooseClassPayload::classId);
    public static final PayloadId<ChooseClassPayload> ID = PayloadId.of(
            class_2960.method_60655("evravo", "choose_class"), CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID.customId();
    }
}
