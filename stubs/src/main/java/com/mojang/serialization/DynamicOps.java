// Stand-in for DataFixerUpper's DynamicOps (com.mojang:datafixerupper is not served): a small working replacement written from the mod's callers.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

/** A tree format T that codecs write to and read from (NbtOps: T = NbtElement). Map keys are strings. */
public interface DynamicOps<T> {
    T createInt(int value);

    T createLong(long value);

    T createDouble(double value);

    T createBoolean(boolean value);

    T createString(String value);

    T createList(List<T> elements);

    T createMap(Map<String, T> entries);

    /** Any numeric value, as a Number. */
    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<List<T>> getList(T input);

    /** The entries of a map value, keyed by string. */
    DataResult<Map<String, T>> getMap(T input);
}
