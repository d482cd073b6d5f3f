// Stand-in for DataFixerUpper's UnboundedMapCodec (com.mojang:datafixerupper is not served): a small working replacement written from the mod's callers.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map value whose keys are written as strings through keyCodec. Decodes to an unmodifiable map. */
public record UnboundedMapCodec<K, V>(Codec<K> keyCodec, Codec<V> elementCodec) implements Codec<Map<K, V>> {
    @Override
    public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> input) {
        Map<String, T> out = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : input.entrySet()) {
            // Keys must encode to strings here; DFU's codec hands any encoded key to the ops' map
            // builder.
            DataResult<String> key = keyCodec.encodeStart(ops, entry.getKey()).flatMap(ops::getStringValue);
            if (key.isError()) {
                return DataResult.error("Map key " + entry.getKey() + ": " + key.errorMessage().orElseThrow());
            }
            DataResult<T> value = elementCodec.encodeStart(ops, entry.getValue());
            if (value.isError()) {
                return DataResult.error("Map entry '" + key.result().orElseThrow() + "': " + value.errorMessage().orElseThrow());
            }
            out.put(key.result().orElseThrow(), value.result().orElseThrow());
        }
        return DataResult.success(ops.createMap(out));
    }

    @Override
    public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
        return ops.getMap(input).flatMap(entries -> {
            Map<K, V> out = new LinkedHashMap<>();
            for (Map.Entry<String, T> entry : entries.entrySet()) {
                DataResult<K> key = keyCodec.parse(ops, ops.createString(entry.getKey()));
                // Stops at the first bad entry with no result; DFU keeps decoding and returns the
                // good entries as a partial result.
                if (key.isError()) {
                    return DataResult.error("Map key '" + entry.getKey() + "': " + key.errorMessage().orElseThrow());
                }
                DataResult<V> value = elementCodec.parse(ops, entry.getValue());
                if (value.isError()) {
                    return DataResult.error("Map entry '" + entry.getKey() + "': " + value.errorMessage().orElseThrow());
                }
                out.put(key.result().orElseThrow(), value.result().orElseThrow());
            }
            return DataResult.success(Collections.unmodifiableMap(out));
        });
    }
}
