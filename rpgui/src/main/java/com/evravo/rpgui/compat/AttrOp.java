/*
 * Holds the three operation constants that callers pass to AttrRef.setModifier, which compares a
 * stored modifier's operation against them with != rather than equals.
 */
package com.evravo.rpgui.compat;

import net.minecraft.class_1322;

/** Modifier-operation constants for {@link AttrRef#setModifier}. */
public final class AttrOp {
    public static final class_1322.class_1323 ADD_VALUE = class_1322.class_1323.field_6328;
    public static final class_1322.class_1323 ADD_MULTIPLIED_BASE = class_1322.class_1323.field_6330;
    public static final class_1322.class_1323 ADD_MULTIPLIED_TOTAL = class_1322.class_1323.field_6331;

    private AttrOp() {
    }
}
