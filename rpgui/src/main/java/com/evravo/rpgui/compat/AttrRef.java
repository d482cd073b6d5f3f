package com.evravo.rpgui.compat;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_5132;
import net.minecraft.class_6880;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

/**
 * Handle to a living-entity attribute.
 *
 * <p>Invalid = {@link #absent()} ({@code delegate == null}). {@link #addTo}, {@link #valueOn},
 * {@link #setModifier} and {@link #removeModifier} do nothing on absent handles (each returns
 * early instead of throwing); {@link #isPresent} and {@link #idString} are safe as well.
 */
public final class AttrRef {
    /** Tolerance below which modifier values count as equal or zero. */
    private static final double EPSILON = 1.0e-9;

    /**
     * Null marks the absent handle; every public method checks it before touching an entity or
     * builder.
     */
    private final class_6880<class_1320> delegate;

    private AttrRef(class_6880<class_1320> delegate) {
        this.delegate = delegate;
    }

    /** Handle over a vanilla attribute registry entry. */
    static AttrRef of(class_6880<class_1320> delegate) {
        return new AttrRef(delegate);
    }

    /** The absent handle: every operation is a no-op, {@link #isPresent} / {@link #idString} are safe. */
    static AttrRef absent() {
        return new AttrRef(null);
    }

    /** Adds this attribute at {@code baseValue} to an attribute-builder being assembled. No-op if absent. */
    public class_5132.class_5133 addTo(class_5132.class_5133 builder, double baseValue) {
        // An absent handle returns the builder unchanged, so chained builder calls keep working.
        return delegate == null ? builder : builder.method_26868(delegate, baseValue);
    }

    /** Whether this is a real handle. */
    public boolean isPresent() {
        return delegate != null;
    }

    /** Registry id string, or {@code "absent"}. */
    public String idString() {
        return delegate == null ? "absent" : delegate.method_55840();
    }

    /** Live resolved value on an entity; 0 when this handle is absent. */
    public double valueOn(class_1309 entity) {
        // An absent handle gives 0.0, which callers cannot tell apart from a real zero value.
        return delegate == null ? 0.0 : entity.method_45325(delegate);
    }

    /** Sets (replaces-by-id) a modifier by stable id; a zero value removes it. */
    public void setModifier(class_1309 entity, class_2960 modifierId, double value, class_1322.class_1323 operation) {
        class_1324 inst = instanceOn(entity);
        if (inst == null) return;
        class_1322 existing = inst.method_6199(modifierId);
        // Values within EPSILON of zero count as no modifier. For example, 1e-12 removes any
        // existing entry instead of adding a near-zero one.
        if (Math.abs(value) < EPSILON) {
            if (existing != null) inst.method_6200(modifierId);
            return;
        }
        // Rewrite only when the amount or operation differs, so repeated calls with the same value
        // leave the modifier alone.
        if (existing == null || Math.abs(existing.comp_2449() - value) > EPSILON || existing.comp_2450() != operation) {
            // The old entry under this id goes first; the new modifier reuses the same id.
            inst.method_6200(modifierId);
            inst.method_26837(new class_1322(modifierId, value, operation));
        }
    }

    /** Removes the modifier with {@code modifierId}, if any. */
    public void removeModifier(class_1309 entity, class_2960 modifierId) {
        class_1324 inst = instanceOn(entity);
        if (inst == null) return;
        inst.method_6200(modifierId);
    }

    /**
     * Callers return early on null, so an absent handle never reaches the entity.
     */
    private class_1324 instanceOn(class_1309 entity) {
        return delegate == null ? null : entity.method_5996(delegate);
    }

    /** Visits every attribute modifier an item stack contributes in {@code slot}. */
    public static void forEachItemModifier(class_1799 stack, class_1304 slot, ItemModifierConsumer consumer) {
        // Falls back to the default component when the stack carries none, so no null check is
        // needed before visiting.
        class_9285 mods = stack.method_58695(class_9334.field_49636, class_9285.field_49326);
        // Each holder is wrapped with of(), never absent(), so the consumer always receives
        // present handles.
        mods.method_57482(slot, (holder, entry) -> consumer.accept(of(holder), entry.comp_2449(), entry.comp_2450()));
    }

    @FunctionalInterface
    public interface ItemModifierConsumer {
        void accept(AttrRef attribute, double amount, class_1322.class_1323 op);
    }
}
