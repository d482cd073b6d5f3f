/*
 * Holds the shared text codec as one static field, so callers never name class_8824.field_46597
 * directly.
 */
package com.evravo.rpgui.compat;

import com.mojang.serialization.Codec;

import net.minecraft.class_2561;
import net.minecraft.class_8824;

/** Shared codec instances. */
public final class ModCodecs {
    /** Text codec. */
    public static final Codec<class_2561> TEXT = class_8824.field_46597;

    private ModCodecs() {
    }
}
