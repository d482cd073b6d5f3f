// Stand-in for DataFixerUpper's App (com.mojang:datafixerupper is not served): a small working replacement written from the mod's callers.
package com.mojang.datafixers.kinds;

/** A value of the type constructor F applied to A; RecordCodecBuilder<O, A> is an App<RecordCodecBuilder.Mu<O>, A>. */
public interface App<F extends K1, A> {
}
