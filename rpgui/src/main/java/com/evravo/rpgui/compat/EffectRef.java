/*
 * Wraps one status-effect registry entry so callers can read an entity's active instance of it or
 * apply a new instance. There is no absent form: every method passes the stored entry straight to
 * the entity.
 */
package com.evravo.rpgui.compat;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_6880;

/** Thin reference over a status-effect registry entry. */
public final class EffectRef {
    private final class_6880<class_1291> delegate;

    private EffectRef(class_6880<class_1291> delegate) {
        this.delegate = delegate;
    }

    public static EffectRef of(class_6880<class_1291> delegate) {
        return new EffectRef(delegate);
    }

    public class_1293 activeOn(class_1309 entity) {
        return entity.method_6112(delegate);
    }

    public void applyTo(class_1309 entity, int durationTicks, int amplifier) {
        // Unlike the sourced overload, this one passes the fixed extra arguments true, false,
        // false to the instance constructor and applies it with method_6092 rather than
        // method_37222.
        entity.method_6092(new class_1293(delegate, durationTicks, amplifier, true, false, false));
    }

    /** Applies the effect with an explicit source entity. */
    public void applyTo(class_1309 entity, int durationTicks, int amplifier, class_1309 source) {
        entity.method_37222(new class_1293(delegate, durationTicks, amplifier), source);
    }
}
