// Stand-in for DataFixerUpper's Codec (com.mojang:datafixerupper is not served): a small working replacement written from the mod's callers.
package com.mojang.serialization;

import com.mojang.serialization.codecs.UnboundedMapCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/** Encodes an A into any DynamicOps format and decodes it back. */
public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    PrimitiveCodec<Boolean> BOOL = new PrimitiveCodec<>() {
        @Override
        public <T> DataResult<Boolean> read(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input);
        }

        @Override
        public <T> T write(DynamicOps<T> ops, Boolean value) {
            return ops.createBoolean(value);
        }
    };

    PrimitiveCodec<Integer> INT = new PrimitiveCodec<>() {
        @Override
        public <T> DataResult<Integer> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }

        @Override
        public <T> T write(DynamicOps<T> ops, Integer value) {
            return ops.createInt(value);
        }
    };

    PrimitiveCodec<Long> LONG = new PrimitiveCodec<>() {
        @Override
        public <T> DataResult<Long> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::longValue);
        }

        @Override
        public <T> T write(DynamicOps<T> ops, Long value) {
            return ops.createLong(value);
        }
    };

    PrimitiveCodec<Double> DOUBLE = new PrimitiveCodec<>() {
        @Override
        public <T> DataResult<Double> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::doubleValue);
        }

        @Override
        public <T> T write(DynamicOps<T> ops, Double value) {
            return ops.createDouble(value);
        }
    };

    PrimitiveCodec<String> STRING = new PrimitiveCodec<>() {
        @Override
        public <T> DataResult<String> read(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }

        @Override
        public <T> T write(DynamicOps<T> ops, String value) {
            return ops.createString(value);
        }
    };

    /** A map with any keys whose key codec encodes to strings. Decodes to an unmodifiable map. */
    static <K, V> UnboundedMapCodec<K, V> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new UnboundedMapCodec<>(keyCodec, elementCodec);
    }

    /** A list of A. Decodes to an unmodifiable list; errors name the element index. */
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                List<T> out = new ArrayList<>(input.size());
                // Encoding returns at the first element that fails, with no partial list.
                // DataFixerUpper's list codec keeps going and collects the errors of every
                // element.
                for (int i = 0; i < input.size(); i++) {
                    DataResult<T> result = element.encodeStart(ops, input.get(i));
                    if (result.isError()) {
                        return DataResult.error("Element " + i + ": " + result.errorMessage().orElseThrow());
                    }
                    out.add(result.result().orElseThrow());
                }
                return DataResult.success(ops.createList(out));
            }

            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(list -> {
                    List<A> out = new ArrayList<>(list.size());
                    // Decoding also stops at the first element that fails and gives no partial
                    // list. DataFixerUpper's list codec decodes the remaining elements and can
                    // return a partial result alongside the collected errors.
                    for (int i = 0; i < list.size(); i++) {
                        DataResult<A> result = element.parse(ops, list.get(i));
                        if (result.isError()) {
                            return DataResult.error("Element " + i + ": " + result.errorMessage().orElseThrow());
                        }
                        out.add(result.result().orElseThrow());
                    }
                    return DataResult.success(Collections.unmodifiableList(out));
                });
            }
        };
    }

    /**
     * Converts between A and S. A RuntimeException thrown by {@code to} while decoding (or a null
     * result) becomes an error result instead of escaping parse.
     */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> base = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                return base.encodeStart(ops, from.apply(input));
            }

            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return base.parse(ops, input).flatMap(value -> {
                    S converted;
                    // A RuntimeException from the conversion becomes an error result here. In
                    // DataFixerUpper's xmap, an exception thrown by the mapping function
                    // propagates out of parse.
                    try {
                        converted = to.apply(value);
                    } catch (RuntimeException e) {
                        return DataResult.error("Cannot convert " + value + ": " + e);
                    }
                    return converted == null ? DataResult.error("Cannot convert " + value + ": no value")
                            : DataResult.success(converted);
                });
            }
        };
    }

    /** A required field of a map. Missing or undecodable values give an error naming the field. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.error("Missing required field '" + name + "'");
                }
                return codec.parse(ops, value).mapError(error -> "Field '" + name + "': " + error);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) {
                return codec.encodeStart(ops, input)
                        .mapError(error -> "Field '" + name + "': " + error)
                        .map(value -> {
                            out.put(name, value);
                            return out;
                        });
            }
        };
    }

    /**
     * An optional field: absent decodes to defaultValue, and a value equal to defaultValue is not
     * written. A present value that does not decode is an error naming the field.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<Optional<A>> optional = optionalFieldOf(name);
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                return optional.decode(ops, input).map(value -> value.orElse(defaultValue));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) {
                return optional.encode(Objects.equals(input, defaultValue) ? Optional.empty() : Optional.of(input), ops, out);
            }
        };
    }

    /** An optional field: absent decodes to Optional.empty(), and Optional.empty() is not written. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                return input.containsKey(name) ? field.decode(ops, input).map(Optional::of)
                        : DataResult.success(Optional.empty());
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> out) {
                return input.isPresent() ? field.encode(input.get(), ops, out) : DataResult.success(out);
            }
        };
    }
}
