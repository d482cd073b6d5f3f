// Stand-in for DataFixerUpper's PrimitiveCodec (com.mojang:datafixerupper is not served): a small working replacement written from the mod's callers.
package com.mojang.serialization;

/** A codec for one primitive value; the type of Codec.INT, Codec.STRING, ... */
public interface PrimitiveCodec<A> extends Codec<A> {
    <T> DataResult<A> read(DynamicOps<T> ops, T input);

    <T> T write(DynamicOps<T> ops, A value);

    @Override
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return DataResult.success(write(ops, input));
    }

    @Override
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return read(ops, input);
    }
}
