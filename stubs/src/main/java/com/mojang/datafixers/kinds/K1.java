// Stand-in for DataFixerUpper's K1 (com.mojang:datafixerupper is not served): a small working replacement written from the mod's callers.
package com.mojang.datafixers.kinds;

/** Marker for type witnesses (the "F" of App<F, A>). */
public interface K1 {
}
