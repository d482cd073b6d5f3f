// Stand-in for DataFixerUpper's Applicative (com.mojang:datafixerupper is not served): a small working replacement written from the mod's callers.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

/** Combines several App<F, ?> into one; the only operation Products.Pn.apply needs. */
public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    /** Combines the parts; build receives their values in order. */
    <R> App<F, R> combine(List<? extends App<F, ?>> parts, Function<Object[], R> build);

    interface Mu extends K1 {
    }
}
